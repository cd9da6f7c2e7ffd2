package com.velmeren.networkshcool.baselibrary.entity;

/**
 * A student's avatar in the row above a remark or a homework comment.
 */
public class StudentAvatarEntity {
    private String studentid;
    private String studentname;
    private String avatarurl;
    private String homeworkid;
    private String serial;
    private String workfinishedtime;
    private boolean isfinished;
    private boolean isselected;
    private boolean listen;

    public String getStudentid() { return studentid; }
    public void setStudentid(String studentid) { this.studentid = studentid; }
    public String getStudentname() { return studentname; }
    public void setStudentname(String studentname) { this.studentname = studentname; }
    public String getAvatarurl() { return avatarurl; }
    public void setAvatarurl(String avatarurl) { this.avatarurl = avatarurl; }
    public String getHomeworkid() { return homeworkid; }
    public void setHomeworkid(String homeworkid) { this.homeworkid = homeworkid; }
    public String getSerial() { return serial; }
    public void setSerial(String serial) { this.serial = serial; }
    public String getWorkfinishedtime() { return workfinishedtime; }
    public void setWorkfinishedtime(String workfinishedtime) { this.workfinishedtime = workfinishedtime; }
    public boolean isIsfinished() { return isfinished; }
    public void setIsfinished(boolean isfinished) { this.isfinished = isfinished; }
    public boolean isIsselected() { return isselected; }
    public void setIsselected(boolean isselected) { this.isselected = isselected; }
    public boolean isListen() { return listen; }
    public void setListen(boolean listen) { this.listen = listen; }
}
