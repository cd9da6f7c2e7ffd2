package com.zalnotra.entity;

import java.util.List;

/**
 * A group of the manual grouping, or the row that adds a group.
 */
public class ManualGroupingStudentDetailsBean {
    private List<StudentAttr> list;
    private boolean showPop;
    private boolean checkGroup;
    private boolean addButton;

    public List<StudentAttr> getList() {
        return list;
    }

    public void setList(List<StudentAttr> list) {
        this.list = list;
    }

    public void setShowPop(boolean showPop) {
        this.showPop = showPop;
    }

    public void setCheckGroup(boolean checkGroup) {
        this.checkGroup = checkGroup;
    }

    public void setAddButton(boolean addButton) {
        this.addButton = addButton;
    }

    public static class StudentAttr {
        private String peerIdDetails;
        private String nickNameDetails;

        public String getPeerIdDetails() {
            return peerIdDetails;
        }

        public void setPeerIdDetails(String peerIdDetails) {
            this.peerIdDetails = peerIdDetails;
        }

        public String getNickNameDetails() {
            return nickNameDetails;
        }

        public void setNickNameDetails(String nickNameDetails) {
            this.nickNameDetails = nickNameDetails;
        }
    }

}
