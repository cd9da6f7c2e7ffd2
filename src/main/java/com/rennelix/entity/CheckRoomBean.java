/*
 * Holds the settings for a room check as a plain mutable holder: room name and type, an expiry
 * flag, theme, skin and layout ids, language and help options, background and mask images, a video
 * count, stream addresses and share data. Every field starts at null or zero and changes only
 * through its setter. No method checks, derives or defaults a value, so callers must handle absent
 * data themselves. The two nested holders are static, so each can be created and passed around
 * without a CheckRoomBean.
 */
package com.rennelix.entity;

import java.io.Serializable;

/**
 * 检验房间
 */

public class CheckRoomBean {

    private String roomname;
    private String roomtype;
    /**
     * An int rather than a boolean, so it reads 0 until set and any test on it has to compare
     * numbers.
     */
    private int is_expired;//是否过期
    private String live_introduction;//课程简介
    private String support_connection;
    private String colourid;
    private String roomlayout;//外部布局开关

    private String tplId;//主题id

    private String skinId;//皮肤id

    /**
     * Also an int flag, reading 0 when never set; no value is checked or limited here.
     */
    private int islanguagepack;//是否多语言

    private String helpaddress;//客服连接

    private String area;

    /**
     * Returned exactly as stored, with 0 as the only default; no bound is applied to it.
     */
    private int livemaxvideo;

    /**
     * Null until setPullurl is called, so callers must check it before reading any address from
     * it.
     */
    private PullurlBean pullurl;

    private String shadeicon;//遮罩图

    private String backgroundcolor;//背景色

    private String backgroundimg;//背景图

    /**
     * Null until setShare is called; the nested holder is the only Serializable part of this bean.
     */
    private ShareBean share;

    /**
     * Kept as a String, so any ordering or comparison of versions is left to the caller.
     */
    private String synceditingversion;

    public void setSynceditingversion(String synceditingversion) {
        this.synceditingversion = synceditingversion;
    }

    public String getSynceditingversion() {
        return synceditingversion;
    }

    public ShareBean getShare() {
        return share;
    }

    public void setShare(ShareBean share) {
        this.share = share;
    }

    public String getRoomname() {
        return roomname;
    }

    public void setRoomname(String roomname) {
        this.roomname = roomname;
    }

    public String getRoomtype() {
        return roomtype;
    }

    public void setRoomtype(String roomtype) {
        this.roomtype = roomtype;
    }

    public int getIs_expired() {
        return is_expired;
    }

    public void setIs_expired(int is_expired) {
        this.is_expired = is_expired;
    }

    public String getSupport_connection() {
        return support_connection;
    }

    public void setSupport_connection(String support_connection) {
        this.support_connection = support_connection;
    }

    public String getLive_introduction() {
        return live_introduction;
    }

    public void setLive_introduction(String live_introduction) {
        this.live_introduction = live_introduction;
    }

    public String getColourid() {
        return colourid;
    }

    public void setColourid(String colourid) {
        this.colourid = colourid;
    }

    public String getRoomlayout() {
        return roomlayout;
    }

    public void setRoomlayout(String roomlayout) {
        this.roomlayout = roomlayout;
    }

    public String getTplId() {
        return tplId;
    }

    public void setTplId(String tplId) {
        this.tplId = tplId;
    }

    public String getSkinId() {
        return skinId;
    }

    public void setSkinId(String skinId) {
        this.skinId = skinId;
    }

    public int getIslanguagepack() {
        return islanguagepack;
    }

    public void setIslanguagepack(int islanguagepack) {
        this.islanguagepack = islanguagepack;
    }

    public String getHelpaddress() {
        return helpaddress;
    }

    public void setHelpaddress(String helpaddress) {
        this.helpaddress = helpaddress;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public int getLivemaxvideo() {
        return livemaxvideo;
    }

    public void setLivemaxvideo(int livemaxvideo) {
        this.livemaxvideo = livemaxvideo;
    }

    public PullurlBean getPullurl() {
        return pullurl;
    }

    public void setPullurl(PullurlBean pullurl) {
        this.pullurl = pullurl;
    }

    /**
     * Three independent address strings named by stream format; nothing here requires any of them
     * or picks one over another.
     */
    public static class PullurlBean {

        private String flv;
        private String m3u8;
        private String rtmp;

        public String getFlv() {
            return flv;
        }

        public void setFlv(String flv) {
            this.flv = flv;
        }

        public String getM3u8() {
            return m3u8;
        }

        public void setM3u8(String m3u8) {
            this.m3u8 = m3u8;
        }

        public String getRtmp() {
            return rtmp;
        }

        public void setRtmp(String rtmp) {
            this.rtmp = rtmp;
        }
    }

    public void setShadeicon(String shadeicon) {
        this.shadeicon = shadeicon;
    }

    public String getShadeicon() {
        return shadeicon;
    }

    public void setBackgroundimg(String backgroundimg) {
        this.backgroundimg = backgroundimg;
    }

    public String getBackgroundcolor() {
        return backgroundcolor;
    }

    public void setBackgroundcolor(String backgroundcolor) {
        this.backgroundcolor = backgroundcolor;
    }

    public String getBackgroundimg() {
        return backgroundimg;
    }

    /**
     * Serializable, unlike the enclosing class, so a share holder can be serialized on its own;
     * its four fields are all Strings.
     */
    public static class ShareBean implements Serializable {
        private String share_pic;
        private String share_title;
        private String share_description;
        private String share_link;

        public String getShare_pic() {
            return share_pic;
        }

        public void setShare_pic(String share_pic) {
            this.share_pic = share_pic;
        }

        public String getShare_title() {
            return share_title;
        }

        public void setShare_title(String share_title) {
            this.share_title = share_title;
        }

        public String getShare_description() {
            return share_description;
        }

        public void setShare_description(String share_description) {
            this.share_description = share_description;
        }

        public String getShare_link() {
            return share_link;
        }

        public void setShare_link(String share_link) {
            this.share_link = share_link;
        }

        @Override
        public String toString() {
            // Each unset field prints as the text null inside its quotes, e.g. share_title='null',
            // because string concatenation turns a null reference into "null".
            return "ShareBean{" +
                    "share_pic='" + share_pic + '\'' +
                    ", share_title='" + share_title + '\'' +
                    ", share_description='" + share_description + '\'' +
                    ", share_link='" + share_link + '\'' +
                    '}';
        }
    }

}
