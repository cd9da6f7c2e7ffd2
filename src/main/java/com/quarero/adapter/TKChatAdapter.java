/*
 * Shows a room's chat messages in a RecyclerView and picks one of six row kinds for each message.
 * The adapter keeps its own copy of the ChatData list, which is refilled from RoomSession.chatList
 * by notifyChanged. getItemViewType sorts each message by its msgtype, its image field and the
 * class grouping state, onCreateViewHolder inflates the matching holder, and onBindViewHolder
 * fills in sender labels, role badges, reward titles and click actions. Text rows then go through
 * setTranslation, which turns emoji tokens into image spans, adds links and copy-on-long-press,
 * and wires the translate button to the shared Translate instance. The blacklist popup, the
 * red-packet dialog and the translator are shared singletons, and the context is cast to an
 * Activity (TKBaseActivity for red packets), so it must be one.
 */
package com.quarero.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.LeadingMarginSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.talmeno.Constant;
import com.talmeno.manage.RoomPubMsgToIdUtil;
import com.bumptech.glide.Glide;
import com.talmeno.utils.TKLog;
import com.zalnotra.R;
import com.zalnotra.entity.ChatData;
import com.zalnotra.entity.ChatUserBean;
import com.zalnotra.entity.RewardTilte;
import com.zalnotra.plusfunction.TkStatisticsManager;
import com.zalnotra.room.RoomControler;
import com.zalnotra.room.RoomInfo;
import com.zalnotra.room.RoomSession;
import com.zalnotra.tools.FunctionSetManage;
import com.zalnotra.tools.HttpTextView;
import com.zalnotra.tools.KeyBoardUtil;
import com.zalnotra.tools.TKToast;
import com.zalnotra.tools.Tools;
import com.zalnotra.tools.Translate;
import com.zalnotra.ui.activity.TKBaseActivity;
import com.zalnotra.ui.dialog.TkLiveRedPacketDialog;
import com.rennelix.ui.view.MyIm;
import com.zalnotra.utils.StartGroupingDataUtil;
import com.zalnotra.utils.TKUserUtil;
import com.rennelix.utils.CommonUtil;
import com.zalnotra.viewutils.JoinBlackListViewUtils;
import com.velmeren.room.TKRoomManager;
import com.velmeren.room.entity.RoomUser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TKChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row kind ids returned by getItemViewType and switched on in onCreateViewHolder;
     * CHAT_BG_EMPTY, like any id without its own case, falls to the zero-height placeholder.
     */
    private final int CHAT_BG_NORMAL = 0;
    private final int CHAT_BG_IMAGE = 1;
    private final int CHAT_BG_REDPACKET = 2;
    private final int CHAT_VLIVE_TYPE = 3;
    private final int CHAT_BG_GROUP = 4;
    private final int CHAT_BG_EMPTY = 5;

    /**
     * The adapter's own list of message references. Changes to RoomSession.chatList reach the
     * screen only after notifyChanged copies them in.
     */
    private ArrayList<ChatData> chatlist;
    private Context context;
    /**
     * Read only in the customised room-type-0 branch of the bind step, where true keeps the
     * standard dark row style instead of left/right chat bubbles.
     */
    private boolean isTKUi;
    /**
     * When true, plain text rows use the live layout, image rows get the live colours, and
     * setTranslation takes the leading-margin path that has no translate button.
     */
    private boolean isVLiveType;
    /**
     * Both listeners are optional; while one is null the matching click does nothing.
     */
    private OnChatListImageClickListener mOnChatListImageClickListener;
    private OnChatWjClickListener mOnChatWjClickListener;

    /**
     * Copies the given list into the adapter's own list and prepares the blacklist popup against
     * this context and RecyclerView before any row is bound.
     */
    public TKChatAdapter(ArrayList<ChatData> list, Context context, RecyclerView recyclerView) {
        // The field has no initializer, so at construction this always takes the first branch and
        // builds a fresh list.
        if (chatlist == null) {
            chatlist = new ArrayList<>();
        } else {
            chatlist.clear();
        }
        chatlist.addAll(list);
        this.context = context;
        // The popup is set up here once per adapter because the name click handler in
        // onBindViewHolder later shows and releases it through the same singleton.
        JoinBlackListViewUtils.getInstance().initPop(context, recyclerView);
    }

    /**
     * Takes effect on the next bind only; rows already on screen keep their style until
     * notifyChanged or a rebind.
     */
    public void setTKUi(boolean TKUi) {
        isTKUi = TKUi;
    }

    public void setVLiveType(boolean VLiveType) {
        isVLiveType = VLiveType;
    }

    /**
     * Replaces the adapter's contents with the current RoomSession.chatList and redraws every row.
     * Clearing and refilling the same list keeps the list object that getItemCount and binding
     * read.
     */
    public void notifyChanged() {
        if (chatlist == null) {
            chatlist = new ArrayList<>();
        } else {
            chatlist.clear();
        }
        chatlist.addAll(RoomSession.chatList);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return chatlist.size();
    }

    /**
     * Chooses the row kind from the message. Checks run in a fixed order: class-grouping hide
     * first, then red packet, then image, then group notice, then plain text, so a red packet that
     * also carries an image still shows as a red packet.
     */
    @Override
    public int getItemViewType(int position) {
        // Guards the get calls below; an empty list has no position to read, so the plain text
        // kind is returned.
        if (chatlist.isEmpty()) {
            return isVLiveType ? CHAT_VLIVE_TYPE : CHAT_BG_NORMAL;
        }
        // During class, when the local user is in a group, every message whose type is not 2
        // becomes a zero-height row. Example: a public message with type 0 arrives after class
        // begins for a grouped student, so getItemViewType returns CHAT_BG_EMPTY and the row takes
        // no space.
        if (RoomSession.isClassBegin && StartGroupingDataUtil.myselyInGroup() && chatlist.get(position).getType() != 2) {
            return CHAT_BG_EMPTY;
        }
        if (!TextUtils.isEmpty(chatlist.get(position).getMsgtype()) && chatlist.get(position).getMsgtype().equals("redenvelope")) {
            return CHAT_BG_REDPACKET;
        } else if ((!TextUtils.isEmpty(chatlist.get(position).getMsgtype()) && chatlist.get(position).getMsgtype().equals("onlyimg"))
                || !TextUtils.isEmpty(chatlist.get(position).getImage())) {
            // A message counts as an image when its msgtype is "onlyimg" or when it has any
            // non-empty image field, even if msgtype says otherwise.
            return CHAT_BG_IMAGE;
        } else if (!TextUtils.isEmpty(chatlist.get(position).getMsgtype()) && chatlist.get(position).getMsgtype().equals("group")) {
            return CHAT_BG_GROUP;
        } else {
            // Plain text uses the live layout when isVLiveType is set, otherwise the normal
            // layout.
            return isVLiveType ? CHAT_VLIVE_TYPE : CHAT_BG_NORMAL;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        switch (viewType) {
            case CHAT_BG_NORMAL:
                return new NormalHolder(inflater.inflate(R.layout.tk_layout_chat_list_item, parent, false));
            case CHAT_BG_IMAGE:
                return new ImageHolder(inflater.inflate(R.layout.tk_layout_image_chat_list_item, parent, false));
            case CHAT_BG_REDPACKET:
                return new RedpacketHolder(inflater.inflate(R.layout.tk_layout_redpacket_chat_list_item, parent, false));
            case CHAT_VLIVE_TYPE: {
                return new NormalLiveHolder(inflater.inflate(R.layout.tk_layout_vlive_chat_list_item, parent, false));
            }
            case CHAT_BG_GROUP:
                return new GroupHolder(inflater.inflate(R.layout.tk_layout_chat_group_item, parent, false));
            // Covers CHAT_BG_EMPTY and any other id; a height of 0 with MATCH_PARENT width lets
            // hidden messages stay in the list without taking space.
            default: {
                // 高度为0的占位视图
                View sapce = new View(parent.getContext());
                sapce.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
                return new EmptyHolder(sapce);
            }
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (chatlist.isEmpty()) {
            return;
        }
        ChatData mChatData = chatlist.get(position);
        if (mChatData == null) {
            return;
        }
        final ChatUserBean user = mChatData.getUser();
        // getItemViewType is evaluated again here, so the grouping and msgtype rules decide
        // whether a null user is tolerated.
        if (user == null && getItemViewType(position) != CHAT_BG_GROUP) {
            return;
        }

        if (holder instanceof GroupHolder) {
            GroupHolder groupHolder = (GroupHolder) holder;
            groupHolder.tvGroup.setText(mChatData.getMessage());
        } else if (holder instanceof NormalLiveHolder) {
            NormalLiveHolder normalLiveHolder = (NormalLiveHolder) holder;
            // White text is set on every bind because holders are recycled between messages.
            normalLiveHolder.txt_ch_msg.setTextColor(ContextCompat.getColor(context, R.color.white));
            if (user.getRole() == 0) {
                normalLiveHolder.tv_role.setText(R.string.teacher);
                normalLiveHolder.tv_role.setBackgroundResource(R.drawable.bg_4cffffff_9);
                normalLiveHolder.tv_role.setVisibility(View.VISIBLE);
            } else if (user.getRole() == 1) {
                normalLiveHolder.tv_role.setText(R.string.assistant);
                normalLiveHolder.tv_role.setBackgroundResource(R.drawable.bg_white_14);
                normalLiveHolder.tv_role.setVisibility(View.VISIBLE);
            } else {
                normalLiveHolder.tv_role.setVisibility(View.GONE);
            }
            String mName;
            // Compares peer ids to show the localized "me" label for the local user's own
            // messages; TKUserUtil.mySelf() is called without a null check, so the local user must
            // be set before rows are bound.
            if (TKUserUtil.mySelf().getPeerId().equals(user.getPeerId())) {
                mName = context.getString(R.string.me);
            } else {
                mName = user.getNickName();
            }
            normalLiveHolder.tv_name.setVisibility(View.VISIBLE);
            // The name is drawn with a single trailing space after the colon.
            normalLiveHolder.tv_name.setText(mName + ": ");

            // Only the teacher or assistant badge width is added to the prefix. For other roles
            // paddingWidth stays 0 and the prefix is just the measured name.
            float paddingWidth = 0;
            if (user.getRole() == 0 || user.getRole() == 1) {
                paddingWidth = (normalLiveHolder.tv_name.getPaint().measureText(getRoleStr(user.getRole())))
                        + normalLiveHolder.tv_name.getPaddingLeft() + normalLiveHolder.tv_name.getPaddingRight()
                        + KeyBoardUtil.dp2px(context, 2);
            }

            // The width is measured with one more space than is drawn, leaving a small gap.
            // Example: for an assistant named Ann, the width is the badge text width plus the name
            // view's left and right padding plus 2 dp, then plus the width of "Ann:  ".
            float width = paddingWidth + normalLiveHolder.tv_name.getPaint().measureText(mName + ":  ");
            // Stored on the ChatData so setTranslation can indent the first line of the message by
            // exactly this many pixels, letting the message start right after the badge and name.
            mChatData.setPreWidth(width);
            setTranslation(mChatData, position, normalLiveHolder.txt_ch_msg, normalLiveHolder.txt_eng_msg,
                    normalLiveHolder.img_translation, normalLiveHolder.view);
        } else if (holder instanceof NormalHolder) {
            NormalHolder normalHolder = (NormalHolder) holder;
            //角色
            if (normalHolder.tv_role != null) {
                if (user.getRole() == 0) {
                    normalHolder.tv_role.setText(R.string.teacher);
                    normalHolder.tv_role.setBackgroundResource(R.drawable.bg_ff3997f8_7);
                    normalHolder.tv_role.setVisibility(View.VISIBLE);
                } else if (user.getRole() == 1) {
                    normalHolder.tv_role.setText(R.string.assistant);
                    normalHolder.tv_role.setBackgroundResource(R.drawable.bg_white_14);
                    normalHolder.tv_role.setVisibility(View.VISIBLE);
                } else {
                    normalHolder.tv_role.setVisibility(View.GONE);
                }
            }
            // Type 0 is public unless it carries a target id other than the room's to-all id. In
            // that case it is shown as private with an addressed label.
            if (mChatData.getType() == 0) {
                if (TextUtils.isEmpty(mChatData.getToId()) || TextUtils.equals(mChatData.getToId(), RoomPubMsgToIdUtil.getInstance().getToAll())) {
                    // The private tag is hidden on public messages.
                    normalHolder.tv_chat_private.setVisibility(View.GONE);
                    if (TKUserUtil.mySelf().getPeerId().equals(user.getPeerId())) {
                        normalHolder.tv_name.setText(context.getString(R.string.me));
                    } else {
                        normalHolder.tv_name.setText(user.getNickName());
                    }
                } else {
                    normalHolder.tv_chat_private.setVisibility(View.VISIBLE);
                    // A private message addressed to the local peer is labeled with the sender's
                    // nickname; any other private message is labeled with the recipient name from
                    // getToName.
                    if (TextUtils.equals(TKUserUtil.mySelf_peerId(), mChatData.getToId())) {
                        normalHolder.tv_name.setText(String.format(context.getString(R.string.other_to_me), user.getNickName()));
                    } else {
                        normalHolder.tv_name.setText(String.format(context.getString(R.string.me_to_other), mChatData.getToName()));
                    }
                }
            } else if (mChatData.getType() == 1) {
                // Type 1 is always treated as private.
                normalHolder.tv_chat_private.setVisibility(View.VISIBLE);
                if (TextUtils.equals(TKUserUtil.mySelf_peerId(), mChatData.getToId())) {
                    normalHolder.tv_name.setText(String.format(context.getString(R.string.other_to_me), user.getNickName()));
                } else {
                    normalHolder.tv_name.setText(String.format(context.getString(R.string.me_to_other), mChatData.getToName()));
                }
            } else if (mChatData.getType() == 2) {
                // For type 2, a target id starting with "__group" means the message went to the
                // whole group and is shown like a public one; any other target is shown as
                // private.
                if (mChatData.getToId().startsWith("__group")) {
                    normalHolder.tv_chat_private.setVisibility(View.GONE);
                    if (TKUserUtil.mySelf().getPeerId().equals(user.getPeerId())) {
                        normalHolder.tv_name.setText(context.getString(R.string.me));
                    } else {
                        normalHolder.tv_name.setText(user.getNickName());
                    }
                } else {
                    normalHolder.tv_chat_private.setVisibility(View.VISIBLE);
                    if (TextUtils.equals(TKUserUtil.mySelf_peerId(), mChatData.getToId())) {
                        normalHolder.tv_name.setText(String.format(context.getString(R.string.other_to_me), user.getNickName()));
                    } else {
                        normalHolder.tv_name.setText(String.format(context.getString(R.string.me_to_other), mChatData.getToName()));
                    }
                }
            }

            // Reward titles show only for roles 2 and 98 with a non-empty trophy id. If the id is
            // not in the room list, the title row is hidden.
            if (mChatData.getTrophyTitleId() != null && !mChatData.getTrophyTitleId().equals("") && (user.getRole() == 2 || user.getRole() == 98)) {
                normalHolder.ll_rewardtitle.setVisibility(View.VISIBLE);
                // If the room's reward list has no entry with this id, the row visible just above
                // is hidden again.
                RewardTilte rewardTilte = getRewardInfo(mChatData.getTrophyTitleId());
                if (rewardTilte != null) {
                    normalHolder.txt_reward_title.setText(rewardTilte.getName());
                    Glide.with(context).load(rewardTilte.getIcon()).into(normalHolder.icon_reward);
                } else {
                    normalHolder.ll_rewardtitle.setVisibility(View.GONE);
                }
            } else {
                normalHolder.ll_rewardtitle.setVisibility(View.GONE);
            }


            // Customised builds in room type 0 drop the content background and the role badge and
            // lay text rows out as chat bubbles, unless isTKUi asks for the standard style.
            if (Constant.IS_CUSTOMZIED && RoomInfo.getInstance().getRoomType() == 0) {
                normalHolder.ll_content.setBackground(null);
                normalHolder.tv_role.setVisibility(View.GONE);
                if (!isTKUi) {
                    int padding = KeyBoardUtil.dp2px(context, 5);
                    // The local user's own messages are right-aligned with no name, and their
                    // bubble gets extra right padding. Example: padding is 5 dp, so the right side
                    // gets 10 dp. Other senders get the mirrored 10 dp on the left.
                    if (TKUserUtil.mySelf().getPeerId().equals(user.getPeerId())) {
                        normalHolder.lin_normal.setGravity(Gravity.RIGHT);
                        normalHolder.tv_name.setVisibility(View.GONE);
                        normalHolder.txt_ch_msg.setTextColor(context.getColor(R.color.vip_chat_msg_color));
                        normalHolder.ll_msg.setBackgroundResource(R.drawable.student_chat_bj);
                        normalHolder.ll_msg.setPadding(padding, padding, padding * 2, padding);
                    } else {
                        normalHolder.txt_ch_msg.setTextColor(context.getColor(R.color.tk_chat_msg_color));
                        normalHolder.tv_name.setVisibility(View.VISIBLE);
                        normalHolder.ll_msg.setPadding(padding * 2, padding, padding, padding);
                        normalHolder.ll_msg.setBackgroundResource(R.drawable.teacher_chat_bj);
                        normalHolder.lin_normal.setGravity(Gravity.LEFT);
                    }
                } else {
                    // Every style value is set again in each branch because a recycled holder may
                    // still carry the other branch's bubble style.
                    normalHolder.ll_content.setBackgroundResource(R.drawable.tk_bg_chat);
                    normalHolder.ll_msg.setBackground(null);
                    normalHolder.txt_ch_msg.setTextColor(context.getColor(R.color.white));
                    normalHolder.tv_name.setTextColor(context.getColor(R.color.color_white_99));
                    normalHolder.lin_normal.setGravity(Gravity.LEFT);
                }
            } else {
                normalHolder.ll_msg.setBackground(null);
                normalHolder.ll_content.setBackgroundResource(R.drawable.tk_bg_chat);
                normalHolder.txt_ch_msg.setTextColor(context.getColor(R.color.white));
                normalHolder.tv_name.setTextColor(context.getColor(R.color.color_white_99));
                normalHolder.lin_normal.setGravity(Gravity.LEFT);
            }
            // Runs before the survey and visibility steps below, so those later steps can override
            // the text and translate-button state it sets.
            setTranslation(mChatData, position, normalHolder.txt_ch_msg, normalHolder.txt_eng_msg, normalHolder.img_translation, normalHolder.view);
            View itemView = holder.itemView;

            // The name tap popup is wired only outside room type 0.
            if (RoomInfo.getInstance().getRoomType() != 0) {
                // 老师点击学生昵称时弹出拉黑菜单
                normalHolder.tv_name.setOnClickListener(view -> {
                    // The peer is looked up live at tap time; if that user is no longer in the
                    // room, the tap does nothing.
                    RoomUser peerUser = TKRoomManager.getInstance().getUser(user.getPeerId());
                    if (peerUser == null) {
                        return;
                    }
                    // A version that is not a number leaves TkVersion at 0, which fails the "at
                    // least 4" check below, so the popup stays closed.
                    int TkVersion = 0;
                    try {
                        TkVersion = Integer.parseInt(peerUser.getTkVersion());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    // The menu opens only when the local user is a teacher, the tapped sender has
                    // role 2 or 98, and that sender's client version is 4 or higher.
                    if (!TKUserUtil.mySelf_isTeacher() || (user.getRole() != 2 && user.getRole() != 98) || TkVersion < 4) {
                        return;
                    }
                    // Tapping the same row while its popup is open closes it. Otherwise the popup
                    // moves to this row.
                    if (JoinBlackListViewUtils.getInstance().isShowing() && JoinBlackListViewUtils.getInstance().getCurrentPosition() == position) {
                        JoinBlackListViewUtils.getInstance().releaseView();
                    } else {
                        // On the first showing, a second show call is queued 500 ms later, in
                        // addition to the immediate call below, using the holder's adapter
                        // position at that time.
                        if (JoinBlackListViewUtils.getInstance().isFirstShow()) {
                            itemView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    JoinBlackListViewUtils.getInstance().showPopViewWithAnchorView(itemView, (ViewGroup) holder.itemView.getParent(), holder.getAdapterPosition(), peerUser);
                                }
                            }, 500);
                        }
                        JoinBlackListViewUtils.getInstance().showPopViewWithAnchorView(itemView, (ViewGroup) holder.itemView.getParent(), holder.getAdapterPosition(), peerUser);
                    }
                });
            }

            if (mChatData.getChatMsgState() == 2) {//问卷调查结果
                normalHolder.img_translation.setVisibility(View.GONE);//不显示翻译
                normalHolder.tv_name.setText(user.getNickName());
                normalHolder.txt_ch_msg.setText(Html.fromHtml(mChatData.getMessage()));//答案结果
                // The form data is captured when the row is bound, and the click passes its form
                // id and number to the survey listener.
                ChatData.LiveFormData liveFormData = mChatData.getLiveFormData();
                normalHolder.txt_ch_msg.setClickable(true);
                normalHolder.txt_ch_msg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnChatWjClickListener != null) {
                            mOnChatWjClickListener.onChatWjClick(liveFormData.getFormId(), liveFormData.getFormNum());
                        }
                    }
                });
            } else {
                // The click handler is cleared so a recycled holder that earlier showed a survey
                // result does not keep opening the survey.
                normalHolder.txt_ch_msg.setOnClickListener(null);
                // The translate button is hidden when the room hides the chat button or when the
                // message equals the localized blocked-words placeholder; otherwise it is shown.
                if (RoomControler.isHideChatButton()) {
                    normalHolder.img_translation.setVisibility(View.GONE);
                } else if (mChatData.getMessage() != null && mChatData.getMessage().equals(context.getResources().getString(R.string.tk_block_sensitive_words))) {//敏感词
                    normalHolder.img_translation.setVisibility(View.GONE);
                } else {
                    normalHolder.img_translation.setVisibility(View.VISIBLE);
                }
                // Customised room-type-0 builds never show the translate button, whatever the
                // checks above decided.
                if (Constant.IS_CUSTOMZIED && RoomInfo.getInstance().getRoomType() == 0) {
                    normalHolder.img_translation.setVisibility(View.GONE);
                }
            }

            // 显示举报聊天内容的icon
            if (FunctionSetManage.getInstance().isShowChatReport()) {
                normalHolder.report.setVisibility(View.VISIBLE);
            } else {
                normalHolder.report.setVisibility(View.GONE);
            }
            // The report button always opens the confirmation dialog; only its visibility depends
            // on the function-set flag.
            normalHolder.report.setOnClickListener(view -> showReportDialog(view));
        } else if (holder instanceof ImageHolder) {
            ImageHolder imageHolder = (ImageHolder) holder;
            //角色
            if (user.getRole() == 0) {
                imageHolder.tv_role.setText(R.string.teacher);
                imageHolder.tv_role.setVisibility(View.VISIBLE);
                imageHolder.tv_role.setBackgroundResource(R.drawable.bg_ff3997f8_7);
            } else if (user.getRole() == 1) {
                imageHolder.tv_role.setText(R.string.assistant);
                imageHolder.tv_role.setVisibility(View.VISIBLE);
                imageHolder.tv_role.setBackgroundResource(R.drawable.bg_white_14);
            } else {
                imageHolder.tv_role.setVisibility(View.GONE);
            }

            // Image rows use the same sender and recipient labeling rules as normal text rows:
            // type 0 public unless addressed, type 1 private, and type 2 split by the "__group"
            // target prefix.
            if (mChatData.getType() == 0) {
                if (TextUtils.isEmpty(mChatData.getToId()) || TextUtils.equals(mChatData.getToId(), RoomPubMsgToIdUtil.getInstance().getToAll())) {
                    imageHolder.tv_chat_private.setVisibility(View.GONE);
                    if (TKUserUtil.mySelf().getPeerId().equals(user.getPeerId())) {
                        imageHolder.tv_name.setText(context.getString(R.string.me));
                    } else {
                        imageHolder.tv_name.setText(user.getNickName());
                    }
                } else {
                    imageHolder.tv_chat_private.setVisibility(View.VISIBLE);
                    if (TextUtils.equals(TKUserUtil.mySelf_peerId(), mChatData.getToId())) {
                        imageHolder.tv_name.setText(String.format(context.getString(R.string.other_to_me), user.getNickName()));
                    } else {
                        imageHolder.tv_name.setText(String.format(context.getString(R.string.me_to_other), mChatData.getToName()));
                    }
                }
            } else if (mChatData.getType() == 1) {
                imageHolder.tv_chat_private.setVisibility(View.VISIBLE);
                if (TextUtils.equals(TKUserUtil.mySelf_peerId(), mChatData.getToId())) {
                    imageHolder.tv_name.setText(String.format(context.getString(R.string.other_to_me), user.getNickName()));
                } else {
                    imageHolder.tv_name.setText(String.format(context.getString(R.string.me_to_other), mChatData.getToName()));
                }
            } else if (mChatData.getType() == 2) {
                if (mChatData.getToId().startsWith("__group")) {
                    imageHolder.tv_chat_private.setVisibility(View.GONE);
                    if (TKUserUtil.mySelf().getPeerId().equals(user.getPeerId())) {
                        imageHolder.tv_name.setText(context.getString(R.string.me));
                    } else {
                        imageHolder.tv_name.setText(user.getNickName());
                    }
                } else {
                    imageHolder.tv_chat_private.setVisibility(View.VISIBLE);
                    if (TextUtils.equals(TKUserUtil.mySelf_peerId(), mChatData.getToId())) {
                        imageHolder.tv_name.setText(String.format(context.getString(R.string.other_to_me), user.getNickName()));
                    } else {
                        imageHolder.tv_name.setText(String.format(context.getString(R.string.me_to_other), mChatData.getToName()));
                    }
                }
            }


            // Same reward title rule as text rows: roles 2 and 98 with a non-empty trophy id.
            if (mChatData.getTrophyTitleId() != null && !mChatData.getTrophyTitleId().equals("") && (user.getRole() == 2 || user.getRole() == 98)) {
                imageHolder.ll_rewardtitle.setVisibility(View.VISIBLE);
                RewardTilte rewardTilte = getRewardInfo(mChatData.getTrophyTitleId());
                if (rewardTilte != null) {
                    imageHolder.txt_reward_title.setText(rewardTilte.getName());
                    Glide.with(context).load(rewardTilte.getIcon()).into(imageHolder.icon_reward);
                }
            } else {
                imageHolder.ll_rewardtitle.setVisibility(View.GONE);
            }


            // Live styling is only added here and never undone, so these rows rely on isVLiveType
            // not changing for the adapter's lifetime.
            if (isVLiveType) {
                imageHolder.ll_img_chat_container.setBackgroundResource(R.drawable.bg_74000000_14);
                imageHolder.tv_role.setBackgroundResource(R.drawable.bg_4cffffff_9);
                imageHolder.tv_role.setTextColor(ContextCompat.getColor(context, R.color.white));
                imageHolder.tv_role.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            }
            ImageView im = imageHolder.iv_chat;
            // Clears the previous bitmap so a recycled row does not keep showing the earlier
            // picture while Glide loads the new one.
            im.setImageBitmap(null);

            final String image = mChatData.getImage();
            // The image string is passed unchanged both to Glide and to the click listener, so the
            // listener gets the same value that was loaded.
            Glide.with(context).load(image).into(im);
            im.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnChatListImageClickListener != null) {
                        mOnChatListImageClickListener.onChatListImageClick(image);
                    }
                }
            });
        } else if (holder instanceof RedpacketHolder) {
            RedpacketHolder redpacketHolder = (RedpacketHolder) holder;
            if (user.getRole() == 0) {
                redpacketHolder.tv_role.setText(R.string.teacher);
                redpacketHolder.tv_role.setVisibility(View.VISIBLE);
                redpacketHolder.tv_role.setBackgroundResource(R.drawable.bg_ff3997f8_7);
            } else if (user.getRole() == 1) {
                redpacketHolder.tv_role.setText(R.string.assistant);
                redpacketHolder.tv_role.setVisibility(View.VISIBLE);
                redpacketHolder.tv_role.setBackgroundResource(R.drawable.bg_white_14);
            } else {
                redpacketHolder.tv_role.setVisibility(View.GONE);
            }
            // The blessing text doubles as the tap target that opens the red-packet dialog.
            redpacketHolder.tv_redpaket.setText(mChatData.getRedpacket_blessing());
            redpacketHolder.txt_msg_nickname.setText(user.getNickName());
            // The marker view is visible when the stored packet state is above 0, and a tap shows
            // it anyway, as the end of the click handler does.
            redpacketHolder.v_redpaket.setVisibility(mChatData.getRedpacketState() > 0 ? View.VISIBLE : View.GONE);
            // The tag ties the marker view to this packet id so the dialog callback can check
            // which row it belongs to.
            redpacketHolder.v_redpaket.setTag(mChatData.getRedpacket_id());
            View v_redpaket = redpacketHolder.v_redpaket;
            redpacketHolder.tv_redpaket.setOnClickListener(v -> {
                // Auditors get no dialog and no marker change. For everyone else, the dialog opens
                // only if the singleton dialog is not already showing.
                if (!TKUserUtil.mySelf_isAuditors()) {
                    if ((v_redpaket.getVisibility() == View.VISIBLE || !RoomSession.isClassBegin || TKUserUtil.mySelf_isTeacher() || TKUserUtil.mySelf_isPatrolAndParent() || TKUserUtil.mySelf_isAssistant() || TKUserUtil.mySelf_isStudent() || TKUserUtil.mySelf_isSpectator())
                            && (TkLiveRedPacketDialog.getInstance().getDialog() == null || !TkLiveRedPacketDialog.getInstance().getDialog().isShowing())) {
                        TkLiveRedPacketDialog.getInstance()
                                .setRedpacketId(mChatData.getRedpacket_id())
                                .setBlessing(mChatData.getRedpacket_blessing())
                                .setRedUser(user.getNickName())
                                .setRedUserRole(user.getRole())
                                // A packet not yet opened in class is offered to grab, but to the teacher.
                                .onOpenDetail(v_redpaket.getVisibility() == View.VISIBLE || !RoomSession.isClassBegin || TKUserUtil.mySelf_isTeacher())
                                .show(((TKBaseActivity) context).getSupportFragmentManager(), TkLiveRedPacketDialog.class.getName());
                        // The dialog is a shared instance and its callback is set only once. That
                        // callback compares the returned id with the tag on the marker view it
                        // captured, and updates the captured message state only when they match.
                        if (TkLiveRedPacketDialog.getInstance().getOnCallBackListener() == null) {
                            TkLiveRedPacketDialog.getInstance().setOnCallBackListener((redpacketId, state) -> {
                                if (v_redpaket.getTag() != null && String.valueOf(v_redpaket.getTag()).equals(redpacketId)) {
                                    mChatData.setRedpacketState(state);
                                }
                            });
                        }
                    }
                    // Runs even when the dialog was already open, so any tap by a non-auditor
                    // marks the packet as seen on this row.
                    v_redpaket.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * Renders a text message into txt_ch_msg and sets up copy, links, emoji and the translate
     * button. In live mode it indents the text by the preWidth set during binding and returns
     * early without translation. Otherwise it shows or hides the translation row according to the
     * message's isTrans and getTrans state.
     */
    public void setTranslation(ChatData mChatData, int pos, HttpTextView txt_ch_msg, TextView txt_eng_msg, ImageView img_translation, View view) {

        if (!TextUtils.isEmpty(mChatData.getMessage())) {
            // Long-press copies the raw message, not the displayed spans, so emoji tokens are
            // copied as their bracketed text.
            txt_ch_msg.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    //实例化系统剪贴板服务
                    ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setText(mChatData.getMessage());
                    TKToast.showToast(context, context.getString(R.string.copy_success), Toast.LENGTH_SHORT);
                    // Returning false leaves the long press unconsumed, so other long-press
                    // handling on the view still runs.
                    return false;
                }
            });
            if (isVLiveType) {
                // Students (roles 2 and 98) get clickable links only when the room allows URLs in
                // chat; every other role always gets link recognition.
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(mChatData.getMessage());
                if (mChatData.getUser().getRole() == 2 || mChatData.getUser().getRole() == 98) {
                    if (RoomControler.isAllowedSendChatUrl()) {
                        spannableStringBuilder = txt_ch_msg.recognUrl(mChatData.getMessage());
                    }
                } else {
                    spannableStringBuilder = txt_ch_msg.recognUrl(mChatData.getMessage());
                }
                // The first line is indented by preWidth and the following lines by 0, so wrapped
                // lines run under the name.
                LeadingMarginSpan.Standard span = new LeadingMarginSpan.Standard((int) mChatData.getPreWidth(), 0);
                spannableStringBuilder.setSpan(span, 0, spannableStringBuilder.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                // addFaceSpans places emoji spans at offsets found in the raw message. They land
                // correctly only while the builder holds the same characters at the same
                // positions.
                txt_ch_msg.setText(addFaceSpans(mChatData.getMessage(), spannableStringBuilder, txt_eng_msg));
                txt_ch_msg.setMovementMethod(LinkMovementMethod.getInstance());
                img_translation.setVisibility(View.GONE);
                // Live rows end here with the translate button hidden; no translation text or
                // state is applied.
                return;
            } else {
                // Emoji spans are built first, and the link step then runs over the builder that
                // already holds them.
                SpannableStringBuilder spannableStringBuilder = getFace(mChatData.getMessage(), txt_eng_msg);
                if (mChatData.getUser().getRole() == 2 || mChatData.getUser().getRole() == 98) {
                    if (RoomControler.isAllowedSendChatUrl()) {
                        txt_ch_msg.setUrlText(spannableStringBuilder);
                    } else {
                        txt_ch_msg.setText(spannableStringBuilder);
                    }
                } else {
                    txt_ch_msg.setUrlText(spannableStringBuilder);
                }

            }
        }

        // An empty message has nothing to copy or translate, so the button is hidden and the rest
        // is skipped.
        String message = mChatData.getMessage();
        if (TextUtils.isEmpty(message)) {
            TKLog.uploadLog("[EDU_FLOW][Translate]:setTranslation skip, message is empty pos=" + pos);
            img_translation.setVisibility(View.GONE);
            return;
        }
        // Removes every emoji token to decide whether any translatable text is left. Example:
        // "[em_1][em_2]" becomes an empty string, while "hi [em_3]" becomes "hi ".
        String stripped = message.replaceAll("(\\[e*m_)\\d{1,2}(\\])", "");
        if (TextUtils.isEmpty(stripped)) {
            // An emoji-only message is marked as translated so the button below shows its disabled
            // image and no translation row appears.
            mChatData.setTrans(true);
            TKLog.uploadLog("[EDU_FLOW][Translate]:setTranslation skip, emoji-only msg pos=" + pos);
        }

        // The click handler is set or cleared on every bind because holders are recycled between
        // messages that have text and messages that do not.
        if (!TextUtils.isEmpty(stripped)) {
            img_translation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The throttle key joins the position and the view id, so fast repeat taps are
                    // dropped per row rather than for the whole list.
                    if (CommonUtil.isFastClick(String.valueOf(pos) + v.getId())) {
                        return;
                    }
                    TkStatisticsManager.getInstance().onEventChatPageTranslateClick("translate", "翻译");
                    if (TextUtils.isEmpty(mChatData.getMessage())) {
                        TKLog.uploadLog("[EDU_FLOW][Translate]:onClick skip, message is empty");
                        return;
                    }
                    // With no callback registered on the shared translator, a tap is logged and
                    // ignored.
                    if (Translate.getInstance().getCallback() == null) {
                        TKLog.uploadLog("[EDU_FLOW][Translate]:onClick skip, callback is null pos=" + pos + " msg=" + mChatData.getMessage());
                        return;
                    }
                    // The tokens are stripped again at tap time from the current message, so the
                    // translator receives text without emoji tokens.
                    String translatable = mChatData.getMessage().replaceAll("(\\[e*m_)\\d{1,2}(\\])", "");
                    TKLog.uploadLog("[EDU_FLOW][Translate]:onClick start pos=" + pos + " msg=" + translatable);
                    // The row position is passed along with the text.
                    Translate.getInstance().translate(pos, translatable);
                }
            });
        } else {
            img_translation.setOnClickListener(null);
        }
        // A stored translation is rendered with the same emoji handling as the original message.
        if (!TextUtils.isEmpty(mChatData.getTrans())) {
            txt_eng_msg.setText(getFace(mChatData.getTrans(), txt_eng_msg));
        }
        // A translated message shows the disabled icon. The divider and translation row appear
        // only if real text remains after stripping; untranslated rows show the default icon with
        // both hidden.
        if (!isVLiveType) {
            if (mChatData.isTrans()) {
                if (TextUtils.isEmpty(stripped)) {
                    img_translation.setImageResource(R.drawable.tk_translation_disable);
                    view.setVisibility(View.GONE);
                    txt_eng_msg.setVisibility(View.GONE);
                } else {
                    img_translation.setImageResource(R.drawable.tk_translation_disable);
                    view.setVisibility(View.VISIBLE);
                    txt_eng_msg.setVisibility(View.VISIBLE);
                }
            } else {
                img_translation.setImageResource(R.drawable.tk_translation_default);
                txt_eng_msg.setVisibility(View.GONE);
                view.setVisibility(View.GONE);
            }
        }

    }

    //关闭聊天窗口
    public void closeChatWindow() {
        // Closes the blacklist popup, if open, through the shared singleton.
        JoinBlackListViewUtils.getInstance().releaseView();
    }

    /**
     * Builds a spannable copy of the message in which each emoji token is covered by an image
     * span. The token text stays in the string, so copying or measuring still sees it.
     */
    private SpannableStringBuilder getFace(String chatmsg, TextView textView) {
        SpannableStringBuilder result = new SpannableStringBuilder(chatmsg);
        // Matches "[", any number of "e", "m_", one or two digits, then "]", for example "[em_12]"
        // or "[m_5]".
        Pattern pattern = Pattern.compile("(\\[e*m_)\\d{1,2}(\\])");
        Matcher matcher = pattern.matcher(chatmsg);

        while (matcher.find()) {
            String str = matcher.group();
            try {
                // Strips the brackets to form the asset name. Example: "[em_12]" loads
                // "face/em_12.png".
                String facename = str.substring(1, str.length() - 1);
                facename += ".png";
                InputStream inputStream = context.getAssets().open("face/" + facename);
                Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                inputStream.close();
                // The icon is scaled to a square twice the text size. Example: 14 px text gives a
                // 28 by 28 px bitmap.
                Bitmap bm = Bitmap.createScaledBitmap(bitmap, (int) (textView.getTextSize() * 2), (int) (textView.getTextSize() * 2), true);
                MyIm is = new MyIm(context, bm);
                result.setSpan(is, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Same emoji matching as getFace, but the spans go onto an existing builder at offsets found
     * in chatmsg, so the builder must hold chatmsg's characters at the same positions.
     */
    private SpannableStringBuilder addFaceSpans(String chatmsg, SpannableStringBuilder result, TextView textView) {
        Pattern pattern = Pattern.compile("(\\[e*m_)\\d{1,2}(\\])");
        Matcher matcher = pattern.matcher(chatmsg);

        while (matcher.find()) {
            String str = matcher.group();
            try {
                String facename = str.substring(1, str.length() - 1);
                facename += ".png";
                InputStream inputStream = context.getAssets().open("face/" + facename);
                Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                inputStream.close();
                Bitmap bm = Bitmap.createScaledBitmap(bitmap, (int) (textView.getTextSize() * 2), (int) (textView.getTextSize() * 2), true);
                MyIm is = new MyIm(context, bm);
                result.setSpan(is, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Returns the localized label for roles 0, 1, 2 and 4, and an empty string for any other role.
     */
    private String getRoleStr(int role) {

        if (role == 0) {
            return context.getString(R.string.teacher);
        }
        if (role == 2) {
            return context.getString(R.string.student);
        }
        if (role == 4) {
            return context.getString(R.string.lass_patrol);
        }
        if (role == 1) {
            return context.getString(R.string.assistant);
        }
        return "";
    }


    /**
     * Receives the image string of a tapped chat picture, exactly as stored on the message.
     */
    public static interface OnChatListImageClickListener {
        void onChatListImageClick(String image);
    }

    public void setOnChatListImageClickListener(OnChatListImageClickListener onChatListImageClickListener) {
        mOnChatListImageClickListener = onChatListImageClickListener;
    }

    /**
     * Receives the form id and form number of a tapped survey result message.
     */
    public static interface OnChatWjClickListener {
        void onChatWjClick(String formId, String formNum);
    }

    /**
     * Only one survey listener is kept; a later call replaces the earlier one.
     */
    public void setOnChatWjClickListener(OnChatWjClickListener onChatWjClickListener) {
        mOnChatWjClickListener = onChatWjClickListener;
    }

    /**
     * Holds the views of a normal text row, looked up once when the holder is created.
     */
    class NormalHolder extends RecyclerView.ViewHolder {
        LinearLayout lin_normal;
        TextView tv_name;
        HttpTextView txt_ch_msg;
        ImageView img_translation;
        TextView txt_eng_msg;
        View view;
        TextView tv_role, tv_chat_private;
        LinearLayout ll_msg, ll_content;

        LinearLayout ll_rewardtitle;
        ImageView icon_reward;
        TextView txt_reward_title;

        TextView txt_ts;

        ImageView report;

        public NormalHolder(View view) {
            super(view);
            lin_normal = view.findViewById(R.id.lin_normal);
            tv_name = view.findViewById(R.id.txt_msg_nickname);
            txt_ch_msg = view.findViewById(R.id.txt_ch_msg);
            img_translation = view.findViewById(R.id.img_translation);
            txt_eng_msg = view.findViewById(R.id.txt_eng_msg);
            this.view = view.findViewById(R.id.view);
            tv_role = view.findViewById(R.id.tv_role);
            tv_chat_private = view.findViewById(R.id.tv_chat_private);
            ll_msg = view.findViewById(R.id.ll_msg);
            ll_content = view.findViewById(R.id.ll_content);
            ll_rewardtitle = view.findViewById(R.id.ll_rewardtitle);
            icon_reward = view.findViewById(R.id.icon_reward);
            txt_reward_title = view.findViewById(R.id.txt_reward_title);
            // Each view is found by id in the inflated row; the bind code calls these views
            // directly, so the layout must provide each id it uses.
            report = view.findViewById(R.id.report);
        }
    }

    /**
     * Live-mode text row views; the badge and name widths measured from these views feed the
     * first-line indent.
     */
    class NormalLiveHolder extends RecyclerView.ViewHolder {
        LinearLayout lin_normal;
        TextView tv_name;
        HttpTextView txt_ch_msg;
        ImageView img_translation;
        TextView txt_eng_msg;
        View view;
        TextView tv_role;

        public NormalLiveHolder(View view) {
            super(view);
            lin_normal = view.findViewById(R.id.lin_normal);
            tv_name = view.findViewById(R.id.txt_msg_nickname);
            txt_ch_msg = view.findViewById(R.id.txt_ch_msg);
            img_translation = view.findViewById(R.id.img_translation);
            txt_eng_msg = view.findViewById(R.id.txt_eng_msg);
            this.view = view.findViewById(R.id.view);
            tv_role = view.findViewById(R.id.tv_role);
        }
    }

    /**
     * Views of an image row, including the picture, the sender labels and the reward title row.
     */
    class ImageHolder extends RecyclerView.ViewHolder {

        TextView tv_name;
        LinearLayout ll_img_chat_container;
        ImageView iv_chat;
        TextView tv_role, tv_chat_private;
        LinearLayout ll_rewardtitle;
        ImageView icon_reward;
        TextView txt_reward_title;

        public ImageHolder(View view) {
            super(view);
            this.ll_img_chat_container = (LinearLayout) view.findViewById(R.id.ll_img_chat_container);
            this.iv_chat = (ImageView) view.findViewById(R.id.iv_chat);
            tv_name = view.findViewById(R.id.txt_msg_nickname);
            tv_role = view.findViewById(R.id.tv_role);
            tv_chat_private = view.findViewById(R.id.tv_chat_private);
            ll_rewardtitle = view.findViewById(R.id.ll_rewardtitle);
            icon_reward = view.findViewById(R.id.icon_reward);
            txt_reward_title = view.findViewById(R.id.txt_reward_title);
        }
    }

    /**
     * Views of a red packet row; v_redpaket is the marker whose visibility and tag carry the
     * packet's seen state and id.
     */
    class RedpacketHolder extends RecyclerView.ViewHolder {

        TextView tv_role;
        TextView tv_redpaket;
        View v_redpaket;
        ImageView iv_redpacket;
        TextView txt_msg_nickname;

        public RedpacketHolder(View view) {
            super(view);
            this.tv_role = view.findViewById(R.id.tv_role);
            this.tv_redpaket = view.findViewById(R.id.tk_redpaket);
            v_redpaket = view.findViewById(R.id.v_redpaket);
            this.txt_msg_nickname = view.findViewById(R.id.txt_msg_nickname);
            // On phones, the blessing text gets 10 px of icon spacing and side padding; tablets
            // keep the layout's values.
            if (!Tools.isPad(view.getContext())) {
                tv_redpaket.setCompoundDrawablePadding(10);
                tv_redpaket.setPadding(10, 0, 10, 0);
            }
        }
    }

    /**
     * Holds the single text view of a group notice row, which shows only the message text.
     */
    class GroupHolder extends RecyclerView.ViewHolder {
        TextView tvGroup;

        public GroupHolder(View itemView) {
            super(itemView);
            tvGroup = itemView.findViewById(R.id.tv_group);
        }
    }

    /**
     * Wraps the zero-height placeholder; onBindViewHolder finds no holder branch for it and leaves
     * it blank.
     */
    class EmptyHolder extends RecyclerView.ViewHolder {
        public EmptyHolder(@NonNull View itemView) {
            super(itemView);
        }
    }


    /**
     * Scans the room's reward title list for the given id and returns the last entry that matches.
     * It returns null when the list is null, empty or has no match.
     */
    private RewardTilte getRewardInfo(String id) {
        RewardTilte rewardTilte = null;

        List<RewardTilte> rewardTilteList = RoomInfo.getInstance().getRewardTilteList();

        if (rewardTilteList != null && !rewardTilteList.isEmpty()) {
            for (int i = 0; i < rewardTilteList.size(); i++) {
                // The loop keeps going after a match, so with duplicate ids the later entry wins.
                if (rewardTilteList.get(i).getId().equals(id)) {
                    rewardTilte = rewardTilteList.get(i);
                }
            }
        }
        return rewardTilte;
    }


    /**
     * Asks for confirmation and, on OK, closes the dialog and shows a submitted toast half a
     * second later.
     */
    private void showReportDialog(View view) {
        Tools.showDialog(context, R.string.remind, context.getString(R.string.tk_chat_report), new Tools.OnDialogClick() {
            @Override
            public void dialog_ok(Dialog dialog) {
                view.postDelayed(() -> {
                    // The toast is skipped if the activity is finishing by the time the delay
                    // runs, since the view callback may fire after the screen starts closing.
                    if (!((Activity) context).isFinishing()) {
                        TKToast.customToast(context, context.getString(R.string.tk_report_commit_msg));
                    }
                }, 500);
                dialog.dismiss();
            }
        });
    }
}
