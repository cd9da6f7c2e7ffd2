package com.velmeren.networkshcool.baselibrary.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * One lesson of a lesson list or of a lesson's room info. Two entities are equal when their
 * serials are, so of(serial) finds a lesson in a list.
 */
public class LessonInfoEntity implements Serializable {
    public String serial;
    public String roomname;
    public String room_id;
    public String roomtype;
    public long starttime;
    public long endtime;
    public String start_to_end_time;
    public String state;
    public String company_id;
    public String pwd;
    public String nickname;
    public String intro;
    public String type_name;
    /** The lesson's length as the server words it, shown as is. */
    public String times;
    public Course course;
    public int before_enter;
    public int is_ai;
    public int is_appoint;
    public int show_record;
    public String student_num;
    public boolean change;
    public User user;
    public Student student;
    public List<TeacherOrAssitantEntity> teachers;
    public Exam exam;
    public List<Homework> homeworks;
    public LessonRemark lesson_remark;
    public NetworkDiskConfig network_disk;
    public AnalysisInfo analysis_info;
    public Object lesson_config;

    public static LessonInfoEntity of(String serial) {
        LessonInfoEntity entity = new LessonInfoEntity();
        entity.serial = serial;
        return entity;
    }

    public String getSerial() { return serial; }
    public String getRoomname() { return roomname; }
    public long getStarttime() { return starttime; }
    public long getEndtime() { return endtime; }
    public String getStart_to_end_time() { return start_to_end_time; }
    public String getState() { return state; }
    public void setState(String state) { this.state = state; }
    public String getCompany_id() { return company_id; }
    public String getIntro() { return intro; }
    public String getType_name() { return type_name; }
    public int getBefore_enter() { return before_enter; }
    public int getIs_ai() { return is_ai; }
    public int is_ai() { return is_ai; }
    public int getIs_appoint() { return is_appoint; }
    public int getShow_record() { return show_record; }
    public String getStudent_num() { return student_num; }
    public boolean isChange() { return change; }
    public void setChange(boolean change) { this.change = change; }
    public User getUser() { return user; }
    public Student getStudent() { return student; }
    public List<TeacherOrAssitantEntity> getTeachers() { return teachers; }
    public List<Homework> getHomeworks() { return homeworks; }
    public LessonRemark getLesson_remark() { return lesson_remark; }
    public Object getLesson_config() { return lesson_config; }

    @Override
    public boolean equals(Object o) {
        return o instanceof LessonInfoEntity && Objects.equals(serial, ((LessonInfoEntity) o).serial);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(serial);
    }

    /** The course the lesson belongs to. */
    public static class Course implements Serializable {
        public String name;
    }

    public static class User implements Serializable {
        public String userid;
        public String nickname;
        public String getUserid() { return userid; }
        public String getNickname() { return nickname; }
    }

    public static class Student implements Serializable {
        public String name;
        public String avatar;
        public String getName() { return name; }
        public String getAvatar() { return avatar; }
    }

    public static class Exam implements Serializable {
        public int id;
        public int status;
        public int student_status;
    }

    public static class Homework implements Serializable {
        public String id;
        public String is_draft;
        public String student_id;
        public String is_draft() { return is_draft; }
    }

    public static class LessonRemark implements Serializable {
        @SerializedName("switch")
        public int switchX;
        public List<RemarkConfig> remarks;
        public int getSwitch() { return switchX; }
        public int getSwitchX() { return switchX; }
        public List<RemarkConfig> getRemarks() { return remarks; }
    }

    public static class AnalysisInfo implements Serializable {
        public String view_url;
    }

    /** A student of a lesson's room info; the student list shows it. */
    public static class StudentItem implements Serializable {
        public String nickname;
        public String avatar;
    }

    /** One remark item a teacher fills in: stars, text and files, each switched on or required. */
    public static class RemarkConfig implements Serializable {
        private String name;
        private Option is_star;
        private Option is_text;
        private Option is_file;
        private int star;
        private String text;
        private List<RemarkFileEntity> file;

        public String getName() { return name; }
        public Option is_star() { return is_star; }
        public Option is_text() { return is_text; }
        public Option is_file() { return is_file; }
        public int getStar() { return star; }
        public void setStar(int star) { this.star = star; }
        public String getText() { return text; }
        public void setText(String text) { this.text = text; }
        public List<RemarkFileEntity> getFile() { return file; }
        public void setFile(List<RemarkFileEntity> file) { this.file = file; }
    }

    public static class Option implements Serializable {
        @SerializedName("switch")
        private int switchX;
        private int require;
        public int getSwitch() { return switchX; }
        public int getRequire() { return require; }
        public void setRequire(int require) { this.require = require; }
    }
}
