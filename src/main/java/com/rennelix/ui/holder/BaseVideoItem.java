/*
 * Holds the state shared by a video tile: its container, renderer and selection views, drag
 * offsets and scale, a drag-enable flag, a render size that starts at -1, and a VideoState layout
 * mode that is written to and read from a Parcel as its ordinal.
 */
package com.rennelix.ui.holder;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.RelativeLayout;

import org.tkwebrtc.SurfaceViewRenderer;

/**
 * 视频item基类，包装跟视频有关的基本元素
 */
public abstract class BaseVideoItem {

    public RelativeLayout rel_group;
    public SurfaceViewRenderer sf_video; //渲染视频view
    public View view_choose_selected; //视频选中view
    public RelativeLayout rel_video_label; //视频内容根布局
    public float moveScale;
    public float moveLeft;
    public float moveTop;
    public boolean isDrag;     //视频是否开始拖动标志
    public RelativeLayout re_background;  //视频背景
    public boolean canMove = false; //是否能移动，视频图片拖拽使用
    public VideoState videoState = VideoState.defult;
    public int height = -1;   //视频渲染容器的高
    public int width = -1;    //视频渲染容器的宽

    public enum VideoState implements Parcelable {
        defult,         //自由浮窗
        SplitScreen,    //屏幕分割
        Move,           //拖动视频区域
        VideoCollection, //视频收纳
        remove;        //移除视频

        public static final Creator<VideoState> CREATOR = new Creator<VideoState>() {
            @Override
            public VideoState createFromParcel(Parcel in) {
                // Decodes the ordinal written by writeToParcel by indexing values(), so a parcel
                // depends on constant order: reordering or inserting constants changes what it
                // decodes to, and an out-of-range int throws ArrayIndexOutOfBoundsException.
                return values()[in.readInt()];
            }

            @Override
            public VideoState[] newArray(int size) {
                return new VideoState[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeInt(ordinal());
        }
    }
}
