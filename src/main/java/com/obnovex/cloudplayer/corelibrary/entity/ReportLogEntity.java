package com.obnovex.cloudplayer.corelibrary.entity;

/** The server's answer to a report (play log, progress, bullet comment): 0 is accepted. */
public class ReportLogEntity {
    private int result;
    private Object data;

    public int getResult() {
        return result;
    }

    public Object getData() {
        return data;
    }
}
