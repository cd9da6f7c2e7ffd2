/*
 * Keeps a singleton floating bar for classroom tools that have been minimized, and shows it in a
 * PopupWindow at the bottom centre of the activity's root view. A map keyed by tool type and an
 * ordered list hold the same beans. After each change the bar is redrawn in one of three layouts:
 * single, open or retracted. The layout depends on how many tools are listed and on clickType, and
 * each layout resizes the window. When the user is a teacher, every add or remove publishes the
 * current tool list through TKRoomManager. For a minimized whiteboard, a timed evaluation tip can
 * be attached to the decor view above the bar.
 */
package com.zalnotra.toolcase.minimize;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnotra.R;
import com.zalnotra.toolcase.ToolCaseMgr;
import com.zalnotra.toolcase.answer.AnswerPopupWindow;
import com.zalnotra.toolcase.groups.ManualGroupingDetailsPopupWindow;
import com.zalnotra.toolcase.groups.RandomGroupingDetailsPopupWindow;
import com.zalnotra.tools.KeyBoardUtil;
import com.zalnotra.tools.MovePopupwindowTouchListener;
import com.zalnotra.tools.PopupWindowTools;
import com.zalnotra.utils.TKUserUtil;
import com.zalnotra.viewutils.WeiQiWebViewUtil;
import com.velmeren.room.TKRoomManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MinimizeToolsPopupWindow
        implements View.OnClickListener, MovePopupwindowTouchListener.onMoveListener,
        MovePopupwindowTouchListener.onClickListener, MinimizeToolsAdapter.AdapterListener {

    /**
     * volatile so the double-checked locking in getInstance never hands another thread a partly
     * built object.
     */
    private static volatile MinimizeToolsPopupWindow instance = null;
    // View x坐标
    private int offsetX;
    // View y坐标
    private int offsetY;
    // RootView
    private View mRootView;
    //处理悬浮窗移动的类
    private MovePopupwindowTouchListener movePopupwindowTouchListener;

    private Activity mActivity;
    private PopupWindow popupWindow;
    private View contentView;
    private RecyclerView recyclerView;
    int height;
    private TextView tv_min_group_discussion;
    private ImageView ivClose;
    /**
     * Looked up by type for removal, while minimizeToolsBeans keeps the display order; element 0
     * of the list drives the single and retracted layouts.
     */
    private Map<ToolsMinimizeType, MinimizeToolsBean> minimizeToolsMap = new HashMap<>();
    private ArrayList<MinimizeToolsBean> minimizeToolsBeans = new ArrayList<>();
    private MinimizeToolsAdapter adapter;
    private TextView tvSingleContent;
    private TextView tvSingleTitle;

    /**
     * CLOSE is the single-tool layout, where the button closes that tool. OPEN is the expanded
     * list with a retract icon. RETRACT collapses the bar to the first tool only.
     */
    private static final int CLICK_TYPE_CLOSE = 1;
    private static final int CLICK_TYPE_OPEN = 2;
    private static final int CLICK_TYPE_RETRACT = 3;
    /**
     * Types recorded by saveReconnectStatus(); the list is kept across dismiss() because only
     * removeReconnectStatus shrinks it.
     */
    private ArrayList<ToolsMinimizeType> saveReconnectStatus = new ArrayList<>();

    /**
     * 当前点击的类型
     */
    private int clickType = CLICK_TYPE_CLOSE;
    private double moveX;
    private double movieY;
    private boolean isHaiPing;
    private View whiteBoardEvalTipView;
    private ViewGroup whiteBoardEvalTipDecor;
    /**
     * The tip is removed automatically this many milliseconds (3 s) after it is shown.
     */
    private static final int EVAL_TIP_SHOW_DURATION_MS = 3000;
    /**
     * One shared Runnable instance, so removeCallbacks in dismissWhiteBoardEvalTip cancels exactly
     * the callback that was posted.
     */
    private final Runnable whiteBoardEvalTipDismissRunnable = this::dismissWhiteBoardEvalTip;

    /**
     * Refuses to build a second object while the singleton reference is set.
     */
    private MinimizeToolsPopupWindow() {
        if (instance != null) {
            throw new RuntimeException("instance is exist!");
        }
    }

    public static MinimizeToolsPopupWindow getInstance() {

        // First check without the lock for speed; the second check inside the lock stops two
        // threads from each creating an instance.
        if (instance == null) {
            synchronized (MinimizeToolsPopupWindow.class) {
                if (instance == null) {
                    instance = new MinimizeToolsPopupWindow();
                }
            }
        }

        return instance;
    }


    /**
     * Each call appends only types not yet stored, so each type is kept once and a single
     * removeReconnectStatus call drops it.
     */
    public void saveReconnectStatus() {
        // Snapshot of the tool types present right now.
        for (MinimizeToolsBean bean : minimizeToolsBeans) {
            if (!saveReconnectStatus.contains(bean.type)) {
                saveReconnectStatus.add(bean.type);
            }
        }
    }

    /**
     * 取出离线时，已存在最小化窗口的类型缓存
     *
     * @param minimizeType
     * @return
     */
    public boolean hasSaveConnectLostMiniType(ToolsMinimizeType minimizeType) {
        return saveReconnectStatus != null ? saveReconnectStatus.contains(minimizeType) : false;
    }

    /**
     * 判断悬浮窗 里面是否已经添加了 对用的需要最小化的工具类型
     *
     * @param minimizeType
     * @return
     */
    public boolean isAddMiniType(ToolsMinimizeType minimizeType) {
        return minimizeToolsMap != null ? minimizeToolsMap.containsKey(minimizeType) : false;
    }

    /**
     * 回放时暂存待最小化的类型。
     */
    private ToolsMinimizeType pendingPlaybackMinimize;

    public void setPendingPlaybackMinimize(ToolsMinimizeType type) {
        this.pendingPlaybackMinimize = type;
    }

    /**
     * @return 当前待最小化的类型与传入类型一致时返回 true 并清空暂存。
     */
    public boolean consumePendingPlaybackMinimize(ToolsMinimizeType type) {
        // Compares enum identity; a match clears the pending type, so a second call with the same
        // type returns false.
        if (pendingPlaybackMinimize == type) {
            pendingPlaybackMinimize = null;
            return true;
        }
        return false;
    }

    /**
     * 移除重连缓存裡的類型
     */
    public void removeReconnectStatus(ToolsMinimizeType minimizeToolsType) {
        if (saveReconnectStatus != null) {
            saveReconnectStatus.remove(minimizeToolsType);
        }
    }

    /**
     * 添加最小化的工具
     */
    public void addMinimizeTool(Activity mActivity, final ToolsMinimizeType minimizeType,
                                final String title, boolean isCanClose) {
        // Stored so that initPop and a later recoveryPop have a view to position against.
        this.mRootView = mActivity.getWindow().getDecorView().getRootView();
        this.mActivity = mActivity;
        // The window is built lazily on the first add, and again after dismiss() has set it to
        // null.
        if (popupWindow == null) {
            initPop();
        }
        MinimizeToolsBean tmpBean = MinimizeToolsBean.createBeanWithType(minimizeType, title, isCanClose);
        minimizeToolsMap.put(minimizeType, tmpBean);
        minimizeToolsBeans.add(tmpBean);
        // A lone tool always gets the single layout; with more tools a CLOSE state becomes OPEN,
        // because the close action only exists when one tool is shown, while RETRACT stays
        // collapsed.
        if (minimizeToolsBeans.size() == 1) {
            doSingle();
        } else {
            switch (clickType) {
                case CLICK_TYPE_CLOSE:
                case CLICK_TYPE_OPEN:
                    doOpen();
                    break;
                case CLICK_TYPE_RETRACT:
                    doRetract();
                    break;
            }
        }
        //老師給學生同步ToolsMinify狀態
        if (TKUserUtil.mySelf_isTeacher()) {
            // The whole list is sent each time, so receivers get the full current set rather than
            // a change.
            sendMinify();
        }
    }

    private void sendMinify() {
        // Only four types have a published name; group_manual, group_random and any other type
        // fall to default and are left out, e.g. [small_white_board, group_random, answer]
        // publishes ["BlackBoard_new","Question"].
        JSONObject msg = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < minimizeToolsBeans.size(); i++) {
            ToolsMinimizeType type = minimizeToolsBeans.get(i).type;
            switch (type) {
                case small_white_board:
                    jsonArray.put("BlackBoard_new");
                    break;
                case answer:
                    jsonArray.put("Question");
                    break;
                case synchronous_edit:
                    jsonArray.put("CoopEditor");
                    break;
                case wei_qi:
                    jsonArray.put("WeiQi");
                    break;
                default:
                    break;
            }
        }
        try {
            msg.put("packUpTools", jsonArray);
            TKRoomManager.getInstance().pubMsg("ToolMinify", "ToolMinify",
                    TKUserUtil.mySelf().getPeerId(), msg.toString(), true, "ClassBegin", null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 恢复弹窗显示
     */
    public void recoveryPop() {
        // Needs tools in the list and a root view saved by an earlier addMinimizeTool.
        if (minimizeToolsBeans == null || minimizeToolsBeans.isEmpty() || mRootView == null) {
            return;

        }
        // Returns early if a window already exists, so this only rebuilds after dismiss() has
        // cleared it.
        if (popupWindow != null) {
            return;
        }
        initPop();
        if (minimizeToolsBeans.size() == 1) {
            doSingle();
        } else {
            switch (clickType) {
                case CLICK_TYPE_CLOSE:
                case CLICK_TYPE_OPEN:
                    doOpen();
                    break;
                case CLICK_TYPE_RETRACT:
                    doRetract();
                    break;
            }

        }
    }

    /**
     * 删除指定的最小化工具
     *
     * @param type
     */
    public void removeMinimizeTool(ToolsMinimizeType type) {
        // The evaluation tip is anchored to the whiteboard entry, so it goes before that entry
        // does.
        if (type == ToolsMinimizeType.small_white_board) {
            dismissWhiteBoardEvalTip();
        }
        // map.remove gives back the stored bean, or null for a type that was never added;
        // list.remove(null) then finds nothing, and the call changes neither collection.
        minimizeToolsBeans.remove(minimizeToolsMap.remove(type));
        if (minimizeToolsBeans.isEmpty()) {
            dismiss();
        } else {
            // When the window has been dismissed, only the data is updated; recoveryPop redraws it
            // later from the same list.
            if (popupWindow != null) {
                if (minimizeToolsBeans.size() == 1) {
                    doSingle();
                } else {
                    switch (clickType) {
                        case CLICK_TYPE_CLOSE:
                        case CLICK_TYPE_OPEN:
                            doOpen();
                            break;
                        case CLICK_TYPE_RETRACT:
                            doRetract();
                            break;
                    }
                }
            }
        }
        //老師給學生同步ToolsMinify狀態
        if (TKUserUtil.mySelf_isTeacher()) {
            sendMinify();
        }
    }

    private void initPop() {
        // Order matters: initPopupWindow creates the window and touch listener, showPopupWindow
        // needs that listener, and the two moves need a window that is already shown.
        initPopupWindow();
        showPopupWindow(mRootView);
        // Zero for both means no saved percentage position, so the default bottom-centre spot is
        // kept.
        if (moveX != 0f || movieY != 0f) {
            movePopupWindow(mRootView, moveX, movieY, isHaiPing);
        }
        // Puts a rebuilt window back at the last drag offsets reported by onMove or onAdapterMove.
        if (offsetX != 0 || offsetY != 0) {
            PopupWindowTools.movePopupWindow(popupWindow, offsetX, offsetY);
        }
        // In playback the window takes no touches at all, overriding the setTouchable(true) in
        // initPopupWindow.
        if (TKUserUtil.mySelf_isPlayback()) {
            popupWindow.setTouchable(false);
        } else {
            popupWindow.setTouchable(true);
        }
        popupWindow.update();
    }

    private void initPopupWindow() {
        // 一个自定义的布局，作为显示的内容
        contentView = LayoutInflater.from(mActivity).inflate(
                R.layout.tk_minimize_tools_pop, null);
        height = contentView.getMeasuredHeight();
        tvSingleContent = contentView.findViewById(R.id.tk_tv_content);
        tvSingleTitle = contentView.findViewById(R.id.tk_tv_title);
        recyclerView = contentView.findViewById(R.id.tk_recyclerView);
        // The horizontal list must not scroll; the window width is instead sized in doOpen to fit
        // every item.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollHorizontally() {
                //禁止左右滑动
                return false;
            }
        };
        recyclerView.setLayoutManager(layoutManager);
        ivClose = contentView.findViewById(R.id.tk_iv_close);
        ivClose.setOnClickListener(this);
        tv_min_group_discussion = contentView.findViewById(R.id.tv_min_group_discussion);

        // The adapter starts with the shared list; the layout methods then swap its data through
        // updateData.
        adapter = new MinimizeToolsAdapter(mActivity, minimizeToolsBeans);
        adapter.setNeedScaleView(false);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Measuring with zero specs, i.e. UNSPECIFIED, gives the measured height that doRetract
        // later uses as the window width.
        contentView.measure(0, 0);

        if (popupWindow == null) {
            // Starting size of 189 by 67 dp; doSingle, doOpen or doRetract replace the width right
            // after.
            popupWindow = new PopupWindow(KeyBoardUtil.dp2px(mActivity, 189),
                    KeyBoardUtil.dp2px(mActivity, 67));
        }
        popupWindow.setContentView(contentView);
        //设置背景
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(false);
        popupWindow.setTouchable(true); // 设置可触摸
        popupWindow.setAnimationStyle(R.style.tk_group_in); //设置   弹窗动画
        // Built once per window; dismiss() nulls it, so the next window gets a listener bound to
        // itself.
        if (movePopupwindowTouchListener == null) {
            movePopupwindowTouchListener = new MovePopupwindowTouchListener(popupWindow, mActivity);
            //设置移动监听
            movePopupwindowTouchListener.setOnMoveListener(this);
            //设置点击监听
            movePopupwindowTouchListener.setOnClickListener(this);
        }


        // The listener on the content view turns touches into drags (onMove) and taps (onClick).
        contentView.setOnTouchListener(movePopupwindowTouchListener);
    }

    /**
     * 判断是否有添加最小化
     *
     * @param type
     * @return
     */
    public boolean isMinimize(ToolsMinimizeType type) {
        // Linear scan of the display list; for the same state it answers like isAddMiniType.
        if (minimizeToolsBeans != null
                && minimizeToolsBeans.size() != 0) {
            for (MinimizeToolsBean bean : minimizeToolsBeans) {
                if (bean.type == type) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isWhiteBoardMinimizeToolbarShowing() {
        // True only when the whiteboard is minimized, the window exists and is showing, and the
        // content is inflated.
        return isMinimize(ToolsMinimizeType.small_white_board)
                && popupWindow != null
                && popupWindow.isShowing()
                && contentView != null;
    }

    public View getWhiteBoardMinimizeToolbarView() {
        if (!isWhiteBoardMinimizeToolbarShowing()) {
            return null;
        }
        // Anchors on the tk_layout_root child when the layout has one, otherwise on the whole
        // content.
        View root = contentView.findViewById(R.id.tk_layout_root);
        return root != null ? root : contentView;
    }

    private void showPopupWindow(View rootView) {
        // Showing twice would fail, so an already visible window is left as it is.
        if (popupWindow.isShowing()) return;

        //触摸监听用的
        movePopupwindowTouchListener.setView(rootView);
        int x, y;
        int[] location = new int[2];
        rootView.getLocationOnScreen(location);
        x = location[0];
        y = location[1];

        // Centres the window horizontally and sets it flush with the bottom. For example, a root
        // 1080 px wide and 1920 px high with a 378×134 px window gives x = 0 + 702/2 = 351 and y =
        // 1786; the root's own top offset is not added to y.
        int x1 = rootView.getMeasuredWidth() - popupWindow.getWidth();
        int y1 = rootView.getMeasuredHeight() - popupWindow.getHeight();

        // Does not attach a popup to an activity that is finishing.
        if (mActivity != null && !mActivity.isFinishing()) {
            popupWindow.showAtLocation(rootView, Gravity.NO_GRAVITY, x + x1 / 2, y1);
        }
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tk_iv_close) {
            if (clickType == CLICK_TYPE_CLOSE) {
                doClose();
            } else if (clickType == CLICK_TYPE_OPEN) {
                doRetract();
            } else if (clickType == CLICK_TYPE_RETRACT) {
                doOpen();
            }
        }
    }

    /**
     * Runs only from the single layout, so index 0 is the one tool shown. It asks that tool's
     * owner to close it, then drops the entry and tears down the window.
     */
    private void doClose() {
        if (minimizeToolsBeans.size() <= 0) {
            dismiss();
            return;
        }
        MinimizeToolsBean minimizeToolBean = minimizeToolsBeans.get(0);

        if (minimizeToolBean == null) return;
        // synchronous_edit has no case, because doSingle never shows the close button for it.
        switch (minimizeToolBean.type) {
            case small_white_board:  //关闭小黑板
                ToolCaseMgr.getInstance().mSmallWhiteBoardPopupWindow.closePopWindow();
                break;
            case answer:
                //关闭答题器
                AnswerPopupWindow.getInstance().closeAnswerPopup();
                break;
            case wei_qi:
                //关闭围棋
                WeiQiWebViewUtil.openWeiQi(false);
                break;
            case group_manual:
                //关闭手动分组
                ManualGroupingDetailsPopupWindow.getInstance().showExceptionRemind(
                        R.string.group, mActivity.getString(R.string.quit_group_tip),
                        mActivity.getString(R.string.no),
                        mActivity.getString(R.string.exit),
                        1, null);

                break;
            case group_random:
                //关闭随机分组
                RandomGroupingDetailsPopupWindow.getInstance().showExceptionRemind(
                        R.string.group, mActivity.getString(R.string.quit_group_tip),
                        mActivity.getString(R.string.no),
                        mActivity.getString(R.string.exit),
                        1, null);
                break;
        }
        // Removed from both collections so a later add starts from an empty bar.
        ToolsMinimizeType type = minimizeToolBean.type;
        minimizeToolsBeans.remove(minimizeToolsMap.remove(type));
        dismiss();
    }

    private void doRetract() {
        // Hides the title, content and button so only the first tool's icon is left; tapping it
        // goes through onAdapterClick, which reopens the bar.
        tvSingleTitle.setVisibility(View.GONE);
        tvSingleContent.setVisibility(View.GONE);
        ivClose.setVisibility(View.GONE);
        clickType = CLICK_TYPE_RETRACT;
        ArrayList<MinimizeToolsBean> beans = new ArrayList<>();
        beans.add(minimizeToolsBeans.get(0));
        adapter.updateData(beans);
        // PopupWindow.update(width, height): the width becomes the content's measured height, and
        // MATCH_PARENT equals -1, which update treats as "keep the current height".
        popupWindow.update(contentView.getMeasuredHeight(),
                WindowManager.LayoutParams.MATCH_PARENT);
    }


    /**
     * Shows every tool with a retract icon in the button slot.
     */
    private void doOpen() {
        ivClose.setImageResource(R.drawable.tk_img_retract);
        ivClose.setVisibility(View.VISIBLE);
        clickType = CLICK_TYPE_OPEN;
        adapter.updateData(minimizeToolsBeans);
        tvSingleTitle.setVisibility(View.GONE);
        tvSingleContent.setVisibility(View.GONE);
        // Width is 56 dp plus 64 dp per tool, e.g. three tools give 56 + 192 = 248 dp; the -1
        // height leaves the height unchanged.
        popupWindow.update(
                KeyBoardUtil.dp2px(mActivity, 56 + (64 * minimizeToolsBeans.size())),
                WindowManager.LayoutParams.MATCH_PARENT);
    }


    private void doSingle() {
        // get(0) throws on an empty list, so callers only reach this with exactly one tool; the
        // null check covers only a null element.
        MinimizeToolsBean minimizeToolBean = minimizeToolsBeans.get(0);
        if (minimizeToolBean == null) return;
        int paddingTitle = 0;
        // The close button appears only for a teacher, for a tool other than synchronous_edit, and
        // only when the tool was added with isCanClose; otherwise a smaller 15 dp padding is used.
        if (TKUserUtil.mySelf_isTeacher() && minimizeToolBean.type != ToolsMinimizeType.synchronous_edit && minimizeToolBean.isEnableClose) {
            ivClose.setImageResource(R.drawable.tk_min_close);
            ivClose.setVisibility(View.VISIBLE);
            paddingTitle = KeyBoardUtil.dp2px(mActivity, 76);
        } else {
            ivClose.setVisibility(View.GONE);
            paddingTitle = KeyBoardUtil.dp2px(mActivity, 15);
        }

        tvSingleTitle.setVisibility(View.VISIBLE);
        clickType = CLICK_TYPE_CLOSE;
        // toolsTitle is a string resource id, which is why getString turns it into text below.
        tvSingleTitle.setText(minimizeToolsBeans.get(0).toolsTitle);
        tvSingleContent.setVisibility(View.GONE);
        ArrayList<MinimizeToolsBean> beans = new ArrayList<>();
        beans.add(minimizeToolsBeans.get(0));
        adapter.updateData(beans);
        String title = mActivity.getString(minimizeToolsBeans.get(0).toolsTitle);
        // 标题宽度按字数估算，最多 120dp
        int titleWidthDp = 0;
        if (!TextUtils.isEmpty(title)) {
            titleWidthDp = title.length() * 20;
            if (titleWidthDp > 120)
                titleWidthDp = 120;
        }
        // Adds a fixed 71 dp for the icon; paddingTitle is already in pixels, so it is added after
        // the dp conversion. For example, a 4-character title with the close button gives
        // dp2px(151) + dp2px(76).
        int widthDp = 71 + titleWidthDp;
        int dp2px = KeyBoardUtil.dp2px(mActivity, widthDp) + paddingTitle;
        popupWindow.update(dp2px, WindowManager.LayoutParams.MATCH_PARENT);
    }


    /**
     * Stores the percentages and flag so that initPop can apply the same position to a rebuilt
     * window.
     */
    private void movePopupWindow(View rootView, double frontPercent, double topPercent, boolean haiPing) {
        mRootView = rootView;
        moveX = frontPercent;
        movieY = topPercent;
        isHaiPing = haiPing;
        PopupWindowTools.movePopupWindow(popupWindow, rootView, frontPercent, topPercent, haiPing);
    }


    @Override
    public void onClick() {

    }

    @Override
    public void onMove(int offsetX, int offsetY) {
        // Only records where the drag ended, so initPop can restore it after a rebuild.
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    @Override
    public void onAdapterClick(MinimizeToolsBean minimizeToolsBean) {
        // Items cannot be used during playback.
        if (TKUserUtil.mySelf_isPlayback()) return;

        // In the collapsed bar, tapping the one visible item expands the list instead of restoring
        // that tool.
        if (clickType == CLICK_TYPE_RETRACT) {
            doOpen();
        } else {

            // First takes the entry off the bar, which also updates the layout and the teacher
            // broadcast, then tells the owning tool to leave its minimized state.
            removeMinimizeTool(minimizeToolsBean.type);
            switch (minimizeToolsBean.type) {
                case small_white_board:  //小白板
                    ToolCaseMgr.getInstance().mSmallWhiteBoardPopupWindow.doMinimizeEvent(false);
                    break;
                case answer:
                    //答题器
                    AnswerPopupWindow.getInstance().doMinimizeEvent(false);
                    break;
                case wei_qi:
                    //围棋小黑板
                    ToolCaseMgr.getInstance().doMinimizeWeiQi(false);
                    break;
                case group_manual:
                    //手动分组
                    ManualGroupingDetailsPopupWindow.getInstance().doMinimizeEvent(false);

                    break;
                case group_random:
                    //随机分组
                    RandomGroupingDetailsPopupWindow.getInstance().doMinimizeEvent(false);
                    break;
                case synchronous_edit:
                    //协同编辑
                    ToolCaseMgr.getInstance().syncEditView.doMinimizeEvent(false);
                    break;
            }
        }
    }

    @Override
    public void onAdapterMove(int offsetX, int offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        // Moves the window to the new offsets at once; -1 for width and height keeps its size, and
        // true forces the update.
        popupWindow.update(offsetX, offsetY, -1, -1, true);

    }

    /**
     * 白板最小化后的评价提示。
     */
    public void showWhiteBoardEvalTip(String evalType) {
        // The checks run here and again in the posted task, because the bar can be dismissed
        // before the task runs.
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        if (!isWhiteBoardMinimizeToolbarShowing()) {
            return;
        }
        final View anchor = getWhiteBoardMinimizeToolbarView();
        if (anchor == null) {
            return;
        }
        // Posting to the anchor runs the inflation and placement on its UI thread, after any
        // pending layout.
        anchor.post(() -> showWhiteBoardEvalTipOnUiThread(evalType));
    }

    private void showWhiteBoardEvalTipOnUiThread(String evalType) {
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        if (!isWhiteBoardMinimizeToolbarShowing()) {
            return;
        }
        final View anchor = getWhiteBoardMinimizeToolbarView();
        if (anchor == null) {
            return;
        }
        // Only one tip exists at a time; a new request replaces the old one and cancels its timer.
        dismissWhiteBoardEvalTip();

        whiteBoardEvalTipView = LayoutInflater.from(mActivity).inflate(
                R.layout.tk_minimize_whiteboard_eval_tip, null);
        ImageView ivIcon = whiteBoardEvalTipView.findViewById(R.id.iv_eval_icon);
        TextView tvLabel = whiteBoardEvalTipView.findViewById(R.id.tv_eval_label);
        // Only the exact string "encourage" picks the encourage style; any other value, null
        // included, shows praise.
        if ("encourage".equals(evalType)) {
            ivIcon.setImageResource(R.drawable.tk_ic_keep_going);
            tvLabel.setText(mActivity.getString(R.string.tk_evaluation_encourage));
        } else {
            ivIcon.setImageResource(R.drawable.tk_ic_super_awesome);
            tvLabel.setText(mActivity.getString(R.string.tk_evaluation_praise));
        }

        // Measured with no limits so its wrap-content size is known before it is placed.
        whiteBoardEvalTipView.measure(
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int tipWidth = whiteBoardEvalTipView.getMeasuredWidth();
        int tipHeight = whiteBoardEvalTipView.getMeasuredHeight();
        int margin = KeyBoardUtil.dp2px(mActivity, 6);

        int[] anchorLoc = new int[2];
        anchor.getLocationOnScreen(anchorLoc);
        View root = mActivity.getWindow().getDecorView();
        int[] rootLoc = new int[2];
        root.getLocationOnScreen(rootLoc);
        // Anchor edges are turned into decor-relative coordinates because the layout margins are
        // measured from the decor's top-left corner.
        int anchorL = anchorLoc[0] - rootLoc[0];
        int anchorR = anchorL + anchor.getWidth();
        int anchorT = anchorLoc[1] - rootLoc[1];
        int anchorB = anchorT + anchor.getHeight();

        boolean isRtl = anchor.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        FrameLayout.LayoutParams lp = buildWhiteBoardEvalTipLayoutParams(
                tipWidth, tipHeight, margin, anchorL, anchorR, anchorT, anchorB, root.getWidth(), isRtl);

        // Only a ViewGroup decor can hold the tip; otherwise nothing is added and no timer is set.
        if (root instanceof ViewGroup) {
            whiteBoardEvalTipDecor = (ViewGroup) root;
            whiteBoardEvalTipDecor.addView(whiteBoardEvalTipView, lp);
        } else {
            return;
        }

        // Posted on the tip view itself, so removing that view's callbacks in
        // dismissWhiteBoardEvalTip cancels it.
        whiteBoardEvalTipView.postDelayed(whiteBoardEvalTipDismissRunnable, EVAL_TIP_SHOW_DURATION_MS);
    }

    /**
     * Centres the tip over the anchor: with anchor 100–300 and tip width 120, left = 100 + (200 −
     * 120)/2 = 140. If that runs past the left edge, it aligns with the anchor's start side, or
     * its right side in RTL. If it runs past the root's width, it aligns with the other side. The
     * top goes one margin above the anchor. If that is negative, e.g. anchorT 20, height 40 and
     * margin 12 give −32, the tip drops one margin below the anchor instead.
     */
    private static FrameLayout.LayoutParams buildWhiteBoardEvalTipLayoutParams(int tipWidth, int tipHeight, int margin,
                                                                                int anchorL, int anchorR, int anchorT, int anchorB,
                                                                                int rootWidth, boolean isRtl) {
        int anchorWidth = anchorR - anchorL;
        int tipL = anchorL + (anchorWidth - tipWidth) / 2;
        if (tipL < 0) {
            tipL = isRtl ? anchorR - tipWidth : anchorL;
        }
        if (tipL + tipWidth > rootWidth) {
            tipL = isRtl ? anchorL : anchorR - tipWidth;
        }
        int tipT = anchorT - tipHeight - margin;
        if (tipT < 0) {
            tipT = anchorB + margin;
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.TOP | Gravity.START;
        lp.leftMargin = tipL;
        lp.topMargin = tipT;
        return lp;
    }

    public void dismissWhiteBoardEvalTip() {
        if (whiteBoardEvalTipView != null) {
            // The pending auto-dismiss is cancelled first so a stale callback cannot fire against
            // a later tip.
            whiteBoardEvalTipView.removeCallbacks(whiteBoardEvalTipDismissRunnable);
        }
        if (whiteBoardEvalTipView != null && whiteBoardEvalTipDecor != null) {
            // Any failure while removing is ignored so that the references below are still
            // cleared.
            try {
                whiteBoardEvalTipDecor.removeView(whiteBoardEvalTipView);
            } catch (Exception ignored) {
            }
        }
        // Clearing both references makes repeat calls with nothing shown do no work.
        whiteBoardEvalTipView = null;
        whiteBoardEvalTipDecor = null;
    }

    public void dismiss() {
        // Tears down the window and its touch listener, but keeps the tool collections, clickType
        // and saved offsets, so recoveryPop or the next add rebuilds the same bar.
        dismissWhiteBoardEvalTip();
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            popupWindow = null;
        }
        movePopupwindowTouchListener = null;
    }

    public void destroy() {
        // Only clears the static reference; the next getInstance builds a fresh, empty object, and
        // the constructor check passes because the reference is now null.
        instance = null;
    }
}
