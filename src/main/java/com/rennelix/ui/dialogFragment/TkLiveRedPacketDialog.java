/*
 * Shows a red packet as a full-screen dialog with two panels: an open panel with the sender title
 * and blessing, and a detail panel with the amount, state and list of grab records. Callers chain
 * the setters, then show. onCreateView binds the views, resets to the open panel through onReStart
 * and registers the dialog as the response callback of the RedpacketRequestUtil singleton; in
 * detail mode it requests the detail at once. Tapping open sends a grab request and spins the
 * button. onSuccess fills the list and state and sets isRequestCallback, so the next animation end
 * swaps panels; onFailure stops the spin and shows a toast.
 */
package com.rennelix.ui.dialogFragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.TKLiveUISDK.R;
import com.rennelix.adapter.RedpacketRecordAdapter;
import com.rennelix.entity.RedpacketRecordBean;
import com.rennelix.net.RedpacketRequestUtil;
import com.zalnotra.tools.KeyBoardUtil;
import com.rennelix.tools.TKToast;
import com.rennelix.tools.Tools;
import com.rennelix.viewutils.XRotateAnimation;

import java.util.ArrayList;
import java.util.List;

/**
 * The dialog is its own click listener, animation listener and request callback, so views, the
 * spin and server responses all report back to this one object.
 */
public class TkLiveRedPacketDialog extends DialogFragment implements View.OnClickListener, Animation.AnimationListener, RedpacketRequestUtil.onResponseCall {

    /**
     * Stored by ui even before the views exist, so onCreateView can apply it later.
     */
    private boolean isVertical = true;
    private TextView tvOpen;
    private ImageView ivClose;
    private ImageView ivWhiteBg;


    private RelativeLayout rlOpenRedpacket;
    private RelativeLayout rlRedpacketDetail;
    private XRotateAnimation animation;
    /**
     * Set by onOpenDetail and reset by dismiss; when true, onCreateView skips the open panel and
     * asks for the detail.
     */
    private boolean isOpenDetail;    
    /**
     * Set by onSuccess and read by onAnimationEnd to decide whether to spin again or show the
     * detail panel; dismiss resets it.
     */
    private boolean isRequestCallback;

    private RecyclerView rvListRedpacket;
    private RedpacketRecordAdapter recordAdapter;

    /**
     * This is the list the adapter was built with, so onSuccess and onReStart change it in place
     * instead of replacing it.
     */
    private ArrayList<RedpacketRecordBean> recordBeans;
    /**
     * Used for both the grab and the detail request, and reported back through the listener.
     */
    private String redpacketId;

    private TextView tk_number_redpacket, tk_redpacket_state, tk_redpacket_blessing, tk_redpacket_title, tk_title_redpacket, tk_desc_redpacket;
    private String nickName;
    /**
     * Role 0 selects the teacher label in the title; any other value selects the assistant label.
     */
    private int role;
    private String redpacket_blessing;
    private OnCallBackListener onCallBackListener;
    private RelativeLayout tk_rl_open_redpacket2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tklive_fragment_redpacket_dialog, container, false);
        getDialog().getWindow().setWindowAnimations(R.style.tklive_dialog_open);
        tk_rl_open_redpacket2 = view.findViewById(R.id.tk_rl_open_redpacket2);
        tvOpen = view.findViewById(R.id.tk_open_redpacket);
        ivClose = view.findViewById(R.id.tk_close_redpacket);
        ivWhiteBg = view.findViewById(R.id.ivWhiteBg);
        rlOpenRedpacket = view.findViewById(R.id.tk_rl_open_redpacket);
        tk_title_redpacket = view.findViewById(R.id.tk_title_redpacket);
        tk_desc_redpacket = view.findViewById(R.id.tk_desc_redpacket);
        tk_number_redpacket = view.findViewById(R.id.tk_number_redpacket);
        tk_redpacket_state = view.findViewById(R.id.tk_redpacket_state);
        tk_redpacket_blessing = view.findViewById(R.id.tk_redpacket_blessing);
        tk_redpacket_title = view.findViewById(R.id.tk_redpacket_title);
        rlRedpacketDetail = view.findViewById(R.id.tk_rl_redpacket_detail);
        rvListRedpacket = view.findViewById(R.id.tk_list_redpacket);
        rvListRedpacket.setLayoutManager(new LinearLayoutManager(getContext()));
        recordBeans = new ArrayList<>();
        recordAdapter = new RedpacketRecordAdapter(getContext(), recordBeans, R.layout.tklive_item_redpacket);
        rvListRedpacket.setAdapter(recordAdapter);
        // Runs after the adapter and text views are bound, because it clears the list and sets the
        // texts; it shows the open panel before the detail check below may switch panels.
        onReStart();
        // Responses go to whichever dialog last registered here, which is this one for each new
        // view.
        RedpacketRequestUtil.getmInstance().setOnResponseCall(this);
        ivClose.setOnClickListener(this);
        tvOpen.setOnClickListener(this);
        if (isOpenDetail) {
            request(false, redpacketId);
            rlOpenRedpacket.setVisibility(View.GONE);
            rlRedpacketDetail.setVisibility(View.VISIBLE);
        }
        // Reapplies the orientation from an earlier ui call, which returned early while the views
        // were still null.
        ui(isVertical);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window dialogWindow = getDialog().getWindow();
        getDialog().setCanceledOnTouchOutside(true);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;
        // Assigning flags replaces any flags already on the window, leaving FLAG_NOT_FOCUSABLE
        // alone, so the dialog window takes no input focus.
        lp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        dialogWindow.setAttributes(lp);
    }

    /**
     * Volatile plus the double check in getInstance ensures only one instance is created and
     * published at a time. onDestroy clears it, so a destroyed dialog is not kept.
     */
    private static volatile TkLiveRedPacketDialog mInstance;

    public static TkLiveRedPacketDialog getInstance() {
        if (mInstance == null) {
            synchronized (TkLiveRedPacketDialog.class) {
                if (mInstance == null) {
                    mInstance = new TkLiveRedPacketDialog();
                }
            }
        }
        return mInstance;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        synchronized (TkLiveRedPacketDialog.class) {
            // The identity check stops a dialog that is not the current instance from clearing the
            // shared field.
            if (mInstance == this) {
                mInstance = null;
            }
        }
    }

    public void show(FragmentManager manager, String tag) {
        try {
            // Removes this fragment from the manager before showing it; an exception from either
            // step is only printed, so a failed show passes silently.
            manager.beginTransaction().remove(this).commit();
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Stores the flag first, then returns early if the dialog is detached or not yet inflated;
     * onCreateView calls this again once the views exist.
     */
    public void ui(boolean isVertical) {
        this.isVertical = isVertical;
        if (getActivity() == null) {return;}
        if (rlOpenRedpacket == null) {return;}
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) rlOpenRedpacket.getLayoutParams();
        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) tk_rl_open_redpacket2.getLayoutParams();
        RelativeLayout.LayoutParams close_layoutParams = (RelativeLayout.LayoutParams) ivClose.getLayoutParams();
        RelativeLayout.LayoutParams ivWhiteBgLayoutParams = (RelativeLayout.LayoutParams) ivWhiteBg.getLayoutParams();

        if (isVertical) {
            // Portrait width is the screen width minus 48dp, and the heights keep the 328:421 and
            // 328:454 ratios; with a width of 312 px, the heights are 312*421/328 = 400 and
            // 312*454/328 = 431 after integer division.
            int width = Tools.getScreenWidth(getActivity()) - KeyBoardUtil.dp2px(getActivity(), 48);
            layoutParams2.width = layoutParams.width = width;
            layoutParams.height = width * 421 / 328;
            layoutParams2.height = width * 454 / 328;
        } else {
            // Landscape height is the screen height minus 20dp, and the widths follow the same
            // ratios; with a height of 700 px, the widths are 700*328/421 = 545 and 700*328/454 =
            // 505.
            int height = Tools.getScreenHeight(getActivity()) - KeyBoardUtil.dp2px(getActivity(), 20);
            layoutParams2.height = layoutParams.height = height;
            layoutParams.width = height * 328 / 421;
            layoutParams2.width = height * 328 / 454;

        }
        
        // In portrait the negative margins pull the close button up and left, outside the packet's
        // edge.
        close_layoutParams.leftMargin = KeyBoardUtil.dp2px(getActivity(), isVertical ? -24 : 10); 
        close_layoutParams.topMargin = KeyBoardUtil.dp2px(getActivity(), isVertical ? -10 : 0); 

        ivWhiteBgLayoutParams.topMargin = KeyBoardUtil.dp2px(getActivity(), isVertical ? 50 : 30);
        ivWhiteBg.setLayoutParams(ivWhiteBgLayoutParams);
        ivClose.setLayoutParams(close_layoutParams);
        rlOpenRedpacket.setLayoutParams(layoutParams);
        tk_rl_open_redpacket2.setLayoutParams(layoutParams2);
    }

    @Override
    public void dismiss() {
        // getInstance can hand out this same object again, so the per-show flags, listener and
        // animation are reset here; the id, name, role and blessing stay until the setters
        // overwrite them.
        super.dismiss();
        isOpenDetail = false;
        isRequestCallback = false;
        onCallBackListener = null;
        animation = null;

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == tvOpen.getId()) {
            // The request goes out before the spin starts; the spin repeats until a response
            // arrives.
            request(true, redpacketId);
            animation = new XRotateAnimation();
            animation.setAnimationListener(this);
            tvOpen.startAnimation(animation);
        } else if (view.getId() == ivClose.getId()) {
            dismiss();
        }
    }


    public void onReStart() {
        recordBeans.clear();
        recordAdapter.notifyDataSetChanged();
        rlOpenRedpacket.setVisibility(View.VISIBLE);
        rlRedpacketDetail.setVisibility(View.GONE);
        // getString needs an attached fragment. A null nickName is concatenated as the text
        // "null".
        tk_redpacket_title.setText(getString(R.string.tklive_redpacket_title, nickName + getString(role == 0 ? R.string.tklive_teacher : R.string.tklive_assistant)));
        tk_title_redpacket.setText(getString(R.string.tklive_redpacket_title, nickName + getString(role == 0 ? R.string.tklive_teacher : R.string.tklive_assistant)));
        tk_redpacket_blessing.setText(redpacket_blessing);
        tk_desc_redpacket.setText(redpacket_blessing);
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Keeps the spin looping until onSuccess sets isRequestCallback; only then does it swap
        // from the open panel to the detail panel. A failed request stops it in onFailure.
        if (!isRequestCallback) {
            // Restarts the same animation object, so the spin repeats for as long as the request
            // is pending.
            animation.reset();
            animation.start();
        } else {
            rlOpenRedpacket.setVisibility(View.GONE);
            rlRedpacketDetail.setVisibility(View.VISIBLE);
            // Clearing the field means a later onFailure has no animation to detach.
            this.animation = null;
        }

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    public OnCallBackListener getOnCallBackListener() {
        return onCallBackListener;
    }

    public void setOnCallBackListener(OnCallBackListener onCallBackListener) {
        this.onCallBackListener = onCallBackListener;
    }

    /**
     * The setters return the dialog so the calls can be chained before show.
     */
    public TkLiveRedPacketDialog onOpenDetail(boolean flag) {
        isOpenDetail = flag;
        return this;
    }

    public TkLiveRedPacketDialog setRedpacketId(String redpacketId) {
        this.redpacketId = redpacketId;
        return this;
    }

    public TkLiveRedPacketDialog setBlessing(String blessing) {
        this.redpacket_blessing = blessing;
        return this;
    }

    public TkLiveRedPacketDialog setRedUser(String nickName) {
        this.nickName = nickName;
        return this;
    }

    public TkLiveRedPacketDialog setRedUserRole(int role) {
        this.role = role;
        return this;
    }

    /** Asks the live room's server for the packet: a grab, or its state and grabs. */
    protected void request(boolean grab, String redpacketId) {
        // true is used for the open tap (a grab); false fetches the state and records for detail
        // mode.
        if (grab) {
            RedpacketRequestUtil.getmInstance().onRequestRedpacket(redpacketId);
        } else {
            RedpacketRequestUtil.getmInstance().onRequestRedpacketDetail(redpacketId);
        }
    }

    @Override
    public void onSuccess(List<RedpacketRecordBean> recordBeanList, int redpacket_total_amount, int flag) {
        // Set first, so the running spin's next end swaps to the detail panel.
        isRequestCallback = true;
        tk_number_redpacket.setText(String.valueOf(redpacket_total_amount));
        recordBeans.clear();
        recordBeans.addAll(recordBeanList);
        recordAdapter.notifyDataSetChanged();
        // The listener is cleared on dismiss, while the response may still arrive
        if (onCallBackListener != null) {
            // Reports state 1 for this id whatever the flag below.
            onCallBackListener.onCallRedState(redpacketId, 1);
        }
        // Flag 1 shows the amount with its unit text, 2 shows finished, and 3 shows timed out; any
        // other flag leaves the amount's visibility and the state text as they were.
        if (flag == 2) {
            tk_number_redpacket.setVisibility(View.GONE);
            tk_redpacket_state.setText(R.string.tklive_redpacket_finish);
        } else if (flag == 3) {
            tk_number_redpacket.setVisibility(View.GONE);
            tk_redpacket_state.setText(R.string.tklive_redpacket_outtime);
        } else if (flag == 1) {
            tk_number_redpacket.setVisibility(View.VISIBLE);
            tk_redpacket_state.setText(getString(R.string.tklive_piece));
        }
    }

    @Override
    public void onFailure(String msg) {
        if (animation != null) {
            // The listener is detached before the animation is cleared, so no end callback
            // restarts the spin.
            animation.setAnimationListener(null);
            animation = null;
        }
        // tvOpen is null if the view was never created.
        if (tvOpen != null) {
            tvOpen.clearAnimation();
        }
        TKToast.showToast(getContext(), R.string.tklive_request_failed);
    }

    /**
     * The dialog calls this only from onSuccess, and always with flag 1.
     */
    public interface OnCallBackListener {
        void onCallRedState(String id, int flag);
    }
}
