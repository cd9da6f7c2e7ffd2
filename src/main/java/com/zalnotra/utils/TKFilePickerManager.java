/*
 * Starts Android pickers (a content chooser filtered by MIME type, or the camera writing to an app
 * file), turns the returned Intent into a list of Uris for a Callback, and then copies, scales,
 * size-checks and uploads the chosen file. A caller invokes a pick method or takePhoto, forwards
 * its host's onActivityResult here, and in its Callback passes the Uris to uploadFile or
 * uploadAlbumImage. Those methods route the file to WhiteBoardConfig.uploadRoomFile or to the
 * static uploadDocument, whose listener then sends a chat image, a question or a whiteboard
 * message. The static tempFile and imageUri are shared by every instance: takePhoto sets them, and
 * the result and upload methods fall back to imageUri when no Uri arrives.
 */
package com.zalnotra.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.talmeno.manage.RoomPubMsgToIdUtil;
import com.talmeno.manage.SharePadMgr;
import com.talmeno.manage.WhiteBoardConfig;
import com.talmeno.utils.TKLog;
import com.talmeno.utils.UploadFile;
import com.zalnotra.R;
import com.zalnotra.room.RoomInfo;
import com.zalnotra.room.RoomSession;
import com.zalnotra.room.RoomVariable;
import com.zalnotra.tools.ImageUtils;
import com.zalnotra.tools.TKToast;
import com.zalnotra.ui.live.helper.TKLiveApi;
import com.velmeren.room.TKRoomManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance holds either an Activity or a Fragment as its host, whichever constructor was
 * used, plus the Callback that receives picker results.
 */
public class TKFilePickerManager {
    private Activity activity;
    private Fragment fragment;
    /**
     * Static, so a camera capture started by one instance is visible to any other instance that
     * handles the result; in the shown code it is only assigned, in takePhoto.
     */
    public static File tempFile;
    /**
     * The content Uri of the last camera target file; a fallback Uri in onActivityResult for
     * camera results without data and in both upload methods when the list is null or empty.
     */
    public static Uri imageUri;

    // 支持的文件类型
    public static String[] supportType = TKFileSupportTypes.supportType;

    /**
     * Called from onActivityResult with either the collected Uris or a cancel, always with the
     * original request and result codes.
     */
    public interface Callback {
        void onPicked(int reqCode, int resultCode, List<Uri> uris);
        void onCancel(int reqCode, int resultCode);
    }

    /**
     * When null, onActivityResult returns at once and no result is delivered.
     */
    private Callback callback;
    // 发送聊天图片
    public static final int CHAT_SELECT_IMAGE = 1001;
    // 课件
    public static final int COURSE_SELECT_IMAGE = 1002;
    // 白板
    public static final int WHITEBOARD_SELECT_IMAGE = 1003;
    // 提问
    public static final int QUESTION_SELECT_IMAGE = 1004;
    /**
     * Codes 1001–1005 are selectImageType values for uploadAlbumImage and uploadDocument; they
     * decide where an uploaded image goes, not which picker opens.
     */
    public static final int STUDENT_COURSE_SELECT_IMAGE = 1005;

    /**
     * Codes 2001–2007 are passed to startActivityForResult and come back as reqCode; uploadFile
     * switches on them, acting only on REQ_CAMERA, REQ_CAMERA_ROTATE and REQ_ANY.
     */
    public static final int REQ_IMAGE = 2001;
    public static final int REQ_VIDEO = 2002;
    public static final int REQ_AUDIO = 2003;
    public static final int REQ_ANY = 2004;
    public static final int REQ_CAMERA = 2005;
    public static final int REQ_IMAGE_ROTATE = 2006;
    public static final int REQ_CAMERA_ROTATE = 2007;

    public TKFilePickerManager(Activity activity, Callback callback) {
        this.activity = activity;
        this.callback = callback;
    }
    public TKFilePickerManager(Fragment fragment, Callback callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    /** The activity given, or else the fragment's. */
    private Activity hostActivity() {
        // Uses the Activity from the Activity constructor; otherwise asks the fragment, which
        // returns null while it is not attached.
        return activity != null ? activity : fragment.getActivity();
    }

    private void startForResult(Intent intent, int code) {
        // Prefers the Activity host; the resolveActivity check means that when no installed app
        // can handle the intent, nothing starts and neither callback method is ever called.
        if (this.activity != null && intent.resolveActivity(this.activity.getPackageManager()) != null) {
            this.activity.startActivityForResult(intent, code);
        } else if (fragment != null && fragment.getActivity() != null && intent.resolveActivity(this.fragment.getActivity().getPackageManager()) != null) {
            // Started through the fragment so the result is delivered to the fragment's
            // onActivityResult, which must forward it here.
            this.fragment.startActivityForResult(intent, code);
        }
    }

    public void pickImage(boolean multi) {
        pick("image/*", REQ_IMAGE, multi);
    }

    public void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Timestamped name so each capture targets a new file instead of replacing the previous
        // photo.
        String fileName = "IMG_" + System.currentTimeMillis() + ".jpg";
        Activity activity = hostActivity();
        // App-specific external Pictures directory, so no storage permission is needed to create
        // the target.
        tempFile = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), fileName);
        // Authority is the package name plus ".fileprovider"; FileProvider throws if no provider
        // with that authority covers this directory.
        imageUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", tempFile);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Grants the camera app temporary write access to imageUri so it can store the full-size
        // photo there.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startForResult(intent, REQ_CAMERA);
    }

    public void pickVideo(boolean multi) {
        pick("video/*", REQ_VIDEO, multi);
    }

    public void pickAudio(boolean multi) {
        pick("audio/*", REQ_AUDIO, multi);
    }

    public void pickAny(boolean multi) {
        pick("*/*", REQ_ANY, multi);
    }

    private void pick(String mime, int reqCode, boolean multi) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(mime);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // With multi true the picker may return several items in ClipData, which onActivityResult
        // reads before getData.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multi);
        // Wrapping in a chooser lets the user pick which app provides the file; startForResult
        // checks that the chooser resolves.
        Intent chooser = Intent.createChooser(intent, "选择文件");
        startForResult(chooser, reqCode);
    }

    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        if (callback == null) return;
        if (resultCode == Activity.RESULT_OK && data != null) {
            List<Uri> list = new ArrayList<>();
            // Multi-selection results arrive in ClipData, so it is read first; a single pick
            // arrives in getData.
            if (data.getClipData() != null) {
                ClipData clip = data.getClipData();
                for (int i = 0; i < clip.getItemCount(); i++) list.add(clip.getItemAt(i).getUri());
            } else if (data.getData() != null) {
                list.add(data.getData());
            }
            TKLog.uploadLog("[EDU_FLOW][IMG_UPLOAD]onActivityResult: reqCode=" + reqCode + ", uriCount=" + list.size() + ", uris=" + list);
            callback.onPicked(reqCode, resultCode, list);
        } else if (data == null && reqCode == REQ_CAMERA && imageUri != null) {
            // 拍照回调 data 可能为 null，但 URI 已通过 EXTRA_OUTPUT 传递
            TKLog.uploadLog("[EDU_FLOW][IMG_UPLOAD]onActivityResult: camera with null data, use imageUri=" + imageUri);
            // Copied into an ArrayList so the callback gets a mutable list, unlike the fixed
            // singleton.
            List<Uri> list = new ArrayList<>(Collections.singletonList(imageUri));
            callback.onPicked(reqCode, resultCode, list);
        } else {
            TKLog.uploadLog("[EDU_FLOW][IMG_UPLOAD]onActivityResult: cancelled or no data, reqCode=" + reqCode + ", resultCode=" + resultCode);
            // Reached for any non-OK result with data, and for null data from anything but a
            // camera request with an imageUri set.
            callback.onCancel(reqCode, resultCode);
        }
    }

    // 根据 URI 获取真实文件名
    private String getFileName(Context context, Uri uri) {
        String fileName = null;
        // The provider's DISPLAY_NAME column is the user-visible name; the cursor is closed by
        // try-with-resources.
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int idx = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (idx >= 0) fileName = cursor.getString(idx);
            }
        }
        // 兜底：用 Uri 中的路径最后一段
        if (fileName == null) {
            fileName = uri.getLastPathSegment();
        }
        if (fileName != null) {
            // Keeps only the text after the last slash, e.g. "a/b/photo.jpg" becomes "photo.jpg",
            // so the name cannot point into another directory.
            fileName = fileName.substring(fileName.lastIndexOf('/') + 1);
            if (".".equals(fileName) || "..".equals(fileName)) {
                // "." and ".." are rejected, so callers see null and apply their own fallback.
                fileName = null;
            }
        }
        return fileName;
    }

    /**
     * Copies the Uri's content into a new file in the app cache dir and returns it, or null when
     * the stream cannot be opened or any exception occurs.
     */
    public File saveUriToCache(Context context, Uri uri) {
        try {
            String originalFileName = getFileName(context, uri);
            if(TextUtils.isEmpty(originalFileName)){

                TKLog.uploadLog("[EDU_FLOW][IMG_UPLOAD]saveUriToCache: fileName is null for uri=" + uri + ", using timestamp fallback");
                // A name without a dot, so the extension is then taken from the MIME type.
                originalFileName = "file_" + System.currentTimeMillis();
            }

            String baseName = originalFileName;
            String extension = "";
            int dotIndex = originalFileName.lastIndexOf(".");
            // dotIndex > 0 treats ".hidden" as having no extension, and the upper bound does the
            // same for "name."; "report.final.pdf" splits into "report.final" and ".pdf".
            if (dotIndex > 0 && dotIndex < originalFileName.length() - 1) {
                baseName = originalFileName.substring(0, dotIndex);
                extension = originalFileName.substring(dotIndex); // 包含点号，如 ".jpg"
            }

            // 确保有扩展名
            if (TextUtils.isEmpty(extension)) {
                String mimeType = context.getContentResolver().getType(uri);
                // Yields null for a null or unknown MIME type, leaving the extension empty.
                String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
                if (!TextUtils.isEmpty(ext)) {
                    extension = "." + ext;
                }
            }

            // The millisecond suffix keeps repeated copies of the same name from overwriting each
            // other, e.g. "photo.jpg" becomes "photo_<millis>.jpg".
            String uniqueName = baseName + "_" + System.currentTimeMillis() + extension;

            File cacheFile = new File(context.getCacheDir(), uniqueName);

            InputStream inputStream = context.getContentResolver().openInputStream(uri);
            if(inputStream == null) {
                TKLog.uploadLog("[EDU_FLOW][IMG_UPLOAD]saveUriToCache: openInputStream returned null for uri=" + uri);
                return null;
            }
            // Both streams are closed even when a read or write throws; the exception then reaches
            // the outer catch.
            try (InputStream in = inputStream;
                 FileOutputStream outputStream = new FileOutputStream(cacheFile)) {
                byte[] buffer = new byte[8192];
                int bytesRead;
                while ((bytesRead = in.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, bytesRead);
                }
            }

            TKLog.uploadLog("[EDU_FLOW][IMG_UPLOAD]saveUriToCache: success, file=" + cacheFile.getAbsolutePath() + ", size=" + cacheFile.length());
            return cacheFile;
        }
        catch (Exception e) {
            TKLog.uploadLog("[EDU_FLOW][IMG_UPLOAD]saveUriToCache: failed, uri=" + uri + ", error=" + e.getMessage());
            e.printStackTrace();
        }
        return null;
    }

    private String getMimeType(Context context, Uri uri) {
        String mimeType;
        // Content Uris get their type from the provider; any other scheme gets a guess from the
        // extension in the Uri string.
        if (uri.getScheme().equals("content")) {
            // 方法1：通过 ContentResolver 获取（适用于相册/存储提供者）
            mimeType = context.getContentResolver().getType(uri);
        } else {
            // 方法2：通过文件扩展名猜测
            String fileExtension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension.toLowerCase());
        }
        return mimeType;
    }

    private String getFileExtension(Context context, Uri uri) {
        String mimeType = getMimeType(context, uri);
        // An unknown type yields "" here; getExtensionFromMimeType can still return null, which
        // callers test with TextUtils.isEmpty.
        if (mimeType == null) return "";
        MimeTypeMap mime = MimeTypeMap.getSingleton();
        return mime.getExtensionFromMimeType(mimeType);
    }

    private static final String TAG_UPLOAD = "[IMG_UPLOAD]";

    /**
     * Uses only the first Uri, or imageUri when the list is null or empty; codes other than the
     * three handled cases do nothing after the name lookup.
     */
    public void uploadFile(int uploadfileType, List<Uri> data) {
        Activity activity = hostActivity();
        Uri uri = data != null && !data.isEmpty() ? data.get(0) : imageUri;
        if (uri == null) {
            TKLog.uploadLog("[EDU_FLOW][IMG_UPLOAD]uploadFile: uri is null, resultCode=" + uploadfileType);
            return;
        }
        TKLog.uploadLog("[EDU_FLOW][IMG_UPLOAD]uploadFile: resultCode=" + uploadfileType + ", uri=" + uri);
        String fileName = null;
        // This name becomes the scaled output name on the camera path and the target name of the
        // rename on the REQ_ANY path.
        fileName = getFileName(activity, uri);
        if(TextUtils.isEmpty(fileName)){

            TKLog.uploadLog("[EDU_FLOW][IMG_UPLOAD]uploadFile: fileName is null for uri=" + uri + ", using timestamp fallback");
            fileName = "file_" + System.currentTimeMillis();
        }
        try {
            switch (uploadfileType) {
                case REQ_CAMERA:
                case REQ_CAMERA_ROTATE:
                    // The camera image is resolved to a file path because scaleAndSaveImage works
                    // on paths.
                    String imagePath = ImageUtils.getRealFilePath(activity, ImageUtils.getFileUri(uri, activity));
                    if(TextUtils.isEmpty(imagePath)){
                        TKLog.uploadLog("[EDU_FLOW][IMG_UPLOAD]uploadFile[CAMERA]: getRealFilePath returned empty, uri=" + uri);
                        return;
                    }
                    TKLog.uploadLog("[EDU_FLOW][IMG_UPLOAD]uploadFile[CAMERA]: realPath=" + imagePath);
                    // Scaled to an 800 by 800 bound before the size check, so the limit applies to
                    // the scaled file.
                    String scaledPath = ImageUtils.scaleAndSaveImage(imagePath, 800, 800, activity, fileName);
                    if(TextUtils.isEmpty(scaledPath)){
                        TKLog.uploadLog("[EDU_FLOW][IMG_UPLOAD]uploadFile[CAMERA]: scaleAndSaveImage returned empty, realPath=" + imagePath);
                        return;
                    }
                    File file = new File(scaledPath);
                    if (!file.exists()) {
                        TKLog.uploadLog("[EDU_FLOW][IMG_UPLOAD]uploadFile[CAMERA]: scaled file does not exist, path=" + scaledPath);
                        return;
                    }
                    // 检查文件大小
                    if (file.length() > RoomInfo.getInstance().getCourseMaxByteSize()) {
                        TKLog.uploadLog("[EDU_FLOW][IMG_UPLOAD]uploadFile[CAMERA]: file too large, size=" + file.length() + ", maxSize=" + RoomInfo.getInstance().getCourseMaxByteSize());
                        TKToast.showToast(activity, activity.getString(R.string.tk_course_max_size, RoomInfo.getInstance().getCoursemaxsize()));
                        return;
                    }
                    // getString throws JSONException when the room properties have no serial; the
                    // catch at the end of the method logs it.
                    String serial = TKRoomManager.getInstance().getRoomProperties().getString("serial");
                    TKLog.uploadLog("[EDU_FLOW][IMG_UPLOAD]uploadFile[CAMERA]: uploading, serial=" + serial + ", path=" + scaledPath + ", fileSize=" + file.length());
                    WhiteBoardConfig.getsInstance().uploadRoomFile(serial, scaledPath, RoomSession.isClassBegin, 1);
                    break;
                case REQ_ANY:
                    // The type comes from the MIME type, not the name, so a file without an
                    // extension can still match.
                    String fileType = getFileExtension(activity, uri);
                    // 通过ContentResolver访问文件
                    File fileUri = saveUriToCache(activity, uri);
                    if (fileUri != null && fileUri.exists()) {
                        // 将文件名设置为原始文件名
                        if (!fileUri.getName().equals(fileName)) {
                            // Restores the original name over the timestamped cache name; if
                            // renameTo fails the timestamped file is uploaded instead.
                            File renamedFile = new File(fileUri.getParent(), fileName);
                            if (fileUri.renameTo(renamedFile)) {
                                fileUri = renamedFile;
                            }
                        }
                        for (String s : supportType) {
                            // Substring match, so an extension such as pdf matches any entry whose
                            // text contains it; the first match decides, and the return below ends
                            // the method whether it uploaded or rejected the file as too large.
                            if (!TextUtils.isEmpty(fileType) && s.contains(fileType)) {
                                if (fileUri.length() > RoomInfo.getInstance().getCourseMaxByteSize()) {
                                    TKToast.showToast(activity, activity.getString(R.string.tk_course_max_size, RoomInfo.getInstance().getCoursemaxsize()));
                                    return;
                                } else {
                                    String serial2 = TKRoomManager.getInstance().getRoomProperties().getString("serial");
                                    TKLog.uploadLog("[EDU_FLOW][IMG_UPLOAD]uploadFile[ANY]: uploading, serial=" + serial2 + ", path=" + fileUri.getAbsolutePath() + ", fileSize=" + fileUri.length());
                                    WhiteBoardConfig.getsInstance().uploadRoomFile(serial2, fileUri.getAbsolutePath(), RoomSession.isClassBegin, 1);
                                }
                                return;
                            }
                        }
                        TKLog.uploadLog("[EDU_FLOW][IMG_UPLOAD]uploadFile[ANY]: unsupported file type, fileType=" + fileType);
                        // Reached when no entry matched or the MIME type gave no extension.
                        TKToast.showToast(activity, "不支持该类型");
                    } else {
                        TKLog.uploadLog("[EDU_FLOW][IMG_UPLOAD]uploadFile[ANY]: saveUriToCache failed or file not exists, uri=" + uri);
                    }
                    break;
            }
            } catch (JSONException e){
                TKLog.uploadLog("[EDU_FLOW][IMG_UPLOAD]uploadFile: JSONException, error=" + e.getMessage());
                e.printStackTrace();
        }
    }

    /**
     * Unlike uploadFile, a missing file name aborts with a toast instead of using a timestamp, and
     * the size limit is checked on the unscaled cache copy before scaling.
     */
    public void uploadAlbumImage(List<Uri> data, int selectImageType) {
        Activity activity = hostActivity();
        TKLog.uploadLog("[EDU_FLOW][IMG_UPLOAD]uploadAlbumImage: selectImageType=" + selectImageType + ", uriCount=" + (data != null ? data.size() : 0));
        Uri uri = data != null && !data.isEmpty() ? data.get(0) : imageUri;
        if (WHITEBOARD_SELECT_IMAGE == selectImageType) {
            // A recycled board takes precedence in the toast text; either flag stops the upload
            // before any file is read.
            if (SharePadMgr.isRecycle || SharePadMgr.isDel) {
                TKLog.uploadLog("[EDU_FLOW][IMG_UPLOAD]uploadAlbumImage: whiteboard recycled or deleted, isRecycle=" + SharePadMgr.isRecycle + ", isDel=" + SharePadMgr.isDel);
                TKToast.showToast(activity, activity.getString(SharePadMgr.isRecycle ? R.string.small_whiteboard_has_been_collected : R.string.tk_small_board_closed), Toast.LENGTH_LONG);
                return;
            }
        }

        String fileName = null;
        fileName = getFileName(activity, uri);
        if(TextUtils.isEmpty(fileName)){
            TKLog.uploadLog("[EDU_FLOW][IMG_UPLOAD]uploadAlbumImage: fileName is null, uri=" + uri);
            TKToast.showToast(activity, activity.getString(R.string.tips_image), Toast.LENGTH_SHORT);
            return;
        } else{
            TKLog.uploadLog("[EDU_FLOW][IMG_UPLOAD]uploadAlbumImage: fileName=" + fileName + ", uri=" + uri);
        }
        File fileUri = saveUriToCache(activity,uri);
        if(fileUri == null) {
            TKLog.uploadLog("[EDU_FLOW][IMG_UPLOAD]uploadAlbumImage: saveUriToCache failed, uri=" + uri);
            TKToast.showToast(activity, activity.getString(R.string.tips_image), Toast.LENGTH_SHORT);
            return;
        }

        String imagePath = fileUri.getAbsolutePath();
        // 检查文件大小
        if (fileUri.length() > RoomInfo.getInstance().getCourseMaxByteSize()) {
            TKLog.uploadLog("[EDU_FLOW][IMG_UPLOAD]uploadAlbumImage: file too large, size=" + fileUri.length() + ", maxSize=" + RoomInfo.getInstance().getCourseMaxByteSize());
            TKToast.showToast(activity, activity.getString(R.string.tk_course_max_size, RoomInfo.getInstance().getCoursemaxsize()));
            return;
        }
        try {
            // The scaled copy, not the cache copy, is uploaded; an empty path means scaling
            // failed.
            String scaledPath = ImageUtils.scaleAndSaveImage(imagePath, 800, 800, activity,fileName);
            if(TextUtils.isEmpty(scaledPath)){
                TKLog.uploadLog("[EDU_FLOW][IMG_UPLOAD]uploadAlbumImage: scaleAndSaveImage failed, imagePath=" + imagePath);
                TKToast.showToast(activity, activity.getString(R.string.tips_image), Toast.LENGTH_SHORT);
                return;
            }
            TKLog.uploadLog("[EDU_FLOW][IMG_UPLOAD]uploadAlbumImage: scaledPath=" + scaledPath);
            String serial = TKRoomManager.getInstance().getRoomProperties().getString("serial");
            // Chat, whiteboard and question images go to uploadDocument with index 0; every other
            // code, such as the two course codes, goes to the room file upload.
            if (selectImageType == CHAT_SELECT_IMAGE || selectImageType == WHITEBOARD_SELECT_IMAGE || selectImageType == QUESTION_SELECT_IMAGE) {
                // 白板、聊天、提问
                TKLog.uploadLog("[EDU_FLOW][IMG_UPLOAD]uploadAlbumImage: calling uploadDocument, serial=" + serial + ", type=" + selectImageType);
                uploadDocument(scaledPath, serial, 0, selectImageType);
            } else {
                // 课件
                TKLog.uploadLog("[EDU_FLOW][IMG_UPLOAD]uploadAlbumImage: calling uploadRoomFile, serial=" + serial + ", type=" + selectImageType);
                WhiteBoardConfig.getsInstance().uploadRoomFile(serial, scaledPath, RoomSession.isClassBegin, 1);
            }
        } catch (JSONException e) {
            TKLog.uploadLog("[EDU_FLOW][IMG_UPLOAD]uploadAlbumImage: JSONException, error=" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Posts the file to the base URL plus "/ClientAPI/uploaddocument" with the user's peer id and
     * nickname; type 1 is sent for chat and 2 for every other selectImageType.
     */
    public static void uploadDocument(final String path, String roomID, final int index, final int selectImageType) {
        TKLog.uploadLog("[EDU_FLOW][IMG_UPLOAD]uploadDocument: path=" + path + ", roomID=" + roomID + ", selectImageType=" + selectImageType);
        final String url = RoomVariable.getInstance().getBaseUrl() + "/ClientAPI/uploaddocument";
        TKLog.uploadLog("[EDU_FLOW][IMG_UPLOAD]uploadDocument: url=" + url);
        UploadFile uploadFile= new UploadFile();
        uploadFile.UploadOperation(url);
        uploadFile.packageFile(path, roomID, TKUserUtil.mySelf().getPeerId(), TKUserUtil.mySelf().getNickName(), index, selectImageType == CHAT_SELECT_IMAGE ? 1: 2);
        // 开启上传
        uploadFile.start();

        uploadFile.setOnUploadListener(new UploadFile.onUploadListener() {
            @Override
            public void onUploadSuccess(JSONObject jsonObject) {
                TKLog.uploadLog("[EDU_FLOW][IMG_UPLOAD]uploadDocument: onSuccess, response=" + jsonObject);
                // optString returns "" when the key is missing, so the handlers below can receive
                // an empty path.
                String swfPath = jsonObject.optString("swfpath");
                if (selectImageType == CHAT_SELECT_IMAGE) {
                    String cospath = jsonObject.optString("cospath");
                    ChatManager.getInstance().sendImageMessage(swfPath, cospath);
                } else if (selectImageType == QUESTION_SELECT_IMAGE) {
                    // The argument 2 is passed as given.
                    TKLiveApi.getInstance().requestAskQuestion(swfPath, 2);
                } else {
                    JSONObject j = new JSONObject();
                    try {
                        j.put("swfpath", swfPath);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // A teacher's message uses the plain name as both message name and id; a
                    // student's id gets "#talk#" plus the peer id and the name gets "_Student", so
                    // each student's upload has its own id.
                    String toid = (TKUserUtil.mySelf_isTeacher()) ? "MiniBlackBoard_upload" : "MiniBlackBoard_upload#talk#" + TKUserUtil.mySelf().getPeerId();
                    String msgNameStr = (TKUserUtil.mySelf_isTeacher()) ? "MiniBlackBoard_upload" : "MiniBlackBoard_upload_Student";
                    // Publishes the JSON carrying swfpath under the "BlackBoard_new" association,
                    // addressed through RoomPubMsgToIdUtil's getToExauditor.
                    TKRoomManager.getInstance().pubMsg(msgNameStr, toid, RoomPubMsgToIdUtil.getInstance().getToExauditor(), j.toString(), true, "BlackBoard_new", null);
                }
            }

            @Override
            public void onUploadFailure(int statusCode, Throwable errorResponse, JSONObject result) {
                // Failure is only logged; the user is not notified and no callback runs.
                TKLog.uploadLog("[EDU_FLOW][IMG_UPLOAD]uploadDocument: onFailure, statusCode=" + statusCode + ", error=" + (errorResponse != null ? errorResponse.getMessage() : "null") + ", path=" + path);
            }
        });

    }
}
