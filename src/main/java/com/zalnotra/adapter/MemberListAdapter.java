/*
 * Renders each room member as a list row whose icons show, and on tap change, that member's reward
 * title, gift count, pen, mouse, audio and speaker state. getView inflates or reuses a row through
 * ViewHolder, then applies visibility and icon rules in a fixed order, where later blocks (class
 * begun, member role, patrol/parent viewer, external RTMP source, group discussion) override what
 * earlier blocks set. Click handlers built inside getView capture that row's RoomUser and send
 * property changes through TKRoomManager, addressed with RoomPubMsgToIdUtil targets. catchUser is
 * shared between the speaker handler and initStatue and holds the last member this adapter made
 * speaker. searchKey, set through setSearchKey, drives name highlighting.
 */
package com.zalnotra.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.talmeno.bean.ShareDoc;
import com.talmeno.common.Packager;
import com.talmeno.manage.RoomPubMsgToIdUtil;
import com.talmeno.manage.WhiteBoardManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import org.apache.commons.lang3.StringUtils;
import com.talmeno.tools.VersionJudgeUtil;
import com.zalnotra.R;
import com.zalnotra.entity.RewardTilte;
import com.zalnotra.interfaces.OnMultiClickListener;
import com.zalnotra.plusfunction.TkStatisticsManager;
import com.zalnotra.room.RoomControler;
import com.zalnotra.room.RoomInfo;
import com.zalnotra.room.RoomSession;
import com.zalnotra.tools.ScreenScale;
import com.zalnotra.tools.TKToast;
import com.zalnotra.tools.Tools;
import com.rennelix.utils.AliYunBuryingPoint;
import com.zalnotra.utils.DoubleShotUtils;
import com.zalnotra.utils.MaxVideoUtil;
import com.zalnotra.utils.StartGroupingDataUtil;
import com.zalnotra.utils.TKUserUtil;
import com.zalnotra.viewutils.SendGiftPopUtils;
import com.velmeren.room.TKRoomManager;
import com.velmeren.room.entity.RoomUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Rows themselves are never enabled (isEnabled returns false), so taps land only on the individual
 * icons, each of which carries its own listener.
 */
public class MemberListAdapter extends BaseAdapter {

    /**
     * Used to inflate rows, resolve colors and strings, load the trophy image and show toasts.
     */
    private Context context;

    /**
     * Holds the caller's list by reference, not a copy. getCount, getView and the speaker
     * handler's loop that clears existing speakers all read it, so swapping or editing it takes
     * effect on the next redraw.
     */
    public List<RoomUser> userList = new ArrayList<>();
    //当前正在开启主讲人的用户信息
    private RoomUser catchUser;

    /**
     * May be null; the more-button handler checks it before calling out and before recording the
     * statistic.
     */
    private MoreClickListener mListener;

    /**
     * Fixed at construction; decides whether the speaker icon is shown on rows for members who are
     * not auditing.
     */
    private boolean showKeynoteMode;
    /**
     * Starts empty, so onSetKeyColor returns names without highlight until setSearchKey supplies a
     * key.
     */
    private String searchKey = "";

    public MemberListAdapter(Context c, ArrayList<RoomUser> users, MoreClickListener listener, boolean showKeynoteMode) {
        context = c;
        userList = users;
        mListener = listener;
        this.showKeynoteMode = showKeynoteMode;
    }

    /**
     * Only replaces the reference; the caller must trigger a redraw (for example
     * notifyDataSetChanged) for the list to show the new members.
     */
    public void setUserList(ArrayList<RoomUser> users) {
        this.userList = users;
    }


    @Override
    public int getCount() {
        return userList.size();
    }

    @Override
    public Object getItem(int position) {
        return userList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when members are added or removed.
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder mHolder;
        // A recycled row already holds its ViewHolder in its tag, so the view lookups and the
        // scaling below run only once per inflated row.
        if (view == null) {
            mHolder = new ViewHolder();
            // Inflated without a parent, so the list view supplies the row's layout params when it
            // adds the row.
            view = LayoutInflater.from(context).inflate(R.layout.tk_layout_member_list_item, null);
            mHolder.tvRewardTitle = view.findViewById(R.id.tv_reward_title);
            mHolder.tvStudentName = view.findViewById(R.id.tv_student_name);
            mHolder.tvAuditStudent = view.findViewById(R.id.tv_audit_student);
            mHolder.ivGift = view.findViewById(R.id.icon_gif);
            mHolder.tvGiftNumber = view.findViewById(R.id.txt_gift_num);
            mHolder.viewLineV = view.findViewById(R.id.vLineGifReward);
            mHolder.tvStudentEquipment = view.findViewById(R.id.tv_student_equipment);
            mHolder.tvOpenvideoType = view.findViewById(R.id.tv_openvideo_type);
            mHolder.ivStudentPen = view.findViewById(R.id.iv_student_pen);
            mHolder.ivStudentMouse = view.findViewById(R.id.iv_student_mouse);
            mHolder.ivStudentAudio = view.findViewById(R.id.iv_student_audio);
            mHolder.ivStudentSpeaker = view.findViewById(R.id.iv_student_speaker);
            mHolder.ivStudentMore = view.findViewById(R.id.iv_student_more);

            // Scaling is applied only on first inflation; running it again on a recycled row would
            // scale it a second time.
            ScreenScale.scaleView(view, "MemberListAdapter");
            view.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) view.getTag();
        }

        // Guards against the list shrinking between getCount and drawing; the row is returned as
        // it is without binding any member.
        if (userList.isEmpty() || userList.size() <= position) {
            return view;
        }
        final RoomUser user = userList.get(position);
        if (user == null) return view;

        // Only students with a non-empty trophyTitleId get the title line. The text is set only
        // when getRewardInfo finds a matching id; otherwise the line is shown with whatever text
        // the view already holds.
        if (TKUserUtil.isStudent(user) &&
                user.getProperties().get("trophyTitleId") != null &&
                !user.getProperties().get("trophyTitleId").equals("")) {
            //显示奖励称号
            mHolder.tvRewardTitle.setVisibility(View.VISIBLE);
            RewardTilte rewardTilte = getRewardInfo(user.getProperties().get("trophyTitleId").toString());
            if (rewardTilte != null) mHolder.tvRewardTitle.setText(rewardTilte.getName());
        } else {
            mHolder.tvRewardTitle.setVisibility(View.GONE);
        }

        // A member whose online value is "0" gets a dimmed name, and every control is hidden. The
        // method returns here, so no tag or click listener is set for offline rows.
        if (TextUtils.equals(user.getOnline(), "0")) {
            mHolder.tvStudentName.setText(onSetKeyColor(user.getNickName()));
            mHolder.tvStudentName.setTextColor(context.getColor(R.color.white_60));
            mHolder.tvAuditStudent.setVisibility(View.GONE);
            mHolder.tvStudentEquipment.setVisibility(View.GONE);
            mHolder.tvOpenvideoType.setVisibility(View.GONE);
            mHolder.ivStudentPen.setVisibility(View.INVISIBLE);
            mHolder.ivStudentMouse.setVisibility(View.INVISIBLE);
            mHolder.ivStudentAudio.setVisibility(View.INVISIBLE);
            mHolder.ivStudentSpeaker.setVisibility(View.INVISIBLE);
            mHolder.ivStudentMore.setVisibility(View.GONE);
            return view;
        } else {
            // An empty or null nickname clears the text so a recycled row does not keep the
            // previous member's name.
            if (!TextUtils.isEmpty(user.getNickName())) {
                mHolder.tvStudentName.setText(onSetKeyColor(user.getNickName()));
            } else {
                mHolder.tvStudentName.setText("");
            }
            mHolder.tvStudentName.setTextColor(context.getColor(R.color.white));
            // Device type is only written when the property exists; it is converted with
            // String.valueOf, so a non-string value is shown as its string form.
            if (user.getProperties().containsKey("devicetype")) {
                String deviceType = String.valueOf(user.getProperties().get("devicetype"));
                mHolder.tvStudentEquipment.setText(deviceType);
            }
        }

        // The position is stored on the more button so the MoreClickListener receiver can tell
        // which row was tapped from the view alone.
        mHolder.ivStudentMore.setTag(position);

        // waitingPublish is parsed as an integer; values 2 and 3 show the open-video label,
        // anything else hides it. A value that is not a number makes Integer.parseInt throw
        // NumberFormatException during drawing.
        if (user.getProperties().get("waitingPublish") != null) {
            int waitingPublish = Integer.parseInt(String.valueOf(user.getProperties().get("waitingPublish")));
            if (waitingPublish == 2 || waitingPublish == 3) {
                mHolder.tvOpenvideoType.setVisibility(View.VISIBLE);
            } else {
                mHolder.tvOpenvideoType.setVisibility(View.GONE);
            }
        } else {
            mHolder.tvOpenvideoType.setVisibility(View.GONE);
        }

        //设置显示更多
        mHolder.ivStudentMore.setOnClickListener(new View.OnClickListener() {
            // Passes the tapped view and the captured member to the listener, then records the
            // click statistic; nothing happens when no listener was given.
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.clickListener(view, user);
                    TkStatisticsManager.getInstance().onEventUserListClick("click_more", "更多");
                }
            }
        });

        //旁听用户
        if (user.getRole() == 6) {
            // Role 6 rows hide gifts and all action icons but keep the divider, and only the more
            // button may stay visible. The method returns here, so none of the later rules or
            // listeners apply to these members.
            mHolder.tvAuditStudent.setVisibility(View.VISIBLE);
            mHolder.ivGift.setVisibility(View.GONE);
            mHolder.tvGiftNumber.setVisibility(View.GONE);
            //分隔线
            mHolder.viewLineV.setVisibility(View.VISIBLE);

            mHolder.ivStudentAudio.setVisibility(View.INVISIBLE);
            mHolder.ivStudentPen.setVisibility(View.INVISIBLE);
            mHolder.ivStudentMouse.setVisibility(View.INVISIBLE);
            mHolder.ivStudentSpeaker.setVisibility(View.INVISIBLE);

            // The more button is hidden when kicking is hidden by room settings or when the local
            // user is a patrol or parent viewer.
            if (RoomControler.isHideKickPeople() || TKUserUtil.mySelf_isPatrolAndParent()) {
                mHolder.ivStudentMore.setVisibility(View.GONE);
            } else {
                mHolder.ivStudentMore.setVisibility(View.VISIBLE);
            }

            return view;
        } else {
            mHolder.tvAuditStudent.setVisibility(View.GONE);

            // Audio and pen start visible here; later blocks may disable them or change their
            // icons.
            mHolder.ivStudentAudio.setVisibility(View.VISIBLE);
            mHolder.ivStudentPen.setVisibility(View.VISIBLE);

            // Only a teacher or a patrol/parent viewer changes the more button at this point; for
            // other viewers its visibility is left as it was.
            if (TKUserUtil.mySelf_isTeacher()) {
                mHolder.ivStudentMore.setVisibility(View.VISIBLE);
            } else if (TKUserUtil.mySelf_isPatrolAndParent()) {
                mHolder.ivStudentMore.setVisibility(View.GONE);
            }

            mHolder.ivStudentSpeaker.setVisibility(showKeynoteMode ? View.VISIBLE : View.GONE);
        }

        //设置助教的显示与隐藏
        if (TKUserUtil.isAssistant(user)) {
            mHolder.ivGift.setVisibility(View.GONE);
            mHolder.tvGiftNumber.setVisibility(View.GONE);
            mHolder.viewLineV.setVisibility(View.GONE);

            mHolder.ivStudentPen.setEnabled(false);
            mHolder.ivStudentMouse.setVisibility(View.GONE);
            if (RoomSession.isClassBegin) {
                mHolder.ivStudentPen.setImageResource(R.drawable.tkedu_userlist_open_draw_member_disable);
            } else {
                mHolder.ivStudentPen.setImageResource(R.drawable.tkedu_userlist_close_draw_member);
            }
        } else {

            // For everyone other than assistants, the gift icon, count and divider follow the
            // room's hide-gift setting together.
            mHolder.ivGift.setVisibility(RoomControler.isHideGif() ? View.GONE : View.VISIBLE);
            mHolder.tvGiftNumber.setVisibility(RoomControler.isHideGif() ? View.GONE : View.VISIBLE);
            mHolder.viewLineV.setVisibility(RoomControler.isHideGif() ? View.GONE : View.VISIBLE);

            if (RoomControler.isHiddenMouse()) {
                mHolder.ivStudentMouse.setVisibility(View.GONE);
            }


            // Mouse, pen and gift details are only live for students after class begins; every
            // other case falls to the else branch, where the mouse is hidden and the pen is
            // disabled.
            if (RoomSession.isClassBegin && TKUserUtil.isStudent(user)) {
                mHolder.ivStudentMouse.setVisibility(RoomControler.isHiddenMouse() ? View.GONE : View.VISIBLE);
                // The member's TK version is parsed as an integer. A version of 16 or lower always
                // shows the closed-mouse icon, matching the click handler, which shows an upgrade
                // tip instead of changing anything for these members. A non-numeric version throws
                // NumberFormatException.
                if (Integer.parseInt(user.getTkVersion()) <= 16) {
                    mHolder.ivStudentMouse.setImageResource(R.drawable.tkedu_userlist_close_mouse);
                } else {
                    // A member holding totalauthority gets a disabled mouse icon. Otherwise the
                    // icon follows useMouse, and a missing useMouse key is treated as off.
                    if (user.getProperties().containsKey("totalauthority") && Tools.isTure(user.getProperties().get("totalauthority"))) {
                        mHolder.ivStudentMouse.setImageResource(R.drawable.tkedu_userlist_disable_cl_mouse);
                        mHolder.ivStudentMouse.setEnabled(false);
                    } else {
                        mHolder.ivStudentMouse.setEnabled(true);
                        if (user.getProperties().containsKey("useMouse")) {
                            if (Tools.isTure(user.getProperties().get("useMouse"))) {
                                mHolder.ivStudentMouse.setImageResource(R.drawable.tkedu_userlist_open_mouse);
                            } else {
                                mHolder.ivStudentMouse.setImageResource(R.drawable.tkedu_userlist_close_mouse);
                            }
                        } else {
                            mHolder.ivStudentMouse.setImageResource(R.drawable.tkedu_userlist_close_mouse);
                        }
                    }
                }

                // The pen icon follows candraw, with a missing key drawn as off; it may be
                // overridden below for speakers and during discussion.
                mHolder.ivStudentPen.setEnabled(true);
                if (user.getProperties().containsKey("candraw")) {
                    boolean isDrawAuthority = Tools.isTure(user.getProperties().get("candraw"));
                    mHolder.ivStudentPen.setImageResource(isDrawAuthority ? R.drawable.tkedu_userlist_open_draw_member : R.drawable.tkedu_userlist_close_draw_member);
                } else {
                    mHolder.ivStudentPen.setImageResource(R.drawable.tkedu_userlist_close_draw_member);
                }

                // The trophy image is loaded only when exactly one icon is configured; the count
                // comes from TKUserUtil.getGifNumber.
                if (!RoomControler.isHideGif()) {
                    //奖杯图标
                    if (SendGiftPopUtils.trophy_icon != null && SendGiftPopUtils.trophy_icon.size() == 1) {
                        Glide.with(context).load(SendGiftPopUtils.trophy_icon.get(0)).diskCacheStrategy(DiskCacheStrategy.ALL).into(mHolder.ivGift);
                    }
                    mHolder.tvGiftNumber.setText(String.valueOf(TKUserUtil.getGifNumber(user)));
                }
            } else {
                mHolder.ivStudentMouse.setVisibility(View.GONE);
                mHolder.ivStudentPen.setEnabled(false);
                mHolder.ivStudentPen.setImageResource(R.drawable.tkedu_userlist_open_draw_member_disable);
            }
        }

        // Audio is disabled before class begins, and for role 1 members unless the room shows
        // assistant audio/video.
        if ((user.getRole() == 1 && !RoomControler.isShowAssistantAV()) || !RoomSession.isClassBegin) {
            mHolder.ivStudentAudio.setImageResource(R.drawable.tkedu_userlist_open_audio_disable);
            mHolder.ivStudentAudio.setEnabled(false);
        } else {
            mHolder.ivStudentAudio.setEnabled(true);
            // Publish states 1 and 3 draw the open-audio icon; every other state draws the closed
            // one.
            if (user.getPublishState() == 1 || user.getPublishState() == 3) {
                mHolder.ivStudentAudio.setImageResource(R.drawable.tkedu_userlist_open_audio);
            } else {
                mHolder.ivStudentAudio.setImageResource(R.drawable.tkedu_userlist_close_audio);
            }

            if (user != null && user.getProperties().containsKey("audioError") && user.getProperties().get("audioError") != null) {
                String errorValue = (String) user.getProperties().get("audioError");
                //判断errorValue
                if (StringUtils.isNotEmpty(StringUtils.isNotEmpty(errorValue) ? errorValue : "")) {
                    if (StringUtils.isNotEmpty(errorValue)) {
                        if (errorValue.contains("&")) {//取最后一个下划线后的内容
                            String[] temp = errorValue.split("_");
                            errorValue = temp[temp.length - 1];
                        }
                    }
                }
            }

            // A member without video gets the disabled-audio icon, although the button stays
            // enabled from the branch above.
            if (!user.isHasVideo()) {
                mHolder.ivStudentAudio.setImageResource(R.drawable.tkedu_userlist_open_audio_disable);
            }
        }

        // After class begins the speaker icon is enabled, and a current speaker (totalauthority
        // true) gets the selected icon with its pen forced to disabled. Before class begins the
        // speaker is disabled.
        if (RoomSession.isClassBegin) {
            mHolder.ivStudentSpeaker.setEnabled(true);
            if (user.getProperties().containsKey("totalauthority") && Tools.isTure(user.getProperties().get("totalauthority"))) {
                mHolder.ivStudentSpeaker.setImageResource(R.drawable.tk_speaker_selected);
                mHolder.ivStudentPen.setImageResource(R.drawable.tkedu_userlist_open_draw_member_disable);
                mHolder.ivStudentPen.setEnabled(false);
                mHolder.ivStudentAudio.setEnabled(true);
                mHolder.ivStudentMore.setImageResource(R.drawable.tk_button_more);
            } else {
                mHolder.ivStudentSpeaker.setImageResource(R.drawable.tk_speaker_default);
                mHolder.ivStudentMore.setImageResource(R.drawable.tk_button_more);
            }
            mHolder.ivStudentMore.setEnabled(true);
        } else {
            mHolder.ivStudentSpeaker.setEnabled(false);
            mHolder.ivStudentSpeaker.setImageResource(R.drawable.tk_speaker_default_disable);
        }

        // Roles 1, 31 and 30 can never be made speaker. Their more button is enabled only when the
        // room shows assistant audio/video, and this overrides the enabled state set just above.
        if (user.getRole() == 1 || user.getRole() == 31 || user.getRole() == 30) {
            mHolder.ivStudentSpeaker.setEnabled(false);
            mHolder.ivStudentSpeaker.setImageResource(R.drawable.tk_speaker_default_disable);
            if (!RoomControler.isShowAssistantAV()) {
                mHolder.ivStudentMore.setEnabled(false);
                mHolder.ivStudentMore.setImageResource(R.drawable.tk_button_more_disable);
            } else {
                mHolder.ivStudentMore.setEnabled(true);
                mHolder.ivStudentMore.setImageResource(R.drawable.tk_button_more);
            }
        }

        // Listeners are attached only when the local user is not a patrol or parent viewer, class
        // has begun, and the member is not role 1 unless assistant audio/video is shown. Each
        // listener captures this call's user, so a recycled row acts on the member it was last
        // bound to.
        if (!TKUserUtil.mySelf_isPatrolAndParent() && RoomSession.isClassBegin && (user.getRole() != 1 || RoomControler.isShowAssistantAV())) {
            //鼠标
            mHolder.ivStudentMouse.setOnClickListener(new OnMultiClickListener() {
                // Toggles the member's mouse control. Mobile-browser clients are refused with a
                // toast, and versions 16 and below only get an upgrade tip.
                @Override
                public void onMultiClick(View v) {
                    if (user.getProperties().containsKey("devicetype") && "MobileBrowser".equals(user.getProperties().get("devicetype"))) {
                        TKToast.showToast(context, R.string.tk_mobile_browser_unavailable, Toast.LENGTH_SHORT);
                        return;
                    }
                    if (Integer.parseInt(user.getTkVersion()) <= 16) {
                        TKToast.showToast(context, R.string.tk_old_version_upgrade_tip, Toast.LENGTH_SHORT);
                    } else {
                        // Turning off clears useMouse and raisehand. Turning on first broadcasts
                        // the current whiteboard page, then sets useMouse true and clears
                        // raisehand; when publish state is 0, raisehand is also cleared before
                        // useMouse is set.
                        if (user.getProperties().containsKey("useMouse")) {
                            if (Tools.isTure(user.getProperties().get("useMouse"))) {
                                TKRoomManager.getInstance().changeUserProperty(user.getPeerId(), RoomPubMsgToIdUtil.getInstance().getToAll(), "useMouse", false);
                                TKRoomManager.getInstance().changeUserProperty(user.getPeerId(), RoomPubMsgToIdUtil.getInstance().getToAll(), "raisehand", false);
                            } else {
                                //同步白板当前页
                                synchronizationShowPage();
                                if (user.getPublishState() == 0) {
                                    TKRoomManager.getInstance().changeUserProperty(user.getPeerId(), RoomPubMsgToIdUtil.getInstance().getToAll(), "raisehand", false);
                                }
                                TKRoomManager.getInstance().changeUserProperty(user.getPeerId(), RoomPubMsgToIdUtil.getInstance().getToAll(), "useMouse", true);
                                TKRoomManager.getInstance().changeUserProperty(user.getPeerId(), RoomPubMsgToIdUtil.getInstance().getToAll(), "raisehand", false);
                            }
                        } else {
                            // A missing useMouse key counts as off, so the tap grants mouse
                            // control and then syncs the page.
                            TKRoomManager.getInstance().changeUserProperty(user.getPeerId(), RoomPubMsgToIdUtil.getInstance().getToAll(), "raisehand", false);
                            TKRoomManager.getInstance().changeUserProperty(user.getPeerId(), RoomPubMsgToIdUtil.getInstance().getToAll(), "useMouse", true);
                            //同步白板当前页
                            synchronizationShowPage();
                        }
                    }
                }
            });

            //画笔
            mHolder.ivStudentPen.setOnClickListener(new OnMultiClickListener() {
                // Toggles pen permission. Revoking clears candraw, useMouse and raisehand
                // together, so removing the pen also removes the mouse.
                @Override
                public void onMultiClick(View v) {
                    AliYunBuryingPoint.BuryingPointEvent("android_tool_025");

                    if (user.getProperties().containsKey("candraw")) {
                        if (Tools.isTure(user.getProperties().get("candraw"))) {
                            TkStatisticsManager.getInstance().onEventUserListClick("pencil_authorization", "取消画笔授权");
                            TKRoomManager.getInstance().changeUserProperty(user.getPeerId(), RoomPubMsgToIdUtil.getInstance().getToAll(), "candraw", false);
                            TKRoomManager.getInstance().changeUserProperty(user.getPeerId(), RoomPubMsgToIdUtil.getInstance().getToAll(), "useMouse", false);
                            TKRoomManager.getInstance().changeUserProperty(user.getPeerId(), RoomPubMsgToIdUtil.getInstance().getToAll(), "raisehand", false);
                        } else {
                            // The publish-state list is refreshed before the capacity check. When
                            // its size has reached the room's max video count, members with
                            // publish state 1 or lower are refused. Example: max 6 with 6 entries;
                            // a member at state 0 or 1 gets the overload toast, while a member at
                            // state 2 or more proceeds.
                            RoomSession.getInstance().getUserPublishStateList();
                            if (RoomSession.publishState.size() >= RoomInfo.getInstance().getMaxVideo()) {
                                if (user.getPublishState() <= 1) {
                                    TKToast.showToast(context, R.string.member_overload, Toast.LENGTH_SHORT);
                                    return;
                                }
                            }
                            // A member at publish state 0 is moved to state 4 unless the room is
                            // in only-can-draw mode, and its raised hand is cleared.
                            if (user.getPublishState() == 0) {
                                if (!RoomControler.isOnlyCanDraw()) {
                                    DoubleShotUtils.getInstance().pushNewState(user, RoomPubMsgToIdUtil.getInstance().getToAll(), 4);
                                }
                                TKRoomManager.getInstance().changeUserProperty(user.getPeerId(), RoomPubMsgToIdUtil.getInstance().getToAll(), "raisehand", false);
                            }
                            // An old-version member only gets a tip here; the grant still goes
                            // ahead.
                            if (!VersionJudgeUtil.versionTip(user, "3")) {
                                TKToast.showToast(context, R.string.old_version_up_and_page_tip, Toast.LENGTH_LONG);
                            }
                            //同步白板当前页
                            synchronizationShowPage();
                            TkStatisticsManager.getInstance().onEventUserListClick("pencil_authorization", "画笔授权");
                            TKRoomManager.getInstance().changeUserProperty(user.getPeerId(), RoomPubMsgToIdUtil.getInstance().getToAll(), "candraw", true);
                            TKRoomManager.getInstance().changeUserProperty(user.getPeerId(), RoomPubMsgToIdUtil.getInstance().getToAll(), "useMouse", true);
                            TKRoomManager.getInstance().changeUserProperty(user.getPeerId(), RoomPubMsgToIdUtil.getInstance().getToAll(), "raisehand", false);
                        }
                    } else {
                        // A missing candraw key is handled as a grant with the same capacity
                        // check. Here raisehand is cleared for every publish state, and the page
                        // sync comes after the property changes.
                        RoomSession.getInstance().getUserPublishStateList();
                        if (RoomSession.publishState.size() >= RoomInfo.getInstance().getMaxVideo()) {
                            if (user.getPublishState() <= 1) {
                                TKToast.showToast(context, R.string.member_overload, Toast.LENGTH_SHORT);
                                return;
                            }
                        }
                        if (user.getPublishState() == 0) {
                            if (!RoomControler.isOnlyCanDraw()) {
                                DoubleShotUtils.getInstance().pushNewState(user, RoomPubMsgToIdUtil.getInstance().getToAll(), 4);
                            }
                        }
                        TKRoomManager.getInstance().changeUserProperty(user.getPeerId(), RoomPubMsgToIdUtil.getInstance().getToAll(), "raisehand", false);
                        if (!VersionJudgeUtil.versionTip(user, "3")) {
                            TKToast.showToast(context, R.string.old_version_up_and_page_tip, Toast.LENGTH_LONG);
                        }
                        TKRoomManager.getInstance().changeUserProperty(user.getPeerId(), RoomPubMsgToIdUtil.getInstance().getToAll(), "candraw", true);
                        TKRoomManager.getInstance().changeUserProperty(user.getPeerId(), RoomPubMsgToIdUtil.getInstance().getToAll(), "useMouse", true);
                        TkStatisticsManager.getInstance().onEventUserListClick("pencil_authorization", "画笔授权");

                        //同步白板当前页
                        synchronizationShowPage();
                    }
                }
            });

            //音频、视频
            mHolder.ivStudentAudio.setOnClickListener(new OnMultiClickListener() {
                // Toggles the member's audio by moving between publish states, after capacity,
                // device and audio-error checks.
                @Override
                public void onMultiClick(View v) {
                    AliYunBuryingPoint.BuryingPointEvent("android_tool_027");
                    RoomSession.getInstance().getUserPublishStateList();
                    // At the video limit only members below state 1 are refused, using the same
                    // overload toast as the pen handler.
                    boolean maxVideoRange = MaxVideoUtil.isAchieveMaxVideo(user);
                    if (maxVideoRange) {
                        if (user.getPublishState() < 1) {
                            TKToast.showToast(context, R.string.member_overload, Toast.LENGTH_SHORT);
                            return;
                        }
                    }
                    //检测该用户是否具备音频设备
                    if (!user.isHasAudio()) {
                        TKToast.customToastOnce(context, context.getString(R.string.tk_device_have_no_permissions));
                        return;
                    }
                    // The audioError value is cast to String, so a non-string value throws
                    // ClassCastException. When the value contains '&', only the text after the
                    // last underscore is kept: "a&b_c" becomes "c". A value without an underscore
                    // is kept whole. Any non-empty result shows a device-problem toast and stops
                    // the toggle.
                    if (user.getProperties().containsKey("audioError") && user.getProperties().get("audioError") != null) {
                        String errorValue = (String) user.getProperties().get("audioError");
                        //判断errorValue
                        if (StringUtils.isNotEmpty(StringUtils.isNotEmpty(errorValue) ? errorValue : "")) {
                            if (StringUtils.isNotEmpty(errorValue)) {
                                if (errorValue.contains("&")) {//取最后一个下划线后的内容
                                    String[] temp = errorValue.split("_");
                                    errorValue = temp[temp.length - 1];
                                }
                            }
                            if (StringUtils.isNotEmpty(errorValue)) {
                                TKToast.showDeviceProblemToastAudio(context, errorValue);
                                return;
                            }
                        }
                    }
                    // Transitions: 0 and 4 go to 1, 1 goes to 4, 2 goes to 3, and 3 goes to 2.
                    // Moves out of 0, 4 or 2 also clear raisehand. The checks are independent ifs,
                    // and each one re-reads getPublishState after the previous one has run.
                    if (user.getPublishState() == 0) {
                        DoubleShotUtils.getInstance().pushNewState(user, RoomPubMsgToIdUtil.getInstance().getToAll(), 1);
                        TKRoomManager.getInstance().changeUserProperty(user.getPeerId(), RoomPubMsgToIdUtil.getInstance().getToAll(), "raisehand", false);
                        TkStatisticsManager.getInstance().onEventUserListClick("click_video_mic_authorizatio", "打开麦克风");
                    }
                    if (user.getPublishState() == 4) {
                        DoubleShotUtils.getInstance().pushNewState(user, RoomPubMsgToIdUtil.getInstance().getToAll(), 1);
                        TKRoomManager.getInstance().changeUserProperty(user.getPeerId(), RoomPubMsgToIdUtil.getInstance().getToAll(), "raisehand", false);
                        TkStatisticsManager.getInstance().onEventUserListClick("click_video_mic_authorizatio", "打开麦克风");
                    }
                    if (user.getPublishState() == 1) {
                        DoubleShotUtils.getInstance().pushNewState(user, RoomPubMsgToIdUtil.getInstance().getToAll(), 4);
                        TkStatisticsManager.getInstance().onEventUserListClick("click_video_mic_authorizatio", "关闭麦克风");
                    }
                    //打开麦克风
                    if (user.getPublishState() == 2) {
                        DoubleShotUtils.getInstance().pushNewState(user, RoomPubMsgToIdUtil.getInstance().getToAll(), 3);
                        TKRoomManager.getInstance().changeUserProperty(user.getPeerId(), RoomPubMsgToIdUtil.getInstance().getToAll(), "raisehand", false);
                        TkStatisticsManager.getInstance().onEventUserListClick("click_video_mic_authorizatio", "打开麦克风");
                    }
                    //关闭麦克风
                    if (user.getPublishState() == 3) {
                        DoubleShotUtils.getInstance().pushNewState(user, RoomPubMsgToIdUtil.getInstance().getToAll(), 2);
                        TkStatisticsManager.getInstance().onEventUserListClick("click_video_mic_authorizatio", "关闭麦克风");
                    }

                }
            });

            //主讲人
            mHolder.ivStudentSpeaker.setOnClickListener(new View.OnClickListener() {
                // Toggles speaker (totalauthority). Members failing the version "3" check are
                // refused outright, unlike the pen handler, where the same check only shows a tip.
                @Override
                public void onClick(View v) {
                    if (!VersionJudgeUtil.versionTip(user, "3")) {
                        TKToast.showToast(context, R.string.old_version_speaker_tip, Toast.LENGTH_LONG);
                        return;
                    }
                    HashMap<String, Object> speakerValue = new HashMap<>();
                    // Revoking sends a single batched property change. candraw and useMouse are
                    // included only when they are currently true, and canupload and canshare are
                    // always cleared. catchUser is reset so the same member can be made speaker
                    // again.
                    if (user.getProperties().containsKey("totalauthority") && Tools.isTure(user.getProperties().get("totalauthority"))) {
                        catchUser = null;
                        speakerValue.put("totalauthority", false);
                        if (user.getProperties().containsKey("candraw") && Tools.isTure(user.getProperties().get("candraw"))) {
                            speakerValue.put("candraw", false);
                        }
                        if (user.getProperties().containsKey("useMouse") && Tools.isTure(user.getProperties().get("useMouse"))) {
                            speakerValue.put("useMouse", false);
                        }
                        speakerValue.put("canupload", false);
                        speakerValue.put("canshare", false);
                        TKRoomManager.getInstance().changeUserProperty(user.getPeerId(), RoomPubMsgToIdUtil.getInstance().getToAll(), speakerValue);
                        TkStatisticsManager.getInstance().onEventUserListClick("click_compere_authorization", "取消主讲人");
                    } else {

                        // At the video limit, a member below publish state 1 cannot become
                        // speaker, and a speaker-specific toast is shown.
                        boolean maxVideoRange = MaxVideoUtil.isAchieveMaxVideo(user);
                        if (maxVideoRange) {
                            //如果达到最大上课范围，并且该用户未在视频区域
                            if (user.getPublishState() < 1) {
                                TKToast.showToast(context, R.string.unable_to_set_speaker, Toast.LENGTH_SHORT);
                                return;
                            }
                        }
                        // initStatue refuses a null member, and also the member already recorded
                        // in catchUser. Example: if catchUser is A, tapping A's speaker icon
                        // returns here without any change.
                        if (!initStatue(user)) {
                            return;
                        }
                        //清除掉现有的主讲人
                        for (int i = 0; i < userList.size(); i++) {
                            if (userList.get(i).getProperties().containsKey("totalauthority") && Tools.isTure(userList.get(i).getProperties().get("totalauthority"))) {
                                HashMap<String, Object> oldSpeakerValue = new HashMap<>();
                                oldSpeakerValue.put("totalauthority", false);
                                if (userList.get(i).getProperties().containsKey("candraw") && Tools.isTure(userList.get(i).getProperties().get("candraw"))) {
                                    oldSpeakerValue.put("candraw", false);
                                }
                                if (userList.get(i).getProperties().containsKey("useMouse") && Tools.isTure(userList.get(i).getProperties().get("useMouse"))) {
                                    oldSpeakerValue.put("useMouse", false);
                                }
                                oldSpeakerValue.put("canupload", false);
                                oldSpeakerValue.put("canshare", false);
                                TKRoomManager.getInstance().changeUserProperty(userList.get(i).getPeerId(), RoomPubMsgToIdUtil.getInstance().getToAll(), oldSpeakerValue);
                            }
                        }
                        // The new speaker is moved to publish state 3 unless it is already there.
                        if (user.getPublishState() != 3) {
                            DoubleShotUtils.getInstance().pushNewState(user, RoomPubMsgToIdUtil.getInstance().getToAll(), 3);
                        }
                        // The grant is sent as one property change. candraw and useMouse are only
                        // included when not already true, canshare only when the room allows
                        // students to share screen, and raisehand is always cleared.
                        speakerValue.put("totalauthority", true);
                        if (!user.getProperties().containsKey("candraw") || !Tools.isTure(user.getProperties().get("candraw"))) {
                            speakerValue.put("candraw", true);
                        }
                        if (!user.getProperties().containsKey("useMouse") || !Tools.isTure(user.getProperties().get("useMouse"))) {
                            speakerValue.put("useMouse", true);
                        }
                        speakerValue.put("canupload", true);
                        if (RoomControler.isSetStudentShareScreen()) {
                            speakerValue.put("canshare", true);
                        }
                        speakerValue.put("raisehand", false);
                        TKRoomManager.getInstance().changeUserProperty(user.getPeerId(), RoomPubMsgToIdUtil.getInstance().getToAll(), speakerValue);

                        TkStatisticsManager.getInstance().onEventUserListClick("click_compere_authorizatio", "设为主讲人");
                        // The page is sent to the exauditor target, unlike
                        // synchronizationShowPage, which addresses everyone.
                        showPage();
                    }
                }

            });
        }

        // For patrol and parent viewers every control is made INVISIBLE rather than GONE, so the
        // row layout keeps its spacing. This applies after all rules above.
        if (TKUserUtil.mySelf_isPatrolAndParent()) {
            mHolder.ivStudentAudio.setVisibility(View.INVISIBLE);
            mHolder.ivStudentPen.setVisibility(View.INVISIBLE);
            mHolder.ivStudentSpeaker.setVisibility(View.INVISIBLE);
            mHolder.ivStudentMouse.setVisibility(View.INVISIBLE);
            mHolder.ivStudentMore.setVisibility(View.INVISIBLE);
        }

        // With an external RTMP source, gifts and action icons are hidden, the more button and
        // device type are shown, and the method returns before the discussion rules.
        if (RoomInfo.getInstance().isRtmpExternalSource()) {
            mHolder.ivGift.setVisibility(View.GONE);
            mHolder.tvGiftNumber.setVisibility(View.GONE);
            mHolder.viewLineV.setVisibility(View.GONE);
            mHolder.ivStudentPen.setVisibility(View.INVISIBLE);
            mHolder.ivStudentMouse.setVisibility(View.INVISIBLE);
            mHolder.ivStudentAudio.setVisibility(View.INVISIBLE);
            mHolder.ivStudentSpeaker.setVisibility(View.INVISIBLE);
            mHolder.ivStudentMore.setVisibility(View.VISIBLE);
            mHolder.tvAuditStudent.setVisibility(View.GONE);
            mHolder.tvStudentEquipment.setVisibility(View.VISIBLE);
            return view;
        }

        //小组讨论时禁用画笔、鼠标、主讲人和麦克风
        if (StartGroupingDataUtil.isDiscussioning) {
            // During group discussion, if any room member has role 2, this row's pen, mouse,
            // speaker and audio are disabled. The same settings are applied once per matching
            // member, so several role-2 members give the same result as one.
            for (int j = 0; j < RoomSession.memberList.size(); j++) {
                if (RoomSession.memberList.get(j).getRole() == 2) {
                    mHolder.ivStudentPen.setImageResource(R.drawable.tkedu_userlist_open_draw_member_disable);
                    mHolder.ivStudentPen.setEnabled(false);
                    mHolder.ivStudentMouse.setImageResource(R.drawable.tkedu_userlist_disable_cl_mouse);
                    mHolder.ivStudentMouse.setEnabled(false);
                    mHolder.ivStudentSpeaker.setImageResource(R.drawable.tk_speaker_default_disable);
                    mHolder.ivStudentSpeaker.setEnabled(false);

                    if (user.getPublishState() == 1 || user.getPublishState() == 3) {
                        mHolder.ivStudentAudio.setImageResource(R.drawable.tkedu_userlist_open_audio_disable);
                    } else {
                        mHolder.ivStudentAudio.setImageResource(R.drawable.tkedu_userlist_open_audio_disable);
                    }
                    mHolder.ivStudentAudio.setEnabled(false);
                }
            }
        }

        return view;
    }

    /**
     * Highlights only the first occurrence of searchKey, and the match is case-sensitive. Example:
     * name "Anna Lee" with key "Lee" colors indices 5 to 8. A null name becomes an empty string,
     * and an empty key returns the name unstyled. SPAN_EXCLUSIVE_INCLUSIVE makes text later
     * appended at the span's end take the color too.
     */
    public SpannableString onSetKeyColor(String name) {
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(searchKey) || !name.contains(searchKey))
            return new SpannableString(name == null ? "" : name);

        //高亮搜索关键字
        SpannableString searchKeyInfo = new SpannableString(name);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.tk_course_state));
        searchKeyInfo.setSpan(colorSpan, name.indexOf(searchKey), name.indexOf(searchKey) + searchKey.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return searchKeyInfo;
    }

    /**
     * Does not redraw; the list must be refreshed for the new highlight to show. A null key
     * behaves like an empty one in onSetKeyColor.
     */
    public void setSearchKey(String key) {
        this.searchKey = key;
    }

    public String getSearchKey() {
        return searchKey;
    }

    /**
     * Caches the row's child views in the row's tag so getView avoids repeated findViewById calls
     * on recycled rows.
     */
    public class ViewHolder {
        TextView tvRewardTitle;
        TextView tvStudentName;
        TextView tvAuditStudent;

        ImageView ivGift;
        TextView tvGiftNumber;
        View viewLineV;

        TextView tvStudentEquipment;
        TextView tvOpenvideoType;
        ImageView ivStudentPen;
        ImageView ivStudentMouse;
        ImageView ivStudentAudio;
        ImageView ivStudentSpeaker;
        ImageView ivStudentMore;

    }

    /**
     * Receives the tapped more button, whose tag holds the row position, and the member bound to
     * that row.
     */
    public interface MoreClickListener {
        void clickListener(View v, RoomUser roomUser);
    }

    /**
     * 主讲人-触发变化前，初始化状态
     */
    private boolean initStatue(RoomUser catchUser) {
        if (null == catchUser) {
            return false;
        }
        if (null != this.catchUser && this.catchUser.getPeerId().equals(catchUser.getPeerId())) {
            return false;
        }
        //清除上一个用户的状态
        if (null != this.catchUser) {
            HashMap<String, Object> data = new HashMap<>();
            data.put("totalauthority", false);
            data.put("candraw", false);
            data.put("useMouse", false);
            data.put("canupload", false);
            TKRoomManager.getInstance().changeUserProperty(this.catchUser.getPeerId(), RoomPubMsgToIdUtil.getInstance().getToAll(), data);
        }
        this.catchUser = catchUser;
        return true;
    }

    /**
     * 主讲人——显示白板当前页
     */
    private void showPage() {
        ShareDoc shareDoc = WhiteBoardManager.getInstance().getCurrentFileDoc();
        if (shareDoc != null) {
            JSONObject object = Packager.pageSendData(shareDoc);
            TKRoomManager.getInstance().pubMsg("ShowPage", "DocumentFilePage_ShowPage",
                    RoomPubMsgToIdUtil.getInstance().getToExauditor(),
                    object.toString(), true, null, null);
        }
    }

    /**
     * 向所有人同步白板当前页
     */
    public void synchronizationShowPage() {
        ShareDoc shareDoc = WhiteBoardManager.getInstance().getCurrentFileDoc();
        if (shareDoc != null) {
            JSONObject object = Packager.pageSendData(shareDoc);
            TKRoomManager.getInstance().pubMsg("ShowPage", "DocumentFilePage_ShowPage",
                    RoomPubMsgToIdUtil.getInstance().getToAll(),
                    object.toString(), true, null, null);
        }
    }

    /**
     * 获取该ID对应的奖励称号
     */
    private RewardTilte getRewardInfo(String id) {
        List<RewardTilte> rewardTilteList = RoomInfo.getInstance().getRewardTilteList();
        if (null == rewardTilteList || rewardTilteList.isEmpty()) return null;

        for (int i = 0; i < rewardTilteList.size(); i++) {
            if (id.equals(rewardTilteList.get(i).getId())) {
                return rewardTilteList.get(i);
            }
        }
        return null;
    }

}
