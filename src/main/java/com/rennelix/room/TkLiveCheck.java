/*
 * Groups device and room checks for a live session: permission reminders, a re-entry cooldown
 * after being kicked out, and a lookup of whether this phone model is on a server-supplied list.
 * The camera, microphone and storage checks all show the same kind of reminder dialog, whose
 * confirm button calls toSelfSetting to open the app's system settings page. The kick-out check
 * only reads a shared-preferences record, and the model lookup writes its results into static
 * fields of TkLiveVariable. The lazily built singleton holds no state of its own.
 */
package com.rennelix.room;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.TKLiveUISDK.R;
import com.talmeno.http.HttpHelp;
import com.talmeno.http.ResponseCallBack;
import com.rennelix.tools.FunctionSetManage;
import com.rennelix.tools.Tools;
import com.rennelix.ui.activity.RenneLixVerticalActivity;
import com.velmeren.room.TKRoomManager;
import com.velmeren.room.entity.RoomUser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TkLiveCheck {
    private static volatile TkLiveCheck mInstance;

    private TkLiveCheck() {
        if (mInstance != null) {
            throw new RuntimeException("instance is exist!");
        }
    }

    /**
     * Same double-checked locking as a volatile singleton; the constructor's guard throws only if
     * it is invoked while an instance already exists.
     */
    public static TkLiveCheck getInstance() {
        if (mInstance == null) {
            synchronized (TkLiveCheck.class) {
                if (mInstance == null)
                    mInstance = new TkLiveCheck();
            }
        }
        return mInstance;
    }

    /**
     * Dropping the reference makes the next getInstance call build a new object; callers still
     * holding the old one keep using it.
     */
    public void resetInstance() {
        mInstance = null;
    }

    /**
     * 摄像头检测
     */
    public void checkCamera(final Activity activity) {
        RoomUser roomUser = TKRoomManager.getInstance().getMySelf();
        // Nothing is shown when the local user is not yet known or when it already has video.
        if (null != roomUser) {
            if (!roomUser.isHasVideo()) {
                /** 竖屏直播不弹出 */
                if (activity instanceof RenneLixVerticalActivity) {
                    return;
                }
                // The hint text is formatted with the app's display name, looked up as a string
                // resource from FunctionSetManage.
                Tools.showDialog(activity, R.string.tklive_remind, activity.getString(R.string.tklive_camera_hint, activity.getString(FunctionSetManage.getInstance().getAppName())), new Tools.OnDialogClick() {
                    @Override
                    public void dialog_ok(Dialog dialog) {
                        toSelfSetting(activity);
                        dialog.dismiss();
                    }
                });
            }
        }
    }

    /**
     * 麦克风检测
     */
    public void checkMicrophone(final Activity activity) {
        RoomUser roomUser = TKRoomManager.getInstance().getMySelf();
        if (null != roomUser) {
            if (!roomUser.isHasAudio()) {
                /** 竖屏直播不弹出 */
                if (activity instanceof RenneLixVerticalActivity) {
                    return;
                }
                Tools.showDialog(activity, R.string.tklive_remind, activity.getString(R.string.tklive_mic_hint, activity.getString(FunctionSetManage.getInstance().getAppName())), new Tools.OnDialogClick() {
                    @Override
                    public void dialog_ok(Dialog dialog) {
                        toSelfSetting(activity);
                        dialog.dismiss();
                    }
                });
            }
        }
    }

    /**
     * 存储权限提示
     */
    public void checkStorage(final Activity activity) {
        // Unlike the camera and microphone checks, this one has no precondition and shows the
        // dialog on every call, including in the vertical activity.
        Tools.showDialog(activity, R.string.tklive_remind, activity.getString(R.string.tklive_storge_hint, activity.getString(FunctionSetManage.getInstance().getAppName())), new Tools.OnDialogClick() {
            @Override
            public void dialog_ok(Dialog dialog) {
                toSelfSetting(activity);
                dialog.dismiss();
            }
        });
    }

    /**
     * 跳转到应用设置页
     */
    public void toSelfSetting(Activity activity) {
        //跳转到app的当前设置页
        Intent intent = new Intent();
        // The flag lets the settings screen start in its own task; the package URI points the
        // details page at this app.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    /**
     * 检测踢人间隔
     */
    public boolean checkKickOut(Context context, String roomPass) {
        SharedPreferences sp = context.getSharedPreferences("KickOutPersonInfo", Context.MODE_PRIVATE);
        String roomNumber = sp.getString("RoomNumber", null);//房间号
        // A missing record reads as room null and time 0, which makes the result false.
        Long time = sp.getLong("Time", 0);//时间

        if (!TextUtils.isEmpty(roomNumber) && roomNumber.equals(roomPass)) {
            // True only inside a 180 000 ms window: a record saved at t for the same room gives
            // true at t+179 999 and false at t+180 001; a different or empty stored room gives
            // false at once.
            if ((System.currentTimeMillis() - time) <= 180 * 1000) {
                return true;
            } else return false;
        } else {
            return false;
        }
    }

    public void getmobilename(String ip, int port) {
        final String address = "https://" + ip + ":" + port + "/ClientAPI/getmobilename";
        HttpHelp.getInstance().post(address, new ResponseCallBack() {
            @Override
            public void success(int code, JSONObject jsonObject) {
                try {
                    int result = jsonObject.getInt("result");
                    if (result == 0) {
                        JSONArray jsonArray = jsonObject.optJSONArray("mobilename");
                        // The raw array text is kept in a static field and then parsed again for
                        // the model comparison below.
                        TkLiveVariable.mobilename = jsonArray.toString();
                        try {
                            String modal = Build.MODEL;
                            if (null!=TkLiveVariable.mobilename && !TkLiveVariable.mobilename.isEmpty()) {
                                JSONArray array = new JSONArray(TkLiveVariable.mobilename);
                                for (int i = 0; i < array.length(); i++) {
                                    String name = array.optString(i);
                                    // The match is case-insensitive against Build.MODEL; a hit
                                    // clears mobilenameNotOnList, while no match leaves it at
                                    // whatever value it already had.
                                    if (modal.toLowerCase().equals(name.toLowerCase())) {
                                        TkLiveVariable.mobilenameNotOnList = false;
                                    }
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Failures are ignored, so the static fields stay unchanged.
            @Override
            public void failure(int code, Throwable throwable, JSONObject jsonObject) {

            }
        });
    }

}
