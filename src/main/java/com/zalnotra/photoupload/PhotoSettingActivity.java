/*
 * Lets the user preview the image named by the launching intent's data URI, turn it in 90-degree
 * steps, and return a URI for the result. onCreate loads the bitmap. The rotate button rebuilds
 * currentBitmap from the unrotated localBitmap. The finish button writes currentBitmap to a JPEG
 * and returns its content URI, falling back to the incoming URI on any failure, so RESULT_OK
 * always carries a URI.
 */
package com.zalnotra.photoupload;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.talmeno.utils.TKLog;
import com.zalnotra.R;

import java.io.File;
import java.io.FileOutputStream;

public class PhotoSettingActivity extends FragmentActivity {

    private ImageView ivPhoto;// 图片
    private Uri uri = null;
    private int requestCode;

    /**
     * Unrotated source image; each turn starts again from it, so repeated turns never stack
     * resampling.
     */
    private Bitmap localBitmap;
    private Bitmap currentBitmap;//旋转以后的bitmap图

    int rotation = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tk_activity_photo_setting);
        ivPhoto = (ImageView) findViewById(R.id.tk_iv_photo);
        uri = getIntent().getData();
        TKLog.i("PhotoURI:" + uri);
        if (uri == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        } else {
            setImageUri(uri);
        }

        findViewById(R.id.tk_tv_cancel).setOnClickListener(view -> {
            setResult(RESULT_CANCELED);
            finish();
        });

        findViewById(R.id.tk_tv_rotation).setOnClickListener(view -> {
            // Null when loading in setImageUri failed, so rotation is ignored then.
            if (localBitmap == null) {
                return;
            }
            rotation += 90;
            // Wraps the total angle, e.g. 270 + 90 = 360 becomes 0, which gives back the upright
            // image.
            rotation = rotation%360;
            currentBitmap = rotateBitmap(rotation,localBitmap);//照片旋转90度
            ivPhoto.setImageBitmap(currentBitmap);
        });

        findViewById(R.id.tk_tv_finish).setOnClickListener(view -> {
            //返回的带有旋转属性的URI地址
            Uri dataUri;
            try {
                dataUri = saveBitmapAndGetUri(currentBitmap);
            } catch (Exception e) {
                // Any failure here, including a null currentBitmap after a failed load, keeps the
                // original URI.
                dataUri = uri;
            }
            if (dataUri == null) {
                dataUri = uri;
            }

            Intent intent = new Intent();
            intent.setData(dataUri);
            setResult(RESULT_OK, intent);
            finish();
        });
    }

    private void setImageUri(Uri uri) {
        try {
            // On failure both bitmaps stay null and the view stays empty; the exception is only
            // printed.
            localBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
            currentBitmap = localBitmap;
            ivPhoto.setImageBitmap(localBitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     *  保存bitmap 并获取其 Uri 的方法
     */
    private Uri saveBitmapAndGetUri(Bitmap bitmap){
        try {
            File file;
            //将 bitmap 保存到应用的外部图片目录
            file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "IMG_" + System.currentTimeMillis()+".jpg");
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            try {
                // Closing in finally frees the stream even if compress or flush throws.
                bitmap.compress(Bitmap.CompressFormat.JPEG,100,fileOutputStream);
                fileOutputStream.flush();
            } finally {
                fileOutputStream.close();
            }

            //获取file 对应的 uri
            return FileProvider.getUriForFile(this,getPackageName()+".fileprovider",file);
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 将指定的bitmap 按照角度旋转
     */
    public Bitmap rotateBitmap(int roate,Bitmap bitmap) {
        TKLog.i("photoRotate:" + roate);
        Matrix matrix=new Matrix();
        matrix.postRotate(roate);
        // createBitmap places the rotated pixels in a new bitmap, so at 90 degrees a 400x300 image
        // becomes 300x400; filter true smooths the resampling.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

}
