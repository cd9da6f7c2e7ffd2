/*
 * Answers on/off feature questions from one static string of '0' and '1' characters, where each
 * method reads a fixed index. Every check first requires the string to be non-empty and longer
 * than its index, so a short or empty string makes that feature false rather than throwing.
 * isShowQA alone also consults the current room, returning false with no room entity, for a live
 * type above 1, or when the local user is in playback.
 */
package com.rennelix.room;

import android.text.TextUtils;

import com.rennelix.utils.TKUserUtil;
import com.velmeren.room.TKRoomManager;
import com.velmeren.room.entity.RoomEntity;

public class TkLiveControler {

    /**
     * Public and non-final, so whatever value it holds at call time is read. With this initial
     * 40-character value only index 32 is in range and it holds '0', so every method here returns
     * false.
     */
    public static String chairmanControl = "1111111001101111101000010000000000000000";

    /**
     * Index 32 needs a length of at least 33; a 40-character value passes the length test and
     * returns true only if its 33rd character is '1'.
     */
    public static boolean isAutoClassBegin() {
        if (!TextUtils.isEmpty(chairmanControl) && chairmanControl.length() > 32
                && chairmanControl.charAt(32) == '1') {
            return true;
        }
        return false;
    }

    public static boolean haveTimeQuitClassroomAfterClass() {
        if (!TextUtils.isEmpty(chairmanControl) && chairmanControl.length() > 71
                && (chairmanControl.charAt(71) == '1')) {
            return true;
        }
        return false;
    }

    public static boolean isShowFloat() {
        if (!TextUtils.isEmpty(chairmanControl) && chairmanControl.length() > 98
                && chairmanControl.charAt(98) == '1') {
            return true;
        }
        return false;
    }

    public static boolean isShowChatList() {
        if (!TextUtils.isEmpty(chairmanControl) && chairmanControl.length() > 83
                && (chairmanControl.charAt(83) == '1')) {
            return true;
        }
        return false;
    }

    public static boolean isChatAllowSendImage() {
        if (!TextUtils.isEmpty(chairmanControl) && chairmanControl.length() > 53
                && (chairmanControl.charAt(53) == '1')) {
            return true;
        }
        return false;
    }



    public static boolean isShowQA() {
        boolean show = false;
        RoomEntity roomEntity = TKRoomManager.getInstance().getRoomEntity();
        // The room entity is checked before getUliveType is read from a second getRoomEntity call.
        if (null == roomEntity) {
            return false;
        }
        int UliveType = TKRoomManager.getInstance().getRoomEntity().getUliveType();
        // Live types 0 and 1 continue; 2 and above return false regardless of the character at
        // index 89.
        if (UliveType > 1) {
            return false;
        }
        if (TKUserUtil.mySelf_isPlayback()) {
            return false;
        }
        // Only reached for a room with type at most 1 and a non-playback user; index 89 then
        // decides.
        if (!TextUtils.isEmpty(chairmanControl) && chairmanControl.length() > 89) {
            if (chairmanControl.charAt(89) == '1') {
                show = true;
            }
        }
        return show;
    }

    public static boolean isQAAllowSendImage() {
        if (!TextUtils.isEmpty(chairmanControl) && chairmanControl.length() > 93
                && (chairmanControl.charAt(93) == '1')) {
            return true;
        }
        return false;
    }

    public static boolean isShowLiveIntroduce() {
        if (!TextUtils.isEmpty(chairmanControl) && chairmanControl.length() > 82
                && (chairmanControl.charAt(82) == '1')) {
            return true;
        }
        return false;
    }

    public static boolean isShowLiveImFilter() {
        // Index 142 needs a string of at least 143 characters, so shorter values turn this check
        // off without error.
        if (!TextUtils.isEmpty(chairmanControl) && chairmanControl.length() > 142
                && (chairmanControl.charAt(142) == '1')) {
            return true;
        }
        return false;
    }

    /**
     * @return true, 需要预加载
     */
    public static boolean isPreloading() {
        if (!TextUtils.isEmpty(chairmanControl)
                && chairmanControl.length() > 102
                && chairmanControl.charAt(102) == '1') {
            return true;
        }
        return false;
    }

    /**
     * Indexes 163, 164 and 165 are adjacent hide flags; each is tested on its own with its own
     * length bound.
     */
    public static boolean isHideUserFlipper() {
        if (!TextUtils.isEmpty(chairmanControl)
                && chairmanControl.length() > 163
                && (chairmanControl.charAt(163) == '1')) {
            return true;
        }
        return false;
    }

    public static boolean isHideLiveShare() {
        if (!TextUtils.isEmpty(chairmanControl)
                && chairmanControl.length() > 164
                && (chairmanControl.charAt(164) == '1')) {
            return true;
        }
        return false;
    }

    public static boolean isHideLiveBack() {
        if (!TextUtils.isEmpty(chairmanControl)
                && chairmanControl.length() > 165
                && (chairmanControl.charAt(165) == '1')) {
            return true;
        }
        return false;
    }

    public static boolean isShowLiveNotice() {
        if (!TextUtils.isEmpty(chairmanControl)
                && chairmanControl.length() > 169
                && (chairmanControl.charAt(169) == '1')) {
            return true;
        }
        return false;
    }

    public static boolean isShowOnlineNumber() {
        if (!TextUtils.isEmpty(chairmanControl)
                && chairmanControl.length() > 176
                && (chairmanControl.charAt(176) == '1')) {
            return true;
        }
        return false;
    }

    /**
     * Index 126; as everywhere, '1' is the only character read as true, so any other character,
     * such as '0' or a letter, gives false.
     */
    public static boolean isDisablecamera(){
        if (!TextUtils.isEmpty(chairmanControl)
                && chairmanControl.length() > 126
                && (chairmanControl.charAt(126) == '1')) {
            return true;
        }
        return false;
    }

    public static boolean isAllowedSendChatUrl(){
        if (!TextUtils.isEmpty(chairmanControl)
                && chairmanControl.length() > 167
                && (chairmanControl.charAt(167) == '1')) {
            return true;
        }
        return false;
    }

    /** 保留历史信息 */
    public static boolean isRetainHistoricalMsg() {
        // Index 185 is the highest position read in this class, so a value of 186 or more
        // characters is needed for every flag to be in range.
        if (!TextUtils.isEmpty(chairmanControl)
                 && chairmanControl.length() > 185
                 && (chairmanControl.charAt(185) == '1')) {
         return true;
         }
        return false;
    }

    public static boolean isHideChatButton() {
        if (!TextUtils.isEmpty(chairmanControl)
                && chairmanControl.length() > 180
                && (chairmanControl.charAt(180) == '1')) {
            return true;
        }
        return false;
    }

}
