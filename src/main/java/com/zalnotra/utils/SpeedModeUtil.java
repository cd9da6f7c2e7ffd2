/*
 * Decides when to suggest a speed mode and tracks which remote users have their video state
 * switched for it. isShowSpeedPop weighs CPU use and loss ratio against a stored flag.
 * changeSpeedModeStatus and openSpeedModeStatus rebuild the shared static closeVidePeopleList from
 * RoomSession.playingList, skipping role-0 users and the local user. openSpeedModeStatus pushes
 * publish state 2 to 4 and 3 to 1, and closeSpeedModeStatus pushes 4 back to 2 and 1 back to 3
 * before emptying the list.
 */
package com.zalnotra.utils;

import android.content.Context;

import com.zalnotra.room.RoomSession;
import com.velmeren.room.entity.RoomUser;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class SpeedModeUtil {

    public static List<RoomUser> closeVidePeopleList;

    /**
     * @param receivedBytes 接收数据
     * @param lostBytes     丢包数据
     */
    public static boolean isShowSpeedPop (Context context, long receivedBytes, long lostBytes) {
        // The popup is offered only when CPU use is at least 80 or the loss ratio is above 0.12,
        // and only while the stored "speedmode" flag is unset.
        if (CpuStatUtil.getUsedPercentValue(context) >= 80 || packetsLost(receivedBytes, lostBytes) > 0.12) { //CPU占用太高   //丢包率太高
            return !SharePreferenceUtil.getBoolean(context, "speedmode", false);
        } else {
            return false;
        }
    }

    /**
     * Returns lost divided by received, rounded half-up to two places, or 0 when either value is
     * 0. Example: 13 of 100 gives 0.13, which passes the 0.12 test; 12 of 100 gives 0.12, which
     * does not.
     */
    public static double packetsLost (long receivedBytes, long lostBytes) {
        double percent = 0;
        if (receivedBytes != 0 && lostBytes != 0) {
            double receivedPackets = receivedBytes;
            double lostPackets = lostBytes;

            BigDecimal c = new BigDecimal(Double.toString(receivedPackets));
            BigDecimal d = new BigDecimal(Double.toString(lostPackets));
            percent = d.divide(c, 2, BigDecimal.ROUND_HALF_UP).doubleValue();
        }
        return percent;
    }


    /**
     * Collects every non-self user whose role is not 0, whatever their publish state; during a
     * group discussion it then removes the users returned by getExceptMyGroupIdUsers, matched by
     * equals.
     */
    public static List<RoomUser> changeSpeedModeStatus () {
        RoomSession.getInstance().getPlatformMemberList();
        List<RoomUser> uList = RoomSession.playingList;
        if (closeVidePeopleList != null) {
            closeVidePeopleList = null;
        }
        closeVidePeopleList = new ArrayList<RoomUser>();
        for (int i = 0; i < uList.size(); i++) {
            RoomUser u = uList.get(i);
            // Role != 0 && UnPeerId Myself
            if (u.getRole() != 0 && !u.getPeerId().equals(TKUserUtil.mySelf().getPeerId())) {
                closeVidePeopleList.add(u);
            }
        }

        // 是否开启了分组讨论
        if (StartGroupingDataUtil.isDiscussioning) {
            List<RoomUser> list = StartGroupingDataUtil.getExceptMyGroupIdUsers();
            closeVidePeopleList.removeAll(list);
        }
        return closeVidePeopleList;
    }


    public static void openSpeedModeStatus () {
        List<RoomUser> uList = RoomSession.playingList;
        if (closeVidePeopleList != null) {
            closeVidePeopleList = null;
        }
        closeVidePeopleList = new ArrayList<RoomUser>();
        for (int i = 0; i < uList.size(); i++) {
            RoomUser u = uList.get(i);
            // Role != 0 && UnPeerId Myself && PublishState 2 or 3
            if (u.getRole() != 0 && !u.getPeerId().equals(TKUserUtil.mySelf().getPeerId())) {
                if (u.getPublishState() == 2 || u.getPublishState() == 3) {
                    closeVidePeopleList.add(u);
                }
            }
        }

        // Only states 2 and 3 reach this loop, because the list was filtered just above.
        for (int i = 0; i < closeVidePeopleList.size(); i++) {
            RoomUser user = closeVidePeopleList.get(i);
            if (user.getPublishState() == 2) {
                DoubleShotUtils.getInstance().pushNewState(user, TKUserUtil.mySelf().getPeerId(), 4);
            } else if (user.getPublishState() == 3) {
                DoubleShotUtils.getInstance().pushNewState(user, TKUserUtil.mySelf().getPeerId(), 1);
            }
        }
    }

    public static void closeSpeedModeStatus () {
        if (closeVidePeopleList != null && closeVidePeopleList.size() != 0) {
            for (int i = 0; i < closeVidePeopleList.size(); i++) {
                RoomUser user = closeVidePeopleList.get(i);
                if (user.getPublishState() == 4) {
                    DoubleShotUtils.getInstance().pushNewState(user, TKUserUtil.mySelf().getPeerId(), 2);
                } else if (user.getPublishState() == 1) {
                    DoubleShotUtils.getInstance().pushNewState(user, TKUserUtil.mySelf().getPeerId(), 3);
                }
                // Removing and stepping back keeps reading index 0, so the list ends empty; users
                // in states other than 4 or 1 are dropped without a push.
                closeVidePeopleList.remove(i);
                i--;
            }
        }
    }


    /**
     * Requires closeVidePeopleList to have been built first; a user already in the list is not
     * added twice.
     */
    public static void changeVideoChangeUser (String peerId, int isShow) {
        RoomUser roomUser = getChangeVideoUser(peerId);
        if (roomUser != null && !closeVidePeopleList.contains(roomUser)) {
            closeVidePeopleList.add(roomUser);
        }
    }

    /**
     * Returns the last playing user with that peer id, or null when none matches.
     */
    private static RoomUser getChangeVideoUser (String peerId) {
        RoomUser u;
        List<RoomUser> uList = RoomSession.playingList;
        RoomUser newUser = null;
        for (int i = 0; i < uList.size(); i++) {
            u = uList.get(i);
            if (u.getPeerId().equals(peerId)) {
                newUser = u;
            }
        }
        return newUser;
    }
}
