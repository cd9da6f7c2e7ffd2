package com.zalnotra.entity;

import java.util.List;

/**
 * The grouping signal: one row a student with the id of their group, the state "opened" or "closed" and the mode.
 */
public class SendGroupMsgDataBean {
    private List<GroupsBean> groups;
    private String state;
    private String groupMode;

    public List<GroupsBean> getGroups() {
        return groups;
    }

    public void setGroups(List<GroupsBean> groups) {
        this.groups = groups;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getGroupMode() {
        return groupMode;
    }

    public void setGroupMode(String groupMode) {
        this.groupMode = groupMode;
    }

    public static class GroupsBean {
        private String nickName;
        private String userId;
        private List<String> group;

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public List<String> getGroup() {
            return group;
        }

        public void setGroup(List<String> group) {
            this.group = group;
        }
    }

}
