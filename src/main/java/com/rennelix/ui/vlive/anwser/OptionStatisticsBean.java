package com.rennelix.ui.vlive.anwser;

/**
 * One option of an ended answer card with the number of students who chose it.
 */
public class OptionStatisticsBean {

    private final String option;
    private final int number;

    public OptionStatisticsBean(String option, int number) {
        this.option = option;
        this.number = number;
    }

    public String getOption() {
        return option;
    }

    public int getNumber() {
        return number;
    }
}
