/*
 * Builds the rows of a lesson list: each lesson with a serial gets a card, and a lesson with an
 * empty serial gets a plain "no more data" footer row. For each card, onBindViewHolder first looks
 * up the lesson's company in a cached list and sets three adapter-wide flags for courseware,
 * preparation and preview. It then resets every button and redraws the card from the lesson state
 * ("1" to "4"), the current user identity and the AI flag. The two helpers called at the end of
 * the bind read those flags, so the flags must be set before those calls. Lessons in state "1"
 * start a CountDownTimer, which is kept both on the holder and in countDownMap so that a rebind or
 * cancelAllTimers can stop it. Taps are either sent to the OnRoomItemClickListener or open
 * activities directly with the lesson serial.
 */
package com.velmeren.networkshcool.baselibrary.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.rennelix.utils.CommonUtil;
import com.velmeren.corelibrary.TKJoinRoomModel;
import com.velmeren.networkshcool.baselibrary.R;
import com.velmeren.networkshcool.baselibrary.common.VariableConfig;
import com.velmeren.networkshcool.baselibrary.entity.LessonInfoEntity;
import com.velmeren.networkshcool.baselibrary.entity.UserCompany;
import com.velmeren.networkshcool.baselibrary.help.MySPUtilsUser;
import com.velmeren.networkshcool.baselibrary.ui.activities.HomeworkRemarkActivity;
import com.velmeren.networkshcool.baselibrary.ui.activities.LessonDetailActivity;
import com.velmeren.networkshcool.baselibrary.ui.activities.LessonReportActivity;
import com.velmeren.networkshcool.baselibrary.utils.AppCacheManager;
import com.velmeren.networkshcool.baselibrary.utils.AppPrefsUtil;
import com.velmeren.networkshcool.baselibrary.utils.MKDateUtils;
import com.velmeren.networkshcool.baselibrary.utils.PublicPracticalMethodFromJAVA;
import com.velmeren.networkshcool.baselibrary.utils.ScreenUtils;

import java.io.Serializable;
import java.util.List;

public class LessonListMainAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Timers keyed by the hash code of the row's tvTimeCountdown view, so each row view holds at
     * most one entry and a newer timer replaces the older one.
     */
    private SparseArray<CountDownTimer> countDownMap;
    private Context mContext;
    /**
     * The caller's list, used directly; onBindViewHolder can change an entity's state in place,
     * and that change stays in this list for later binds.
     */
    private List<LessonInfoEntity> mlist;
    /**
     * View type for a normal lesson card; getItemViewType picks it when the lesson serial is not
     * empty.
     */
    private final int TYPE_ITEM = 0;
    /**
     * View type for the footer row, picked when the serial is null or empty; such rows are not
     * bound.
     */
    private final int TYPE_NO_MORE_DATE = 1;
    private OnRoomItemClickListener roomItemClickListener;
    private UserCompany currentCompany;
    /**
     * Read once, when the adapter is created. The bind code also reads a second identity value,
     * from MySPUtilsUser, each time a row is bound, and different checks use different ones of the
     * two.
     */
    private boolean isUserTeacher = AppPrefsUtil.Companion.getUserIdentity().equals("7");
    /**
     * Set to 1 only for identity "7" when the company's teacher courseware view is 1; reset and
     * recomputed on every bind, then read by showPrepareLessons.
     */
    private int prepare_lessons = 0;
    /**
     * Set to 1 only for the other identities when the company's student courseware view is 1;
     * reset on every bind, then read by showPreviewLessons.
     */
    private int preview_lessons = 0;
    /**
     * Per-bind flag for the current row. For a given role it ends up equal to whichever of
     * prepare_lessons or preview_lessons applies to that role.
     */
    private int courseware_view;

    /**
     * The timer map is created here, so cancelAllTimers can read it even if no row was ever bound.
     */
    public LessonListMainAdapter(Context context, List<LessonInfoEntity> list) {
        this.mContext = context;
        this.mlist = list;
        this.countDownMap = new SparseArray<>();
    }

    public void setOnRoomItemClickListener(OnRoomItemClickListener roomItemClickListener) {
        this.roomItemClickListener = roomItemClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type other than TYPE_ITEM gets the footer layout.
        if (viewType == TYPE_ITEM) {
            return new ItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_lesson_main_page, parent, false));
        } else {
            return new NoMoreViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_no_more_data, parent, false));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Footer rows are marked in the data as entries with no serial, not by their place in the
        // list. This means an empty-serial entry in the middle of the list is also drawn as a
        // footer.
        if (TextUtils.isEmpty(mlist.get(position).getSerial())) {
            return TYPE_NO_MORE_DATE;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows instead of failing.
        return mlist == null ? 0 : mlist.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only lesson cards are bound; the footer layout is static.
        if (getItemViewType(position) == TYPE_ITEM) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            LessonInfoEntity entity = mlist.get(position);

            // 获取当前公司的课件显示策略
            currentCompany = null;
            // The company is looked up again on every bind. The lesson's company_id string is
            // matched against each cached company id turned into a string, and the first match
            // wins. With no cache or no match, currentCompany stays null and all three flags below
            // stay 0.
            List<UserCompany> userCompanyList = AppCacheManager.getInstance().getList("key_user_company_info", UserCompany.class);
            if (userCompanyList != null && !userCompanyList.isEmpty()) {
                for (UserCompany company : userCompanyList) {
                    if (TextUtils.equals(entity.getCompany_id(), String.valueOf(company.getId()))) {
                        currentCompany = company;
                        break;
                    }
                }
            }

            // 根据用户身份判断课件显示策略
            courseware_view = 0;

            // For a teacher (isUserTeacher), the teacher courseware view setting decides; for any
            // other role, the student setting decides.
            if (currentCompany != null) {
                if (isUserTeacher) {
                    // 教师身份
                    if (currentCompany.getConfig().getCourseware().getTeacher().getView() == 1) {
                        courseware_view = 1; // 老师的课件可见
                    }
                } else {
                    // 学生或助教身份
                    if (currentCompany.getConfig().getCourseware().getStudent().getView() == 1) {
                        courseware_view = 1; // 学生的课件可见
                    }
                }
            }

            // This repeats the same company test, but splits the result into separate teacher
            // (prepare) and student (preview) flags.
            prepare_lessons = 0;
            preview_lessons = 0;

            if (currentCompany != null) {
                if (isUserTeacher) {
                    if (currentCompany.getConfig().getCourseware().getTeacher().getView() == 1) {
                        prepare_lessons = 1;
                    }
                } else {
                    if (currentCompany.getConfig().getCourseware().getStudent().getView() == 1) {
                        preview_lessons = 1;
                    }
                }
            }


            // The identity used for labels, buttons and comments in this row; it is read fresh on
            // each bind.
            String identify = MySPUtilsUser.getInstance().getUserIdentity();
            // Rows are recycled, so a timer left from the row's previous lesson is stopped before
            // the new lesson is drawn; otherwise it would keep writing the old countdown into this
            // row.
            if (itemViewHolder.countDownTimer != null) {
                itemViewHolder.countDownTimer.cancel();
            }

            // 设置背景
            int bgColor = TextUtils.equals(entity.getState(), "4") && entity.getShow_record() != 1 ? R.color.color_black_4 : R.color.white;
            // The grey fill is used only for an expired lesson (state "4") with show_record other
            // than 1; it is picked before the state rewrite below. An AI lesson later replaces
            // this background with a gradient.
            PublicPracticalMethodFromJAVA.getInstance().setDynamicShapeRECTANGLE(mContext, itemViewHolder.clContent, mContext.getResources().getDimensionPixelSize(R.dimen.dimen_12x), -1, -1, bgColor);
            // The time text uses the DIN font from the app assets, loaded again on every bind.
            Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/din.ttf");
            itemViewHolder.tvClassTime.setTypeface(typeface);
            itemViewHolder.tvClassTime.setText(entity.getStart_to_end_time());
            itemViewHolder.tvClassName.setText(entity.getRoomname());

            // 先处理简介显示
            if (!TextUtils.isEmpty(entity.getIntro())) {
                itemViewHolder.tvIntro.setText(entity.getIntro());
                itemViewHolder.tvIntro.setVisibility(View.VISIBLE);
            } else {
                itemViewHolder.tvIntro.setVisibility(View.GONE);
            }

            // 默认隐藏所有按钮
            itemViewHolder.tvClassDes.setVisibility(View.GONE);
            // All state buttons start hidden, so a recycled view shows only what this lesson's
            // state turns on below.
            itemViewHolder.tvTimeCountdown.setVisibility(View.GONE);
            itemViewHolder.tvReply.setVisibility(View.GONE);
            itemViewHolder.tvComment.setVisibility(View.GONE);
            itemViewHolder.tvPrepare.setVisibility(View.GONE);
            itemViewHolder.tvPreview.setVisibility(View.GONE);
            itemViewHolder.tvEnterRoom.setVisibility(View.GONE);

            // 根据课程状态设置按钮显示
            if (entity.getState() != null) {
                // 如果课程状态为已失效但 show_record为1，则将课程状态设置为已结课
                if (entity.getState().equals("4") && entity.getShow_record() == 1) {
                    // The entity itself is changed, so on later binds this lesson goes straight to
                    // the "3" case. The change flag stays set, and it keeps the comment button
                    // hidden there.
                    entity.setState("3");
                    entity.setChange(true);
                }

                switch (entity.getState()) {
                    case "1": // 未上课
                        itemViewHolder.tvClassDes.setVisibility(View.VISIBLE);
                        // Duration is in seconds: starttime is compared with the current time in
                        // seconds. Example: a start one hour away gives 3600, which is neither
                        // above 7200 nor at or below 0, so the countdown label and the timer view
                        // are shown.
                        long duration = entity.getStarttime() - (System.currentTimeMillis() / 1000);
                        boolean isTwoHoursBefore = duration > 7200;

                        if (isTwoHoursBefore) {
                            itemViewHolder.tvClassDes.setText(mContext.getString(R.string.mk_course_not_start));
                            itemViewHolder.tvClassDes.setTextColor(ContextCompat.getColor(mContext, R.color.color_black_45));
                        } else if (duration <= 0) {
                            itemViewHolder.tvClassDes.setText(mContext.getString(R.string.mk_course_not_start));
                            itemViewHolder.tvClassDes.setTextColor(ContextCompat.getColor(mContext, R.color.color_black_45));
                        } else {
                            itemViewHolder.tvClassDes.setText(mContext.getString(R.string.class_countdown));
                            itemViewHolder.tvClassDes.setTextColor(ContextCompat.getColor(mContext, R.color.mk_color_primary));
                            itemViewHolder.tvTimeCountdown.setVisibility(View.VISIBLE);
                        }
                        // The enter button is always visible in state "1". updateEnterRoomState
                        // below only decides its colour and whether it is enabled.
                        itemViewHolder.tvEnterRoom.setVisibility(View.VISIBLE);
                        // 检查是否在允许进入的时间范围内
                        if (entity.getBefore_enter() > 0) {
                            // With before_enter 600 and a start 3600 seconds away, 3600 <= 600 is
                            // false, so the button is drawn disabled until the timer reaches 600
                            // seconds.
                            updateEnterRoomState(itemViewHolder, (entity.getStarttime() - (System.currentTimeMillis() / 1000)) <= entity.getBefore_enter());
                        } else {
                            updateEnterRoomState(itemViewHolder, true);
                        }
                        // Called for every state-"1" lesson; startCountDown itself decides whether
                        // a timer is actually created.
                        startCountDown(entity, duration, itemViewHolder, identify);
                        break;
                    case "2": // 上课中
                        itemViewHolder.tvClassDes.setVisibility(View.VISIBLE);
                        itemViewHolder.tvClassDes.setText(mContext.getString(R.string.course_doing));
                        itemViewHolder.tvClassDes.setTextColor(ContextCompat.getColor(mContext, R.color.mk_color_primary));
                        // The button was hidden above, but updateEnterRoomState makes it visible
                        // when it is enabled.
                        updateEnterRoomState(itemViewHolder, true);
                        break;
                    case "3": // 已结课
                        itemViewHolder.tvClassDes.setText(mContext.getString(R.string.mk_course_finished));
                        itemViewHolder.tvClassDes.setVisibility(View.VISIBLE);
                        itemViewHolder.tvClassDes.setTextColor(ContextCompat.getColor(mContext, R.color.color_black_45));
                        // The playback button shows for every finished lesson. While endtime is
                        // still in the future, the enter button is also enabled; after endtime,
                        // the comment button shows instead, unless the lesson was rewritten from
                        // state "4".
                        showReply(itemViewHolder, true);
                        if (entity.getEndtime() > (System.currentTimeMillis() / 1000)) {
                            updateEnterRoomState(itemViewHolder, true);
                        } else {
                            if (!entity.isChange()) {
                                showComment(itemViewHolder, identify, entity);
                            }
                        }
                        break;
                    case "4": // 已过期
                        // Expired lessons get only the status label; all buttons stay hidden.
                        itemViewHolder.tvClassDes.setText(mContext.getString(R.string.expired));
                        itemViewHolder.tvClassDes.setVisibility(View.VISIBLE);
                        itemViewHolder.tvClassDes.setTextColor(ContextCompat.getColor(mContext, R.color.color_black_45));
                        break;
                }
            }

            // 根据是否为 AI 课程设置不同的背景和标签
            if (entity.getIs_ai() == 1) {
                // AI 课程使用渐变背景
                itemViewHolder.clContent.setBackground(mContext.getDrawable(R.drawable.bg_gradient_ai_item));
                // AI lessons hide the type, name and avatar; these views are shown again on the
                // non-AI branch, which a recycled row needs.
                itemViewHolder.tvAiIcon.setVisibility(View.VISIBLE);
                itemViewHolder.tvRoomType.setVisibility(View.GONE);
                itemViewHolder.tvPeopleName.setVisibility(View.GONE);
                itemViewHolder.ivAvatar.setVisibility(View.GONE);
            } else {
                itemViewHolder.tvRoomType.setVisibility(View.VISIBLE);
                itemViewHolder.tvRoomType.setText(entity.getType_name());
                itemViewHolder.tvAiIcon.setVisibility(View.GONE);

                // 设置人员名称显示
                itemViewHolder.tvPeopleName.setVisibility(View.VISIBLE);

                // Uses the bind-time identity, not isUserTeacher. student_num is compared as a
                // string: "1" with a named student shows that student and their avatar; any other
                // count uses the count format, and "0" also hides the name.
                if (identify.equals("7")) {
                    // 老师模式，显示学生名称或学生人数
                    if (entity.getStudent_num().equals("1")) {
                        if (entity.getStudent() != null && !TextUtils.isEmpty(entity.getStudent().getName())) {
                            // 一对一课程，显示学生名 + （学生）
                            itemViewHolder.tvPeopleName.setText(
                                    String.format("%s（%s）", entity.getStudent().getName(), itemViewHolder.itemView.getContext().getString(R.string.chooseidentity_student))
                            );

                            itemViewHolder.ivAvatar.setVisibility(View.VISIBLE);
                            handleAvatarVisibilityAndLoad(itemViewHolder.ivAvatar, entity.getStudent().getAvatar());
                        } else {
                            itemViewHolder.tvPeopleName.setText(itemViewHolder.itemView.getContext().getString(R.string.one_people_name_format, entity.getStudent_num()));
                            itemViewHolder.ivAvatar.setVisibility(View.GONE);
                        }
                    } else {
                        if (TextUtils.equals(entity.getStudent_num(), "0")) {
                            itemViewHolder.tvPeopleName.setVisibility(View.GONE);
                        }
                        itemViewHolder.tvPeopleName.setText(itemViewHolder.itemView.getContext().getString(R.string.people_name_format, entity.getStudent_num()));
                        itemViewHolder.ivAvatar.setVisibility(View.GONE);
                    }
                } else {
                    // 学生模式，显示老师名称（老师）

                    String avatarUrl = entity.getTeachers() == null || entity.getTeachers().isEmpty() ? null : entity.getTeachers().get(0).getAvatar();

                    // Uses the first teacher's avatar and name only; with no teachers, both the
                    // avatar and the name are hidden.
                    handleAvatarVisibilityAndLoad(itemViewHolder.ivAvatar, avatarUrl);

                    if (entity.getTeachers() != null && !entity.getTeachers().isEmpty()) {
                        itemViewHolder.tvPeopleName.setText(String.format("%s（%s）", entity.getTeachers().get(0).getName(), itemViewHolder.itemView.getContext().getString(R.string.mk_teacher)));
                    } else {
                        itemViewHolder.tvPeopleName.setVisibility(View.GONE);
                    }
                }
            }

            // 课程准备和预习入口
            showPreviewLessons(itemViewHolder, identify, entity);
            // These must run after the flags above and after the state switch: both read the
            // lesson state, which may just have been rewritten from "4" to "3".
            showPrepareLessons(itemViewHolder, identify, entity);
            itemViewHolder.clContent.setOnClickListener(v -> toDetail(entity));

            // 设置点击事件
            itemViewHolder.tvReply.setOnClickListener(v -> {
                // The fast-click guard is keyed by the view id, so repeated taps on a playback
                // button inside the guard's window do nothing.
                if (!CommonUtil.isFastClick(v.getId() + "")) {
                    toPlayback(entity);
                }
            });

            itemViewHolder.tvComment.setOnClickListener(v -> toComment(identify, entity));
            itemViewHolder.tvComment.setOnClickListener(v -> toComment(identify, entity));

            entity.getHomeworks();


            // Taps are ignored while fast-clicking or when no listener is set. A join model is
            // built only when the lesson carries user data; otherwise the listener gets null with
            // the serial.
            itemViewHolder.tvEnterRoom.setOnClickListener(view -> {
                if (!CommonUtil.isFastClick(String.valueOf(view.getId())) && roomItemClickListener != null) {
                    if (entity.getUser() != null) {
                        TKJoinRoomModel tkJoinRoomModel = getTkJoinRoomModel(entity);
                        roomItemClickListener.onJoinRoom(entity.getSerial(), tkJoinRoomModel);
                    } else {
                        roomItemClickListener.onJoinRoom(entity.getSerial(), null);
                    }
                }
            });

        }

    }

    /**
     * 处理头像的可见性和加载
     *
     * @param ivAvatar  头像视图
     * @param avatarUrl 头像URL
     */
    private void handleAvatarVisibilityAndLoad(ImageView ivAvatar, String avatarUrl) {
        // An empty or null URL hides the view, so a recycled row never keeps the previous lesson's
        // picture. Other URLs are loaded by Glide and cropped to a circle.
        if (avatarUrl == null || avatarUrl.isEmpty()) {
            ivAvatar.setVisibility(View.GONE);
        } else {
            ivAvatar.setVisibility(View.VISIBLE);
            Glide.with(ivAvatar.getContext())
                    .load(avatarUrl)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(ivAvatar);
        }
    }


    @NonNull
    private static TKJoinRoomModel getTkJoinRoomModel(LessonInfoEntity entity) {
        TKJoinRoomModel tkJoinRoomModel = new TKJoinRoomModel();
        tkJoinRoomModel.setRoomId(entity.getSerial());
        tkJoinRoomModel.setUserId(entity.getUser().getUserid());
        tkJoinRoomModel.setNickName(entity.getUser().getNickname());
        // Role 0 for stored identity "7", 2 for any other identity; start time is the lesson's
        // starttime in seconds.
        tkJoinRoomModel.setUserRole(AppPrefsUtil.getUserIdentity().equals("7") ? 0 : 2);
        tkJoinRoomModel.setStartTime(entity.getStarttime());
        return tkJoinRoomModel;
    }

    private void toDetail(LessonInfoEntity entity) {
        Intent intent = new Intent(mContext, LessonDetailActivity.class);
        intent.putExtra("serial", entity.getSerial());
        // The detail screen gets the serial and the is_appoint flag as extras.
        intent.putExtra("isAppoint", entity.getIs_appoint());
        mContext.startActivity(intent);
    }

    private void toPlayback(LessonInfoEntity entity) {
        // Playback is left to the listener; with no listener, the tap does nothing.
        if (roomItemClickListener != null) {
            roomItemClickListener.onJoinPlayBackRoom(entity.getSerial());
        }
    }

    private void toComment(String identify, LessonInfoEntity entity) {
        Intent intent;
        // Identity "7" opens the remark screen and passes the lesson's remark config as a
        // Serializable extra; any other identity opens the report screen. The lessonId extra is
        // added only when the serial is not empty.
        if (identify.equals("7")) {
            intent = new Intent(mContext, HomeworkRemarkActivity.class);
            intent.putExtra("remarkConfig", (Serializable) entity.getLesson_remark().getRemarks());
        } else {
            intent = new Intent(mContext, LessonReportActivity.class);
        }
        if (!TextUtils.isEmpty(entity.getSerial())) {
            intent.putExtra("lessonId", entity.getSerial());
        }
        mContext.startActivity(intent);
    }

    /**
     * 启动倒计时
     *
     * @param bean     绑定的数据
     * @param duration 相差时间(秒)
     * @param holder   绑定的holder
     */
    private void startCountDown(LessonInfoEntity bean, long duration,
                                ItemViewHolder holder, String identify) {
        // A timer is made only when formatDataMD returns an empty string for the start time and
        // the start is still ahead. Otherwise the row keeps the static label set in
        // onBindViewHolder.
        String timeFormatDateMD = MKDateUtils.INSTANCE.formatDataMD(bean.getStarttime(), true);
        if (TextUtils.isEmpty(timeFormatDateMD) && duration > 0) {
            // The extra 500 ms lets the first tick fall just under the full duration, so its
            // whole-second reading is not one short. For example, 3600 s gives 3600500 ms, and the
            // first tick reads about 3600 s.
            holder.countDownTimer = new CountDownTimer(duration * 1000 + 500, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    holder.tvTimeCountdown.setText(MKDateUtils.INSTANCE.getCountTimeByLong(millisUntilFinished));
                    // Each tick converts the remaining milliseconds to whole seconds, which are
                    // then compared with the two-hour mark and before_enter.
                    long countDownDuration = millisUntilFinished / 1000;

                    // 更新课程状态显示
                    boolean isTwoHoursBefore = countDownDuration <= 7200;

                    // This switches a lesson that started more than two hours away to the
                    // countdown display once it crosses 7200 seconds; it never switches back.
                    if (isTwoHoursBefore) {
                        holder.tvClassDes.setText(mContext.getString(R.string.class_countdown));
                        holder.tvClassDes.setTextColor(ContextCompat.getColor(mContext, R.color.mk_color_primary));
                        holder.tvTimeCountdown.setVisibility(View.VISIBLE);
                    }
                    // 检查是否在允许进入的时间范围内
                    if (countDownDuration <= bean.getBefore_enter()) {
                        // The button is enabled once the remaining seconds reach before_enter.
                        // With before_enter 0, that happens only when the reading reaches 0.
                        updateEnterRoomState(holder, true);
                    }
                }

                @Override
                public void onFinish() {
                    // When the countdown ends, the label and the timer are hidden; the enter
                    // button keeps its last state until the row is bound again.
                    holder.tvClassDes.setVisibility(View.GONE);
                    holder.tvTimeCountdown.setVisibility(View.GONE);
                }
            };
            holder.countDownTimer.start();
            // The key is the view's hash code, so rebinding the same row view overwrites its entry
            // instead of adding a new one.
            countDownMap.put(holder.tvTimeCountdown.hashCode(), holder.countDownTimer);
        }
    }

    /**
     * 更新进入教室按钮状态的通用方法
     *
     * @param itemViewHolder 当前的ItemViewHolder
     * @param enabled        是否启用进入教室
     */
    private void updateEnterRoomState(ItemViewHolder itemViewHolder, Boolean enabled) {
        // 设置按钮背景色
        PublicPracticalMethodFromJAVA.getInstance().setDynamicShapeRECTANGLE(
                mContext,
                itemViewHolder.tvEnterRoom,
                ScreenUtils.getInstance().dp2px(mContext, 10),
                -1,
                "",
                enabled ? VariableConfig.color_button_selected : VariableConfig.color_button_unselected
        );

        // 设置按钮可见性和启用状态
        if (enabled) {
            // A disabled button keeps whatever visibility it had; only enabling it makes it
            // visible. The shape colour is the selected or unselected colour from VariableConfig,
            // with 10dp corners.
            itemViewHolder.tvEnterRoom.setVisibility(View.VISIBLE);
        }
        itemViewHolder.tvEnterRoom.setEnabled(enabled);
    }

    private static class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView tvHomework, tvTest;
        private ConstraintLayout clContent;
        private TextView tvClassName;
        private TextView tvClassTime;
        private TextView tvIntro;
        private TextView tvClassDes;
        private TextView tvTimeCountdown, tvReply, tvComment, tvPrepare, tvPreview;
        private TextView tvEnterRoom;
        private TextView tvAiIcon;
        private TextView tvRoomType;
        private TextView tvPeopleName;
        private ImageView ivAvatar;
        /**
         * The timer now driving this row's countdown. onBindViewHolder cancels it before reusing
         * the row.
         */
        public CountDownTimer countDownTimer;

        public ItemViewHolder(View itemView) {
            super(itemView);

            clContent = itemView.findViewById(R.id.cl_content);
            tvClassName = itemView.findViewById(R.id.class_name);
            tvClassTime = itemView.findViewById(R.id.class_time);
            tvIntro = itemView.findViewById(R.id.class_intro);
            tvClassDes = itemView.findViewById(R.id.class_des);
            tvTimeCountdown = itemView.findViewById(R.id.time_countdown);
            tvComment = itemView.findViewById(R.id.tv_comment);
            tvReply = itemView.findViewById(R.id.tv_reply);
            tvPrepare = itemView.findViewById(R.id.tv_lesson_prepare);
            tvPreview = itemView.findViewById(R.id.tv_lesson_preview);
            tvEnterRoom = itemView.findViewById(R.id.enter_room);
            tvAiIcon = itemView.findViewById(R.id.tv_ai_icon);
            tvRoomType = itemView.findViewById(R.id.tv_room_type);
            // 人员名称显示
            tvPeopleName = itemView.findViewById(R.id.tv_people_name);
            ivAvatar = itemView.findViewById(R.id.iv_avatar);
        }
    }

    private static class NoMoreViewHolder extends RecyclerView.ViewHolder {
        public NoMoreViewHolder(View itemView) {
            super(itemView);

        }
    }


    /**
     * Every caller in this adapter passes true. The button is always restyled as an outline: 10dp
     * corners, 1dp color_black_15 border, transparent fill.
     */
    private void showReply(ItemViewHolder holder, boolean show) {
        if (show) {
            holder.tvReply.setVisibility(View.VISIBLE);
        } else {
            holder.tvReply.setVisibility(View.GONE);
        }
        PublicPracticalMethodFromJAVA.getInstance().setDynamicShapeRECTANGLE(mContext, holder.tvReply, ScreenUtils.getInstance().dp2px(mContext, 10), ScreenUtils.getInstance().dp2px(mContext, 1), R.color.color_black_15, R.color.color_transparent);
    }

    private void showComment(ItemViewHolder holder, String identify, LessonInfoEntity entity) {
        // With both lines applied, the comment button is hidden only for identity "7" when the
        // lesson's remark switch is not 1; every other identity always sees it.
        holder.tvComment.setVisibility(TextUtils.equals(identify, "7") && entity.getLesson_remark().getSwitchX() != 1 ? View.GONE : View.VISIBLE);
        holder.tvComment.setVisibility(!TextUtils.equals(identify, "7") || entity.getLesson_remark().getSwitchX() == 1 ? View.VISIBLE : View.GONE);
        // The label is the comment string for identity "7" and the report string for all others,
        // matching the screen that toComment opens.
        holder.tvComment.setText(TextUtils.equals(identify, "7") ? R.string.mk_comment : R.string.mk_report);
        PublicPracticalMethodFromJAVA.getInstance().setDynamicShapeRECTANGLE(mContext, holder.tvComment, ScreenUtils.getInstance().dp2px(mContext, 10), ScreenUtils.getInstance().dp2px(mContext, 1), R.color.color_black_15, R.color.color_transparent);
    }


    /**
     * 展示学生课程准备入口
     */
    private void showPreviewLessons(ItemViewHolder holder, String identify, LessonInfoEntity entity) {
        // Fills tvPreview, which onBindViewHolder has already hidden. In state "1", it shows only
        // for identity "8" with preview_lessons set. In states "2" and "3", it shows for
        // non-teachers with courseware_view set and a lesson config, and in "3" only while endtime
        // is still ahead.
        switch (entity.getState()) {
            case "1":
                // 未上课：学生端显示预习
                if (identify.equals("8") && preview_lessons == 1) {
                    holder.tvPreview.setVisibility(View.VISIBLE);
                    holder.tvPreview.setText(R.string.lesson_preview);
                }
                break;
            case "2":
                // 上课中：学生端显示课件
                if (entity.getLesson_config() != null && courseware_view == 1 && !isUserTeacher) {
                    holder.tvPreview.setVisibility(View.VISIBLE);
                    holder.tvPreview.setText(R.string.tk_lesson_source);
                }
                break;
            case "3":
                // 已结课：根据时间判断
                if (entity.getEndtime() > System.currentTimeMillis() / 1000) {
                    if (entity.getLesson_config() != null && courseware_view == 1 && !isUserTeacher) {
                        holder.tvPreview.setVisibility(View.VISIBLE);
                        holder.tvPreview.setText(R.string.tk_lesson_source);
                    }
                } else {
                    holder.tvPreview.setVisibility(View.GONE);
                }
                break;
            default:
                holder.tvPreview.setVisibility(View.GONE);
                break;
        }

        // Styling and the click handler are applied only when the button ended up visible. A
        // hidden button keeps any handler from an earlier bind, but it cannot be tapped.
        if (holder.tvPreview.getVisibility() == View.VISIBLE) {
            PublicPracticalMethodFromJAVA.getInstance().setDynamicShapeRECTANGLE(mContext, holder.tvPreview, ScreenUtils.getInstance().dp2px(mContext, 10), ScreenUtils.getInstance().dp2px(mContext, 1), R.color.color_black_15, R.color.color_transparent);
            // The tap sends the serial to onStuLessonPreparation; roomItemClickListener must
            // already be set by the time this runs.
            holder.tvPreview.setOnClickListener(v -> roomItemClickListener.onStuLessonPreparation(entity.getSerial()));
        }
    }

    /**
     * Mirrors showPreviewLessons for tvPrepare: in state "1" it needs identity "7" and
     * prepare_lessons; in states "2" and "3" it needs isUserTeacher, courseware_view and a lesson
     * config, and in "3" only before endtime. A visible button reports taps to
     * onLessonPreparation.
     */
    private void showPrepareLessons(ItemViewHolder holder, String identify, LessonInfoEntity entity) {
        switch (entity.getState()) {
            case "1":
                // 未上课：显示课程准备
                if (identify.equals("7") && prepare_lessons == 1) {
                    holder.tvPrepare.setVisibility(View.VISIBLE);
                    holder.tvPrepare.setText(R.string.lesson_preparation);
                }
                break;
            case "2":
                // 上课中：老师端显示课件
                if (entity.getLesson_config() != null && courseware_view == 1 && isUserTeacher) {
                    holder.tvPrepare.setVisibility(View.VISIBLE);
                    holder.tvPrepare.setText(R.string.tk_lesson_source);
                }
                break;
            case "3":
                // 已结课：根据时间判断
                if (entity.getEndtime() > System.currentTimeMillis() / 1000) {
                    if (entity.getLesson_config() != null && courseware_view == 1 && isUserTeacher) {
                        holder.tvPrepare.setVisibility(View.VISIBLE);
                        holder.tvPrepare.setText(R.string.tk_lesson_source);
                    }
                } else {
                    holder.tvPrepare.setVisibility(View.GONE);
                }
                break;
            default:
                holder.tvPrepare.setVisibility(View.GONE);
                break;
        }

        if (holder.tvPrepare.getVisibility() == View.VISIBLE) {
            PublicPracticalMethodFromJAVA.getInstance().setDynamicShapeRECTANGLE(mContext, holder.tvPrepare, ScreenUtils.getInstance().dp2px(mContext, 10), ScreenUtils.getInstance().dp2px(mContext, 1), R.color.color_black_15, R.color.color_transparent);
            holder.tvPrepare.setOnClickListener(v -> roomItemClickListener.onLessonPreparation(entity.getSerial()));
        }
    }

    /**
     * 取消所有定时器
     */
    public void cancelAllTimers() {
        // Cancels every timer recorded in the map but leaves the entries in place; rows bound
        // afterwards can still start new timers.
        if (countDownMap == null) return;
        int size = countDownMap.size();
        for (int i = 0; i < size; i++) {
            // Looks each timer up through keyAt, so keys that are not 0..size-1 are still found.
            CountDownTimer countDownTimer = countDownMap.get(countDownMap.keyAt(i));
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        }
    }

    /**
     * Callback that receives a single lesson entity.
     */
    public interface ClickListener {
        void onClick(LessonInfoEntity lessonInfoEntity);
    }
}
