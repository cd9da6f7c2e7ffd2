package com.velmeren.networkshcool.baselibrary.base;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.bramerel.picker.utils.UriFileCacheHelper;
import com.velmeren.networkshcool.baselibrary.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * The base layer's file picking: a screen opens the system picker and gets cached copies of the
 * files that pass the type whitelist and the size limit.
 */
@RunWith(RobolectricTestRunner.class)
public class MKFilePickActivityTest {

    /** A screen as HomeworkRemarkActivity uses the base: it keeps the paths that it is given. */
    public static class PickHost extends MKFilePickActivity {
        final List<String> picked = new ArrayList<>();

        @Override protected int getLayoutId() { return R.layout.layout_video_img; }
        @Override protected void onBeforeSetContentLayout() { }
        @Override protected void initUiView() { }
        @Override protected void initData() { }
        @Override protected void initListener() { }
        @Override protected void selectFilePath(String path) { picked.add(path); }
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
}
