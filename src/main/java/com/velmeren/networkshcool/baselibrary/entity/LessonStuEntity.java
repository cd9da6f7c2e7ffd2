package com.velmeren.networkshcool.baselibrary.entity;

import java.util.List;

/**
 * One page of a lesson's students.
 */
public class LessonStuEntity extends BasePageListEntity {
    private List<StudentBean> data;

    public List<StudentBean> getData() { return data; }

    public static class StudentBean {
        public int id;
        public String nickname;
        public String http_avatar;
        public int is_remark;
        public boolean is_listen;
        public int attendance;

        public int getId() { return id; }
        public String getNickname() { return nickname; }
        public String getHttp_avatar() { return http_avatar; }
        public int getIs_remark() { return is_remark; }
        public boolean is_listen() { return is_listen; }
    }
}
