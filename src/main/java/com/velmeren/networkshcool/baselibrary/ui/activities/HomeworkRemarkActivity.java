/*
 * Shows the students of one lesson as a horizontal avatar strip and lets the teacher write, edit,
 * attach files to, submit or delete a remark for the selected student. initData reads the lesson
 * id and an optional student id from the intent and calls presenter.getStudentList. Results come
 * back through the HomeworkRemarkView callbacks, which choose selectedStu, load the remark
 * configuration, and then show either a blank form (RemarkCommitListAdapter over remarkConfigList)
 * or the existing remark (RemarkListAdapter over infos) with edit and delete controls. The fields
 * selectedStu, remarkConfigList and infos are shared by these callbacks and the click handlers, so
 * selectedStu has to be set before a configuration arrives. Attachments go through
 * requestPermission, the inherited file picker and selectFilePath, and onRemarkUpload then adds
 * the uploaded file to the row whose holder was recorded when the upload was tapped.
 */
package com.velmeren.networkshcool.baselibrary.ui.activities;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velmeren.networkshcool.baselibrary.R;
import com.velmeren.networkshcool.baselibrary.base.MKFilePickActivity;
import com.velmeren.networkshcool.baselibrary.common.VariableConfig;
import com.velmeren.networkshcool.baselibrary.entity.LessonInfoEntity;
import com.velmeren.networkshcool.baselibrary.entity.LessonStuEntity;
import com.velmeren.networkshcool.baselibrary.entity.MessageEvent;
import com.velmeren.networkshcool.baselibrary.entity.RemarkFileEntity;
import com.velmeren.networkshcool.baselibrary.entity.StudentAvatarEntity;
import com.velmeren.networkshcool.baselibrary.entity.TeacherRemarkEntity;
import com.velmeren.networkshcool.baselibrary.entity.UploadEntity;
import com.velmeren.networkshcool.baselibrary.presenters.RemarkPresenter;
import com.velmeren.networkshcool.baselibrary.ui.adapter.RemarkCommitListAdapter;
import com.velmeren.networkshcool.baselibrary.ui.adapter.RemarkListAdapter;
import com.velmeren.networkshcool.baselibrary.ui.adapter.StudentAvatarAdapter;
import com.velmeren.networkshcool.baselibrary.ui.dialog.ChoiceDialog;
import com.velmeren.networkshcool.baselibrary.ui.dialog.MKCommonDialog;
import com.velmeren.networkshcool.baselibrary.utils.PermissionDialogUtils;
import com.velmeren.networkshcool.baselibrary.utils.PublicPracticalMethodFromJAVA;
import com.velmeren.networkshcool.baselibrary.utils.ScreenUtils;
import com.velmeren.networkshcool.baselibrary.views.HomeworkRemarkView;
import com.velmeren.networkshcool.baselibrary.weiget.TKCustomColorButton;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.jessyan.autosize.internal.CustomAdapt;

import org.greenrobot.eventbus.EventBus;

/**
 * 作业评论界面
 */
public class HomeworkRemarkActivity extends MKFilePickActivity implements HomeworkRemarkView,
		View.OnClickListener, CustomAdapt {
	//文件类型过滤
	public static String[] fileTypes = new String[]{"*.xlsx", "*.docx", "*.pdf", "*.jpg", "*.png"};
	//关闭控件
	private ImageView iv_close;
	//学生列表控件
	private RecyclerView rv_students;
	//点评列表控件
	private RecyclerView rv_remarks;
	//列表没有数据展示
	private TextView nodata;
	/**
	 * Created in initData; every server request on this screen goes through it.
	 */
	private RemarkPresenter presenter;
	/**
	 * Adapter for the student avatar strip; built on the first non-empty student list and reused
	 * after that.
	 */
	private StudentAvatarAdapter adapter;
	/**
	 * Shows an already submitted remark from infos; a new one is built each time onTeaRemarkList
	 * receives a non-empty list.
	 */
	private RemarkListAdapter remarkListAdapter;
	/**
	 * Blank remark form built over remarkConfigList itself; the submit handler and isCanSubmit
	 * read the entered star, text and files back from those config objects.
	 */
	private RemarkCommitListAdapter remarkCommitListAdapter;
	private TKCustomColorButton mCommentSubmitBtn;
	private TextView reEdit;
	private TextView remark_delete;
	private LinearLayout edit_ll;
	/**
	 * Lesson id from the intent; every presenter request is keyed by it.
	 */
	private String lesson_id;
	/**
	 * Student id from the intent, 0 when none was passed; 0 is treated as "no preselected student"
	 * everywhere below.
	 */
	private int studentid;

	private View mStudentline;
	/**
	 * Last remark list received for a finished student; it is resubmitted as-is when an edited
	 * remark is saved.
	 */
	private List<TeacherRemarkEntity> infos;
	/**
	 * Final and refilled in place with clear and addAll, so an adapter that already holds this
	 * list sees the new configuration.
	 */
	private final List<LessonInfoEntity.RemarkConfig> remarkConfigList = new ArrayList<>();
	/**
	 * Student whose remark is shown; set from the intent id, from the first student, or from a tap
	 * in the strip.
	 */
	private StudentAvatarEntity selectedStu;

	@Override
	protected void onBeforeSetContentLayout() {
		// Tablets are locked to landscape and phones to portrait before the content view is set.
		if (ScreenUtils.getInstance().isPad(this)) {
			ScreenUtils.getInstance().setLandscape(this);
		} else {
			ScreenUtils.getInstance().setPortrait(this);
		}
		//设置透明状态栏
		PublicPracticalMethodFromJAVA.getInstance().transparentStatusBar(this, false, true, -1);

	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_homework_remark;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initUiView() {
		rv_students = findViewById(R.id.mStudentRv);
		rv_remarks = findViewById(R.id.remark_rv);
		iv_close = findViewById(R.id.mCommentCloseIv);
		mCommentSubmitBtn = findViewById(R.id.mCommentSubmitBtn);
		reEdit = findViewById(R.id.re_edit);
		remark_delete = findViewById(R.id.remark_delete);
		nodata = findViewById(R.id.nodata);
		edit_ll = findViewById(R.id.edit_ll);
		mStudentline = findViewById(R.id.mStudentline);
	}

	@Override
	protected void initData() {
		//获取传递过来的关键字段
		lesson_id = getIntent().getStringExtra("lessonId");
		// getIntExtra returns 0 when the extra is absent, which matches the "no preselected
		// student" value.
		studentid = getIntent().getIntExtra("studentid", 0);
		//申明本VIew的唯一Presenter操作接口
		presenter = new RemarkPresenter(this, this);
		//布置学生列表的为横向布置
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		// Students are laid out as a horizontal strip.
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		rv_students.setLayoutManager(layoutManager);
		//请求作业点评界面学生列表
		presenter.getStudentList(lesson_id);
	}

	@Override
	protected void initListener() {
		iv_close.setOnClickListener(this);
		//点评编辑按钮监听
		reEdit.setOnClickListener(view -> {
			// Puts the existing remark rows into edit mode and swaps the edit/delete bar for the
			// submit button.
			remarkListAdapter.setEditMode(true);
			edit_ll.setVisibility(View.GONE);
			mCommentSubmitBtn.setVisibility(View.VISIBLE);
		});
		//点评删除按钮监听
		remark_delete.setOnClickListener(view -> {
			// Deleting needs a selected student with a non-empty id and a lesson id; the dialog
			// asks for confirmation first.
			if (selectedStu != null && !TextUtils.isEmpty(selectedStu.getStudentid()) && !TextUtils.isEmpty(lesson_id))
				showDeleteDialog(lesson_id, selectedStu.getStudentid());
		});
		//点评的底部提交按钮的监听
		mCommentSubmitBtn.setBtnEnable(false);
		// Sends the remark of the selected student only. A finished student resubmits infos when
		// it is non-empty; otherwise each configuration row becomes one TeacherRemarkEntity, in
		// the same order, carrying the star, text and file values and their switch and require
		// flags.
		mCommentSubmitBtn.setOnClickListener(v -> {
			//点评的学生的id列表
			List<Integer> desList = new ArrayList<>();
			// The id was stored as a string built from getId(), so it parses back to the same int.
			desList.add(Integer.parseInt(selectedStu.getStudentid()));
			if (selectedStu.isIsfinished()) {
				if (infos != null && !infos.isEmpty())
					presenter.commitRemark(lesson_id, desList, infos);
			} else if (!remarkConfigList.isEmpty()) {
				List<TeacherRemarkEntity> entityList = new ArrayList<>();
				for (int i = 0; i < remarkConfigList.size(); i++) {
					TeacherRemarkEntity teacherRemarkEntity = new TeacherRemarkEntity();
					//由于字段定义的不一致，需要进行转换(点评打分)
					TeacherRemarkEntity.StarItem starItem = new TeacherRemarkEntity.StarItem();
					// The star value is copied directly; the require and switch flags come from
					// is_star.
					starItem.setValue(remarkConfigList.get(i).getStar());
					starItem.setRequire(remarkConfigList.get(i).is_star().getRequire());
					starItem.setSwitchX(remarkConfigList.get(i).is_star().getSwitch());
					teacherRemarkEntity.setStar(starItem);
					//点评文字设置
					TeacherRemarkEntity.TextItem textItem = new TeacherRemarkEntity.TextItem();
					// Null or empty text is sent as "", so the entity never carries a null text
					// value.
					if (TextUtils.isEmpty(remarkConfigList.get(i).getText()))
						textItem.setValue("");//对于字段为空添加null的判断
					else
						textItem.setValue(remarkConfigList.get(i).getText());
					textItem.setRequire(remarkConfigList.get(i).is_text().getRequire());
					textItem.setSwitchX(remarkConfigList.get(i).is_text().getSwitch());
					teacherRemarkEntity.setText(textItem);
					//点评的名字
					teacherRemarkEntity.setName(remarkConfigList.get(i).getName());
					//点评文件设置
					TeacherRemarkEntity.FileItem fileItem = new TeacherRemarkEntity.FileItem();
					// The file list is copied into a new ArrayList, so later changes to the
					// config's list do not alter the entity being submitted.
					fileItem.setValue(new ArrayList<>(remarkConfigList.get(i).getFile()));
					fileItem.setRequire(remarkConfigList.get(i).is_file().getRequire());
					fileItem.setSwitchX(remarkConfigList.get(i).is_file().getSwitch());
					teacherRemarkEntity.setFile(fileItem);
					entityList.add(teacherRemarkEntity);
				}
				presenter.commitRemark(lesson_id, desList, entityList);
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.mCommentCloseIv) {
			PublicPracticalMethodFromJAVA.getInstance().activityFinish(this, R.anim.anim_right_out);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back finishes with the slide-out animation; the method returns false for every key.
			PublicPracticalMethodFromJAVA.getInstance().activityFinish(this, R.anim.anim_right_out);
		}
		return false;
	}

	@Override
	public boolean isBaseOnWidth() {
		// Phones adapt to a 375dp design width; tablets return false here and adapt to a 768dp
		// height instead.
		return !ScreenUtils.getInstance().isPad(this);
	}

	@Override
	public float getSizeInDp() {
		return ScreenUtils.getInstance().isPad(this) ? 768 : 375;
	}

	/**
	 * 获取查询作业点评界面学生列表成功
	 *
	 * @param data 实体
	 */
	@Override
	public void onStuInfoList(LessonStuEntity data) {
		// A null response or an empty student list shows the nodata view and loads nothing else.
		if (data != null) {
			List<LessonStuEntity.StudentBean> studentBeans = data.getData();
			List<StudentAvatarEntity> list = new ArrayList<>();
			if (!studentBeans.isEmpty()) {
				//只有一个学生或已指定学生时，隐藏学生列表
				if (studentBeans.size() == 1 || studentid != 0) {
					// The strip is hidden when there is only one student or when a student was
					// preselected through the intent.
					if (mStudentline != null) mStudentline.setVisibility(View.GONE);
					if (rv_students != null) rv_students.setVisibility(View.GONE);
				}
				for (int i = 0; i < studentBeans.size(); i++) {
					StudentAvatarEntity studentAvatarEntity = new StudentAvatarEntity();
					LessonStuEntity.StudentBean studentBean = studentBeans.get(i);
					// The first student is marked selected in the strip; a preselected student is
					// matched separately below.
					studentAvatarEntity.setIsselected(i == 0);
					studentAvatarEntity.setAvatarurl(studentBean.getHttp_avatar());
					studentAvatarEntity.setStudentname(studentBean.getNickname());
					// The numeric id is kept as a string here and parsed back with
					// Integer.parseInt on submit.
					studentAvatarEntity.setStudentid(studentBean.getId() + "");
					// is_remark equal to 1 marks the student as already remarked, which picks the
					// view mode later on.
					studentAvatarEntity.setIsfinished(studentBean.getIs_remark() == 1);
					studentAvatarEntity.setListen(studentBean.is_listen());
					list.add(studentAvatarEntity);
					// When studentid is non-zero and no student matches it, selectedStu keeps its
					// previous value.
					if (studentid == studentBean.getId()) {
						selectedStu = studentAvatarEntity;
					}
				}
				// Only the first call creates the adapter; later calls reuse that instance.
				if (adapter == null) {
					adapter = new StudentAvatarAdapter(this, list, R.layout.adapter_studentavatar);
				}
				rv_students.setAdapter(adapter);
				// A tap requests the configuration again, records the student and clears the
				// previous remark rows. A finished student gets the edit/delete bar; an unfinished
				// one gets a fresh form here, and onRemarkConfigList builds it again once the
				// configuration arrives.
				adapter.setOnStudentItemClickListener((stu, position) -> {
					presenter.getRemarkConfig(lesson_id);//请求点评配置列表
					selectedStu = stu;//记录点击的是哪名学生
					if (remarkListAdapter != null) remarkListAdapter.clearAll();//列表初始化
					if (stu.isIsfinished()) {
						edit_ll.setVisibility(View.VISIBLE);
						mCommentSubmitBtn.setVisibility(View.GONE);
					} else {
						//未点评过显示底部提交按钮
						edit_ll.setVisibility(View.GONE);
						mCommentSubmitBtn.setVisibility(View.VISIBLE);
						//点评列表初始化
						LinearLayoutManager layoutManager = new LinearLayoutManager(this);
						rv_remarks.setLayoutManager(layoutManager);
						// Built over the current remarkConfigList; onRemarkConfigList later
						// refills that same list.
						remarkCommitListAdapter = new RemarkCommitListAdapter(this, remarkConfigList);
						remarkCommitListAdapter.setCallback(new RemarkCommitListAdapter.ClickListener() {
							@Override
							public void onClick(LessonInfoEntity.RemarkConfig entity) {

							}

							@Override
							public void onUpload(LessonInfoEntity.RemarkConfig entity, RemarkCommitListAdapter.ViewHolder holder) {
								// The holder is recorded so onRemarkUpload knows which form row
								// should receive the uploaded file.
								requestPermission();
								selectedViewholder = holder;
							}

							@Override
							public void onContentChange() {
								//由编辑框更新引起的提交按钮状态改变
								mCommentSubmitBtn.setBtnEnable(isCanSubmit(selectedStu.isIsfinished()));
							}
						});
						rv_remarks.setAdapter(remarkCommitListAdapter);
						remarkCommitListAdapter.notifyDataSetChanged();
						// A freshly built form starts disabled until its required fields are
						// filled.
						mCommentSubmitBtn.setBtnEnable(false);
					}

				});
				//筛选出来第一个学生,请求点评配置列表
				if (studentid == 0 && list.size() > 0)
					selectedStu = list.get(0);
				// The configuration is requested for the initial student; onRemarkConfigList reads
				// selectedStu when it arrives.
				presenter.getRemarkConfig(lesson_id);
			} else {
				nodata.setVisibility(View.VISIBLE);
			}
		} else {
			nodata.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 查询已经点评过的点评列表成功
	 *
	 * @param infos 点评列表
	 */
	@Override
	public void onTeaRemarkList(List<TeacherRemarkEntity> infos) {
		// A null list is ignored; an empty list is stored in infos but builds no adapter, so
		// isCanSubmit then returns false.
		if (infos != null) {
			this.infos = infos;
			if (!infos.isEmpty()) {
				remarkListAdapter = new RemarkListAdapter(this, this.infos, new RemarkListAdapter.ClickListener() {
					@Override
					public void onClick(TeacherRemarkEntity entity) {

					}

					@Override
					public void onUpload(TeacherRemarkEntity entity, RemarkListAdapter.ViewHolder holder) {
						requestPermission();
						selectedRemarkViewholder = holder;
					}

					@Override
					public void onContentChange() {
						//由编辑框更新引起的提交按钮状态改变
						mCommentSubmitBtn.setBtnEnable(isCanSubmit(selectedStu.isIsfinished()));
					}
				});
				LinearLayoutManager layoutManager = new LinearLayoutManager(this);
				rv_remarks.setLayoutManager(layoutManager);
				rv_remarks.setAdapter(remarkListAdapter);
				remarkListAdapter.notifyDataSetChanged();
				// The button is enabled only if the received remark passes the same required-field
				// check as edits.
				mCommentSubmitBtn.setBtnEnable(isCanSubmit(selectedStu.isIsfinished()));
			}
		}

	}

	/**
	 * 点评成功
	 */
	@Override
	public void onRemarkSubmit() {
		//提交按钮消失
		mCommentSubmitBtn.setVisibility(View.GONE);
		//出现预览
		edit_ll.setVisibility(View.VISIBLE);
		//通知刷新
		if (remarkListAdapter != null) {
			// Old rows are cleared before the detail request so the submitted remark replaces
			// them.
			remarkListAdapter.clearAll();
			remarkListAdapter.notifyDataSetChanged();
		}
		//请求数据刷新
		if (studentid == 0)
			presenter.getRemarkDetail(lesson_id, selectedStu.getStudentid());
		else
			presenter.getRemarkDetail(lesson_id, String.valueOf(studentid));
		// Marks the student finished and refreshes the strip so its state changes; a preselected
		// studentid takes priority over selectedStu for the detail request above.
		selectedStu.setIsfinished(true);
		//通知学生列表刷新
		adapter.notifyDataSetChanged();
		//通知状态刷新
		EventBus.getDefault().post(new MessageEvent("event_hw_lesson_stu_list"));
		// The same two events are posted after a delete, so EventBus subscribers are told after
		// both submit and delete.
		EventBus.getDefault().post(new MessageEvent("event_deal_num"));
	}

	/**
	 * 文件上传成功
	 *
	 * @param files 服务器信息
	 */
	@Override
	public void onRemarkUpload(List<UploadEntity> files) {
		// Only the first uploaded file is used; an empty result or no selected student does
		// nothing.
		if (!files.isEmpty() && selectedStu != null) {
			if (!selectedStu.isIsfinished()) {
				RemarkFileEntity remarkFileEntity = new RemarkFileEntity();
				remarkFileEntity.setName(files.get(0).getName());
				// The server id arrives as a string and is parsed to an int.
				remarkFileEntity.setId(Integer.parseInt(files.get(0).getId()));
				if (remarkCommitListAdapter != null && remarkCommitListAdapter.getList() != null && !remarkCommitListAdapter.getList().isEmpty()) {
					for (int i = 0; i < remarkCommitListAdapter.getList().size(); i++) {
						if (selectedViewholder.remark_name != null) {
							// Form rows are matched by name against the tapped row's label, so
							// every config with that name gets the file; the contains check relies
							// on RemarkFileEntity equality to skip duplicates.
							if (TextUtils.equals(remarkCommitListAdapter.getList().get(i).getName(), selectedViewholder.remark_name.getText())) {
								if (!remarkCommitListAdapter.getList().get(i).getFile().contains(remarkFileEntity)) {
									remarkCommitListAdapter.getList().get(i).getFile().add(remarkFileEntity);
								}
							}
						}
					}
				}
				if (selectedViewholder != null) {
					// Also adds the file to the tapped row's own file list so it appears on
					// screen.
					selectedViewholder.adapter.addItem(remarkFileEntity);
				}
			} else {
				RemarkFileEntity remarkFileEntity = new RemarkFileEntity();
				remarkFileEntity.setName(files.get(0).getName());
				remarkFileEntity.setId(Integer.parseInt(files.get(0).getId()));
				if (remarkListAdapter != null){
				    if (remarkListAdapter.getList() != null) {
						if (remarkListAdapter.getList().size() > 0) {
							for (int i = 0; i < remarkListAdapter.getList().size(); i++) {
								if (remarkListAdapter.getList().get(i).getName().equals(this.selectedRemarkViewholder.remark_name.getText())) {
								}
							}
						}
					}
				}
				// For an existing remark, the file is added only through the recorded row's
				// adapter.
				if (selectedRemarkViewholder != null) {
					selectedRemarkViewholder.adapter.addItem(remarkFileEntity);
				}
			}
		}
	}

	/**
	 * 获取点评配置列表
	 *
	 * @param configList 点评配置列表
	 */
	@Override
	public void onRemarkConfigList(List<LessonInfoEntity.RemarkConfig> configList) {
		// A null configuration is ignored and the previous one stays.
		if (configList != null) {
			this.remarkConfigList.clear();
			this.remarkConfigList.addAll(configList);
			for (LessonInfoEntity.RemarkConfig config : remarkConfigList) {
				// Null file lists are replaced with empty ones, so the getFile().isEmpty() and new
				// ArrayList<>(getFile()) calls elsewhere never receive null.
				if (config.getFile() == null)
					config.setFile(new ArrayList<>());
			}
			// A finished student loads the saved remark, using the preselected studentid if one
			// was passed, otherwise the selected student's id.
			if (selectedStu.isIsfinished()) {
				//如果以前就被点评过，直接查询已有的点评
				edit_ll.setVisibility(View.VISIBLE);
				mCommentSubmitBtn.setVisibility(View.GONE);
				if (studentid != 0)
					presenter.getRemarkDetail(lesson_id, studentid + "");
				else
					presenter.getRemarkDetail(lesson_id, selectedStu.getStudentid());
			} else {
				//未点评过显示底部提交按钮
				edit_ll.setVisibility(View.GONE);
				mCommentSubmitBtn.setVisibility(View.VISIBLE);
				//点评列表初始化
				LinearLayoutManager layoutManager = new LinearLayoutManager(this);
				rv_remarks.setLayoutManager(layoutManager);
				// A new form adapter is built over the refreshed configuration list.
				remarkCommitListAdapter = new RemarkCommitListAdapter(this, remarkConfigList);
				remarkCommitListAdapter.setCallback(new RemarkCommitListAdapter.ClickListener() {
					@Override
					public void onClick(LessonInfoEntity.RemarkConfig entity) {

					}

					@Override
					public void onUpload(LessonInfoEntity.RemarkConfig entity, RemarkCommitListAdapter.ViewHolder holder) {
						requestPermission();
						selectedViewholder = holder;
					}

					@Override
					public void onContentChange() {
						//由编辑框更新引起的提交按钮状态改变
						mCommentSubmitBtn.setBtnEnable(isCanSubmit(selectedStu.isIsfinished()));
					}
				});
				rv_remarks.setAdapter(remarkCommitListAdapter);
				remarkCommitListAdapter.notifyDataSetChanged();
			}
			// For a finished student this checks infos, which onTeaRemarkList later replaces and
			// checks again.
			mCommentSubmitBtn.setBtnEnable(isCanSubmit(selectedStu.isIsfinished()));
		}
	}

	/**
	 * 点评删除成功
	 */
	@Override
	public void onRemarkDelete() {
		//提交按钮出现预览隐藏
		mCommentSubmitBtn.setVisibility(View.VISIBLE);
		// After deleting, the screen returns to a blank, disabled form and the configuration is
		// requested again.
		mCommentSubmitBtn.setBtnEnable(false);
		edit_ll.setVisibility(View.GONE);
		//初始化列表
		if (remarkListAdapter != null) {
			remarkListAdapter.clearAll();
			remarkListAdapter.notifyDataSetChanged();
		}
		//请求配置项表
		presenter.getRemarkConfig(lesson_id);
		//通知刷新
		selectedStu.setIsfinished(false);
		// Clears the finished flag and refreshes the strip so the student shows as not remarked.
		adapter.notifyDataSetChanged();
		//通知状态刷新
		EventBus.getDefault().post(new MessageEvent("event_hw_lesson_stu_list"));
		EventBus.getDefault().post(new MessageEvent("event_deal_num"));
	}

	/**
	 * Time the picker was last opened; it is opened at most once per 1000 ms. Example: taps at 0
	 * ms and 600 ms open it once, because 600 is not above 1000; a tap at 1200 ms opens it again.
	 */
	long lasttime;
	RemarkCommitListAdapter.ViewHolder selectedViewholder;
	RemarkListAdapter.ViewHolder selectedRemarkViewholder;

	/**
	 * Below API 33 the picker needs both storage permissions, and when they are missing an
	 * explanation dialog is shown before asking. From API 33 on, the picker opens without a
	 * storage check.
	 */
	private void requestPermission() {
		RxPermissions rxPermissions = new RxPermissions(this);
		// The WRITE_SETTINGS request runs on its own; its result does not decide whether the
		// picker opens.
		if (!rxPermissions.isGranted(Manifest.permission.WRITE_SETTINGS)) {
			rxPermissions.requestEach(Manifest.permission.WRITE_SETTINGS).
					subscribe(permission -> {
						if (!permission.granted) {
							if (permission.shouldShowRequestPermissionRationale) {

							} else {

							}
						}
					});
		}
		// TIRAMISU is API 33.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
			if (rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
					rxPermissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)) {
				if (System.currentTimeMillis() - lasttime > 1000L) {
					onIntentFiles();
					lasttime = System.currentTimeMillis();
				}
			} else {
				PermissionDialogUtils.showPermissionDialog(this, getString
						(R.string.tk_permission_storage_desc), new MKCommonDialog.OnClickListener() {
					@Override
					public void onEnsure() {
						//请求存储权限
						rxPermissions.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE,
								Manifest.permission.READ_EXTERNAL_STORAGE)
								.subscribe(new Consumer<Permission>() {
									@Override
									public void accept(Permission permission) {
										// requestEach emits one result per permission, so this can
										// run twice in a row; the 1000 ms check keeps the second
										// grant from opening a second picker.
										if (permission.granted) {
											if (System.currentTimeMillis() - lasttime > 1000L) {
												onIntentFiles();
												lasttime = System.currentTimeMillis();
											}
										} else {
											if (permission.shouldShowRequestPermissionRationale) {

											} else {

											}
										}
									}
								});
					}
				});
			}
		} else {
			if (System.currentTimeMillis() - lasttime > 1000L) {
				onIntentFiles();
				lasttime = System.currentTimeMillis();
			}
		}
	}

	/**
	 * 文件选择回调
	 *
	 * @param filePath 选择的文件路径
	 */
	@Override
	public void selectFilePath(String filePath) {
		// An empty path is ignored; one path is wrapped in a mutable list for the upload call.
		if (!TextUtils.isEmpty(filePath))
			presenter.uploadResourceFile(new ArrayList<>(Collections.singletonList(filePath)));
	}

	/**
	 * 显示文件选择器
	 */
	private void onIntentFiles() {
		//设置文件过滤
		this.setFilePickSupportTypes(fileTypes);
		openFilePicker(512);
	}

	/**
	 * 是否可以提交
	 * 预览状态的时候
	 * 编辑状态的时候
	 *
	 * @param isFinished 启动状态的时候，是编辑模式还是预览模式
	 * @return 是否可点击
	 */
	private boolean isCanSubmit(boolean isFinished) {
		// For an unfinished student, a config fails when text is switched on, required and empty,
		// when files are switched on, required and empty, or when the star is switched on and 0,
		// even if it is not required. For a finished student the same checks run on infos, but the
		// star must also be required. Example: text switch 1, require 1, text "" returns false.
		if (!isFinished) {
			if (remarkConfigList == null || remarkConfigList.isEmpty()) return false;
			for (int i = 0; i < remarkConfigList.size(); i++) {
				LessonInfoEntity.RemarkConfig config = remarkConfigList.get(i);
				if ((config.is_text().getSwitch() == 1 && config.is_text().getRequire() == 1 &&
						TextUtils.isEmpty(config.getText())) || (config.is_file().getSwitch() == 1 &&
						config.is_file().getRequire() == 1 && config.getFile().isEmpty())
						|| (config.is_star().getSwitch() == 1 && config.getStar() == 0))
					return false;
			}

		} else {
			// A null or empty remark list can never be submitted.
			if (infos == null || infos.size() <= 0) return false;
			for (int i = 0; i < infos.size(); i++) {
				if ((infos.get(i).getText().getSwitchX() == 1 && infos.get(i).getText().getRequire() == 1 &&
						TextUtils.isEmpty(infos.get(i).getText().getValue())) || (infos.get(i).getFile().getSwitchX() == 1 &&
						infos.get(i).getFile().getRequire() == 1 && (infos.get(i).getFile() == null || (infos.get(i).getFile()
						!= null && infos.get(i).getFile().getValue() != null && infos.get(i).getFile().getValue().size() == 0)))
						|| (infos.get(i).getStar().getSwitchX() == 1 && infos.get(i).getStar().getRequire() == 1
						&& infos.get(i).getStar().getValue() == 0))
					return false;
			}
		}
		// Reached only when no row failed a check.
		return true;
	}

	/**
	 * A 375dp confirmation dialog: confirm calls deleteRemark and closes it, while cancel and the
	 * close control only close it.
	 */
	public void showDeleteDialog(String mCurrentLessonId, String studentId) {
		ChoiceDialog dialog = new ChoiceDialog(this, ScreenUtils.getInstance().dp2px(HomeworkRemarkActivity.this, 375));
		dialog.setTextInformation(getResources().getString(R.string.mk_warm_tip),
				getResources().getString(R.string.remark_delete),
				getResources().getString(R.string.mk_cancel),
				getResources().getString(R.string.mk_confirm));
		dialog.setDialogBG(ScreenUtils.getInstance().dp2px(HomeworkRemarkActivity.this, 30), -1, "", "#FFFFFF");
		dialog.setCancelBtnBG(ScreenUtils.getInstance().dp2px(HomeworkRemarkActivity.this, 15), -1, "", "#F9F9F9");
		dialog.setConfirmBtnBG(ScreenUtils.getInstance().dp2px(HomeworkRemarkActivity.this, 15), -1, "", VariableConfig.color_button_selected);
		dialog.confirmButton(view -> {
			if (presenter != null)
				presenter.deleteRemark(mCurrentLessonId, studentId);
			dialog.dismissDialog();
		});
		dialog.notSure(view -> dialog.dismissDialog());
		dialog.closeWindow(view -> dialog.dismissDialog());
		// The dialog is shown only if it is not already visible.
		if (!dialog.isShowing())
			dialog.show();
	}
}
