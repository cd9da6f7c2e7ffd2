/*
 * Starts the class automatically for the teacher, and shows a start reminder when the class is
 * started by hand. tryAutoBegin and studentJoin check the same teacher, not-yet-begun, auto-begin
 * and non-RTMP conditions. They then either begin right away or wait for the room start time
 * through waitUntilClassStartTime. A begin lifts the all-member chat ban, announces the class
 * start, and publishes the default document page. The announcement is a ClassBegin pubMsg, or for
 * room types 7 and 4 a group signalling update. startClassBeginCountdown uses the same timer to
 * drive a popup that is keyed as class_begin_countdown in PopupManager.
 */
package com.zalnotra.utils;

import android.app.Activity;
import android.os.CountDownTimer;
import android.view.View;

import com.talmeno.common.Packager;
import com.talmeno.manage.RoomPubMsgToIdUtil;
import com.talmeno.manage.WhiteBoardManager;
import com.zalnotra.message.SendingSignalling;
import com.zalnotra.room.RoomControler;
import com.zalnotra.room.RoomInfo;
import com.zalnotra.room.RoomOperation;
import com.zalnotra.room.RoomSession;
import com.zalnotra.viewutils.ClassOverTipsPop;
import com.velmeren.room.TKRoomManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自动上课工具类
 */
public final class AutoClassBeginUtil {

    private AutoClassBeginUtil() {
    }

    // ==================== 自动上课 ====================

    /**
     * 尝试自动上课
     * <p>
     * - 教室类型 0 / 3：成员不为空时立即上课，否则等待上课时间到达后上课
     * - 教室类型 7 / 4：等待上课时间到达后发送分组上课信令
     */
    public static void tryAutoBegin() {
        // Every guard must pass. Only a teacher in a room with auto-begin on, not yet begun and
        // not on an external RTMP source, starts the class.
        if (!TKUserUtil.mySelf_isTeacher()) return;
        if (RoomSession.isClassBegin) return;
        if (!RoomControler.isAutoClassBegin()) return;
        if (RoomInfo.getInstance().isRtmpExternalSource()) return;

        // Room types other than 0, 3, 7 and 4 fall through and do nothing.
        switch (RoomInfo.getInstance().getRoomType()) {
            case 0:
            case 3:
                // 成员列表不为空则立即上课，否则等待上课时间到达
                if (RoomSession.memberList != null && !RoomSession.memberList.isEmpty()) {
                    doAutoBegin();
                } else {
                    // The returned timer is not kept here, so the callback checks isClassBegin
                    // again in case the class began by another path while waiting.
                    waitUntilClassStartTime(new OnClassStartListener() {
                        @Override
                        public void run() {
                            if (!RoomSession.isClassBegin) {
                                doAutoBegin();
                            }
                        }

                        @Override
                        public void onTick(long millisUntilFinished) {
                        }
                    });
                }
                break;
            case 7:
            case 4:
                // Types 7 and 4 always wait for the start time, even when members are present, and
                // then take the group signalling path.
                waitUntilClassStartTime(new OnClassStartListener() {
                    @Override
                    public void run() {
                        if (!RoomSession.isClassBegin) {
                            doAutoLargeBegin();
                        }
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                });
                break;
        }
    }

    /**
     * 普通教室（type==0）：学生加入时，教师在自动上课且未上课的情况下立即上课
     */
    public static void studentJoin() {
        if (!TKUserUtil.mySelf_isTeacher()) return;
        if (RoomSession.isClassBegin) return;
        if (!RoomControler.isAutoClassBegin()) return;
        // Only room type 0 begins on a student join. Type 3 begins only through tryAutoBegin.
        if (RoomInfo.getInstance().getRoomType() != 0) return;
        if (RoomInfo.getInstance().isRtmpExternalSource()) return;

        doAutoBegin();
    }

    /**
     * 自动上课执行：解除全体禁言、发布上课消息、显示默认文档页
     */
    private static void doAutoBegin() {
        // The chat ban is lifted before the ClassBegin message is published, and the default page
        // follows it.
        liftChatBan();
        publishClassBegin();
        showDefaultPage();
    }

    private static void doAutoLargeBegin() {
        liftChatBan();
        sendClassBeginSignalling();
        showDefaultPage();
    }

    private static void liftChatBan() {
        HashMap<String, Object> params = new HashMap<>();
        ArrayList<String> except = new ArrayList<>();
        except.add("EveryoneBanChat");
        params.put("except", except);
        // Deletes the __AllAll message and passes EveryoneBanChat in the except list of the extra
        // parameters.
        TKRoomManager.getInstance().delMsg("__AllAll", "__AllAll", "__none", params);
    }

    private static void publishClassBegin() {
        try {
            JSONObject data = new JSONObject().put("recordchat", true);
            // ClassBegin is sent to all members with save set to true. Its data carries
            // recordchat=true, the same payload that sendClassBeginSignalling uses.
            TKRoomManager.getInstance().pubMsg("ClassBegin", "ClassBegin", RoomPubMsgToIdUtil.getInstance().getToAll(), data, true, "", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static void showDefaultPage() {
        // The default file doc from WhiteBoardManager is packaged as page data and broadcast as a
        // saved DocumentFilePage_ShowPage message.
        JSONObject jsonObject = Packager.pageSendData(WhiteBoardManager.getInstance().getDefaultFileDoc());
        TKRoomManager.getInstance().pubMsg("ShowPage", "DocumentFilePage_ShowPage", RoomPubMsgToIdUtil.getInstance().getToAll(), jsonObject.toString(), true, null, null);
    }

    private static void sendClassBeginSignalling() {
        try {
            // Builds by hand the same fields that pubMsg sends (name, id, toID, data, save), plus
            // a version, sender peer id, isPub flag and a fresh random uuid.
            HashMap<String, Object> map = new HashMap<>();
            map.put("name", "ClassBegin");
            map.put("id", "ClassBegin");
            map.put("toID", RoomPubMsgToIdUtil.getInstance().getToAll());
            JSONObject dataJson = new JSONObject().put("recordchat", true);
            map.put("data", dataJson.toString());
            map.put("version", 1);
            map.put("save", true);
            // ts is in whole seconds, the same unit as starttime and serviceTime.
            map.put("ts", (System.currentTimeMillis() / 1000));
            map.put("fromeId", TKUserUtil.mySelf().getPeerId());
            map.put("isPub", 1);
            String uuid = UUID.randomUUID().toString();
            map.put("uuid", uuid);
            JSONObject jsonobj = new JSONObject(map);
            // The data string and the full message JSON are both passed to updateGroupInfo under
            // the ClassBegin name.
            SendingSignalling.getInstance().updateGroupInfo("ClassBegin", dataJson.toString(), true, jsonobj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // ==================== 上课倒计时 ====================

    /**
     * 等待上课时间到达，到达后执行回调
     *
     * @return CountDownTimer 实例，调用方负责 cancel；如果已到上课时间返回 null
     */
    private static CountDownTimer waitUntilClassStartTime(OnClassStartListener listener) {
        // Both values are in seconds, which is why their difference is multiplied by 1000 for the
        // millisecond timer.
        long starttime = RoomInfo.getInstance().starttime;
        long serviceTime = RoomOperation.serviceTime;
        // Once the start time has arrived, run is called at once on the caller's thread, and no
        // timer is created.
        if (serviceTime >= starttime) {
            listener.run();
            return null;
        }
        // For example, starttime 1000 and serviceTime 700 give a 300000 ms countdown, with onTick
        // about once per second.
        long countOfTime = (starttime - serviceTime) * 1000;
        CountDownTimer timer = new CountDownTimer(countOfTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                listener.onTick(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                listener.run();
            }
        };
        timer.start();
        return timer;
    }

    /**
     * 上课倒计时入口：创建倒计时定时器，处理弹窗显示/隐藏。
     * 返回 CountDownTimer 以便调用方 cancel。
     *
     * @return CountDownTimer 实例，调用方负责 cancel；不需要倒计时返回 null
     */
    public static CountDownTimer startClassBeginCountdown(
            final Activity activity,
            final View view,
            final ClassBeginCallback callback) {
        // The reminder is only for a teacher in a manually started room that has not begun, and
        // only before the start time.
        if (RoomControler.isAutoClassBegin()) {
            return null;
        }
        if (!TKUserUtil.mySelf_isTeacher()) {
            return null;
        }
        if (RoomSession.isClassBegin) {
            return null;
        }
        long starttime = RoomInfo.getInstance().starttime;
        if (RoomOperation.serviceTime >= starttime) {
            return null;
        }

        final PopupManager popupManager = PopupManager.getInstance();
        // The timer callbacks hold only weak references, so the countdown does not keep the
        // Activity or anchor view alive.
        final WeakReference<Activity> activityRef = new WeakReference<>(activity);
        final WeakReference<View> viewRef = new WeakReference<>(view);

        ClassOverTipsPop classOverTipsPop = new ClassOverTipsPop(activity);
        // The popup is registered under the key class_begin_countdown, which the showPopup and
        // dismissPopup calls below use.
        popupManager.registerPopup(activity, classOverTipsPop, "class_begin_countdown");
        classOverTipsPop.setOnItemClickListener(new ClassOverTipsPop.OnItemClickListener() {
            @Override
            public void onBeginClassClick() {
                if (callback != null) {
                    callback.onBeginClassClick();
                }
            }

            @Override
            public void onCancleClassClick() {
            }
        });

        return waitUntilClassStartTime(new OnClassStartListener() {
            @Override
            public void run() {
                Activity act = activityRef.get();
                View popView = viewRef.get();
                // A collected or closing Activity makes the callback return, so no popup is shown
                // on a dead window.
                if (act == null || act.isFinishing() || act.isDestroyed()) {
                    return;
                }
                // At the start time the popup is shown with argument 0, but only if the class
                // still has not begun and this user is still the teacher.
                if (!RoomSession.isClassBegin && TKUserUtil.mySelf_isTeacher()) {
                    popupManager.showPopup(act, "class_begin_countdown",
                            "showDownPopwindow", popView, false, "0");
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {
                Activity act = activityRef.get();
                View popView = viewRef.get();
                if (act == null || act.isFinishing() || act.isDestroyed()) {
                    return;
                }
                // Each window is 1000 ms wide to match the tick interval, so it is met on about
                // one tick. The popup opens with 5 when about 300 s remain.
                if (millisUntilFinished <= 300000 && millisUntilFinished > 299000) {
                    popupManager.showPopup(act, "class_begin_countdown",
                            "showDownPopwindow", popView, false, "5");
                } else if ((millisUntilFinished <= 270000 && millisUntilFinished > 269000)
                        || (millisUntilFinished <= 30000 && millisUntilFinished > 29000)) {
                    // The popup closes about 30 seconds after the 5-minute show (near 270 s left)
                    // and again near 30 s left, and reopens with 0 at the finish.
                    popupManager.dismissPopup(act, "class_begin_countdown");
                }
            }
        });
    }

    // ==================== 回调和接口 ====================

    public interface ClassBeginCallback {
        void onBeginClassClick();
    }

    public interface OnClassStartListener {
        void run();

        void onTick(long millisUntilFinished);
    }
}
