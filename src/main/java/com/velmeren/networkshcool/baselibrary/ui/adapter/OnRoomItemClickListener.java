/*
 * Callbacks a room list hands to its host: joining a live room with its join model and opening a
 * playback room must be implemented, while the course, related-course and preparation hooks
 * default to doing nothing.
 */
package com.velmeren.networkshcool.baselibrary.ui.adapter;

import com.velmeren.corelibrary.TKJoinRoomModel;
import com.velmeren.networkshcool.baselibrary.entity.LessonInfoEntity;

public interface OnRoomItemClickListener {

    void onJoinRoom(String playUrl, TKJoinRoomModel joinRoomModel);

    void onJoinPlayBackRoom(String playUrl);

    default void onShowCourse(LessonInfoEntity mInfo) {

    }

    default void onRelatedCourse(LessonInfoEntity mInfo) {

    }

    default void onLessonPreparation(String playUrl) {

    }

    default void onStuLessonPreparation(String id) {

    }

}
