/*
 * Runs one voice-answer round for the current room user as a process-wide singleton. Incoming room
 * messages go to acceptVoiceAnswer, acceptUpdateTime and acceptAnswerResult, which merge state
 * into a shared VoiceAnswerBean, show TKToolVoiceAnswerDialog and start a CountDownTimer. Students
 * record audio through TKRoomManager, upload the file and publish its URL; teachers and assistants
 * send each received URL for sentence recognition and store the result in the bean. Progress
 * reaches the UI through one VoiceTestListener. acceptVoiceAnswer must run first because it sets
 * the activity, the bean and the sound pool; reset tears everything down and drops the singleton.
 */
package com.zalnotra.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.CountDownTimer;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.talmeno.http.HttpHelp;
import com.talmeno.http.ResponseCallBack;
import com.talmeno.manage.WBSession;
import com.talmeno.manage.WhiteBoardConfig;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.util.TextUtils;
import com.zalnotra.R;
import com.zalnotra.entity.VoiceAnswerBean;
import com.zalnotra.entity.VoiceSummitBean;
import com.zalnotra.room.RoomInfo;
import com.zalnotra.room.RoomVariable;
import com.zalnotra.toolcase.TKToolVoiceAnswerDialog;
import com.zalnotra.tools.FunctionSetManage;
import com.zalnotra.tools.PermissionUtil;
import com.zalnotra.tools.TKToast;
import com.zalnotra.tools.Tools;
import com.rennelix.ui.dialogFragment.TKCommonDialog;
import com.velmeren.room.TKRoomManager;

import java.io.File;
import java.io.FileNotFoundException;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.Gson;

public class TKVoiceTestUtil {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built object; reset
     * sets it back to null, so the next getInstance starts with fresh default fields.
     */
    private static volatile TKVoiceTestUtil mInstance;
    /**
     * Must be a FragmentActivity, because every dialog here is shown by casting it to get the
     * support fragment manager.
     */
    private Activity mActivity;
    /**
     * Null until the first acceptVoiceAnswer; later messages are merged into the same object, and
     * reset clears it.
     */
    private VoiceAnswerBean voiceAnswerBean;
    private TKCommonDialog redoDialog;
    private TKCommonDialog uploadFailDialog;
    private VoiceTestListener listener;
    /**
     * Sound ids returned by soundPool.load; a value of 0 or less means not loaded yet, which is
     * what reset restores.
     */
    private int startVoiceId;
    private int submittedId;
    /**
     * Path of the most recent recording, set by startRecord; submitRecord skips the upload while
     * it is empty.
     */
    private String filePath;
    /**
     * Stays 1 in this code, so showDialog always dismisses an already added dialog before showing
     * it again.
     */
    private int uiType = 1;
    private SoundPool soundPool = null;
    private boolean isVoiceTesting = false;
    /**
     * Only read and written through its accessors here; reset clears it, but not isAudioPublish.
     */
    private boolean isAudioStateChange = false;
    /**
     * Request code passed to every ActivityCompat.requestPermissions call below, so the activity's
     * permission result handler can match on it.
     */
    public int REQUEST_CODED = 1001;
    /**
     * Set by callers after a permission refusal; onRequestPermission combines it with
     * isShowSettingPermission to decide between opening app settings and asking again.
     */
    private boolean isGrantDenied = false;
    private boolean isAudioPublish = false;
    private View mRootView;
    public int beforeAudioStatus = -1;
    private CountDownTimer timer;
    /**
     * True from the first timer tick until onFinish or reset.
     */
    private boolean isTimerTick = false;

    /**
     * Lazily creates the singleton with double-checked locking; only the first creation takes the
     * class lock.
     */
    public static TKVoiceTestUtil getInstance() {
        if (mInstance == null) {
            synchronized (TKVoiceTestUtil.class) {
                if (mInstance == null)
                    mInstance = new TKVoiceTestUtil();
            }
        }
        return mInstance;
    }

    public VoiceAnswerBean getVoiceAnswerBean() {
        return voiceAnswerBean;
    }

    public boolean isGrantDenied() {
        return isGrantDenied;
    }

    public void setGrantDenied(boolean grantDenied) {
        isGrantDenied = grantDenied;
    }

    public boolean isAudioStateChange() {
        return isAudioStateChange;
    }

    public void setAudioStateChange(boolean audioStateChange) {
        isAudioStateChange = audioStateChange;
    }

    public boolean isVoiceTesting() {
        return isVoiceTesting;
    }

    public void setVoiceTesting(boolean voiceTesting) {
        isVoiceTesting = voiceTesting;
    }

    public boolean isAudioPublish() {
        return isAudioPublish;
    }

    public void setAudioPublish(boolean audioPublish) {
        isAudioPublish = audioPublish;
    }

    public void setRootView(View view) {
        this.mRootView = view;
    }

    /**
     * The first message creates the bean from JSON; later ones are parsed and merged in with
     * apply, so fields from earlier messages survive unless the new message replaces them.
     */
    public void acceptVoiceAnswer(Activity activity, String data, long receiveTime, boolean isInlist) {
        // The latest activity is kept and used for dialogs, permissions and recording paths.
        mActivity = activity;
        if (voiceAnswerBean == null)
            voiceAnswerBean = new Gson().fromJson(data, VoiceAnswerBean.class);
        else
            voiceAnswerBean.apply(new Gson().fromJson(data, VoiceAnswerBean.class));
        // Runs on every message, but sounds are loaded only while their ids are still unset, so
        // repeated calls do not reload them.
        initSoundPoll(activity);
        // The in-list flag later decides whether a teacher hears the start sound in
        // acceptUpdateTime.
        voiceAnswerBean.setInList(isInlist);
        // An open round only shows the dialog for teachers and assistants; a started round stores
        // its receive time, which acceptUpdateTime later subtracts to find the elapsed time.
        if (voiceAnswerBean.isOpen()) {
            if (TKUserUtil.mySelf_isTeacher() || TKUserUtil.mySelf_isAssistant()) {
                showDialog();
            }
        } else if (voiceAnswerBean.isStart()) {
            voiceAnswerBean.setReceiveTime(receiveTime);
            if (receiveTime == voiceAnswerBean.getReceiveTime()) {
                // Published with an empty body and the user's own peer id as the third argument.
                JSONObject timeObj = new JSONObject();
                TKRoomManager.getInstance().pubMsg("UpdateTime", "UpdateTime", TKUserUtil.mySelf().getPeerId(), timeObj, false, "VoiceAnswering", null);
            }
        }
    }

    /**
     * Returns false with no bean, with a round that is not started, and for teachers and
     * assistants. It returns true only when a student with time left and no committed answer has
     * been brought into the round.
     */
    public boolean acceptUpdateTime(long receiveTime) {
        if (voiceAnswerBean == null)
            return false;
        if (!voiceAnswerBean.isStart())
            return false;
        // Remaining time is the round length minus the time since the start was received, in
        // seconds, since the countdown multiplies it by 1000. Example: time 60, start received at
        // 100, now 105, gives 60 - 5 = 55 and a 55000 ms countdown.
        long leftTime = voiceAnswerBean.getTime() - (receiveTime - voiceAnswerBean.getReceiveTime());
        if (TKUserUtil.mySelf_isTeacher() || TKUserUtil.mySelf_isAssistant()) {
            // If the dialog is already on screen only the listener is told the round started;
            // otherwise the dialog is rebuilt and shown.
            if (TKToolVoiceAnswerDialog.getInstance().isAdded()) {
                if (listener != null)
                    listener.onReceiveStart();
            } else
                showDialog();
            // With no time left the listener is finished directly and no timer is started.
            if (leftTime <= 0) {
                if (listener != null)
                    listener.onFinish();
            } else {
                if (listener != null)
                    listener.onTick(leftTime);
                startCountTime(leftTime * 1000);
            }
            // Skipped when the bean is flagged as in the list, so the start sound plays only for
            // rounds not flagged that way.
            if (!voiceAnswerBean.isInList())
                soundPool.play(startVoiceId, 1, 1, 1, 0, 1);
        } else if (TKUserUtil.mySelf_isStudent()) {
            if (leftTime > 0) {
                // A student who has already committed gets no dialog and false returned.
                if (voiceAnswerBean.isCommit()) {
                    return false;
                } else
                    showDialog();
                if (listener != null)
                    listener.onTick(leftTime);
                // Two or more seconds late skips the dialog's ready phase and adds those 2 seconds
                // back. Example: time 60, 10 seconds elapsed, leftTime 50, countdown 52000 ms. A
                // quicker arrival instead plays the start sound and leaves the countdown to
                // onReadyEnd.
                if (receiveTime - voiceAnswerBean.getReceiveTime() >= 2) {
                    if (listener != null)
                        listener.onSkipReady();
                    startCountTime((leftTime + 2) * 1000);
                } else {
                    if (listener != null)
                        listener.onReceiveStart();
                    soundPool.play(startVoiceId, 1, 1, 1, 0, 1);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Ignored before any round exists. Students never transcribe; only teachers and assistants
     * turn a submitted answer into a recognition request.
     */
    public void acceptAnswerResult(String data) {
        if (voiceAnswerBean == null)
            return;
        if (TKUserUtil.mySelf_isTeacher() || TKUserUtil.mySelf_isAssistant()) {
            VoiceSummitBean summitBean = new Gson().fromJson(data, VoiceSummitBean.class);
            transVoice(summitBean);
        }
    }

    /**
     * The pool allows at most 10 streams on the music stream, and both sounds load from raw
     * resources using the given activity.
     */
    private void initSoundPoll(Activity activity) {
        if (soundPool == null)
            soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
        if (startVoiceId <= 0)
            startVoiceId = soundPool.load(activity, R.raw.readygo, 1);
        if (submittedId <= 0)
            submittedId = soundPool.load(activity, R.raw.result_ok, 1);
    }

    /**
     * Installs a new action listener on the shared dialog every time, so callbacks always use the
     * current activity and bean, then shows it under a fixed tag.
     */
    public void showDialog() {
        if (uiType == 1) {
            if (TKToolVoiceAnswerDialog.getInstance().isAdded()) {
                TKToolVoiceAnswerDialog.getInstance().dismissDialog();
            }
        }
        TKToolVoiceAnswerDialog.getInstance().setRootView(mRootView);
        TKToolVoiceAnswerDialog.getInstance().setListener(new VoiceActionListener() {
            @Override
            public void onStart(long time, String language) {
                // Publishes the start of the round with its length and language to everyone except
                // auditors.
                JSONObject obj = new JSONObject();
                try {
                    obj.put("status", "start");
                    obj.put("time", time);
                    obj.put("lang", language);
                    TKRoomManager.getInstance().pubMsg("VoiceAnswering", "VoiceAnswering", "__allExceptAuditor", obj, true, "VoiceAnswering", null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onRequestPermission() {
                // Settings are opened only when a refusal was recorded and a needed permission is
                // refused without a rationale, that is, the system will no longer prompt.
                if (isGrantDenied && isShowSettingPermission()) {
                    mActivity.startActivity(PermissionUtil.getAppDetailSettingIntent(mActivity));
                } else {
                    requestPermission();
                }
            }

            @Override
            public void onReadyEnd() {
                // A time of 0 or less starts no countdown; 30 seconds gives 30000 ms plus the 500
                // ms added in startCountTime.
                if (voiceAnswerBean.getTime() > 0)
                    startCountTime(voiceAnswerBean.getTime() * 1000L);
                // Recording starts only for students who already hold every permission
                // hasPermission checks.
                if (TKUserUtil.mySelf_isStudent() && hasPermission())
                    startRecord();
            }

            @Override
            public void onRedo() {
                // Built once and reused; its confirm action calls startRecord, which stops the
                // current recording and starts a new file.
                if (redoDialog == null) {
                    redoDialog = TKCommonDialog.newInstance(R.string.oral_tips, mActivity.getString(R.string.oral_redo_tips));
                    redoDialog.setListener(() -> startRecord());
                }
                // Uses the same "redo" tag as the upload failure dialog.
                redoDialog.show(((FragmentActivity) mActivity).getSupportFragmentManager(), "redo");
            }

            @Override
            public void onSubmit() {
                // Teachers and assistants can press submit without effect; only students upload.
                if (TKUserUtil.mySelf_isStudent())
                    submitRecord();
            }

        });
        TKToolVoiceAnswerDialog.getInstance().showDialog(((FragmentActivity) mActivity).getSupportFragmentManager(), "TKToolVoiceAnswerDialog");
    }

    /**
     * Pending dialogs are dismissed and recording is stopped before the file is read, so the
     * upload sees the finished file.
     */
    private void submitRecord() {
        if (redoDialog != null)
            redoDialog.dismiss();
        if (uploadFailDialog != null)
            uploadFailDialog.dismiss();
        TKRoomManager.getInstance().stopAudioRecording();
        // Nothing recorded means no upload, so listener.onUpload is not called either.
        if (!TextUtils.isEmpty(filePath)) {
            uploadFile(new File(filePath));
        }
    }

    public boolean isTimerTick() {
        return isTimerTick;
    }

    /**
     * The timer is cancelled before the instance is dropped, so a later onFinish cannot
     * auto-submit. Clearing mInstance makes the next getInstance return a new object instead of
     * this released one.
     */
    public void reset() {
        isVoiceTesting = false;
        if (voiceAnswerBean != null)
            voiceAnswerBean.reset();
        voiceAnswerBean = null;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (redoDialog != null)
            redoDialog.dismiss();
        if (uploadFailDialog != null)
            uploadFailDialog.dismiss();
        startVoiceId = 0;
        submittedId = 0;
        filePath = "";
        isAudioStateChange = false;
        isTimerTick = false;
        if (soundPool != null)
            soundPool.release();
        if (TKToolVoiceAnswerDialog.getInstance() != null)
            TKToolVoiceAnswerDialog.getInstance().dismissDialog();
        mInstance = null;
    }

    /**
     * Stops any running recording first, so only one file is written at a time; the name is the
     * current time in milliseconds inside the app's external "audio" directory.
     */
    public void startRecord() {
        TKRoomManager.getInstance().stopAudioRecording();
        String fileName = System.currentTimeMillis() + ".mp3";
        TKRoomManager.getInstance().startAudioRecording(mActivity.getExternalFilesDir("audio") + "/" + fileName, true, false);
        // The stored path is built the same way as the one handed to startAudioRecording, so
        // submitRecord uploads that file.
        filePath = mActivity.getExternalFilesDir("audio") + "/" + fileName;
    }

    /**
     * Cancels any earlier timer so that only one countdown drives the listener.
     */
    private void startCountTime(long totalTime) {
        if (timer != null) {
            timer.cancel();
        }
        // The extra 500 ms keeps the reported seconds at the full count. 50000 ms becomes 50500,
        // and the first tick reports 50500 / 1000 = 50 instead of 49 after a few milliseconds of
        // drift.
        timer = new CountDownTimer(totalTime + 500, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                isTimerTick = true;
                if (listener != null)
                    listener.onTick(millisUntilFinished / 1000);
            }

            @Override
            public void onFinish() {
                isTimerTick = false;
                // A student whose answer is not yet committed is submitted automatically when time
                // runs out.
                if (TKUserUtil.mySelf_isStudent()) {
                    if (voiceAnswerBean != null && !voiceAnswerBean.isCommit())
                        submitRecord();
                }
                if (listener != null)
                    listener.onFinish();
            }
        };
        timer.start();
    }

    /**
     * Tells the listener the upload has begun, then posts the file with room and user details as a
     * multipart request to the file server on the session host.
     */
    private void uploadFile(File file) {
        if (listener != null)
            listener.onUpload();
        AsyncHttpClient mClient = new AsyncHttpClient();
        String serverUrl = WBSession.SCHEME + "://" + WBSession.host + ":" + WhiteBoardConfig.getsInstance().getFileServerPort() + "/ClientAPI" + "/upload";
        RequestParams commonRequestParams = new RequestParams();
        try {
            commonRequestParams.put("companyid", RoomInfo.getInstance().getCompanyid());
            commonRequestParams.put("serial", RoomInfo.getInstance().getSerial());
            commonRequestParams.put("userid", TKUserUtil.mySelf().getPeerId());
            commonRequestParams.put("nickname", TKUserUtil.mySelf().getNickName());
            // If the file is missing, the upload failure dialog is shown and nothing is posted.
            commonRequestParams.put("filedata", file, "multipart/form-data");
            commonRequestParams.put("source", "voiceAnswer");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            showUploadFailDialog();
            return;
        }
        mClient.post(serverUrl, commonRequestParams, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject responseJSON) {
                super.onSuccess(statusCode, headers, responseJSON);
                try {
                    final int result = responseJSON.optInt("result");
                    // Only result 0 counts as success; any other result changes nothing and shows
                    // no dialog.
                    if (result == 0) {
                        // Cancelling the timer here keeps its onFinish from submitting a second
                        // time after the commit.
                        if (timer != null)
                            timer.cancel();
                        if (voiceAnswerBean != null)
                            voiceAnswerBean.setCommit(true);
                        if (listener != null)
                            listener.onFinish();
                        TKToast.showToast(mActivity, R.string.submit_sucuess);
                        showResult();
                        JSONObject obj = new JSONObject();
                        obj.put("id", TKUserUtil.mySelf_peerId());
                        obj.put("nickName", TKUserUtil.mySelf().getNickName());
                        // The public URL comes from data.objectUrl in the upload response.
                        obj.put("audioUrl", responseJSON.optJSONObject("data").optString("objectUrl"));
                        // The message id carries the peer id, so each student's result gets its
                        // own id.
                        TKRoomManager.getInstance().pubMsg("SendVoiceAnsweringResult", "SendVoiceAnsweringResult_" + TKUserUtil.mySelf_peerId(), "__allExceptAuditor", obj, true, "VoiceAnswering", null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                showUploadFailDialog();
            }
        });
    }

    /**
     * Built once and reused; confirming starts a new recording rather than re-sending the old
     * file.
     */
    private void showUploadFailDialog() {
        if (uploadFailDialog == null) {
            uploadFailDialog = TKCommonDialog.newInstance(R.string.oral_commit_again, R.string.oral_commit_fail_tip);
            uploadFailDialog.setListener(() -> startRecord());
        }
        uploadFailDialog.show(((FragmentActivity) mActivity).getSupportFragmentManager(), "redo");
    }

    /**
     * The ts field and postSign both get the same timestamp. The bean is not null here, because
     * acceptAnswerResult returns early without one.
     */
    private void transVoice(VoiceSummitBean summitBean) {
        String mUrl = RoomVariable.getInstance().getBaseUrl() + "/client/ui/v1/sentenceRecognition";
        RequestParams mRequestParams = new RequestParams();
        mRequestParams.put("companyId", RoomInfo.getInstance().getCompanyid());
        mRequestParams.put("serial", RoomInfo.getInstance().getSerial());
        mRequestParams.put("userId", TKUserUtil.mySelf().getPeerId());
        mRequestParams.put("nickname", TKUserUtil.mySelf().getNickName());
        long time = System.currentTimeMillis();
        mRequestParams.put("ts", time);
        mRequestParams.put("objectUrl", summitBean.getAudioUrl());
        mRequestParams.put("inputLang", voiceAnswerBean.getLang());
        HttpHelp.getInstance().postSign(mUrl, RoomInfo.getInstance().getSerial(), TKUserUtil.mySelf_peerId(), time, mRequestParams, new ResponseCallBack() {
            @Override
            public void success(int statusCode, JSONObject responseJSON) {
                if (responseJSON.optInt("result") == 0) {
                    try {
                        // The data field holds a JSON string with the transcript in Result and the
                        // duration in AudioDuration.
                        JSONObject obj = new JSONObject(responseJSON.optString("data"));
                        String transResult = obj.getString("Result");
                        long transDuration = obj.getLong("AudioDuration");
                        summitBean.setDuration(transDuration);
                        summitBean.setTransContent(transResult);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // A non-zero result stores the no-content text in place of a transcript.
                    summitBean.setTransContent(mActivity.getString(R.string.tk_no_content));
                }
                if (voiceAnswerBean != null) {
                    // Entries are keyed by the submitter id, so a second submission from the same
                    // id replaces the first.
                    voiceAnswerBean.getSummitBeanMap().put(summitBean.getId(), summitBean);
                }
                if (listener != null)
                    listener.onReceiveSubmit();
            }

            @Override
            public void failure(int statusCode, Throwable error, JSONObject responseJSON) {
                // On failure the answer is still stored and the listener told, just without
                // transcript or duration.
                if (voiceAnswerBean != null) {
                    voiceAnswerBean.getSummitBeanMap().put(summitBean.getId(), summitBean);
                }
                if (listener != null)
                    listener.onReceiveSubmit();
            }
        });
    }

    /**
     * Creates a pool if none exists, then plays the stored submitted sound id.
     */
    private void showResult() {
        if (soundPool == null)
            soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
        soundPool.play(submittedId, 1, 1, 1, 0, 1);
    }

    /**
     * True only when every needed permission is granted. Below API 33 that is external read, write
     * and audio recording; from 33 on it is media audio and recording.
     */
    public boolean hasPermission() {
        boolean hasPermission = true;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                hasPermission = false;
            }
            if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                hasPermission = false;
            }
            if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                hasPermission = false;
            }
        } else {
            if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.READ_MEDIA_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                hasPermission = false;
            }
            if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                hasPermission = false;
            }
        }
        return hasPermission;
    }

    /**
     * Requests only when something is missing, either directly or after an explanation dialog
     * whose confirm button sends the request.
     */
    public void requestPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(mActivity, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                if (FunctionSetManage.getInstance().isHidePermissionDialog()) {
                    ActivityCompat.requestPermissions(
                            mActivity,
                            new String[]{
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.RECORD_AUDIO
                            },
                            REQUEST_CODED);
                } else {
                    Tools.showPermissionDialog(mActivity, mActivity.getString(R.string.tk_permission_storage_desc) + "\n\n" +
                            mActivity.getString(R.string.tk_permission_micphone_desc), dialog -> {
                        dialog.dismiss();
                        ActivityCompat.requestPermissions(
                                mActivity,
                                new String[]{
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.READ_EXTERNAL_STORAGE,
                                        Manifest.permission.RECORD_AUDIO
                                },
                                REQUEST_CODED);
                    });
                }
            }
        } else {
            if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.READ_MEDIA_AUDIO) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(mActivity, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                if (FunctionSetManage.getInstance().isHidePermissionDialog()) {
                    ActivityCompat.requestPermissions(
                            mActivity,
                            new String[]{
                                    Manifest.permission.READ_MEDIA_AUDIO,
                                    Manifest.permission.RECORD_AUDIO
                            },
                            REQUEST_CODED);
                } else {
                    Tools.showPermissionDialog(mActivity, mActivity.getString(R.string.tk_permission_storage_desc) + "\n\n" +
                            mActivity.getString(R.string.tk_permission_micphone_desc), dialog -> {
                        dialog.dismiss();
                        ActivityCompat.requestPermissions(
                                mActivity,
                                new String[]{
                                        Manifest.permission.READ_MEDIA_AUDIO,
                                        Manifest.permission.RECORD_AUDIO
                                },
                                REQUEST_CODED);
                    });
                }
            }
        }
        // requestPermissions is asynchronous, so this check passes only when everything was
        // already granted. Grants made in the system prompt arrive in the activity's result
        // handler under REQUEST_CODED.
        if (hasPermission()) {
            if (listener != null)
                listener.onPermissionGranted();
        }
    }

    /**
     * -1 is PackageManager.PERMISSION_DENIED. A denied permission with no rationale to show is one
     * the system will not prompt for, which is also the case before the first request, hence the
     * isGrantDenied check in onRequestPermission.
     */
    public boolean isShowSettingPermission() {
        boolean write = false;
        boolean read = false;
        boolean audio = false;
        boolean media = false;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == -1 &&
                    !ActivityCompat.shouldShowRequestPermissionRationale(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                write = true;
            }
            if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE) == -1 &&
                    !ActivityCompat.shouldShowRequestPermissionRationale(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                read = true;
            }
        } else {
            if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.READ_MEDIA_AUDIO) == -1 &&
                    !ActivityCompat.shouldShowRequestPermissionRationale(mActivity, Manifest.permission.READ_MEDIA_AUDIO)) {
                media = true;
            }
        }
        if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.RECORD_AUDIO) == -1 &&
                !ActivityCompat.shouldShowRequestPermissionRationale(mActivity, Manifest.permission.RECORD_AUDIO)) {
            audio = true;
        }

        // True if any permission needed on this API level is blocked this way.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            if (write || read || audio)
                return true;
            else
                return false;
        } else {
            if (media || audio)
                return true;
            else
                return false;
        }
    }

    /**
     * Publishes a round with status open to everyone except auditors, passing null where onStart
     * passes "VoiceAnswering".
     */
    public void openVoiceAnswer() {
        try {
            JSONObject obj = new JSONObject();
            obj.put("status", "open");
            TKRoomManager.getInstance().pubMsg("VoiceAnswering", "VoiceAnswering", "__allExceptAuditor", obj, true, null, null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setListener(VoiceTestListener listener) {
        this.listener = listener;
    }

    /**
     * Every callback has an empty default, so a UI implements only the ones it needs.
     */
    public interface VoiceTestListener {
        /**
         * Receives whole seconds: raw leftTime from acceptUpdateTime, or millisUntilFinished /
         * 1000 from the timer.
         */
        default void onTick(long seconds) {

        }

        default void onFinish() {

        }

        default void onSkipReady() {
        }

        default void onReceiveSubmit() {

        }

        default void onReceiveStart() {
        }

        default void onPermissionGranted() {

        }

        default void onUpload() {

        }
    }

    /**
     * Implemented in showDialog and handed to TKToolVoiceAnswerDialog, which calls it on the
     * user's actions.
     */
    public interface VoiceActionListener {
        default void onStart(long seconds, String language) {
        }

        default void onRequestPermission() {

        }

        default void onReadyEnd() {
        }

        default void onRedo() {

        }

        default void onSubmit() {

        }
    }
}
