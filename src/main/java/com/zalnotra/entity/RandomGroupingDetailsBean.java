package com.zalnotra.entity;

import java.util.List;

/**
 * One group as the grouping popups list it: its id and its students.
 */
public class RandomGroupingDetailsBean {
    private String groupId;
    private boolean showButton;
    private List<StudentData> studentData;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setShowButton(boolean showButton) {
        this.showButton = showButton;
    }

    public List<StudentData> getStudentData() {
        return studentData;
    }

    public void setStudentData(List<StudentData> studentData) {
        this.studentData = studentData;
    }

    public static class StudentData {
        private String userId;
        private String nickName;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }
    }

}
