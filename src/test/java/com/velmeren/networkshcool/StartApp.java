package com.velmeren.networkshcool;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.velmeren.networkshcool.server.SchoolServer;

import android.os.Looper;

import com.velmeren.networkshcool.baselibrary.databinding.ActivityLoginPlusBinding;
import com.velmeren.networkshcool.baselibrary.R;
import com.velmeren.networkshcool.baselibrary.ui.activities.LoginPlusActivity;
import com.velmeren.networkshcool.baselibrary.ui.activities.MainMenuActivity;
import com.velmeren.networkshcool.baselibrary.ui.activities.StartUpActivity;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app under Robolectric as a device would: the Application of the manifest, then its
 * launcher activity, then the screen that the splash opens. Prints the texts that each screen
 * shows and writes a screenshot of each to target/screenshots/. With the system property
 * start.login ("phone-code NUMBER", "phone-password NUMBER PASSWORD", "email-code E-MAIL",
 * "email-password E-MAIL PASSWORD") it then logs in that way, as a user would type it, and shows
 * the screen that the login opens (and the main menu's Mine tab). With start.player
 * ("recorded NUMBER PASSWORD COURSE SECTION", "courseware ASSET", "cloud package PACKAGE" or
 * "cloud asset ASSET") it plays a recorded course's section after a login with the phone and
 * password (the course's detail, then the section's player), starts the cloud player's courseware
 * screen with its intent, or starts the cloud player by its check screen's intent (a package's
 * player or an asset's courseware screen), and shows it after 30 seconds of play. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    private static SchoolServer server;

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(StartApp.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** The stand-in of the app's server, at the port of the setting that the start command sets. */
    @BeforeClass
    public static void startServer() throws java.io.IOException {
        server = SchoolServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** The activity that the launcher of a device opens. */
    public static Class<? extends Activity> launcherActivity() throws ClassNotFoundException {
        android.content.Context context = ApplicationProvider.getApplicationContext();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        List<ResolveInfo> found = context.getPackageManager().queryIntentActivities(main, 0);
        return Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
    }

    /** The texts of the visible text views under the view, in layout order. */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** Draws the activity's window into a PNG file. */
    public static File screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screenshots", name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static void show(Activity activity, String name) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Screen: " + activity.getClass().getName());
        for (String text : visibleTexts(activity.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
        System.out.println("Screenshot: " + screenshot(activity, name).getAbsolutePath());
    }

    private static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        try {
            Class<? extends Activity> type =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Types the login of start.login's form into the login screen and returns the screen it opens. */
    private static Activity logIn(LoginPlusActivity screen, String login) throws Exception {
        String[] words = login.split("\\s+");
        ActivityLoginPlusBinding b = screen.getBinding();
        boolean email = words[0].startsWith("email");
        boolean code = words[0].endsWith("code");
        if (email) {
            b.tvAccountLogin.performClick();
        }
        if (!code) {
            b.tvUsePwd.performClick();
        }
        b.etPhone.setText(words[1]);
        String secret = code ? null : words[2];
        if (code) {
            b.tvSendVerifyCode.performClick();
            // The captcha page needs a browser; its answer "passed" is given as the page gives it.
            screen.jsResults(1, 1);
            shadowOf(Looper.getMainLooper()).idle();
            secret = server.lastCode(email ? words[1] : screen.getLocalecode() + "-" + words[1]);
            System.out.println("Code received: " + secret);
        }
        b.etPwd.setText(secret);
        b.ivUserPrivacy.performClick();
        b.tvConfirm.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return next(screen);
    }

    @Test
    public void start() throws Exception {
        // Requests and their answers run in turn on this thread.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        Activity activity = Robolectric.buildActivity(launcherActivity()).setup().get();
        show(activity, "start");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(StartUpActivity.SPLASH_MILLIS));
        activity = next(activity);
        show(activity, "next");
        String login = System.getProperty("start.login", "").trim();
        if (login.isEmpty() || !(activity instanceof LoginPlusActivity)) {
            return;
        }
        Activity after = logIn((LoginPlusActivity) activity, login);
        show(after != null ? after : activity, "login");
        if (after instanceof MainMenuActivity) {
            // The Mine tab, as a user taps it: the user's name and the entries.
            after.findViewById(R.id.tv_mine).performClick();
            show(after, "mine");
        }
    }

    @Test
    public void join() throws Exception {
        String join = System.getProperty("start.join", "").trim();
        if (join.isEmpty()) {
            return;
        }
        int cut = join.lastIndexOf(' ');
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        Activity activity = Robolectric.buildActivity(launcherActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(StartUpActivity.SPLASH_MILLIS));
        activity = next(activity);
        logIn((LoginPlusActivity) activity, join.substring(0, cut));
        // The lesson's detail, then its Join, as the user taps it.
        Activity detail = Robolectric.buildActivity(
                com.velmeren.networkshcool.baselibrary.ui.activities.LessonDetailActivity.class,
                new Intent().putExtra("serial", join.substring(cut + 1))).setup().get();
        show(detail, "lesson");
        detail.findViewById(R.id.tv_enter_room).performClick();
        Intent room = null;
        for (int i = 0; i < 500 && room == null; i++) {
            Thread.sleep(20); // the room check on the way
            shadowOf(Looper.getMainLooper()).idle();
            for (Intent started; room == null && (started = shadowOf(detail).getNextStartedActivity()) != null; ) {
                String name = started.getComponent().getClassName();
                room = name.startsWith("com.zalnotra") || name.startsWith("com.rennelix") ? started : null;
            }
        }
        if (room == null) {
            System.out.println("Not joined: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            return;
        }
        Activity screen = Robolectric.buildActivity(
                Class.forName(room.getComponent().getClassName()).asSubclass(Activity.class), room).setup().get();
        show(screen, "classroom");
        com.velmeren.room.TKRoomManager.getInstance().leaveRoom();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void player() throws Exception {
        String player = System.getProperty("start.player", "").trim();
        if (player.isEmpty()) {
            return;
        }
        String[] words = player.split("\\s+");
        Activity screen;
        if (words[0].equals("recorded")) {
            SignIn.withPassword(words[1], words[2]);
            Activity detail = Robolectric.buildActivity(
                    com.velmeren.networkshcool.baselibrary.ui.activities.VODCourseDetailActivity.class,
                    new Intent().putExtra("courseId", words[3])).setup().get();
            show(detail, "course");
            // The player's screen asks for the section before it listens, as on a phone: answers
            // come through the main looper.
            RxAndroidPlugins.setMainThreadSchedulerHandler(
                    s -> io.reactivex.android.schedulers.AndroidSchedulers.from(Looper.getMainLooper()));
            screen = Robolectric.buildActivity(
                    com.velmeren.networkshcool.baselibrary.ui.activities.VODPlayerActivity.class,
                    new Intent().putExtra("id", words[3]).putExtra("sectionId", words[4])).setup().get();
        } else if (words[0].equals("cloud")) {
            // The cloud player as a caller starts it: its check screen, then the screen it opens.
            Activity check = Robolectric.buildActivity(
                    com.obnovex.cloudplayer.corelibrary.activity.TKCheckParamsActivity.class,
                    new Intent().putExtra("companyId", "1").putExtra("playerId", "1")
                            .putExtra(words[1].equals("package") ? "packageId" : "assetId", words[2])
                            .putExtra("userId", "1003").putExtra("nickName", "Zhang Min")).setup().get();
            for (int i = 0; i < 200 && !check.isFinishing(); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            screen = next(check);
            if (screen == null) {
                System.out.println("Refused: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
                return;
            }
        } else {
            screen = Robolectric.buildActivity(
                    com.obnovex.cloudplayer.corelibrary.activity.TKPlayerCoursewareActivity.class,
                    new Intent().putExtra("companyId", "1").putExtra("playerId", "1").putExtra("assetId", words[1])
                            .putExtra("userId", "1003").putExtra("nickName", "Zhang Min")).setup().get();
        }
        // The video service answers on another thread; then the player's time runs on the clock.
        for (int i = 0; i < 200 && com.obnovex.cloudplayer.corelibrary.TKVd.CURRENT_JZVD == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        show(screen, "player");
        com.obnovex.cloudplayer.corelibrary.TKVd.releaseAllVideos();
    }
}
