/*
 * Shows the outcome of a responder round in one dialog that either names the winning user or shows
 * an empty-result state, and lets the viewer restart or close the round. A caller gets the shared
 * dialog from getInstance, fills it with showResponderSuccess or showResponderFailure, and
 * displays it with showWithContext. Both fill methods toggle the same views, so the last one
 * called decides what is visible. Restart publishes the qiangDaQi message again with begin false,
 * plus a centred ResponderDrag position, to everyone; close deletes the qiangDaQi message. The
 * speech button uses the user's publish state to choose between bringing them on stage, pushing a
 * new state, or only showing a toast.
 */
package com.zalnotra.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.talmeno.manage.RoomPubMsgToIdUtil;
import com.zalnotra.R;
import com.zalnotra.plusfunction.TkStatisticsManager;
import com.zalnotra.room.RoomControler;
import com.zalnotra.room.RoomSession;
import com.zalnotra.tools.TKToast;
import com.zalnotra.tools.Tools;
import com.zalnotra.utils.DoubleShotUtils;
import com.zalnotra.utils.MaxVideoUtil;
import com.zalnotra.utils.TKUserUtil;
import com.velmeren.room.TKRoomManager;
import com.velmeren.room.entity.RoomUser;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 抢答结果
 */
public class ResponderFeedbackDialog extends Dialog {

    /**
     * Context the dialog was built with; getInstance compares against it to decide whether the
     * cached dialog can be reused.
     */
    private Context mActivity;
    /**
     * Single cached dialog reached through static access; it is replaced whenever a different
     * context is requested.
     */
    private static ResponderFeedbackDialog instance;


    private ImageView ivBox, ivClose;
    private TextView tvNobodyToSnatch, tvStudentName, tvResponderAlready, tvSpeech, tvRestartResponder;


    /**
     * Private, so instances come from getInstance. The window gets a transparent background and
     * cannot be cancelled by back or by an outside touch. FLAG_NOT_TOUCH_MODAL lets touches
     * outside the dialog reach the windows behind it.
     */
    private ResponderFeedbackDialog(Context context) {
        super(context);
        mActivity = context;
        this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        init(context);
    }

    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.tk_dialog_responder_result, null);
        this.setContentView(view);
        // Dimming is cleared after setContentView, so the content behind stays undimmed while the
        // dialog is up.
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        ivBox = view.findViewById(R.id.ivBox);
        tvNobodyToSnatch = view.findViewById(R.id.tvNobodyToSnatch);
        tvStudentName = view.findViewById(R.id.tvStudentName);
        tvResponderAlready = view.findViewById(R.id.tvResponderAlready);
        tvSpeech = view.findViewById(R.id.tvSpeech);
        tvRestartResponder = view.findViewById(R.id.tvRestartResponder);
        ivClose = view.findViewById(R.id.ivClose);

        tvRestartResponder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the try block, so it closes even if building the
                // JSON fails.
                dismiss();
                try {
                    // The payload sets isShow true, begin false, an empty userAdmin and blinkTime
                    // 3, and is sent to everyone.
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("isShow", true);
                    jsonObject.put("begin", false);
                    jsonObject.put("userAdmin", "");
                    jsonObject.put("blinkTime", 3);
                    TKRoomManager.getInstance().pubMsg("qiangDaQi",
                            "qiangDaQiMesg", RoomPubMsgToIdUtil.getInstance().getToAll(),
                            jsonObject.toString(), true, null, null);


                    // A second message puts the responder back at the centre, with both
                    // percentages at 0.5, and is sent with the ClassBegin argument.
                    JSONObject location = new JSONObject();
                    location.put("percentLeft", 0.5);
                    location.put("percentTop", 0.5);
                    TKRoomManager.getInstance().pubMsg("ResponderDrag", "ResponderDrag",
                            RoomPubMsgToIdUtil.getInstance().getToAll(),
                            location.toString(), false, "ClassBegin", null);
                } catch (JSONException e) {
                    // A JSON error is only printed. If it happens while building the location, the
                    // first message has already gone out.
                    e.printStackTrace();
                }
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                // Closing deletes the qiangDaQi message for the getToExauditor recipient with an
                // empty parameter map, instead of publishing it again.
                TKRoomManager.getInstance().delMsg("qiangDaQi", "qiangDaQiMesg", RoomPubMsgToIdUtil.getInstance().getToExauditor(), new HashMap<>());
            }
        });
    }


    /**
     * Returns the cached dialog when it was built for an equal context; otherwise builds and
     * caches a new one. Example: two calls with the same activity return the same dialog, and a
     * call with another activity replaces the cache.
     */
    public static ResponderFeedbackDialog getInstance(Context context) {
        if (instance == null || !instance.mActivity.equals(context)) {
            instance = new ResponderFeedbackDialog(context);
        }
        return instance;
    }

    /**
     * A different non-null context replaces the cached instance. This dialog is then shown only if
     * it is not already showing, so repeated calls do not stack.
     */
    public void showWithContext(Context context) {
        if (mActivity != context && context != null) {
            instance = new ResponderFeedbackDialog(context);
        }
        if (!isShowing())
            show();
    }


    /**
     * Switches the views to the success layout, puts name in tvStudentName and binds the speech
     * button to id. The listener is replaced on each call, so only the latest id is used.
     */
    public void showResponderSuccess(String name, final String id) {
        tvStudentName.setVisibility(View.VISIBLE);
        tvResponderAlready.setVisibility(View.VISIBLE);
        tvSpeech.setVisibility(View.VISIBLE);
        tvRestartResponder.setVisibility(View.VISIBLE);
        // The restart button is restyled here because showResponderFailure gives it a different
        // background and white text.
        tvRestartResponder.setBackground(getContext().getDrawable(R.drawable.tk_shape_0f8690ae_r25));
        tvRestartResponder.setTextColor(Color.parseColor("#848493"));
        tvNobodyToSnatch.setVisibility(View.GONE);
        ivBox.setVisibility(View.GONE);
        tvStudentName.setText(name);
        tvSpeech.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The user is looked up when the button is clicked, so a user who left after the
                // round gets a toast instead of a stage action.
                RoomUser roomUser = TKUserUtil.getRoomUser(id);
                if (roomUser == null) {
                    TKToast.customToastOnce(mActivity, mActivity.getString(R.string.student_left_classroom));
                    return;
                }
                int publishState = roomUser.getPublishState();
                // Below publish state 1, the microphone toast is only a warning and does not stop
                // the flow. Reaching the video limit does stop it before handleUserGoToStage.
                if (publishState < 1) {
                    if (!roomUser.isHasAudio()) {
                        TKToast.customToastOnce(mActivity, mActivity.getString(R.string.tk_student_mic_abnormal_cannot_speak));
                    }
                    if (MaxVideoUtil.isAchieveMaxVideo(roomUser)) {
                        TKToast.customToastOnce(mActivity, mActivity.getString(R.string.member_overload));
                        return;
                    }
                    handleUserGoToStage(roomUser);
                } else {
                    // At publish state 1 or above, missing audio stops here, before any state
                    // change.
                    if (!roomUser.isHasAudio()) {
                        TKToast.customToastOnce(mActivity, mActivity.getString(R.string.tk_student_mic_abnormal_cannot_speak));
                        return;
                    }
                    if (publishState == 1 || publishState == 3) {
                        TKToast.customToastOnce(mActivity, mActivity.getString(R.string.tk_student_on_stage_mic_ok));
                        return;
                    }
                    // Maps the current publish state to a new one: 2 becomes 3 and 4 becomes 1.
                    // Any other value leaves state at -1, and nothing is pushed. Example: a user
                    // at 2 gets pushNewStateMain with 3.
                    int state = -1;
                    if (publishState == 2) {
                        state = 3;
                    } else if (publishState == 4) {
                        state = 1;
                    }
                    if (state != -1) {
                        DoubleShotUtils.getInstance().pushNewStateMain(roomUser, RoomPubMsgToIdUtil.getInstance().getToAll(), state);
                    }
                }
            }
        });
    }

    /**
     * Hides the winner views, shows the empty-result text and box image, and gives restart its
     * highlighted style. tvRestartResponder's visibility is not changed here, so it keeps what the
     * layout or showResponderSuccess set.
     */
    public void showResponderFailure() {
        tvStudentName.setVisibility(View.GONE);
        tvResponderAlready.setVisibility(View.GONE);
        tvSpeech.setVisibility(View.GONE);
        tvRestartResponder.setBackground(getContext().getDrawable(R.drawable.bg_3997f8_30));
        tvRestartResponder.setTextColor(getContext().getColor(R.color.white));
        tvNobodyToSnatch.setVisibility(View.VISIBLE);
        ivBox.setVisibility(View.VISIBLE);
    }

    /**
     * State 3 is chosen only when the user's tk_disablevideo property is not true, the room is not
     * audio-only and RoomControler does not report the camera closed; otherwise the state is 1.
     * Example: in an audio-only room the user gets 1. Afterwards raisehand is set to false for
     * everyone and a statistics event is logged.
     */
    private void handleUserGoToStage(RoomUser roomUser) {
        int state;
        boolean tkDisableVideo = Tools.isTure(roomUser.getProperties().get("tk_disablevideo"));
        if (!tkDisableVideo && !RoomSession.isOnlyAudioRoom && !RoomControler.isClosecamera()) {
            state = 3;
        } else {
            state = 1;
        }
        DoubleShotUtils.getInstance().pushNewState(roomUser, RoomPubMsgToIdUtil.getInstance().getToAll(), state);
        TKRoomManager.getInstance().changeUserProperty(roomUser.getPeerId(), RoomPubMsgToIdUtil.getInstance().getToAll(), "raisehand", Boolean.valueOf(false));
        TkStatisticsManager.getInstance().onEventUserListClick("click_video_updownfloor", "上台");
    }
}
