/*
 * Two static helpers for room output. roomScreen uploads an image file to the room server's
 * roomScreen endpoint as a multipart POST tagged with company, room serial, time and the local
 * user. saveWhiteBordFile stitches equally sized page bitmaps into one tall PNG and writes it to
 * the shared Pictures collection through MediaStore, reporting the result to the user with toasts.
 */
package com.zalnotra.tools;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.talmeno.http.HttpHelp;
import com.talmeno.http.ResponseCallBack;
import com.loopj.android.http.RequestParams;
import com.zalnotra.room.RoomInfo;
import com.zalnotra.room.RoomVariable;
import com.zalnotra.utils.TKUserUtil;

import java.io.File;
import java.io.OutputStream;
import java.util.ArrayList;

import org.json.JSONObject;

public class ViewUtils {

    /**
     * Sends the upload and returns at once; the reply arrives in the callback, which reads the
     * code without acting on it, and exceptions while building the request are caught without
     * action, so the caller receives no outcome.
     */
    public static void roomScreen(File file) {

        try {
            String urlString = RoomVariable.getInstance().getBaseUrl() + "/ClientAPI/roomScreen";
            RequestParams params = new RequestParams();
            params.put("companyid", RoomInfo.getInstance().getCompanyid());
            params.put("serial", RoomInfo.getInstance().getSerial());
            // Timestamp in milliseconds since the epoch.
            params.put("ts", System.currentTimeMillis());
            params.put("userid", TKUserUtil.mySelf().getPeerId());
            params.put("nickname", TKUserUtil.mySelf().getNickName());

            // Passing a File makes RequestParams send it as a multipart file part.
            params.put("filedata", file);

            HttpHelp.getInstance().post(urlString, params, new ResponseCallBack() {

                @Override
                public void success(int statusCode, JSONObject response) {

                    response.optInt("code");

                }

                @Override
                public void failure(int statusCode, Throwable error, JSONObject responseString) {

                }
            });
        } catch (Exception e) {
        }

    }


    /**
     * Callback shape for reporting a screenshot's path and pixel size.
     */
    public interface onRefreshMediaLisitener {
        void onAnimScreenshots(String path, int width, int height);
    }


    /**
     * Pages are stacked top to bottom, each drawn at y = height * i, so every page must be width
     * by height; three 800x600 pages make an 800x1800 image with the third at y 1200. An empty
     * list gives a height of 0, which Bitmap.createBitmap rejects with an exception that the outer
     * catch prints.
     */
    public static void saveWhiteBordFile(Activity context, ArrayList<Bitmap> bitmaps, int width, int height) {
        try {
            Bitmap bitmap = Bitmap.createBitmap(width, height * bitmaps.size(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            for (int i = 0; i < bitmaps.size(); i++) {
                canvas.drawBitmap(bitmaps.get(i), 0, (float) (height * i), null);
            }

            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, "tk-" + System.currentTimeMillis() + ".png");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            // RELATIVE_PATH needs Android 10 or later; the file goes into a subfolder of Pictures
            // named by the enterprise setting.
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/" + FunctionSetManage.getInstance().getCarshEnterprise());


            ContentResolver contentResolver = context.getContentResolver();
            Uri uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            // A null URI means the provider refused the insert, so a failure toast is shown and
            // nothing is written.
            if (uri == null) {
                TKToast.customToast(context, "保存失败");
                return;
            }
            OutputStream outputStream = context.getContentResolver().openOutputStream(uri);
            if (null != outputStream) {
                try {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                    outputStream.flush();
                } catch (Exception e) {
                    // On a write failure, the stream is closed and the half-created entry is
                    // deleted before rethrowing, so the outer catch skips the success toast.
                    try {
                        outputStream.close();
                    } finally {
                        contentResolver.delete(uri, null, null);
                    }
                    throw e;
                }
                outputStream.close();
            }

            TKToast.customToast(context, "已保存");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
