/*
 * Builds and shows a popup that lists room users with raised hands, and keeps one shared instance
 * that callers reach through getInstance. showPopupWindow calls initPopupWindow on every show, so
 * the content view, title, put-down button and RecyclerView adapter are rebuilt each time from the
 * current MemberRaiseHandUtil lists. notifyList refreshes the title and binds a new adapter to
 * views that already exist, so it only works after initPopupWindow has run at least once. dismiss
 * closes the window and drops the PopupWindow reference, and isShowing then reports false until
 * the next show.
 */
package com.zalnotra.viewutils;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.PopupWindowCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talmeno.manage.RoomPubMsgToIdUtil;
import com.zalnotra.R;
import com.zalnotra.adapter.TeacherRaseHandAdapter;
import com.zalnotra.room.RoomControler;
import com.zalnotra.room.RoomSession;
import com.zalnotra.tools.ScreenScale;
import com.zalnotra.ui.view.BasePopupWindow;
import com.zalnotra.utils.MemberRaiseHandUtil;
import com.zalnotra.utils.TeacherRaseHandUtil;
import com.velmeren.room.TKRoomManager;
import com.velmeren.room.entity.RoomUser;

import java.util.List;

public class TeacherRaseHandPopWindowUtil {

    /**
     * Null before the first initPopupWindow call and again after dismiss; isShowing and dismiss
     * both check for this null case.
     */
    public PopupWindow popupWindow;
    private View contentView;
    private Context mContext;
    private TextView teacher_rase_hand_pop_tv;
    private ImageView right_arr;
    private RecyclerView teacher_rase_hand_pop_rv;
    private TeacherRaseHandAdapter teacherRaseHandAdapter;
    private TextView tv_teacher_hand_put_down;
    /**
     * Created lazily by getInstance and cleared by resetInstance, so the next getInstance builds a
     * fresh object.
     */
    private volatile static TeacherRaseHandPopWindowUtil instance;


    /**
     * Throws if an instance already exists, so getInstance is the only way to get one, and only
     * while the field is null.
     */
    private TeacherRaseHandPopWindowUtil() {
        if (instance != null) {
            throw new RuntimeException("instance is exist!");
        }
    }

    public static synchronized TeacherRaseHandPopWindowUtil getInstance() {
        if (instance == null) {
            synchronized (TeacherRaseHandPopWindowUtil.class) {
                if (instance == null) {
                    instance = new TeacherRaseHandPopWindowUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Clears only the shared field. The current object and its popup are left as they are, so a
     * showing popup still needs dismiss.
     */
    public void resetInstance() {
        instance = null;
    }


    /**
     * Inflates and wires everything again on each call, replacing any earlier popup and adapter.
     * The width is half the screen width, and the height comes from the content.
     */
    public void initPopupWindow(final Context ctx) {
        mContext = ctx;
        contentView = LayoutInflater.from(ctx).inflate(R.layout.tk_teacher_rase_hand_pop, null);
        popupWindow = new BasePopupWindow(ctx);
        popupWindow.setWidth(ScreenScale.getScreenWidth(ctx) / 2);
        popupWindow.setContentView(contentView);
        // A background drawable, together with the focusable and outside-touchable settings, lets
        // a tap outside the popup close it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        teacher_rase_hand_pop_tv = contentView.findViewById(R.id.teacher_rase_hand_pop_tv);

        right_arr = contentView.findViewById(R.id.right_arr);
        teacher_rase_hand_pop_rv = contentView.findViewById(R.id.teacher_rase_hand_pop_rv);
        // The title counts getRoomUsers, so three users give the hands-up label followed by （3）.
        // notifyList later switches the title to a count/total form.
        teacher_rase_hand_pop_tv.setText(mContext.getResources().getString(R.string.hands_up_list) + "（" + MemberRaiseHandUtil.getInstance().getRoomUsers().size() + "）");
        tv_teacher_hand_put_down = (TextView) contentView.findViewById(R.id.tv_teacher_hand_put_down);
        // The put-down button appears only when RoomControler.isclickRase() returns true.
        if (RoomControler.isclickRase()) {
            tv_teacher_hand_put_down.setVisibility(View.VISIBLE);
        } else {
            tv_teacher_hand_put_down.setVisibility(View.GONE);
        }
        tv_teacher_hand_put_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<RoomUser> allRaseHandList = MemberRaiseHandUtil.getInstance().getAllRaseHandList();
                if (!allRaseHandList.isEmpty()) {
                    for (RoomUser roomUser : allRaseHandList) {
                        // 删除本地数据和通知房间用户
                        if (roomUser != null) {
                            // Sends raisehand=false for this user to everyone in the room. It then
                            // removes the user from the local list and refreshes the adapter so
                            // the row goes away.
                            TKRoomManager.getInstance().changeUserProperty(
                                    roomUser.getPeerId(),
                                    RoomPubMsgToIdUtil.getInstance().getToAll(),
                                    "raisehand", false);
                            MemberRaiseHandUtil.getInstance().removeUser(roomUser);
                            teacherRaseHandAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
                // The popup closes after the click whether or not the list was empty.
                dismiss();
            }
        });
        // Must run after the views are looked up above, because it binds to the RecyclerView
        // field.
        initRecyclerView();
    }

    /**
     * Rebuilds the popup through initPopupWindow and measures the content with no size limits to
     * get its natural width. It then anchors the popup to parent.
     */
    public void showPopupWindow(Context ctx, View parent) {
        initPopupWindow(ctx);
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        popupWindow.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // The negative offset of the measured width plus 20 px places the popup to the left of the
        // anchor. For example, a popup 300 px wide gets xoff -320.
        int xoff = -popupWindow.getContentView().getMeasuredWidth() - 20;
        popupWindow.getContentView().getMeasuredHeight();
        int layoutWidth = TeacherRaseHandUtil.rowWidth;
        RelativeLayout.LayoutParams cParams = (RelativeLayout.LayoutParams) right_arr.getLayoutParams();
        // The arrow's top margin and the -170 y offset below use the same value. Changing only one
        // of them moves the arrow relative to the anchor.
        cParams.topMargin = 170;
        right_arr.setLayoutParams(cParams);
        PopupWindowCompat.showAsDropDown(popupWindow, parent, xoff, -170, Gravity.TOP);
    }

    /**
     * Does nothing when there is no popup. Otherwise it closes the popup if it is visible and
     * nulls the reference, so the next show builds a new popup.
     */
    public void dismiss() {
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            popupWindow = null;
        }
    }

    private void initRecyclerView() {

        teacher_rase_hand_pop_rv.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter is fed from getAllRaseHandList while the title counts getRoomUsers, so the
        // two numbers come from different MemberRaiseHandUtil calls.
        teacherRaseHandAdapter = new TeacherRaseHandAdapter(mContext, MemberRaiseHandUtil.getInstance().getAllRaseHandList(), R.layout.teacher_rase_hand_adapter);
        teacher_rase_hand_pop_rv.setAdapter(teacherRaseHandAdapter);
    }

    public boolean isShowing() {
        if (popupWindow != null) {
            return popupWindow.isShowing();
        }
        return false;
    }

    /**
     * Rebuilds the title as the raised-hand count over the size of RoomSession.memberList, so 2 of
     * 10 members gives （2/10）. It replaces the adapter instead of notifying the old one, so the
     * rows show the list as it is at this moment.
     */
    public void notifyList() {
        teacher_rase_hand_pop_tv.setText(mContext.getResources().getString(R.string.hands_up_list) + "（" + MemberRaiseHandUtil.getInstance().getRoomUsers().size() + "/" + RoomSession.memberList.size() + "）");
        teacherRaseHandAdapter = new TeacherRaseHandAdapter(mContext, MemberRaiseHandUtil.getInstance().getAllRaseHandList(), R.layout.teacher_rase_hand_adapter);
        teacher_rase_hand_pop_rv.setAdapter(teacherRaseHandAdapter);
    }
}
