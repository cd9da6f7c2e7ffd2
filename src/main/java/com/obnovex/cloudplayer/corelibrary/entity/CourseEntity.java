package com.obnovex.cloudplayer.corelibrary.entity;

import java.util.List;

/** The server's answer with a video's courseware slides. */
public class CourseEntity {
    private CourseData data;

    public CourseData getData() {
        return data;
    }

    public static class CourseData {
        private List<CourseWareEntity> titleList;

        public List<CourseWareEntity> getTitleList() {
            return titleList;
        }
    }
}
