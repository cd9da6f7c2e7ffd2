/*
 * joinRoom is required, while joinPlaybackRoom defaults to an empty body and needs overriding only
 * where playback is handled.
 */
package com.velmeren.networkshcool.baselibrary.views

import com.velmeren.corelibrary.TKJoinBackRoomModel
import com.velmeren.corelibrary.TKJoinRoomModel

interface JoinRoomView : IBaseView {

    fun joinRoom(joinRoomModel: TKJoinRoomModel)

    fun joinPlaybackRoom(data: List<TKJoinBackRoomModel>) {}
}
