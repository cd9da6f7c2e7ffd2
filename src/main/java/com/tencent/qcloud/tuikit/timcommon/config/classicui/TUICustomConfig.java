/*
 * Holds one process-wide set of feature switches and string resource ids for the classic chat UI,
 * and exposes them through static methods that all read or write a single eagerly created private
 * instance. Nearly every field is final and fixed in the private constructor. Most flags default
 * to false, and the read-receipt flag defaults to true. Only the search text id, the chat title id
 * and the member group name map can change after startup, each through its own static setter.
 * Callers never touch the instance, so every read reflects whatever the last setter call stored.
 */
package com.tencent.qcloud.tuikit.timcommon.config.classicui;

import com.tencent.qcloud.tuikit.timcommon.R;

import java.util.HashMap;
import java.util.Objects;

public class TUICustomConfig {

    /**
     * Created during class initialization, so the constructor defaults are in place before any
     * static accessor can run.
     */
    private static final TUICustomConfig instance = new TUICustomConfig();

    /**
     * 是否在开启搜索好友
     */
    private final boolean isSearchContact;
    /**
     * 搜索添加好友文案
     */
    private int searchResId;

    /**
     * （界面）展示会话删除（聊天面板删除）
     */
    private final boolean isShowChatDelete;

    /**
     * 聊天界面隐藏联系客服
     */
    private final boolean isShowChatHide;

    /**
     * 会话列表为空数据的文案
     */
    private final int conversationNullRes;

    /**
     * 是否开启群ID展示
     */
    private final boolean isShowGroupId;
    /**
     * 是否开启群资料页
     */
    private final boolean isEnableGroupInfo;

    /**
     * 聊天背景图
     */
    private final boolean showBackground;

    /**
     * 群类型入口
     */
    private final boolean isShowGroupType;
    /**
     * 进群方式入口
     */
    private final boolean isShowJoinType;
    /**
     * 邀请进群方式入口
     */
    private final boolean isShowInviteType;
    /**
     * 群内昵称入口
     */
    private final boolean isShowSelfName;
    /**
     * 群成员详情入口（即其他群成员信息页入口）
     */
    private final boolean isEnableMemberDetail;
    /**
     * 展示删除并退出
     */
    private final boolean isShowDeleteAndLeave;
    /**
     * 展示群管理
     */
    private final boolean isShowManageMember;
    /**
     * 展示增加成员
     */
    private final boolean isShowAddMember;
    /**
     * 展示删除成员
     */
    private final boolean isShowDelMember;
    /**
     * 展示设置管理员
     */
    private final boolean isShowSetManager;
    /**
     * 折叠群列表
     */
    private final boolean isShowFoldGroup;

    /**
     * 全体禁言文案
     */
    private final int muteAllRes;

    /**
     * 群详情title
     */
    private final int groupDetailTitle;
    /**
     * 群信息页展示禁言时间
     */
    private final boolean isShowMuteTime;
    /**
     * 是否开启长按的转发功能
     */
    private final boolean isEnableForwardAction;

    /**
     * 是否开启长按的回复功能
     */
    private final boolean isEnableReplyAction;

    /**
     * 聊天页面是否展示前后用户icon
     */
    private final boolean isEnableUserIcon;

    /**
     * 自定义消息展示hello message
     */
    private final boolean isShowCustomHelloMessage;

    /**
     * 展示翻译服务入口
     */
    private final boolean isShowTransServer;

    /**
     * 是否开启消息已读回执。注意：通过设置此选项，仅代表 UI 上一对一SDK不需要过滤消息已读消息，不代表开启了 SDK 消息已读回执功能。如需开启 SDK 已读回执功能，请联系客户经理开通。
     */
    private final boolean isMsgNeedReadReceipt;

    /**
     * 是否开启长按emoji表情回应
     */
    private final boolean isEnableEmojiReaction;

    /**
     * 聊天消息长按置顶消息功能，目前支持单聊和群聊置顶
     */
    private final boolean isEnablePinAction;

    /**
     * 设置推送消息
     */
    private String pushGroupId;

    /**
     * set members group name map
     */
    private HashMap<Integer, String> memberGroupNameMap;

    /**
     * chat title resource id
     */
    private int chatResId;

    /**
     * Private, so the public static methods are the only route to the instance and its fields.
     */
    private static TUICustomConfig getInstance() {
        return instance;
    }

    /**
     * Assigns every final field, and no setter exists for those fields, so editing a value here is
     * the only way to change those switches. The two resource ids start at 0, which Android never
     * assigns as a resource id, until setSearchResId or setChatResId replaces them.
     */
    private TUICustomConfig() {
        isShowChatDelete = false;
        isShowChatHide = false;
        conversationNullRes = R.string.chat_no_group;
        isShowGroupId = false;
        isEnableGroupInfo = false;
        showBackground = false;
        isShowGroupType = false;
        isShowJoinType = false;
        isShowInviteType = false;
        isShowSelfName = false;
        isEnableMemberDetail = false;
        isShowDeleteAndLeave = false;
        isShowManageMember = false;
        isShowAddMember = false;
        isShowDelMember = false;
        isShowSetManager = false;
        isShowFoldGroup = false;
        muteAllRes = R.string.chat_mute_tip;
        groupDetailTitle = R.string.chat_group_detail_title;
        isEnableForwardAction = false;
        isEnableReplyAction = false;
        isEnableUserIcon = false;
        isShowCustomHelloMessage = false;
        isShowTransServer = false;
        isShowMuteTime = false;
        // The one switch defaulting to true, so read-receipt handling in the UI is on unless this
        // line changes.
        isMsgNeedReadReceipt = true;
        isEnableEmojiReaction = false;
        isEnablePinAction = false;
        chatResId = 0;
        // Final and false, so isSearchContact() always returns false with this constructor.
        isSearchContact = false;
        searchResId = 0;
    }

    /**
     * Returns 0 until setSearchResId is called, so callers should treat 0 as "no custom text".
     */
    public static int getSearchResId() {
        return getInstance().searchResId;
    }

    /**
     * Plain field write with no check; the last value set wins, and passing 0 puts back the unset
     * state.
     */
    public static void setSearchResId(int resId) {
        getInstance().searchResId = resId;
    }

    /**
     * Returns 0 until setChatResId is called.
     */
    public static int getChatResId() {
        return getInstance().chatResId;
    }

    /**
     * Overwrites any earlier value; no validation that resId names a real resource.
     */
    public static void setChatResId(int resId) {
        getInstance().chatResId = resId;
    }

    public static boolean isSearchContact() {
        return getInstance().isSearchContact;
    }

    public static boolean isShowGroupId() {
        return getInstance().isShowGroupId;
    }

    /**
     * Returns a string resource id, not text; the caller must resolve it against its resources.
     * The default is R.string.chat_no_group.
     */
    public static int getConversationNullRes() {
        return getInstance().conversationNullRes;
    }

    public static boolean isShowDeleteAndLeave() {
        return getInstance().isShowDeleteAndLeave;
    }

    public static boolean isShowChatDelete() {
        return getInstance().isShowChatDelete;
    }

    public static boolean isShowMuteTime() {
        return getInstance().isShowMuteTime;
    }

    /**
     * Reads the field showBackground, the only switch whose name lacks the is prefix.
     */
    public static boolean isShowBackground() {
        return getInstance().showBackground;
    }

    public static boolean isShowFoldGroup() {
        return getInstance().isShowFoldGroup;
    }

    public static boolean isShowGroupType() {
        return getInstance().isShowGroupType;
    }

    public static boolean isShowInviteType() {
        return getInstance().isShowInviteType;
    }

    public static boolean isShowJoinType() {
        return getInstance().isShowJoinType;
    }

    public static boolean isShowSelfName() {
        return getInstance().isShowSelfName;
    }

    public static boolean isEnableMemberDetail() {
        return getInstance().isEnableMemberDetail;
    }

    public static boolean isShowAddMember() {
        return getInstance().isShowAddMember;
    }

    public static boolean isShowDelMember() {
        return getInstance().isShowDelMember;
    }

    public static boolean isShowManageMember() {
        return getInstance().isShowManageMember;
    }

    public static boolean isEnableEmojiReaction() {
        return getInstance().isEnableEmojiReaction;
    }

    public static boolean isEnableForwardAction() {
        return getInstance().isEnableForwardAction;
    }

    public static boolean isEnableReplyAction() {
        return getInstance().isEnableReplyAction;
    }

    public static boolean isEnablePinAction() {
        return getInstance().isEnablePinAction;
    }


    public static boolean isEnableUserIcon() {
        return getInstance().isEnableUserIcon;
    }

    public static boolean isShowCustomHelloMessage() {
        return getInstance().isShowCustomHelloMessage;
    }

    public static boolean isShowTransServer() {
        return getInstance().isShowTransServer;
    }

    public static boolean isShowSetManager() {
        return getInstance().isShowSetManager;
    }

    /**
     * Resource id of the mute-all text, R.string.chat_mute_tip unless the constructor changes.
     */
    public static int getMuteAllRes() {
        return getInstance().muteAllRes;
    }

    /**
     * Resource id of the group detail title, R.string.chat_group_detail_title by default.
     */
    public static int getGroupDetailTitle() {
        return getInstance().groupDetailTitle;
    }

    public static boolean isEnableGroupInfo() {
        return getInstance().isEnableGroupInfo;
    }

    /**
     * Only UI switch that is on out of the box; see the field comment for how far it reaches.
     */
    public static boolean isMsgNeedReadReceipt() {
        return getInstance().isMsgNeedReadReceipt;
    }

    public static boolean isShowChatHide() {
        return getInstance().isShowChatHide;
    }

    /**
     * Stores the caller's map object itself rather than a copy, so later changes the caller makes
     * to that map show through getMemberGroupNameMap. Passing null clears it.
     */
    public static void setMemberGroupNameMap(HashMap<Integer, String> map) {
        getInstance().memberGroupNameMap = map;
    }

    /**
     * Returns null until setMemberGroupNameMap is called, and afterwards the exact map that was
     * passed in, so callers must check for null and any changes they make alter the shared config.
     */
    public static HashMap<Integer, String> getMemberGroupNameMap() {
        return getInstance().memberGroupNameMap;
    }

}
