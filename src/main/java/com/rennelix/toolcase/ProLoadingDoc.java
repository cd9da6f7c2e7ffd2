package com.rennelix.toolcase;

/**
 * The preloading of a live room's course files: how it ended (exit 1 while the files are not
 * there), whether a course switch is under way, and the listener told its progress (key 1 a
 * document's percent, 2 a zip's percent, 3 done, 4 done with the default file to show when value
 * is 1). This app preloads no course files, so nothing reports to it yet.
 */
public class ProLoadingDoc {

    private static final ProLoadingDoc INSTANCE = new ProLoadingDoc();
    public int exit;
    public boolean isSwitchCourse;
    private CallBack callBack;

    public static ProLoadingDoc getInstance() {
        return INSTANCE;
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public interface CallBack {
        void onProgress(int key, int value);
    }
}
