package com.zalnotra.entity;

/**
 * The answer to a problem report.
 */
public class ReportResultBean {
    private int result;
    private String message;
    private DataBean data;

    public int getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int code;
        private String time;

        public int getCode() {
            return code;
        }

        public String getTime() {
            return time;
        }
    }

}
