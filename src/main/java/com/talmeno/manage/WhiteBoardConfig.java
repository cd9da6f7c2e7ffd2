package com.talmeno.manage;

import com.talmeno.TKH5DocumentManage;
import com.talmeno.bean.ShareDoc;
import com.talmeno.common.Packager;
import com.talmeno.fragment.FaceShareFragment;
import com.talmeno.utils.UploadFile;
import com.talmeno.viewUi.WBView;
import com.velmeren.room.TKRoomManager;
import com.zalnotra.room.RoomVariable;

import org.json.JSONObject;

import java.util.List;

/**
 * The whiteboard's settings and handles for the classroom: the room's documents, the file server
 * (the document server), the whiteboard view, the listener of H5 documents and the PPT click that
 * was made before class began (kept to be undone when it is deleted). It creates the whiteboard
 * (FaceShareFragment, whose view is the WBView) and uploads a file to the room's documents.
 */
public class WhiteBoardConfig {

    public static class CatchDocPptClickBean {
        private final String fileId;
        private final int currentPage;

        public CatchDocPptClickBean(String fileId, int currentPage) {
            this.fileId = fileId;
            this.currentPage = currentPage;
        }

        public String getFileId() {
            return fileId;
        }

        public int getCurrentPage() {
            return currentPage;
        }
    }

    private static final WhiteBoardConfig INSTANCE = new WhiteBoardConfig();

    private WBView wbView;
    private TKH5DocumentManage.OnH5DocumentListener onH5DocumentListener;
    private CatchDocPptClickBean catchDocPptClickBean;
    /** 0: the whiteboard stands on its own; otherwise it lies over the courseware (a blackboard). */
    private int whiteBoardPosition = 0;

    public static WhiteBoardConfig getsInstance() {
        return INSTANCE;
    }

    public List<ShareDoc> getDocList() {
        return WhiteBoardManager.getInstance().getDocList();
    }

    public WBView getWbView() {
        return wbView;
    }

    /** The whiteboard of the classroom screen: a fragment whose view, the WBView, keeps allMargin free around it. */
    public FaceShareFragment CreateWhiteBoardView(int allMargin) {
        return FaceShareFragment.newInstance(allMargin);
    }

    /** The fragment's WBView has been made (or, with null, released). */
    public void setWbView(WBView wbView) {
        this.wbView = wbView;
    }

    /** The whiteboard's content is width x height pixels: its page is laid out to that height. */
    public void setFaceShareSize(int width, int height) {
        if (wbView != null) {
            wbView.transmitWindowSize(width, height);
        }
    }

    /**
     * Uploads a file to the room's documents (the document server's uploaddocument); the file the
     * server answers with joins the room's list, is told to the others and, once class has begun,
     * is shown to all.
     */
    public void uploadRoomFile(String serial, String path, boolean isClassBegin, int fileType) {
        UploadFile uploadFile = new UploadFile();
        uploadFile.UploadOperation(RoomVariable.getInstance().getBaseUrl() + "/ClientAPI/uploaddocument");
        uploadFile.packageFile(path, serial, TKRoomManager.getInstance().getMySelf().getPeerId(),
                TKRoomManager.getInstance().getMySelf().getNickName(), 0, fileType);
        uploadFile.setOnUploadListener(new UploadFile.onUploadListener() {
            @Override
            public void onUploadSuccess(JSONObject jsonObject) {
                JSONObject data = new JSONObject();
                try {
                    data.put("filedata", jsonObject);
                } catch (org.json.JSONException e) {
                    e.printStackTrace();
                }
                ShareDoc doc = Packager.pageDoc(data);
                WhiteBoardManager.getInstance().onRoomFileChange(doc, false, isClassBegin, isClassBegin);
                TKRoomManager.getInstance().pubMsg("DocumentChange", "DocumentChange", RoomPubMsgToIdUtil.getInstance().getToExsender(),
                        Packager.pageSendData(doc).toString(), false, null, null);
                if (isClassBegin) {
                    TKRoomManager.getInstance().pubMsg("ShowPage", "DocumentFilePage_ShowPage", RoomPubMsgToIdUtil.getInstance().getToAll(),
                            Packager.pageSendData(doc).toString(), true, null, null);
                }
            }

            @Override
            public void onUploadFailure(int statusCode, Throwable errorResponse, JSONObject result) {
            }
        });
        uploadFile.start();
    }

    public String getFileServerUrl() {
        return WBSession.host;
    }

    public String getFileServerPort() {
        String addr = WBSession.DocServerAddr;
        int colon = addr.lastIndexOf(':');
        return colon >= 0 ? addr.substring(colon + 1) : ("https".equals(WBSession.SCHEME) ? "443" : "80");
    }

    public TKH5DocumentManage.OnH5DocumentListener getOnH5DocumentListener() {
        return onH5DocumentListener;
    }

    public int getWhiteBoardPosition() {
        return whiteBoardPosition;
    }

    public CatchDocPptClickBean getCatchDocPptClickBean() {
        return catchDocPptClickBean;
    }

    public void setCatchDocPptClickBean(CatchDocPptClickBean bean) {
        catchDocPptClickBean = bean;
    }

    public void setCatchDocPptTClick(String fileId, int currentPage) {
        catchDocPptClickBean = new CatchDocPptClickBean(fileId, currentPage);
    }

    public void closeNewPptVideo() {
        if (wbView != null) {
            wbView.closeNewPptVideo();
        }
    }

    public void onClientVideoPlayerStatusChange(String status) {
        if (wbView != null) {
            wbView.onClientVideoPlayerStatusChange(status);
        }
    }
}
