package com.zalnotra.entity;

import java.util.List;

/**
 * The groups of a grouping as the teacher builds them, before they are sent.
 */
public class StratGroupingBean {
    private List<GroupsBean> groups;

    public List<GroupsBean> getGroups() {
        return groups;
    }

    public void setGroups(List<GroupsBean> groups) {
        this.groups = groups;
    }

    public static class GroupsBean {
        private String groupId;
        private List<StudentsBean> students;

        public String getGroupId() {
            return groupId;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public List<StudentsBean> getStudents() {
            return students;
        }

        public void setStudents(List<StudentsBean> students) {
            this.students = students;
        }

        public static class StudentsBean {
            private String peerId;
            private String nickName;

            public String getPeerId() {
                return peerId;
            }

            public void setPeerId(String peerId) {
                this.peerId = peerId;
            }

            public String getNickName() {
                return nickName;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }
        }

    }

}
