/*
 * Builds the course home screen: a tab strip of dates paired with a ViewPager of
 * LessonListFragment pages, shortcut tiles that open other activities, a notification badge, a
 * greeting, and a horizontal list of on-demand courses. initView binds views and adapts the layout
 * for tablets. initData asks CourseMainPresenter for dates, which arrive in onCourseDateList and
 * rebuild all tabs and pages. For students, VODPresenter fetches the course list, which arrives in
 * homePageVODListCallback. EventBus events delivered to handleEvent refresh dates, the greeting,
 * the unread badge and the company tiles; the subscription is registered in initListener and
 * removed in onDestroy.
 */
package com.velmeren.networkshcool.baselibrary.ui.fragment;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.velmeren.networkshcool.baselibrary.R;
import com.velmeren.networkshcool.baselibrary.TKBaseApplication;
import com.velmeren.networkshcool.baselibrary.TKExtManage;
import com.velmeren.networkshcool.baselibrary.base.BaseFragment;
import com.velmeren.networkshcool.baselibrary.common.VariableConfig;
import com.velmeren.networkshcool.baselibrary.entity.CourseInfoEntity;
import com.velmeren.networkshcool.baselibrary.entity.MessageEvent;
import com.velmeren.networkshcool.baselibrary.entity.UnreadNoticeEntity;
import com.velmeren.networkshcool.baselibrary.entity.UserCompany;
import com.velmeren.networkshcool.baselibrary.entity.UserInfoEntity;
import com.velmeren.networkshcool.baselibrary.presenters.CourseMainPresenter;
import com.velmeren.networkshcool.baselibrary.presenters.VODPresenter;
import com.velmeren.networkshcool.baselibrary.ui.activities.AIAssistantActivity;
import com.velmeren.networkshcool.baselibrary.ui.activities.CalendarCourseActivity;
import com.velmeren.networkshcool.baselibrary.ui.activities.ChargeForWebActivity;
import com.velmeren.networkshcool.baselibrary.ui.activities.ClassCreateActivity;
import com.velmeren.networkshcool.baselibrary.ui.activities.CreateCompanyActivity;
import com.velmeren.networkshcool.baselibrary.ui.activities.HomeworkListActivity;
import com.velmeren.networkshcool.baselibrary.ui.activities.NoticeActivity;
import com.velmeren.networkshcool.baselibrary.ui.activities.TestListActivity;
import com.velmeren.networkshcool.baselibrary.ui.activities.VODCourseActivity;
import com.velmeren.networkshcool.baselibrary.ui.activities.VODCourseDetailActivity;
import com.velmeren.networkshcool.baselibrary.ui.activities.VacateActivity;
import com.velmeren.networkshcool.baselibrary.ui.adapter.CommonFragmentPagerAdapter;
import com.velmeren.networkshcool.baselibrary.ui.adapter.VODHorizontalAdapter;
import com.velmeren.networkshcool.baselibrary.utils.AppCacheManager;
import com.velmeren.networkshcool.baselibrary.utils.AppPrefsUtil;
import com.velmeren.networkshcool.baselibrary.utils.MKDateUtils;
import com.velmeren.networkshcool.baselibrary.utils.PublicPracticalMethodFromJAVA;
import com.velmeren.networkshcool.baselibrary.utils.ScreenUtils;
import com.velmeren.networkshcool.baselibrary.views.CourseMainView;
import com.velmeren.networkshcool.baselibrary.views.VODView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CourseFragment extends BaseFragment implements CourseMainView, View.OnClickListener, VODView {
  private CourseMainPresenter courseMainPresenter;
  private TabLayout tabLayout;
  private ViewPager viewPager;
  private CommonFragmentPagerAdapter adapter;
  /**
   * Index of the page the pager opens on: today's tab on the first load, and afterwards whichever
   * tab the user had selected before a rebuild.
   */
  private int positionToday = 0;
  private List<String> curDatelist;
  private ConstraintLayout clList,clTest, clTips, clCreate, clTab,clHomework,clVacate;
  private TextView tvMore,tvUserName,tvNotifyNum;
  private Group groupNotify;
  private ImageView ivNotify, ivAI,ivTipsDel,tvArrowRight;
  /**
   * Last unread count received through the unread event, forwarded to NoticeActivity when the bell
   * is tapped.
   */
  private int unReadCount = 0;
  private CoordinatorLayout clRoot;
  private AppBarLayout ablCourse;
  /**
   * Stays true until a date list containing today has been loaded; the identity-change event sets
   * it back to true so the next load jumps to today again.
   */
  private boolean isFirstIn = true;
  private VODPresenter vodPresenter;
  private VODHorizontalAdapter horizontalAdapter;
  private RecyclerView vodRecyclerview;
  /**
   * Initial backing list for the adapter; later results replace the adapter's data through
   * setNewData rather than filling this list.
   */
  private List<CourseInfoEntity> vodCourseList = new ArrayList<>();
  /**
   * Kept so the listener added by the previous rebuild can be removed first; otherwise every
   * rebuild would add another one to the pager.
   */
  private TabLayout.TabLayoutOnPageChangeListener pageChangeListener;

  public static CourseFragment newInstance() {
    // The arguments bundle is empty; the fragment reads no arguments.
    Bundle args = new Bundle();
    CourseFragment fragment = new CourseFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_course;
  }

  @Override
  public void initView(View rootView) {
    clList = rootView.findViewById(R.id.cl_list);
    tvMore = rootView.findViewById(R.id.tv_more);
    tvArrowRight = rootView.findViewById(R.id.iv_arrow_right);
    vodRecyclerview = rootView.findViewById(R.id.rv_data_list);
    // Horizontal, non-reversed layout, so on-demand course cards scroll sideways.
    vodRecyclerview.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
    horizontalAdapter = new VODHorizontalAdapter(R.layout.item_home_page_vod,R.layout.item_home_page_vod_mp,vodCourseList);
    vodRecyclerview.setAdapter(horizontalAdapter);
    clTest = rootView.findViewById(R.id.cl_test);
    clRoot = rootView.findViewById(R.id.cl_course_root);
    ablCourse = rootView.findViewById(R.id.abl_course);

    tvUserName = rootView.findViewById(R.id.tv_course_user_name);
    groupNotify = rootView.findViewById(R.id.group_course_notify);
    ivNotify = rootView.findViewById(R.id.iv_course_notify);
    ivAI = rootView.findViewById(R.id.iv_course_ai);
    tvNotifyNum = rootView.findViewById(R.id.tv_notify_num);
    clTips = rootView.findViewById(R.id.cl_tips);
    ivTipsDel = rootView.findViewById(R.id.iv_tips_delete);
    clCreate = rootView.findViewById(R.id.cl_course_create);
    clTab = rootView.findViewById(R.id.cl_course_tab);
    clHomework = rootView.findViewById(R.id.cl_homework);
    clVacate = rootView.findViewById(R.id.cl_vacate);

    View tv1 = rootView.findViewById(R.id.tv_course_vacate);
    tv1.setSelected(true);
    View tv2 = rootView.findViewById(R.id.tv_homework);
    tv2.setSelected(true);

    tabLayout = rootView.findViewById(R.id.tl_course);
    viewPager = rootView.findViewById(R.id.vp_course);
    // The AI icon appears only on phones and only when TKExtManage enables it.
    ivAI.setVisibility(!ScreenUtils.getInstance().isPad(mActivity) && TKExtManage.getInstance().isShowAi() ? View.VISIBLE : View.GONE);
    // On tablets the root gets a 12dp left padding and the app bar a 12dp top padding, while the
    // greeting and the notify group are hidden below.
    if(ScreenUtils.getInstance().isPad(mActivity)){
      int margin = ScreenUtils.getInstance().dp2px(mActivity, 12, true);
      clRoot.setPadding(margin, 0, 0, 0);
      ablCourse.setPadding(0,margin,0,0);
    }
    tvUserName.setVisibility(ScreenUtils.getInstance().isPad(mActivity) ? View.GONE : View.VISIBLE);
    // Fixed tabs on tablets and scrollable tabs on phones.
    tabLayout.setTabMode(ScreenUtils.getInstance().isPad(mActivity) ? TabLayout.MODE_FIXED : TabLayout.MODE_SCROLLABLE);
    groupNotify.setVisibility(ScreenUtils.getInstance().isPad(mActivity) ? View.GONE : View.VISIBLE);
    // The greeting is filled only when it is visible, so only on phones; with an empty stored name
    // it falls back to the mobile number, giving the hi string, a comma, then the number.
    if (tvUserName.getVisibility() == View.VISIBLE){
      String name = AppPrefsUtil.getUserName();
      if (TextUtils.isEmpty(name)){
        String mobile = AppPrefsUtil.getUserMobile();
        tvUserName.setText(getString(R.string.hi)+","+mobile);
      } else {
        tvUserName.setText(getString(R.string.hi)+","+name);
      }
    }

    // Role-based default; initCompanyUi can hide the tile again when no company allows leave.
    clVacate.setVisibility(AppPrefsUtil.isStudent() ? View.VISIBLE : View.GONE);
  }

  @Override
  public void initData() {
    // Created before the fetch because onCourseDateList clears and refills this list.
    curDatelist = new ArrayList<>();
    courseMainPresenter = new CourseMainPresenter(this, getActivity());

    // The result comes back asynchronously through onCourseDateList.
    courseMainPresenter.getCourseDate();
    // Only students get a VODPresenter, so for other roles vodPresenter stays null and
    // initCompanyUi never fetches courses.
    if (AppPrefsUtil.isStudent()) {
      vodPresenter = new VODPresenter(getActivity(), this);
      initCompanyUi();
    }
  }

  /**
   * Refreshes the leave and on-demand sections from the cached company configs. hideLeave and
   * hideVod being true means the section is hidden; false means it is shown.
   */
  public void initCompanyUi() {
    boolean hideLeave = true;
    boolean hideVod = true;
    // Scans every cached company and shows a section as soon as one company enables it. For
    // example, if the first company has leave number 0 and VOD switch 1, and the second has leave
    // number 2, the first pass clears hideVod, the second clears hideLeave, and the loop breaks.
    for (UserCompany company : AppCacheManager.getInstance().getUserCompanyMap().values()) {
      // Once any company has a non-zero leave number, hideLeave stays false for the rest of the
      // loop.
      if (hideLeave && company.getConfig() != null && company.getConfig().getCourseConfig() != null && company.getConfig().getCourseConfig().getUserLeave().getNumber() != 0) {
        hideLeave = false;
      }

      // The student check keeps hideVod true for any other role, so those users always end with
      // the list hidden.
      if (hideVod && company.getConfig() != null && company.getConfig().getVodConfig() != null && company.getConfig().getVodConfig().getSwitch() != 0 && AppPrefsUtil.isStudent()) {
        hideVod = false;
      }


      if (!hideLeave && !hideVod) {
        break;
      }
    }

    // When no company allows leave the tile is hidden whatever the role; otherwise only students
    // see it.
    if (hideLeave) {
      clVacate.setVisibility(View.GONE);
    } else {
      if (AppPrefsUtil.isStudent()) clVacate.setVisibility(View.VISIBLE);
    }

    // When hideVod is false the list is fetched and homePageVODListCallback decides visibility.
    // For non-students vodPresenter is null, so nothing is fetched.
    if (!hideVod) {
      if (vodPresenter != null) vodPresenter.getHomePageVODListEntity();
    } else {
      clList.setVisibility(View.GONE);
    }
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    // Runs each time the fragment is shown again, reloading dates and re-checking the company
    // configs.
    if (!hidden) {
      courseMainPresenter.getCourseDate();
      initCompanyUi();
    }
  }

  @Override
  public void initListener() {
    tvMore.setOnClickListener(this);
    tvArrowRight.setOnClickListener(this);
    ivNotify.setOnClickListener(this);
    clTest.setOnClickListener(this);
    ivAI.setOnClickListener(this);
    clTips.setOnClickListener(this);
    ivTipsDel.setOnClickListener(this);
    clCreate.setOnClickListener(this);
    clTab.setOnClickListener(this);
    clHomework.setOnClickListener(this);
    clVacate.setOnClickListener(this);
    // The isRegistered check matters because EventBus throws if the same subscriber is registered
    // twice.
    if (!EventBus.getDefault().isRegistered(this)){
      EventBus.getDefault().register(this);
    }
    // Relies on initView having already created horizontalAdapter.
    horizontalAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Items whose state string is "3" do not react to taps; any other item opens its detail
        // screen with its id under the extra "courseId".
        if (!horizontalAdapter.getItem(position).getState().equals("3")){
          Intent intent = new Intent(getActivity(), VODCourseDetailActivity.class);
          intent.putExtra("courseId",horizontalAdapter.getItem(position).getId());
          startActivity(intent);
        }
      }
    });
  }

  @Override
  public void onCourseDateList(List<String> dateList) {
    if (dateList != null) {
      // On reloads after the first, the currently selected tab is remembered so the rebuilt pager
      // returns to it. For example, a user on tab 3 stays on tab 3 after a refresh.
      if (!isFirstIn && tabLayout != null) {
        positionToday = tabLayout.getSelectedTabPosition();
      }
      if (tabLayout != null) {
        // Listeners are cleared before new ones are added below; without this each rebuild would
        // stack duplicates.
        tabLayout.clearOnTabSelectedListeners();
        tabLayout.removeAllTabs();
      }
      viewPager.removeAllViews();
      if (isAdded()) {
        // A fresh adapter is made on each load, and only while attached, because
        // getChildFragmentManager throws on a detached fragment.
        adapter = new CommonFragmentPagerAdapter(getChildFragmentManager());
        adapter.clearFragments();
      }
      if (pageChangeListener != null) {
        viewPager.removeOnPageChangeListener(pageChangeListener);
      }
      // These two listeners keep tabs and pages in step in both directions: swiping moves the tab
      // indicator, and tapping a tab moves the pager.
      pageChangeListener = new TabLayout.TabLayoutOnPageChangeListener(tabLayout);
      viewPager.addOnPageChangeListener(pageChangeListener);
      tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
      // The selected tab's title is bolded and the unselected one's reset to normal by wrapping
      // its trimmed text in a new span. Trimming also drops any surrounding spaces from a title.
      tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
          if (tab != null && tab.getText() != null) {
            String tabTitle = tab.getText().toString().trim();
            SpannableString spannedString = new SpannableString(tabTitle);
            spannedString.setSpan(new StyleSpan(Typeface.BOLD), 0, tabTitle.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tab.setText(spannedString);
          }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
          if (tab != null && tab.getText() != null) {
            String tabTitle = tab.getText().toString().trim();
            SpannableString spannedString = new SpannableString(tabTitle);
            spannedString.setSpan(new StyleSpan(Typeface.NORMAL), 0, tabTitle.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tab.setText(spannedString);
          }
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
      });

      // The copy happens before the empty check, so an empty list leaves curDatelist empty, leaves
      // the tab strip empty, and gives the pager no new adapter.
      curDatelist.clear();
      curDatelist.addAll(dateList);
      if (dateList.isEmpty()) return;
      if (!isAdded()) return;
      int size = dateList.size();
      for (int i = 0; i < size; i++) {
        LessonListFragment fragment = LessonListFragment.newInstance(dateList.get(i));
        if (adapter != null && isAdded()) {
          adapter.addFragment(fragment);
        }

        if (isAdded()) {
          // An empty formatted string is labelled with the today text. Only on the first load does
          // its index become positionToday. For example, with dates d0, d1 and d2 where d1 formats
          // to empty, the tabs read d0, today, d2 and positionToday becomes 1.
          String st = MKDateUtils.INSTANCE.formatDataMD(dateList.get(i), true);
          if (TextUtils.isEmpty(st)) {
            tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.mk_today)));
            if (isFirstIn) {
              isFirstIn = false;
              positionToday = i;
            }
          } else {
            tabLayout.addTab(tabLayout.newTab().setText(st));
          }
        }
      }
      if (adapter != null) {
        viewPager.setAdapter(adapter);
        // Opens on positionToday, and the offscreen limit equal to the page count keeps every date
        // page alive while swiping.
        viewPager.setCurrentItem(positionToday);
        viewPager.setOffscreenPageLimit(adapter.getCount());
      }
      if (getActivity() != null){
        // A transparent ripple removes the tap highlight on tabs.
        tabLayout.setTabRippleColor(ColorStateList.valueOf(ContextCompat.getColor(getActivity(), R.color.color_transparent)));
      }
    } else {
      // A null list falls back to a single tab and page for the current date.
      if (tabLayout != null) {
        tabLayout.clearOnTabSelectedListeners();
        tabLayout.removeAllTabs();
      }
      viewPager.removeAllViews();
      if (isAdded()) {
        adapter = new CommonFragmentPagerAdapter(getChildFragmentManager());
        adapter.clearFragments();
      }

      // This title is padded with spaces, which the selection listener would trim, but that
      // listener is not re-added on this path.
      tabLayout.addTab(tabLayout.newTab().setText("  " + getResources().getString(R.string.mk_today) + "  "));
      if (adapter == null) {
        adapter = new CommonFragmentPagerAdapter(getChildFragmentManager());
      }
      adapter.addFragment(LessonListFragment.newInstance(MKDateUtils.INSTANCE.getCurDate()));
      viewPager.setAdapter(adapter);
      // positionToday may exceed the single page here; ViewPager clamps the index to the last
      // page.
      viewPager.setCurrentItem(positionToday);
      viewPager.setOffscreenPageLimit(adapter.getCount());
    }
  }

  @Override
  public void onClick(View v) {
    // Tiles are told apart by view id; most of them open their screen through intentToJump with
    // the same slide-in animation pair.
    int i = v.getId();
    if (i == R.id.iv_course_notify) {
      Bundle bundle = new Bundle();
      // The unread count is passed under the key "unReadCount".
      bundle.putInt("unReadCount", unReadCount);
      PublicPracticalMethodFromJAVA.getInstance().intentToJump(getActivity(), NoticeActivity.class, -1, bundle, false, R.anim.anim_right_in, R.anim.activity_xhold);

    } else if (i == R.id.iv_course_ai) {
      PublicPracticalMethodFromJAVA.getInstance().intentToJump(getActivity(), AIAssistantActivity.class, -1, null, false, R.anim.anim_right_in, R.anim.activity_xhold);

    } else if (i == R.id.cl_tips) { //充值学币

      PublicPracticalMethodFromJAVA.getInstance().intentToJump(getActivity(), ChargeForWebActivity.class, -1, null, false, R.anim.anim_right_in, R.anim.activity_xhold);

    } else if (i == R.id.iv_tips_delete) {
      // Hides the recharge tip only for this view; nothing is stored, so a later user-info event
      // can show it again.
      clTips.setVisibility(View.GONE);

    } else if (i == R.id.cl_course_create) {
      PublicPracticalMethodFromJAVA.getInstance().intentToJump(getActivity(), ClassCreateActivity.class, -1, null, false, R.anim.anim_right_in, R.anim.activity_xhold);

    } else if (i == R.id.cl_course_tab) {
      PublicPracticalMethodFromJAVA.getInstance().intentToJump(getActivity(), CalendarCourseActivity.class, -1, null, false, R.anim.anim_right_in, R.anim.activity_xhold);

    } else if (i == R.id.cl_homework) {
      PublicPracticalMethodFromJAVA.getInstance().intentToJump(getActivity(), HomeworkListActivity.class, -1, null, false, R.anim.anim_right_in, R.anim.activity_xhold);

    } else if (i == R.id.cl_vacate) {
      PublicPracticalMethodFromJAVA.getInstance().intentToJump(getActivity(), VacateActivity.class, -1, null, false, R.anim.anim_right_in, R.anim.activity_xhold);

    } else if (i == R.id.cl_test) {
      PublicPracticalMethodFromJAVA.getInstance().intentToJump(getActivity(), TestListActivity.class, -1, null, false, R.anim.anim_right_in, R.anim.activity_xhold);
    } else if (i == R.id.tv_more || i == R.id.iv_arrow_right){
      // Both the "more" label and its arrow open the full on-demand course list with a plain
      // startActivity.
      startActivity(new Intent(getActivity(), VODCourseActivity.class));
    }
  }

  /**
   * POSTING delivers on the poster's thread, and the handler touches views directly, so these
   * events must be posted on the main thread. Priority 100 runs it ahead of lower-priority
   * subscribers.
   */
  @Subscribe(priority = 100, threadMode = ThreadMode.POSTING)
  public void handleEvent(MessageEvent messageEvent) {
    if (messageEvent.messageType.equals("event_change_identity")) {//切换身份事件
      // Resetting the flag makes the reload select today's tab instead of the previously selected
      // one.
      isFirstIn = true;
      if (courseMainPresenter != null) {
        courseMainPresenter.getCourseDate();
      }
      VariableConfig.checkIdentityFlag = false;
      // After an identity switch the tile follows only the new role, not the company leave
      // configs.
      clVacate.setVisibility(AppPrefsUtil.isStudent() ? View.VISIBLE : View.GONE);
    } else if (messageEvent.messageType.equals("event_user_info_edit")) {
      String userName = AppPrefsUtil.getUserName();
      if (!TextUtils.isEmpty(userName)) {
        tvUserName.setText(getResources().getString(R.string.hi) + "," + userName);
      } else {
        String phone = AppPrefsUtil.getUserMobile();
        tvUserName.setText(getResources().getString(R.string.hi) + "," + phone);
      }
    } else if (messageEvent.messageType.equals("event_recent_course_date")) {//课程变化，重新获取数据

      if (courseMainPresenter != null) {
        courseMainPresenter.getCourseDate();
      }
    } else if(messageEvent.messageType.equals("event_notify_unread")){
      // Tablets ignore the unread event because the notify group is hidden there.
      if (ScreenUtils.getInstance().isPad(mActivity)) return;
      UnreadNoticeEntity unreadNoticeEntity = (UnreadNoticeEntity) messageEvent.message;
      unReadCount = unreadNoticeEntity.getCount();
      if (unReadCount > 0){
        tvNotifyNum.setVisibility(View.VISIBLE);
        PublicPracticalMethodFromJAVA.getInstance().setDynamicShapeRECTANGLE(TKBaseApplication.myApplication.getApplicationContext(), tvNotifyNum, ScreenUtils.getInstance().dp2px(getContext(),20),Color.WHITE,"","#E55E67");
        // Counts above 999 show an ellipsis. For example, 1200 shows "···" while 45 shows "45"; a
        // count of 0 or less hides the badge.
        if (unReadCount > 999){
          tvNotifyNum.setText("···");
        } else {
          tvNotifyNum.setText(String.valueOf(unReadCount));
        }
      } else {
        tvNotifyNum.setVisibility(View.GONE);
      }

    }else if (messageEvent.messageType.equals("event_user_info")){
      showInfos((UserInfoEntity)messageEvent.message);
    }
  }

  public void showInfos(UserInfoEntity userInfoEntity) {
    if (userInfoEntity == null) return;
    // The flag is stored before navigating, so CreateCompanyActivity opens at most once for as
    // long as that flag stays set, however many user-info events arrive.
    if (userInfoEntity.is_create_company() != 0 && !AppPrefsUtil.isShowCreate()){
      AppPrefsUtil.setShowCreate(true);
      if (getActivity() != null){
        PublicPracticalMethodFromJAVA.getInstance().intentToJump(getActivity(), CreateCompanyActivity.class, -1, null, false, R.anim.anim_right_in, R.anim.activity_xhold);
      }
    }
    // The create tile needs both a company in the user info and the teacher role.
    if (userInfoEntity.getMy_company() != null && AppPrefsUtil.isTeacher()){
      clCreate.setVisibility(View.VISIBLE);
    } else {
      clCreate.setVisibility(View.GONE);
    }

    // The recharge tip shows only when the user's company reports is_recharge equal to 1; without
    // a company it is hidden.
    if (userInfoEntity.getMy_company() != null && userInfoEntity.getMy_company().is_recharge() == 1){
      clTips.setVisibility(View.VISIBLE);
    } else {
      clTips.setVisibility(View.GONE);
    }
  }
  @Override
  public void onDestroy() {
    super.onDestroy();
    // Pairs with the registration in initListener, so events keep arriving until the fragment
    // itself is destroyed.
    if (EventBus.getDefault().isRegistered(this)){
      EventBus.getDefault().unregister(this);
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    if (tabLayout != null) {
      // Detaches every child of the tab layout's parent, the tab layout included, without
      // requesting a new layout pass.
      ViewGroup parent = (ViewGroup) tabLayout.getParent();
      if (parent != null) {
        parent.removeAllViewsInLayout();
      }
    }
  }

  @Override
  public void homePageVODListCallback(List<CourseInfoEntity> vodCourseList) {
    // The parameter hides the field of the same name, so the adapter takes the returned list,
    // while the field keeps the initial one. A null or empty result hides the whole section.
    if (vodCourseList != null && !vodCourseList.isEmpty()){
      clList.setVisibility(View.VISIBLE);
      horizontalAdapter.setNewData(vodCourseList);
    } else {
      clList.setVisibility(View.GONE);
    }
  }
}
