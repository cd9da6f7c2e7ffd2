/*
 * Schedules in-app reminders for upcoming lessons. updateList merges the shown and entered flags
 * from the list saved under "locale_lessons_history", saves the merged list, and starts a
 * 30-minute timer that every 4 seconds compares each lesson's start time with now and opens
 * LessonNotifyDialogActivity over the foreground activity. isEnterClass marks a lesson as entered
 * in the saved list, which the next tick reads back so no reminder follows; the static isInClass
 * flag pauses all checks.
 */
package com.velmeren.networkshcool.baselibrary.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;

import com.velmeren.corelibrary.TKJoinRoomModel;
import com.velmeren.networkshcool.baselibrary.R;
import com.velmeren.networkshcool.baselibrary.entity.LessonEntity;
import com.velmeren.networkshcool.baselibrary.ui.activities.LessonNotifyDialogActivity;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

public class LocalNotifyUtils {

    private Context context;

    private CountDownTimer dialogTimer;

    public static boolean isInClass = false;

    public LocalNotifyUtils(Context context){
        this.context = context;
    }

    public void updateList(List<LessonEntity> dataLists){
        if (dataLists != null && !dataLists.isEmpty()){

            List<LessonEntity> historyList = AppPrefsUtil.getDataList("locale_lessons_history", LessonEntity.class);

            // Flags are matched by lesson id; only showInApp and enter are carried over, so
            // nowShow starts from the incoming data.
            if (!historyList.isEmpty()){
                for (int i = 0;i< dataLists.size();i++){
                    for (int j = 0; j < historyList.size(); j++) {
                        if (dataLists.get(i).getId() == historyList.get(j).getId()){
                            dataLists.get(i).setShowInApp(historyList.get(j).isShowInApp());
                            dataLists.get(i).setEnter(historyList.get(j).isEnter());
                        }
                    }
                }
            }
            AppPrefsUtil.setDataList("locale_lessons_history",dataLists);

        }
        // A running timer is cancelled first, so each call leaves just one timer polling the
        // latest list.
        if (dialogTimer != null) {
            dialogTimer.cancel();
            dialogTimer = null;
        }
        // 30分钟内每4秒检查一次即将开始的课程
        dialogTimer = new CountDownTimer(1*30*60*1000, 4 * 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (isInClass) return;
                if (dataLists == null || dataLists.isEmpty()) return;
                // Picks up enter flags stored since the list was set, so saving below keeps them.
                List<LessonEntity> storedList = AppPrefsUtil.getDataList("locale_lessons_history", LessonEntity.class);
                for (int i = 0; i < dataLists.size(); i++) {
                    for (int j = 0; j < storedList.size(); j++) {
                        if (dataLists.get(i).getId() == storedList.get(j).getId() && storedList.get(j).isEnter()) {
                            dataLists.get(i).setEnter(true);
                        }
                    }
                }
                for (int i = 0;i< dataLists.size();i++){
                    // starttime is in seconds, matching currentTimeMillis divided by 1000; lessons
                    // already started give zero or less and are skipped.
                    long classTime = dataLists.get(i).getStarttime() - (System.currentTimeMillis()/1000);
                    if (classTime > 0){
                        // Two windows: from 910 down to 61 seconds before start, a first reminder
                        // shows once, held back by showInApp; at 5 seconds or less, a second one
                        // shows once, held back by nowShow. For example, 600 s hits the first, 3 s
                        // the second and 30 s neither.
                        if (classTime <= 15 * 60 + 10 && classTime > 60){
                            if (!dataLists.get(i).isEnter() && !dataLists.get(i).isShowInApp()){
                                showNotifyDialog(dataLists.get(i));
                                dataLists.get(i).setShowInApp(true);
                                // Saving at once keeps the stored list in step, so later merges
                                // and ticks do not announce the lesson again.
                                AppPrefsUtil.setDataList("locale_lessons_history",dataLists);
                            }
                        }else if (classTime <= 5 && !dataLists.get(i).isEnter() && !dataLists.get(i).isNowShow()){
                            showNotifyDialog(dataLists.get(i));
                            dataLists.get(i).setShowInApp(true);
                            dataLists.get(i).setNowShow(true);
                            AppPrefsUtil.setDataList("locale_lessons_history",dataLists);
                        }
                    }
                }
            }

            @Override
            public void onFinish() {

            }
        }.start();
    }

    public void showNotifyDialog(LessonEntity entity){
        Bundle extras = new Bundle();
        extras.putSerializable("lessonEntity", entity);
        Activity activity = getCurrentActivity();

        // With no resumed activity found, nothing is shown, but the caller still marks the lesson
        // as shown.
        if(activity != null){
            PublicPracticalMethodFromJAVA.getInstance().intentToJump(
                    activity,
                    LessonNotifyDialogActivity.class,
                    Intent.FLAG_ACTIVITY_REORDER_TO_FRONT,
                    extras,
                    false,
                    R.anim.activity_xhold,
                    R.anim.activity_xhold);
        }

    }

    public void resetLessonList() {
        List<LessonEntity> lessonEntities = AppPrefsUtil.getDataList("locale_lessons_history", LessonEntity.class);
        if (!lessonEntities.isEmpty()){
            for (int j = 0; j < lessonEntities.size(); j++) {
                // Only showInApp is cleared, so lessons can be reminded again in the 15-minute
                // window; enter and nowShow stay as saved.
                lessonEntities.get(j).setShowInApp(false);
            }
            AppPrefsUtil.setDataList("locale_lessons_history",lessonEntities);
        }
    }

    public static void isEnterClass(Context context, TKJoinRoomModel joinRoomModel){
        if (joinRoomModel == null || joinRoomModel.getStartTime() == 0L) return;
        // Acts only when the class starts within the next 900 seconds, the same window as the
        // first reminder.
        if (joinRoomModel.getStartTime() - (System.currentTimeMillis()/1000) > 15 * 60 || joinRoomModel.getStartTime() - (System.currentTimeMillis()/1000) <= 0)return;
        List<LessonEntity> lessonEntities = AppPrefsUtil.getDataList("locale_lessons_history", LessonEntity.class);
        if (!lessonEntities.isEmpty()){
            boolean isEnter = false;
            for (int i = 0;i< lessonEntities.size();i++){
                // The room serial id is compared as text with the lesson id, so id 123 matches
                // "123"; the first match is marked, and the list is saved only then.
                if (joinRoomModel.getSerialId() != null && joinRoomModel.getSerialId().equals(lessonEntities.get(i).getId()+ "")){
                    lessonEntities.get(i).setEnter(true);
                    isEnter = true;
                    break;
                }
            }
            if (isEnter){
                AppPrefsUtil.setDataList("locale_lessons_history",lessonEntities);
            }
        }
    }

    public void reset() {
        if (dialogTimer != null) {
            // The timer is stopped but kept; updateList cancels and replaces it anyway.
            dialogTimer.cancel();
        }
    }

    // 通过反射从ActivityThread中取出当前未暂停的Activity
    public static Activity getCurrentActivity() {
        try {
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Object activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(null);
            Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);
            Map<?, ?> activities = (Map<?, ?>) activitiesField.get(activityThread);

            // Returns the first record whose paused flag is false; with several, the map's
            // iteration order picks one, and any reflection failure gives null.
            for (Object activityRecord : activities.values()) {
                Class<?> activityRecordClass = activityRecord.getClass();
                Field pausedField = activityRecordClass.getDeclaredField("paused");
                pausedField.setAccessible(true);
                if (!pausedField.getBoolean(activityRecord)) {
                    Field activityField = activityRecordClass.getDeclaredField("activity");
                    activityField.setAccessible(true);
                    return (Activity) activityField.get(activityRecord);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
