package com.zalnotra.entity;

/**
 * A message of the classroom chat: type 0 public, 1 private, 2 to a group; msgtype tells a red packet, an image only or a group notice; chatMsgState 2 is a survey result.
 */
public class ChatData {
    private int type;
    private String msgtype;
    private String message;
    private String image;
    private String toId;
    private String toName;
    private ChatUserBean user;
    private String trans;
    private boolean isTrans;
    private int chatMsgState;
    private LiveFormData liveFormData;
    private int redpacketState;
    private String redpacket_id;
    private String redpacket_blessing;
    private String trophyTitleId;
    private float preWidth;

    public int getType() {
        return type;
    }

    public String getMsgtype() {
        return msgtype;
    }

    public String getMessage() {
        return message;
    }

    public String getImage() {
        return image;
    }

    public String getToId() {
        return toId;
    }

    public String getToName() {
        return toName;
    }

    public ChatUserBean getUser() {
        return user;
    }

    public String getTrans() {
        return trans;
    }

    public boolean isTrans() {
        return isTrans;
    }

    public void setTrans(boolean trans) {
        this.isTrans = trans;
    }

    public int getChatMsgState() {
        return chatMsgState;
    }

    public LiveFormData getLiveFormData() {
        return liveFormData;
    }

    public int getRedpacketState() {
        return redpacketState;
    }

    public void setRedpacketState(int redpacketState) {
        this.redpacketState = redpacketState;
    }

    public String getRedpacket_id() {
        return redpacket_id;
    }

    public String getRedpacket_blessing() {
        return redpacket_blessing;
    }

    public String getTrophyTitleId() {
        return trophyTitleId;
    }

    public float getPreWidth() {
        return preWidth;
    }

    public void setPreWidth(float preWidth) {
        this.preWidth = preWidth;
    }

    /**
     * The survey that a result message belongs to.
     */
    public static class LiveFormData {
        private String formId;
        private String formNum;

        public String getFormId() {
            return formId;
        }

        public String getFormNum() {
            return formNum;
        }
    }

}
