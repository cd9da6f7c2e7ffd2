package com.velmeren.networkshcool.baselibrary.base;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.bramerel.picker.media.LocalMedia;
import com.velmeren.networkshcool.baselibrary.ui.dialog.SelectImgDialog;
import com.velmeren.networkshcool.baselibrary.utils.takephoto.TKLocalMedia;

import com.bramerel.picker.utils.UriFileCacheHelper;
import com.velmeren.networkshcool.baselibrary.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/**
 * The base layer's file and media picking: a screen opens the system picker and gets cached copies of the
 * files that pass the type whitelist and the size limit.
 */
@RunWith(RobolectricTestRunner.class)
// Legacy graphics: Robolectric has no native graphics for Linux on Arm.
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class MKFilePickActivityTest {

    /** A screen as HomeworkRemarkActivity uses the base: it keeps the paths that it is given. */
    public static class PickHost extends MKFilePickActivity {
        final List<String> picked = new ArrayList<>();
        final List<LocalMedia> media = new ArrayList<>();

        @Override protected int getLayoutId() { return R.layout.layout_video_img; }
        @Override protected void onBeforeSetContentLayout() { }
        @Override protected void initUiView() { }
        @Override protected void initData() { }
        @Override protected void initListener() { }
        @Override protected void selectFilePath(String path) { picked.add(path); }
        @Override protected void takeSuccess(List<? extends LocalMedia> result) { media.addAll(result); }
    }

    private PickHost host;

    @Before
    public void setUp() throws Exception {
        // FileProvider keeps each authority's roots in a static map; every test has its own cache dir.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        host = Robolectric.buildActivity(PickHost.class).setup().get();
    }

    /** A file of [size] bytes under the cache, shared as the system picker would: a content Uri. */
    private Uri file(String path, int size) throws Exception {
        File f = new File(host.getCacheDir(), "src/" + path);
        f.getParentFile().mkdirs();
        byte[] data = new byte[size];
        Arrays.fill(data, (byte) path.length());
        Files.write(f.toPath(), data);
        return FileProvider.getUriForFile(host, "com.velmeren.networkshcool.fileprovider", f);
    }

    /** Opens the picker the way the screen does and answers it with [uris]. */
    private void pick(int maxSizeMb, Uri... uris) {
        host.picked.clear();
        ShadowToast.reset();
        host.openFilePicker(maxSizeMb);
        Intent request = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        Intent result = new Intent().setData(uris[0]);
        if (uris.length > 1) {
            ClipData clip = ClipData.newRawUri("files", uris[0]);
            for (int i = 1; i < uris.length; i++) clip.addItem(new ClipData.Item(uris[i]));
            result.setClipData(clip);
        }
        shadowOf(host).receiveResult(request, Activity.RESULT_OK, result);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        for (String p : host.picked) names.add(new File(p).getName());
        return names;
    }

    @Test
    public void pickedFileArrivesAsCachedCopyUnderItsName() throws Exception {
        Uri uri = file("notes.pdf", 3000);
        pick(0, uri);
        await(() -> !host.picked.isEmpty());

        File copy = new File(host.picked.get(0));
        assertEquals("notes.pdf", copy.getName());
        assertNotEquals(new File(host.getCacheDir(), "src/notes.pdf"), copy);
        assertArrayEquals(Files.readAllBytes(new File(host.getCacheDir(), "src/notes.pdf").toPath()),
                Files.readAllBytes(copy.toPath()));
    }

    @Test
    public void onlyWhitelistedTypesPass() throws Exception {
        pick(0, file("setup.exe", 10));
        assertEquals(host.getString(R.string.mk_unsupported_type), ShadowToast.getTextOfLatestToast());
        assertTrue(host.picked.isEmpty());

        // Of a multi-pick the good files go on; the extension counts in any case.
        pick(0, file("Report.PDF", 10), file("setup.exe", 10), file("clip.mp4", 10));
        await(() -> host.picked.size() == 2);
        assertEquals(Arrays.asList("Report.PDF", "clip.mp4"), names());

        // A screen's own list replaces the default one.
        host.setFilePickSupportTypes(new String[]{"*.xlsx", "*.docx", "*.pdf", "*.jpg", "*.png"});
        pick(0, file("clip.mp4", 10));
        assertEquals(host.getString(R.string.mk_unsupported_type), ShadowToast.getTextOfLatestToast());
        assertTrue(host.picked.isEmpty());
    }

    @Test
    public void sizeLimitRejectsLargerFilesAndStaysSet() throws Exception {
        int mb = 1024 * 1024;
        pick(1, file("big.pdf", mb + 1));
        assertEquals(host.getString(R.string.tk_course_max_size, 1), ShadowToast.getTextOfLatestToast());
        assertTrue(host.picked.isEmpty());

        // No new limit keeps the last one; a file of exactly the limit passes.
        pick(0, file("big.pdf", mb + 1));
        assertEquals(host.getString(R.string.tk_course_max_size, 1), ShadowToast.getTextOfLatestToast());
        pick(0, file("full.pdf", mb));
        await(() -> !host.picked.isEmpty());
        assertEquals(Arrays.asList("full.pdf"), names());
    }

    @Test
    public void cacheCopiesKeepNamesApartAndUnreadableUrisGiveNothing() throws Exception {
        Context context = host;
        File a = UriFileCacheHelper.copyUriToCache(context, file("a/same.txt", 3));
        File b = UriFileCacheHelper.copyUriToCache(context, file("b/same.txt", 5));
        assertEquals("same.txt", a.getName());
        assertEquals("same.txt", b.getName());
        assertNotEquals(a, b);
        assertEquals(3, a.length());
        assertEquals(5, b.length());

        Uri gone = file("gone.txt", 1);
        new File(host.getCacheDir(), "src/gone.txt").delete();
        assertNull(UriFileCacheHelper.copyUriToCache(context, gone));
    }

    /** A PNG of the given size, shared as a content Uri. */
    private Uri image(String path, int width, int height) throws Exception {
        Uri uri = file(path, 0);
        try (OutputStream out = host.getContentResolver().openOutputStream(uri)) {
            ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", out);
        }
        return uri;
    }

    /** Opens the media picker and taps one of its two choices. */
    private void chooseInMediaPicker(int maxItems, int button) {
        host.showMediaPicker(maxItems, true);
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (f instanceof SelectImgDialog) f.requireView().findViewById(button).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void galleryPickGivesAtMostMaxItemsCroppedToASquare() throws Exception {
        chooseInMediaPicker(2, R.id.mPhotoBtn);
        Intent request = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals("image/*", request.getType());
        assertTrue(request.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));

        ClipData clip = ClipData.newRawUri("images", image("wide.png", 40, 20));
        clip.addItem(new ClipData.Item(image("tall.png", 10, 30)));
        clip.addItem(new ClipData.Item(image("third.png", 5, 5)));
        Intent result = new Intent();
        result.setClipData(clip);
        shadowOf(host).receiveResult(request, Activity.RESULT_OK, result);
        await(() -> !host.media.isEmpty());

        assertEquals(2, host.media.size());
        int[] sides = {20, 10};
        for (int i = 0; i < 2; i++) {
            TKLocalMedia m = (TKLocalMedia) host.media.get(i);
            assertEquals("image/jpg", m.getMimeType());
            assertEquals("1", m.getSource());
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(m.getRealPath(), o);
            assertEquals(sides[i], o.outWidth);
            assertEquals(sides[i], o.outHeight);
        }
        assertNotEquals(host.media.get(0).getId(), host.media.get(1).getId());
    }

    @Test
    public void cameraShotArrivesOnceTheCameraWroteIt() throws Exception {
        shadowOf(host.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        chooseInMediaPicker(9, R.id.mTakePhotoBtn);
        Intent request = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.getAction());
        Uri target = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertNotNull(target);

        // A camera that reports success without a picture gives nothing.
        shadowOf(host).receiveResult(request, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(host.media.isEmpty());

        chooseInMediaPicker(9, R.id.mTakePhotoBtn);
        request = shadowOf(host).getNextStartedActivityForResult().intent;
        target = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = host.getContentResolver().openOutputStream(target)) {
            ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", out);
        }
        shadowOf(host).receiveResult(request, Activity.RESULT_OK, null);
        await(() -> !host.media.isEmpty());
        assertEquals(1, host.media.size());
        assertTrue(new File(host.media.get(0).getRealPath()).length() > 0);
    }
}
