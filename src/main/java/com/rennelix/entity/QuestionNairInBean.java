/*
 * Describes one questionnaire event: an action, a form id and number, and the sender's nickname,
 * role and peer id. Two events count as the same form when id and form_number match, whatever the
 * action or sender, so they can be looked up or deduplicated in hashed collections. isPub tells
 * publish-type actions from end and result actions.
 */
package com.rennelix.entity;

import java.util.List;
import java.util.Objects;

/**
 * 问卷
 */

public class QuestionNairInBean {

    /**
     * The four action strings; isPub treats PUB and REPUB alike.
     */
    public static final String PUB = "pub";//发布

    public static final String END = "end";//结束

    public static final String RESULT = "result";//结果

    public static final String REPUB = "repub";//重新发布

    private String action;

    private String id;

    private String form_number;

    private String fromNickname;

    private int fromRole;

    private String formPeerid;

    public QuestionNairInBean(String action, String id, String form_number, String fromNickname, int fromRole, String formPeerid) {
        this.action = action;
        this.id = id;
        this.form_number = form_number;
        this.fromNickname = fromNickname;
        this.fromRole = fromRole;
        this.formPeerid = formPeerid;
    }

    /**
     * Builds a fresh bean from the remaining arguments, storing formId as the id field.
     */
    public static QuestionNairInBean onSingleBean(List<QuestionNairInBean> mNairInBeans, String action, String formId, String form_number, String fromNickname, int fromRole, String formPeerid) {
        return new QuestionNairInBean(action, formId, form_number, fromNickname, fromRole, formPeerid);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getForm_number() {
        return form_number;
    }

    public void setForm_number(String form_number) {
        this.form_number = form_number;
    }

    public String getFromNickname() {
        return fromNickname;
    }

    public void setFromNickname(String fromNickname) {
        this.fromNickname = fromNickname;
    }

    public int getFromRole() {
        return fromRole;
    }

    public void setFromRole(int fromRole) {
        this.fromRole = fromRole;
    }

    public String getFormPeerid() {
        return formPeerid;
    }

    public void setFormPeerid(String formPeerid) {
        this.formPeerid = formPeerid;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    @Override
    public boolean equals(Object obj) {

        if (!(obj instanceof QuestionNairInBean)) {
            return false;
        }
        QuestionNairInBean o1 = (QuestionNairInBean) obj;
        // Only id and form_number are compared, so a pub and an end event for the same form are
        // equal; Objects.equals treats two nulls as equal.
        return Objects.equals(id, o1.id) &&
                Objects.equals(form_number, o1.form_number);
    }

    @Override
    public int hashCode() {

        // Hashes the same two fields that equals compares, so equal beans always share a hash
        // code.
        return Objects.hash(id, form_number);
    }

    public boolean isPub()
    {
        // action must be non-null or this throws NullPointerException. For example, "repub" gives
        // true and "end" gives false.
        return (action.equals(PUB) || action.equals(REPUB));
    }
}
