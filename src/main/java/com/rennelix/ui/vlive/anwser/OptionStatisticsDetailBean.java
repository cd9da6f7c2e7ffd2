package com.rennelix.ui.vlive.anwser;

/**
 * One student's answer on an ended answer card: the chosen letters, the name, the seconds taken and
 * whether the answer was right.
 */
public class OptionStatisticsDetailBean {

    private final String option;
    private final String nick;
    private final int time;
    private final boolean correct;

    public OptionStatisticsDetailBean(String option, String nick, int time, boolean correct) {
        this.option = option;
        this.nick = nick;
        this.time = time;
        this.correct = correct;
    }

    public String getOption() {
        return option;
    }

    public String getNick() {
        return nick;
    }

    public int getTime() {
        return time;
    }

    public boolean isCorrect() {
        return correct;
    }
}
