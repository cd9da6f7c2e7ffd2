/*
 * Sends course and document requests for the current room to the server and reports the outcomes.
 * Each public method builds a URL from the room's base URL and a fixed API path, fills
 * RequestParams from the shared RoomInfo and RoomVariable singletons, and posts them through
 * HttpHelp. Catalog and bind replies go to the single registered onResponseCall listener. The room
 * file list is posted as a notification instead. Unbinding and renaming publish room messages so
 * that other participants learn of the change. Transport failures notify no one.
 */
package com.zalnotra.net;

import android.text.TextUtils;

import com.talmeno.bean.ShareDoc;
import com.talmeno.common.Packager;
import com.talmeno.http.HttpHelp;
import com.talmeno.http.ResponseCallBack;
import com.talmeno.manage.RoomPubMsgToIdUtil;
import com.talmeno.manage.WhiteBoardConfig;
import com.talmeno.manage.WhiteBoardManager;
import com.loopj.android.http.RequestParams;
import com.zalnotra.entity.SearchCourseBean;
import com.zalnotra.room.RoomInfo;
import com.zalnotra.room.RoomVariable;
import com.zalnotra.ui.dialog.CourseDialogConstants;
import com.velmeren.room.TKNotificationCenter;
import com.velmeren.room.TKRoomManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CourseRequestUtil {
    private final static String API_GET_ROOM_FILE = "/ClientAPI/getroomfile";
    private final static String API_GET_CATALOG_V2 = "/ClientAPI/getCatalogV2";
    private final static String API_BAND_DOCUMENT = "/ClientAPI/bandDucument";
    private final static String API_BAND_DOCUMENT_V2 = "/ClientAPI/bandDucumentV2";
    private final static String API_SET_FILE_NAME = "/ClientAPI/setFileName";
    private final static String API_DEL_BAND_DOCUMENT_V2 = "/ClientAPI/delBandDucumentV2";
    /**
     * Volatile together with the second null check inside the lock lets getmInstance build exactly
     * one instance when threads race, without locking once the instance exists.
     */
    private volatile static CourseRequestUtil mInstance;
    /**
     * One listener is shared by every request. A reply is delivered to whichever listener is set
     * when it arrives, not to the one that was set when the request was sent.
     */
    private onResponseCall onResponseCall;

    public static CourseRequestUtil getmInstance(){
        if (mInstance == null) {
            synchronized (CourseRequestUtil.class){
                if (mInstance == null) {
                    mInstance = new CourseRequestUtil();
                }
            }
        }
        return mInstance;
    }

    public interface onResponseCall{
        void onSuccess(List<SearchCourseBean> list, String index, int isLastPage, int fileCount);

        void onFailure(boolean isSearch, String index);

        void onBindSuccess();
    }

    /**
     * Only a result of 0 publishes the "roomfile" array, as NOTIFY_ROOM_FILES through
     * TKNotificationCenter. This request never calls onResponseCall.
     */
    public void onGetFileList() {
        String url = RoomVariable.getInstance().getBaseUrl() + API_GET_ROOM_FILE;
        RequestParams params = new RequestParams();
        params.add("serial", RoomInfo.getInstance().getSerial());
        HttpHelp.getInstance().post(url, params, new ResponseCallBack() {
            @Override
            public void success(int statusCode, JSONObject object) {
                if (object.optInt("result") == 0) {
                    TKNotificationCenter.getInstance().postNotificationName(WhiteBoardManager.NOTIFY_ROOM_FILES, object.optJSONArray("roomfile"));
                }
            }

            @Override
            public void failure(int statusCode, Throwable error, JSONObject data) {

            }
        });
    }

    /**
     * Fetches one page of the catalog. The index is passed to the server, and the server's
     * returned index, isLastPage and fileCount go to onSuccess so the caller can request the next
     * page.
     */
    public void onGetCourse(String key, String index, int pageSize, String pId, int isSelf) {
        String url = RoomVariable.getInstance().getBaseUrl() + API_GET_CATALOG_V2;
        RequestParams params = new RequestParams();
        params.add("serial", RoomInfo.getInstance().getSerial());
        params.add("companyid", RoomInfo.getInstance().getCompanyid());
        params.add("index", index);
        params.add("userid", RoomVariable.userid);
        params.add("pid", pId);
        params.add("keyword", key);
        params.add("pagesize", String.valueOf(pageSize));
        // A personal-tab caller, for which isSelf equals TAB_TYPE_PERSONAL, sends "2". Any other
        // value of isSelf sends "1".
        params.add("isself", isSelf == CourseDialogConstants.TAB_TYPE_PERSONAL ? "2" : "1");
        params.add("version", "1");
        HttpHelp.getInstance().post(url, params, new ResponseCallBack() {
            @Override
            public void success(int statusCode, JSONObject object) {
                // This endpoint signals success through "code", not the "result" field that the
                // room file request checks.
                if (object.optInt("code") == 0) {
                    List<SearchCourseBean> list = parseCourseList(object);
                    if (onResponseCall != null) {
                        onResponseCall.onSuccess(list, object.optString("index"), object.optInt("isLastPage"), object.optInt("fileCount"));
                    }
                } else {
                    if (onResponseCall != null) {
                        // isSearch is true when a keyword was sent. For example, key "math" gives
                        // onFailure(true, ""). The index is always empty here.
                        onResponseCall.onFailure(!TextUtils.isEmpty(key), "");
                    }
                }
            }


            @Override
            public void failure(int statusCode, Throwable error, JSONObject object) {

            }
        });
    }

    /**
     * If "data" is missing or is not an array, getJSONArray throws, and the method returns an
     * empty list. If an element is not an object, it returns the beans parsed before that element.
     */
    private List<SearchCourseBean> parseCourseList(JSONObject object) {
        List<SearchCourseBean> list = new ArrayList<>();
        try {
            JSONArray dataList = object.getJSONArray("data");
            for (int i = 0; i < dataList.length(); i++) {
                JSONObject data = dataList.getJSONObject(i);
                SearchCourseBean bean = new SearchCourseBean(
                        data.optString("id"),
                        data.optString("title"),
                        data.optString("pid"),
                        data.optString("type"),
                        data.optString("filetype"),
                        data.optString("name"),
                        data.optString("uploadtime"),
                        data.optLong("size"),
                        data.optString("swfpath"),
                        data.optString("fileCount"),
                        data.optInt("fileprop"),
                        data.optString("downloadpath"),
                        data.optString("tailor"),
                        data.optString("companyid"),
                        false,
                        data.optString("pagenum"),
                        data.optString("dynamicppt"),
                        data.optString("fileid"),
                        data.optString("isContentDocument"),
                        data.optInt("isshareuse"),
                        data.optInt("dynamicppt_thumb"),
                        true,
                        data.optString("data_type"),
                        data.optInt("status"));
                // fileprop 0 marks a bean as a general file. Any other value, including a missing
                // field read as 0 by optInt, follows from the number.
                bean.setGeneralFile(data.optInt("fileprop") == 0);
                list.add(bean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Sends the two arrays as given, with no conversion, to the older bind endpoint. onBindSuccess
     * fires only when the reply has code 0.
     */
    public void onBindCourseV1(Object[] fileids, Object[] catalogs) {
        String url = RoomVariable.getInstance().getBaseUrl() + API_BAND_DOCUMENT;
        RequestParams params = new RequestParams();
        params.put("serial", RoomInfo.getInstance().getSerial());
        params.put("companyid", RoomInfo.getInstance().getCompanyid());
        params.put("fileids", fileids);
        params.put("catalogs", catalogs);
        HttpHelp.getInstance().post(url, params, new ResponseCallBack() {
            @Override
            public void success(int statusCode, JSONObject object) {
                if (object.optInt("code") == 0) {
                    if (onResponseCall != null) {
                        onResponseCall.onBindSuccess();
                    }
                }
            }

            @Override
            public void failure(int statusCode, Throwable error, JSONObject data) {

            }
        });
    }


    /**
     * Uses the V2 endpoint, which expects lists of maps, and keeps the order of the input lists. A
     * missing key becomes an empty string through optString.
     */
    public void onBindCourse(List<JSONObject> fileids, List<JSONObject> catalogs, int isSelf) {
        String url = RoomVariable.getInstance().getBaseUrl() + API_BAND_DOCUMENT_V2;
        RequestParams params = new RequestParams();
        List<HashMap<String, String>> fileMaps = new ArrayList<>();
        List<HashMap<String, String>> catalogMaps = new ArrayList<>();
        // Each file entry keeps only fileid and companyid. Catalog entries below keep only
        // catalogid and companyid, and any other fields in the JSON objects are dropped.
        for (JSONObject fileid : fileids) {
            HashMap<String, String> fileMap = new HashMap<>();
            fileMap.put("fileid", fileid.optString("fileid"));
            fileMap.put("companyid", fileid.optString("companyid"));
            fileMaps.add(fileMap);
        }
        for (JSONObject catalog : catalogs) {
            HashMap<String, String> catalogMap = new HashMap<>();
            catalogMap.put("catalogid", catalog.optString("catalogid"));
            catalogMap.put("companyid", catalog.optString("companyid"));
            catalogMaps.add(catalogMap);
        }
        params.put("serial", RoomInfo.getInstance().getSerial());
        params.put("companyid", RoomInfo.getInstance().getCompanyid());
        params.put("fileids", fileMaps);
        params.put("isself", isSelf == CourseDialogConstants.TAB_TYPE_PERSONAL ? "2" : "1");
        params.put("catalogs", catalogMaps);
        HttpHelp.getInstance().post(url, params, new ResponseCallBack() {
            @Override
            public void success(int statusCode, JSONObject object) {
                if (object.optInt("code") == 0) {
                    if (onResponseCall != null) {
                        onResponseCall.onBindSuccess();
                    }
                }
            }

            @Override
            public void failure(int statusCode, Throwable error, JSONObject data) {

            }
        });
    }

    /**
     * Unbinds one shared document from the room. On any success reply it tells other participants
     * of the change, without checking a result field.
     */
    public void onCancleBindCourse(ShareDoc shareDoc) {
        String url = RoomVariable.getInstance().getBaseUrl() + API_DEL_BAND_DOCUMENT_V2;
        // The server key depends on the data type. data_type "1" sends the id as "fileid", and any
        // other value, such as "2" or null, sends it as "catalogId".
        String keyStr = TextUtils.equals("1", shareDoc.getData_type())?"fileid":"catalogId";
        RequestParams params = new RequestParams();
        params.add("serial", RoomInfo.getInstance().getSerial());
        params.add(keyStr, shareDoc.getFileid());
        HttpHelp.getInstance().post(url, params, new ResponseCallBack() {
            @Override
            public void success(int statusCode, JSONObject object) {
                try {
                    // The message body is the document's page data plus isDel true. It is
                    // published as DocumentChange to the recipient that getToExauditor returns.
                    JSONObject jsonObject = Packager.pageSendData(shareDoc);
                    jsonObject.put("isDel", true);
                    TKRoomManager.getInstance().pubMsg("DocumentChange", "DocumentChange", RoomPubMsgToIdUtil.getInstance().getToExauditor(), jsonObject.toString(), false, null, null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(int statusCode, Throwable error, JSONObject data) {

            }
        });
    }

    /**
     * Renames a file on the server. After a code 0 reply it updates the local copies and
     * broadcasts the new name.
     */
    public void onRenameCourse(String fileid, String newName){
        String url = RoomVariable.getInstance().getBaseUrl() + API_SET_FILE_NAME;
        RequestParams params = new RequestParams();
        params.put("companyid", RoomInfo.getInstance().getCompanyid());
        params.put("filename", newName);
        params.put("fileid", fileid);
        HttpHelp.getInstance().post(url, params, new ResponseCallBack() {
            @Override
            public void success(int statusCode, JSONObject object) {
                if (object.optInt("code") != 0) {
                    return;
                }
                List<ShareDoc> docList = WhiteBoardConfig.getsInstance().getDocList();
                // Only the first doc-list entry with a matching fileid is renamed and announced.
                // The break stops the search there, so at most one FileRename message is sent.
                for (ShareDoc shareDoc : docList) {
                    if (TextUtils.equals(shareDoc.getFileid(),fileid)) {
                        shareDoc.setFilename(newName);
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("fileid", fileid);
                            jsonObject.put("filename", newName);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The FileRename message carries fileid and filename, is sent to everyone,
                        // and is tied to "ClassBegin".
                        TKRoomManager.getInstance().pubMsg("FileRename","FileRename",RoomPubMsgToIdUtil.getInstance().getToAll(),jsonObject.toString(),false,"ClassBegin","");
                        break;
                    }
                }
                // The current file doc and the current media doc are renamed separately, even when
                // no doc-list entry matched.
                if (TextUtils.equals(WhiteBoardManager.getInstance().getCurrentFileDoc().getFileid(), fileid)) {
                    WhiteBoardManager.getInstance().getCurrentFileDoc().setFilename(newName);
                }
                if (TextUtils.equals(WhiteBoardManager.getInstance().getCurrentMediaDoc().getFileid(), fileid)) {
                    WhiteBoardManager.getInstance().getCurrentMediaDoc().setFilename(newName);
                }
            }

            @Override
            public void failure(int statusCode, Throwable error, JSONObject data) {

            }
        });
    }

    /**
     * Replaces any earlier listener. A null listener silences all callbacks.
     */
    public void setOnResponseCall(CourseRequestUtil.onResponseCall onResponseCall) {
        this.onResponseCall = onResponseCall;
    }
}
