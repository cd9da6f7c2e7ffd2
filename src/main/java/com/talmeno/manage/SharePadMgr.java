package com.talmeno.manage;

import com.talmeno.bean.ShowPageBean;
import com.talmeno.bean.TL_PadAction;
import com.talmeno.interfaces.LoadImageCourseInterface;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The page the whiteboard shows and its drawings by page, and the views that show it: the
 * whiteboard view hears which page is shown (onShow), that the courseware is hidden (onHide) or
 * that the blank board is shown (onShowWhiteBoard), and its course loader is asked to load.
 * isDel and isRecycle tell that the small whiteboard was closed or collected.
 */
public class SharePadMgr {

    public interface ShowWbFragmentViewListener {
        void onShow(ShowPageBean bean);

        void onHide();

        void onShowWhiteBoard();
    }

    public static boolean isDel = false;
    public static boolean isRecycle = false;

    private static final SharePadMgr INSTANCE = new SharePadMgr();

    public ShowPageBean mCurrentShareDoc;
    /** Page key ("fileid_page") → the drawings on it, in the order drawn. */
    public final Map<String, List<TL_PadAction>> mSumLetty = new HashMap<>();

    private ShowWbFragmentViewListener showListener;
    private LoadImageCourseInterface loadImageCourseListener;

    public static SharePadMgr getInstance() {
        return INSTANCE;
    }

    public void setShowWbFragmentViewListener(ShowWbFragmentViewListener listener) {
        showListener = listener;
    }

    public void setLoadImageCourseListener(LoadImageCourseInterface listener) {
        loadImageCourseListener = listener;
    }

    /**
     * Shows the page of a document: the blank board (file id "0") or a courseware page, which the
     * course loader then loads (again, when isReload).
     */
    public void showCourseSelectPage(ShowPageBean bean, boolean isReload) {
        mCurrentShareDoc = bean;
        if (bean == null || bean.getFileData() == null) {
            return;
        }
        if (!bean.getFileData().isFile()) {
            if (showListener != null) {
                showListener.onShowWhiteBoard();
            }
            return;
        }
        if (showListener != null) {
            showListener.onShow(bean);
        }
        if (loadImageCourseListener != null) {
            loadImageCourseListener.onCourseLoad(isReload);
        }
    }
}
