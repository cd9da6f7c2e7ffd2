/*
 * Shows a right-docked panel where the current user picks reported problems, optionally types a
 * note and, for teacher or patrol/parent roles on the second tab, picks a student, then files a
 * work order. Each show() reloads the problem list for a type chosen by role; the adapter and this
 * class share the list and selectList instances. Commit validates the input, captures the
 * activity's root view as a PNG after dismissing the dialog, and posts it with user and room JSON.
 * dismiss() resets the text, selections, student choice and tab, so the next show starts clean.
 */
package com.zalnotra.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talmeno.http.HttpHelp;
import com.talmeno.http.ResponseCallBack;
import com.loopj.android.http.RequestParams;
import org.apache.commons.lang3.StringUtils;
import com.zalnotra.R;
import com.zalnotra.adapter.BaseRecyclerViewAdapter;
import com.zalnotra.adapter.ReportProblemAdapter;
import com.zalnotra.adapter.ReportStudentsAdapter;
import com.zalnotra.entity.ReportProblemBean;
import com.zalnotra.entity.ReportResultBean;
import com.zalnotra.room.RoomControler;
import com.zalnotra.room.RoomInfo;
import com.zalnotra.room.RoomSession;
import com.zalnotra.room.RoomVariable;
import com.zalnotra.tools.FileUtils;
import com.zalnotra.tools.GetSystenLanguageUtil;
import com.zalnotra.tools.KeyBoardUtil;
import com.zalnotra.tools.SafeViewShotUtils;
import com.zalnotra.tools.ScreenScale;
import com.zalnotra.tools.TKToast;
import com.zalnotra.tools.Tools;
import com.zalnotra.ui.activity.LargeClassRoomActivity;
import com.zalnotra.ui.activity.OneToManyActivity;
import com.zalnotra.ui.activity.OneToOneActivity;
import com.zalnotra.utils.TKUserUtil;
import com.velmeren.room.TKRoomManager;
import com.velmeren.room.entity.RoomUser;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.Gson;

/**
 * Acts as its own click listener for the two tabs and the student picker, and as the item listener
 * for the student list adapter.
 */
public class ReportProblemDialog extends Dialog implements View.OnClickListener, BaseRecyclerViewAdapter.OnItemClickListener {

	private View rootView;
	private RecyclerView recyclerView;
	private ReportProblemAdapter adapter;
	private EditText editText;
	private RecyclerView rvStudentList;
	private CardView cvStudentList;
	private TextView tvStudent;
	private ImageView ivStudent;
	private Context mContext;
	/**
	 * Problem items from the last successful load. This same instance is passed to the adapter, so
	 * it is cleared and refilled in place and the adapter is told to refresh.
	 */
	private List<ReportProblemBean> list = new ArrayList<>();
	/**
	 * Also handed to the adapter. Its entries are copied and sent as questionid on commit; commit
	 * is refused while it is empty and the note is blank.
	 */
	private List<String> selectList = new ArrayList<>();
	private ProgressBar tk_loadding_report;
	private boolean checkIsCanShow = true;
	private ScheduledExecutorService scheduledExecutorService = Executors.newScheduledThreadPool(1);
	/**
	 * Index into reportStumBeans of the chosen student, or -1 when none is chosen.
	 */
	private int stuSelect = -1;
    /**
     * Rebuilt each time the picker opens. Each entry stores a member's peer id in questionId and
     * the nickname in title, and commitReportRequest relies on that.
     */
    private List<ReportProblemBean> reportStumBeans;
    private ReportStudentsAdapter reportStudentsAdapter;
	private TextView tvType1;
	private TextView tvType2;
    private GridLayoutManager questionLaymag;
	private LinearLayout llyt_selected;

	public ReportProblemDialog(Context context) {
		// Uses the report dialog style unless a theme is given.
		this(context, R.style.ReportDialogStyle);
	}

	public static final int LOCATION_CODE = 1005;


	/**
	 * Sizes the window before inflating the views. initView runs here, so every view field is set
	 * before show(), dismiss() or any listener touches it.
	 */
	public ReportProblemDialog(Context context, int themeResId) {
		super(context, themeResId);
		mContext = context;

		Window window = getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		int height = ScreenScale.getScreenHeight(mContext);
		// Width is 420/1004 of the screen width, using integer math, for example 2008 px gives 840
		// px. The height is the full screen height and the window sits on the right edge.
		int width = ScreenScale.getScreenWidth(mContext) * 420 / 1004;
		lp.width = width;
		lp.height = height;
		lp.gravity = Gravity.RIGHT;
		window.setAttributes(lp);

		setCanceledOnTouchOutside(false);
		initView();
	}

	/**
	 * Fetches the problem list for showType and refills list. It is also called again when a tab
	 * is tapped, so it always ends by dimming and disabling commit until a new choice or note is
	 * made.
	 */
	private void initData(int showType) {
		if (selectList == null) {
			selectList = new ArrayList<>();
		}
		if (list == null) {
			list = new ArrayList<>();
		}

		String url = RoomVariable.getInstance().getBaseUrl() + "/ClientAPI/workOrderQuestion";
		String mLanguage = GetSystenLanguageUtil.getSysytemLanguage(mContext);
		RequestParams params = new RequestParams();
		// Maps the system language by substring checks in this order, for example "ko-KR" becomes
		// "ko" and "de-DE" becomes "en". With an empty language no lang parameter is sent at all.
		if (!TextUtils.isEmpty(mLanguage)) {
			if (mLanguage.contains("zh-CN")) {
				params.put("lang", "zh");
			} else if (mLanguage.contains("zh-TW")) {
				params.put("lang", "zh-TW");
			} else if (mLanguage.contains("ko-CN") || mLanguage.contains("ko-KR")) {
				params.put("lang", "ko");
			} else if (mLanguage.contains("zh-HK")) {
				params.put("lang", "zh-HK");
			} else if (mLanguage.contains("fr")) {
				params.put("lang", "fr");
			} else if (mLanguage.contains("ja")) {
				params.put("lang", "ja");
			} else {
				params.put("lang", "en");
			}

		}
		params.put("type", showType);
		params.put("companyid", RoomInfo.getInstance().getCompanyid());

		HttpHelp.getInstance().post(url, params, new ResponseCallBack() {
			@Override
			public void failure(int code, Throwable error, JSONObject repos) {
				tk_loadding_report.setVisibility(View.GONE);
			}

			@Override
			public void success(int code, JSONObject obj) {
				try {
					// A result of 0 means the list was returned. The spinner stays visible when
					// getInt throws.
					int result = obj.getInt("result");
					tk_loadding_report.setVisibility(View.GONE);
					if (result == 0) {
						JSONArray jsonArray = obj.getJSONArray("data");
						// Old items are dropped only after a result of 0, so a failed request
						// keeps the previous list on screen.
						list.clear();
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject object = jsonArray.getJSONObject(i);
							ReportProblemBean reportProblemBean = new ReportProblemBean();
							reportProblemBean.setCheck(false);
                            // Top-level questionid and title use getString, so a missing key
                            // throws and stops parsing. The items read so far stay in list, and
                            // the adapter is not refreshed.
                            reportProblemBean.setThirdid(object.optString("thirdid"));
							reportProblemBean.setQuestionId(object.getString("questionid"));
							reportProblemBean.setTitle(object.getString("title"));

							JSONArray jsonArray2 = object.optJSONArray("child");
							if (jsonArray2 != null && jsonArray2.length() > 0) {
								// This local list shadows the field only inside this block. The
								// add below it goes to the field.
								List<ReportProblemBean> list = new ArrayList<>();
								for (int j = 0; j < jsonArray2.length(); j++) {
									JSONObject object2 = jsonArray2.getJSONObject(j);
                                    ReportProblemBean child = new ReportProblemBean();
                                    // Child fields use optString, so missing keys become empty
                                    // strings instead of ending the parse.
                                    child.setQuestionId(object2.optString("questionid"));
                                    child.setThirdid(object2.optString("thirdid"));
                                    child.setTitle(object2.optString("title"));
									list.add(child);
								}
								reportProblemBean.setChild(list);
							}
							list.add(reportProblemBean);
						}

						adapter.notifyDataSetChanged();
						// Fit the dialog width to the first item once, after it has been measured
						if (isMeasure) {
                            recyclerView.post(new Runnable() {
                                @Override
                                public void run() {
									// The first row may not be laid out yet. In that case, and
									// when its width is 0, the window keeps its constructor width.
									if(questionLaymag.findViewByPosition(0)==null){
										return;
									}
                                    int width = questionLaymag.findViewByPosition(0).getMeasuredWidth();
									if (width == 0) {
									    return;
                                    }
									Window dialogWindow = getWindow();
									android.view.WindowManager.LayoutParams lp = dialogWindow.getAttributes();
									lp.width = width;
									dialogWindow.setAttributes(lp);
                                }
                            });

							// Cleared right after posting, so the resize is tried only once per
							// dialog, even if the runnable returns early.
							isMeasure = false;
						}

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
		findViewById(R.id.tv_commit).setAlpha(0.5F);
		findViewById(R.id.tv_commit).setClickable(false);
	}

	@Override
	public void show() {
		// Type 1 is loaded for teacher or patrol/parent roles, and type 2 for everyone else. The
		// data starts loading before the window appears.
		int showType = 2;
		if (TKUserUtil.mySelf_isTeacher() || TKUserUtil.mySelf_isPatrolAndParent()) {
			showType = 1;
		}
		initData(showType);
		super.show();
	}

	/**
	 * True until the first successful load has scheduled the width fit.
	 */
	private boolean isMeasure = true;
    private int limitedTimeSec = 0;
    /**
     * Lets the submit callback close the dialog on the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

	/**
	 * Inflates the layout and wires the listeners. The tabs, the student picker and the note box
	 * are shown only for teacher or patrol/parent roles.
	 */
	private void initView() {
        rootView = View.inflate(mContext, R.layout.dialog_problem_report, null);
		setContentView(rootView);
		recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
		tk_loadding_report = (ProgressBar) rootView.findViewById(R.id.tk_loadding_report);
		editText = (EditText) rootView.findViewById(R.id.et_other_content);
		RelativeLayout rlOtherCon = (RelativeLayout) rootView.findViewById(R.id.rl_tea_contorl);

        tvType1 = rootView.findViewById(R.id.tv_select_type1);
        tvType2= rootView.findViewById(R.id.tv_select_type2);
        NestedScrollView scrollView = findViewById(R.id.scrollView);
        // Scrolling collapses an open student dropdown, because the dropdown's top margin is
        // computed from the layout at open time.
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (cvStudentList.getVisibility() == View.VISIBLE) {
                    cvStudentList.setVisibility(View.GONE);
                    ivStudent.setImageResource(R.drawable.tk_iv_report_down);
                }
            }
        });
        tvStudent = rootView.findViewById(R.id.tv_report_tudents);
        llyt_selected =  rootView.findViewById(R.id.llyt_selected);
        ivStudent = rootView.findViewById(R.id.iv_report_tudents);
        cvStudentList = rootView.findViewById(R.id.cv_student_list);
        rvStudentList = rootView.findViewById(R.id.rv_student_list);
        if (TKUserUtil.mySelf_isTeacher() || TKUserUtil.mySelf_isPatrolAndParent()) {
            tvType1.setBackgroundResource(R.drawable.tk_bg_8690ae_100);
            tvType2.setBackgroundResource(R.drawable.tk_shape_0f8690ae_r100);
            rvStuLaymag = new LinearLayoutManager(mContext);
            rvStudentList.setLayoutManager(rvStuLaymag);
            rlOtherCon.setVisibility(View.VISIBLE);
            tvType1.setOnClickListener(this);
            tvType2.setOnClickListener(this);
            tvStudent.setOnClickListener(this);
            ivStudent.setOnClickListener(this);
        }else if (TKUserUtil.mySelf_isStudent() || TKUserUtil.mySelf_isSpectator() || TKUserUtil.mySelf_isAuditors() || TKUserUtil.mySelf_isPatrolAndParent()) {
		    editText.setVisibility(View.GONE);
        }
		findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
                dismiss();
			}
		});

		findViewById(R.id.tv_commit).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				// Needs at least one selected problem or a non-empty note. When the student name
				// field is visible, which happens only on the second tab, a student must also be
				// chosen.
				if (selectList.isEmpty() && TextUtils.isEmpty(editText.getText().toString())) {
					TKToast.showToast(mContext.getApplicationContext(), mContext.getString(R.string.please_add_the_problem));
					return;
				} else {
					//有问题, 没选学生
					if (tvStudent.getVisibility() == View.VISIBLE && stuSelect < 0) {
						TKToast.showToast(mContext.getApplicationContext(), mContext.getString(R.string.tk_report_select_stu));
						return;
					}
				}

				uploadReportShotsAndCommit();

			}
		});

		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {

				// Any text enables commit. When the text becomes empty, the button falls back to
				// whether any problem is still selected.
				if (!StringUtils.isEmpty(editText.getText())) {
					findViewById(R.id.tv_commit).setAlpha(1F);
					findViewById(R.id.tv_commit).setClickable(true);
				} else {
					if (selectList.size() > 0) {
						setCommitBtnState(true);
					} else {
						setCommitBtnState(false);
					}
				}
			}
		});

		questionLaymag = new GridLayoutManager(mContext, 1);
		recyclerView.setLayoutManager(questionLaymag);
		adapter = new ReportProblemAdapter(mContext);
		// The adapter receives the commit view directly, so selection changes inside the adapter
		// can also change its state.
		adapter.setCommitBt(findViewById(R.id.tv_commit));
		findViewById(R.id.tv_commit).setAlpha(0.5F);
		findViewById(R.id.tv_commit).setClickable(false);
		adapter.setData(list, selectList);
		recyclerView.setAdapter(adapter);
		// Called when the adapter clears its selection. Commit then stays enabled only if a note
		// remains.
		adapter.setOnClearSelectedListener(new ReportProblemAdapter.OnClearSelectedListener() {
            @Override
            public void onClearSelectedClick() {
                if (!StringUtils.isEmpty(editText.getText())) {
                    setCommitBtnState(true);
				} else {
                    setCommitBtnState(false);
				}
            }
        });
	}

	/**
	 * Dimmed to half alpha and made unclickable when disabled, or full alpha and clickable when
	 * enabled.
	 */
	private void setCommitBtnState(boolean  enable) {
		if (enable) {
			findViewById(R.id.tv_commit).setAlpha(1F);
			findViewById(R.id.tv_commit).setClickable(true);
		} else {
			findViewById(R.id.tv_commit).setAlpha(0.5F);
			findViewById(R.id.tv_commit).setClickable(false);
		}
    }

	/**
	 * Set after the first successful save. Later commits reuse this file and take no new capture.
	 */
	private File screenShotsFile = null;

	private void uploadReportShotsAndCommit() {
		// The note, the selections and the student index are copied first, because dismiss() below
		// clears editText, selectList and stuSelect.
		String content = editText.getText().toString();
		List<String> questionIdList = new ArrayList<>(selectList);
		int stuIdx = stuSelect;
		//已经截图
		if (screenShotsFile != null) {
			commitReportRequest(screenShotsFile, content, questionIdList, stuIdx);
			return;
		}
		//获取视图
		View view = null;
		// Only these three activity types expose a root view to capture. Any other context shows
		// the failure toast and leaves the dialog open.
		if (mContext instanceof OneToOneActivity) {
			view = ((OneToOneActivity) mContext).view;
		} else if (mContext instanceof OneToManyActivity) {
			view = ((OneToManyActivity) mContext).view;
		} else if (mContext instanceof LargeClassRoomActivity) {
			view = ((LargeClassRoomActivity) mContext).view;
		}

		if (!(mContext instanceof Activity) || view == null) {
			TKToast.showToast(mContext.getApplicationContext(), mContext.getString(R.string.tk_report_shot_fail));
			return;
		}

		Activity shotActivity = (Activity) mContext;
		//这里才开始做截屏
		final View finalView = view;
		// The dialog closes before the capture. The nested posts then defer the shot by two passes
		// of the view's message queue.
		dismiss();
		view.post(() -> finalView.post(() -> SafeViewShotUtils.shotViewSafely(shotActivity, finalView, new SafeViewShotUtils.ShotCallback() {

			@Override
			public void onSuccess(Bitmap bitmap) {
				// The file name is the screenshot directory plus "tk-", the current millis and
				// ".png", for example tk-1700000000000.png.
				String shotsSavePath = FileUtils.getScreenShotFilePath(mContext) + "tk-" + System.currentTimeMillis() + ".png";
				boolean isShot = SafeViewShotUtils.saveBitmap(bitmap, shotsSavePath);
                // The bitmap is recycled right after saving, whether or not the save succeeded.
                SafeViewShotUtils.recycle(bitmap);
				if (!isShot) {
					TKToast.showToast(mContext.getApplicationContext(), mContext.getString(R.string.tk_report_shot_fail));
					return;
				}
                screenShotsFile = new File(shotsSavePath);
                commitReportRequest(screenShotsFile, content, questionIdList, stuIdx);
			}

			@Override
			public void onFail(String msg) {
				TKToast.showToast(mContext.getApplicationContext(), mContext.getString(R.string.tk_report_shot_fail));
			}
		})));
	}

	/**
	 * Builds the multipart work-order request. The arguments are the snapshots taken before
	 * dismissal, not the live fields.
	 */
	private void commitReportRequest(File screenShotsFile, String content, List<String> questionIdList, int stuIdx) {
		String url = RoomVariable.getInstance().getBaseUrl() + "/ClientAPI/subWorkOrder";
		RequestParams params = new RequestParams();
		params.put("serial", RoomInfo.getInstance().getSerial());
		// The whole list of selected ids is sent under the single questionid key.
		params.put("questionid", questionIdList);
		params.put("version", 1);
		if (screenShotsFile != null) {
			try {
				// If the file is missing, the error is printed and the request still goes out
				// without an attachment.
				params.put("workorder_attachment", screenShotsFile);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
		params.put("companyid", RoomInfo.getInstance().getCompanyid());

		// Teachers and patrol/parent roles send themselves as teaInfo. The other listed roles send
		// the first room user with role 0 as teaInfo and themselves as stuInfo.
		if (TKUserUtil.mySelf_isTeacher() || TKUserUtil.mySelf_isPatrolAndParent()) {
			params.put("teaInfo", getUserJson(TKUserUtil.mySelf()));
		} else if (TKUserUtil.mySelf_isStudent() || TKUserUtil.mySelf_isSpectator() || TKUserUtil.mySelf_isAuditors()) {
			if (!TKRoomManager.getInstance().getUsers().isEmpty()) {
				for (RoomUser rolerUser : TKRoomManager.getInstance().getUsers().values()) {
					if (rolerUser.getRole() == 0) {
						params.put("teaInfo", getUserJson(rolerUser));
						break;
					}
				}
			}

			params.put("stuInfo", getUserJson(TKUserUtil.mySelf()));
		}

		params.put("roomInfo", getRoomJson());

		// A student picked in the dropdown adds studentUserid. It replaces stuInfo only if that
		// peer is still in the room; the placeholder entry can never be picked, so stuIdx always
		// points at a real member.
		if (stuIdx >= 0) {
			params.put("studentUserid", reportStumBeans.get(stuIdx).getQuestionId());
			RoomUser pickedUser = TKRoomManager.getInstance().getUser(reportStumBeans.get(stuIdx).getQuestionId());
			if (pickedUser != null) {
				params.put("stuInfo", getUserJson(pickedUser));
			}
		}

		params.put("userid", TKUserUtil.mySelf().getPeerId());
		params.put("subRole", TKUserUtil.mySelf_role());
		params.put("nickname", TKUserUtil.mySelf().getNickName());
        // The content key is omitted entirely when the note is blank.
        if (!TextUtils.isEmpty(content)) {
            params.put("content", content);
        }
        HttpHelp.getInstance().post(url, params, new ResponseCallBack() {
			@Override
			public void failure(int code, Throwable error, JSONObject repos) {
                dismiss();
			}

			@Override
			public void success(int code, JSONObject obj) {
                // Dismissal is posted to the main looper, while the failure branch calls dismiss
                // directly.
                mainHandler.post(()->dismiss());

				// A null parse result returns without any toast.
				ReportResultBean bean = new Gson().fromJson(obj.toString(), ReportResultBean.class);
				if (null == bean) {
					return;
				}
				//上报成功
				if (bean.getResult() == 0) {
					TKToast.showToast(mContext.getApplicationContext(), mContext.getString(R.string.tk_report_commit_msg));
				} else if (bean.getResult() == -1 && bean.getData() != null) {
					if (bean.getData().getCode() == 5208) {
						TKToast.showToast(mContext.getApplicationContext(), mContext.getString(R.string.tk_report_limited, bean.getData().getTime()));
					} else if (bean.getData().getCode() == 5207) {
						if (RoomControler.reportTimeLimitCommit()) {
                            TKToast.showToast(mContext.getApplicationContext(), mContext.getString(R.string.tk_report_limited, bean.getData().getTime()));
						} else {
							TKToast.showToast(mContext.getApplicationContext(), mContext.getString(R.string.repeat_operation_message, bean.getData().getTime()));
						}
					} else {
						if (bean.getMessage() != null) {
							TKToast.showToast(mContext.getApplicationContext(), bean.getMessage());
						}
					}
				} else if (bean.getMessage() != null) {
					TKToast.showToast(mContext.getApplicationContext(), bean.getMessage());
				}

			}
		});
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			if (cvStudentList.getVisibility() == View.VISIBLE && !(Tools.isInView(ev, cvStudentList))
					&& !Tools.isInView(ev, tvStudent) && !Tools.isInView(ev, ivStudent)) {
				cvStudentList.setVisibility(View.GONE);
				ivStudent.setImageResource(R.drawable.tk_iv_report_down);
			}
		}

		return super.dispatchTouchEvent(ev);
	}

    @Override
    public void dismiss() {
        if (TKUserUtil.mySelf_isTeacher() || TKUserUtil.mySelf_isPatrolAndParent()) {
            onTabUi(true);
            tvStudent.setText(mContext.getString(R.string.tk_report_select_stu));
            stuSelect = -1;
        }
        NestedScrollView scrollView = findViewById(R.id.scrollView);
        scrollView.scrollTo(0, 0);
        // Clearing the text fires the watcher while selectList still holds entries. initData on
        // the next show disables commit again.
        editText.setText("");
        editText.clearFocus();
        if (cvStudentList.getVisibility() == View.VISIBLE) {
            cvStudentList.setVisibility(View.GONE);
            ivStudent.setImageResource(R.drawable.tk_iv_report_down);
        }
        // Check flags are cleared on the beans themselves and the id list is emptied, so both the
        // adapter rows and the commit payload start empty.
        for (ReportProblemBean bean : list) {
            bean.setCheck(false);
        }
        selectList.clear();
        adapter.setData(list, selectList);
        adapter.notifyDataSetChanged();
        super.dismiss();
    }

    @Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	/**
	 * Builds the user summary sent as teaInfo or stuInfo. deviceModel is added only when the user
	 * carries a tk_deviceinfo property, and a JSONException returns whatever keys were already
	 * put.
	 */
	private JSONObject getUserJson(RoomUser roomUser) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("nickName", roomUser.getNickName());
			jsonObject.put("role", roomUser.getRole());
			jsonObject.put("userid", roomUser.getPeerId());
			if (roomUser.getProperties().containsKey("tk_deviceinfo")) {
				JSONObject object = (JSONObject) roomUser.getProperties().get("tk_deviceinfo");
				jsonObject.put("deviceModel", object.optString("devicemodel"));
			}
			jsonObject.put("tk_area", roomUser.getTkArea());
			jsonObject.put("tk_ip", roomUser.getTkIp());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	/**
	 * Room summary sent as roomInfo. The serial is reused as roomid, and a JSONException returns a
	 * partial object.
	 */
	private JSONObject getRoomJson() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("roomid", RoomInfo.getInstance().getSerial());
			jsonObject.put("roomname", RoomInfo.getInstance().getRoomName());
			jsonObject.put("roomtype", RoomInfo.getInstance().getRoomType());
			jsonObject.put("starttime", RoomInfo.getInstance().starttime);
			jsonObject.put("endtime", RoomInfo.getInstance().getEndtime());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

    @Override
    public void onItemClick(RecyclerView.Adapter adapter, View itemView, int position) {
        // The no-students placeholder has an empty id, so taps on it are ignored.
        if (TextUtils.isEmpty(reportStumBeans.get(position).getQuestionId())) {
            return;
        }
        if (stuSelect == position) {
            stuSelect = -1;
        } else {
            if (stuSelect >= 0) {
                reportStumBeans.get(stuSelect).setCheck(false);
                reportStudentsAdapter.notifyItemChanged(stuSelect);
            }
            stuSelect = position;
        }
        tvStudent.setText(stuSelect < 0 ? mContext.getString(R.string.tk_report_select_stu) : reportStumBeans.get(position).getTitle());
        reportStumBeans.get(position).setCheck(stuSelect != -1);
        reportStudentsAdapter.notifyItemChanged(position);
    }

	@Override
	public void onClick(View v) {
		if (v.getId() == ivStudent.getId() || v.getId() == tvStudent.getId()) {
            if (cvStudentList.getVisibility() == View.GONE) {
                if (reportStumBeans == null) {
                    reportStumBeans = new ArrayList<>();
                }
                reportStumBeans.clear();
                // getMemberList() is called before the static memberList is read. Members with
                // role 1 are left out.
                RoomSession.getInstance().getMemberList();
                for (int i = 0; i < RoomSession.memberList.size(); i++) {
                    if (RoomSession.memberList.get(i).getRole() != 1) {
                        // The list size before adding equals the new entry's index, so only the
                        // entry at the remembered stuSelect starts checked. Example: stuSelect 1
                        // checks the second entry added.
                        reportStumBeans.add(new ReportProblemBean(RoomSession.memberList.get(i).getPeerId(), RoomSession.memberList.get(i).getNickName(),stuSelect == reportStumBeans.size(),""));
                    }
                }

                // An empty result gets one placeholder row showing the no-students text, so the
                // dropdown is never blank.
                if (reportStumBeans.size() == 0) {
                    reportStumBeans.add(new ReportProblemBean("", mContext.getString(R.string.tk_report_notstu), false,""));
                }

                reportStudentsAdapter = new ReportStudentsAdapter(mContext, reportStumBeans,
                        R.layout.tk_item_report_user);
                rvStudentList.setAdapter(reportStudentsAdapter);
                // INVISIBLE still lets the list be measured. The posted runnable then sizes and
                // places it before making it visible.
                cvStudentList.setVisibility(View.INVISIBLE);
                // Position and cap the student list once it has been measured
                cvStudentList.post(new Runnable() {
                    @Override
                    public void run() {
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) cvStudentList.getLayoutParams();
                        // The height is capped at 304/551 of the root height, for example a root
                        // of 1102 px caps the list at 608 px.
                        if(cvStudentList.getMeasuredHeight() > rootView.getHeight()*304/551){
                            layoutParams.height = rootView.getHeight()*304/551;
                        }

                        layoutParams.leftMargin = KeyBoardUtil.dp2px(getContext(),19)/2;
                        // Places the list half of 19 dp below the selected-student row, offset by
                        // the scroll view's top. Both margins use integer division.
                        layoutParams.topMargin = llyt_selected.getBottom()+findViewById(R.id.scrollView).getTop()+KeyBoardUtil.dp2px(getContext(),19)/2;
                        cvStudentList.setLayoutParams(layoutParams);
                        cvStudentList.setVisibility(View.VISIBLE);
                        if (stuSelect >= 0) {
                            rvStuLaymag.scrollToPosition(stuSelect);
                        }
                        ivStudent.setImageResource(cvStudentList.getVisibility() == View.VISIBLE ?  R.drawable.tk_iv_report_up : R.drawable.tk_iv_report_down);
                    }
                });
                reportStudentsAdapter.setOnItemClickListener(this);
            } else {
                cvStudentList.setVisibility(View.GONE);
                ivStudent.setImageResource(cvStudentList.getVisibility() == View.VISIBLE ?  R.drawable.tk_iv_report_up : R.drawable.tk_iv_report_down);
            }
		}else if (v.getId() == tvType1.getId()) {
            // An arrow that is visible means the second tab was active. Its student choice is
            // dropped, and the next rebuild of the dropdown starts with nothing checked.
            if (ivStudent.getVisibility() == View.VISIBLE) {
                stuSelect = -1;
                tvStudent.setText(mContext.getString(R.string.tk_report_select_stu));
            }
			initData(1);
			onTabUi(true);
		}else if (v.getId() == tvType2.getId()) {
			// The second tab keeps any chosen student and shows the picker through onTabUi(false).
			initData(2);
			onTabUi(false);
		}

    }

	/**
	 * True selects the first tab and hides the student picker and selected row. False selects the
	 * second tab and shows them, swapping the text colours and backgrounds of the two tabs.
	 */
	private void onTabUi(boolean isTeach) {
        ivStudent.setVisibility(isTeach ? View.GONE : View.VISIBLE);
        tvStudent.setVisibility(isTeach ? View.GONE : View.VISIBLE);
        llyt_selected.setVisibility(!isTeach ? View.VISIBLE : View.GONE);
		tvType1.setTextColor(getContext().getColor(isTeach ? R.color.white : R.color.tk_report_type2));
		tvType2.setTextColor(getContext().getColor(isTeach ? R.color.tk_report_type2 : R.color.white));
		tvType1.setBackgroundResource(isTeach ? R.drawable.tk_bg_8690ae_100 : R.drawable.tk_shape_0f8690ae_r100);
		tvType2.setBackgroundResource(isTeach ? R.drawable.tk_shape_0f8690ae_r100 : R.drawable.tk_bg_8690ae_100);
	}

    /**
     * Assigned only for teacher or patrol/parent roles, who are also the only ones whose picker
     * opens and uses it.
     */
    private LinearLayoutManager rvStuLaymag;
}
