package com.zalnotra.ui.dialog;

import com.zalnotra.entity.RedpacketRecordBean;
import com.zalnotra.net.RedpacketRequestUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The classroom chat's red packet: the live room's dialog, asking the classroom's server (the
 * classroom's RedpacketRequestUtil) for the grab and for the packet's state and grabs.
 */
public class TkLiveRedPacketDialog extends com.rennelix.ui.dialogFragment.TkLiveRedPacketDialog implements RedpacketRequestUtil.onResponseCall {

    private static TkLiveRedPacketDialog instance;

    public static TkLiveRedPacketDialog getInstance() {
        if (instance == null) {
            instance = new TkLiveRedPacketDialog();
        }
        return instance;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    protected void request(boolean grab, String redpacketId) {
        RedpacketRequestUtil requests = RedpacketRequestUtil.getmInstance().setOnResponseCall(this);
        if (grab) {
            requests.onRequestRedpacket(redpacketId);
        } else {
            requests.onRequestRedpacketDetail(redpacketId);
        }
    }

    /** status 1: the user's grab (receivedNum), 2: none left, 0: not grabbed yet. */
    @Override
    public void onSuccess(int status, int receivedNum, int packetNum, int totalNum, List<RedpacketRecordBean> list) {
        List<com.rennelix.entity.RedpacketRecordBean> grabs = new ArrayList<>();
        for (RedpacketRecordBean grab : list) {
            grabs.add(new com.rennelix.entity.RedpacketRecordBean(grab.getCreatTime(), grab.getUserName(), grab.getPacketNum(), grab.getUserId()));
        }
        onSuccess(grabs, receivedNum, status);
    }
}
