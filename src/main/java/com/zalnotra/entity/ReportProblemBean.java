package com.zalnotra.entity;

import java.util.List;

/**
 * An item of the problem report (a question, with its sub-questions), or a student who can be named in it.
 */
public class ReportProblemBean {
    private String questionId;
    private String title;
    private boolean check;
    private String thirdid;
    private List<ReportProblemBean> child;

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public void setThirdid(String thirdid) {
        this.thirdid = thirdid;
    }

    public List<ReportProblemBean> getChild() {
        return child;
    }

    public void setChild(List<ReportProblemBean> child) {
        this.child = child;
    }

    public ReportProblemBean() {
    }

    public ReportProblemBean(String questionId, String title, boolean check, String thirdid) {
        this.questionId = questionId;
        this.title = title;
        this.check = check;
        this.thirdid = thirdid;
    }
}
