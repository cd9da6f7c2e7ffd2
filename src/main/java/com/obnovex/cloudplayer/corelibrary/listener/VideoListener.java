/*
 * Declares callbacks for resetting or pausing a VideoInfoEntity.VideoData and reporting its
 * position, and for closing the player, next-video and list taps, screenshots, seek-bar drags,
 * slide and hide actions, and courseware display. None of the methods has a default body, so an
 * implementer must handle all of them.
 */
package com.obnovex.cloudplayer.corelibrary.listener;

import android.widget.SeekBar;

import com.obnovex.cloudplayer.corelibrary.entity.CourseWareEntity;
import com.obnovex.cloudplayer.corelibrary.entity.VideoInfoEntity;

public interface VideoListener {

    /**
     * 重置视频
     */
    void VideoReSet(VideoInfoEntity.VideoData videoData);

    /**
     * 收起播放页面
     */
    void VideoBackClick();

    /**
     * 下一个点击事件
     */
    void NextVideoClick();

    /**
     * 视频列表
     */
    void videoListClick(boolean b);

    /**
     * 保存截图
     */
    void saveScreenShots();

  /**
   * 拖动视频进度
   * @param seekBar
   */
  void SeekbarChanged(SeekBar seekBar);
  /**
   * 滑动点击
   */
  void SlideClick();


  /**
   * 隐藏控制条
   */
  void HiddenClick();
  /**
   * 视频暂停
   */

  void VideoPause(VideoInfoEntity.VideoData videoData);

  /**
   * 上传视频进度
   * @param currentPosition 当前进度
   */
  void VideoProcessUpload(VideoInfoEntity.VideoData videoData,long currentPosition);

  /**
   * 课件展示
   * @param position
   * @param courseWareEntity
   */
  void ShowCourseWare(int position, CourseWareEntity courseWareEntity);
}
