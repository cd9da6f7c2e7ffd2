package com.velmeren.networkshcool.baselibrary.entity

import com.obnovex.cloudplayer.corelibrary.entity.PlayerConfigEntity

/**
 * @Description: 播放器的配置信息 -- 是否禁止倍速播放或拖动播放
 */
data class PlayerConfig(var section_no_speed_play: String,
                        var section_no_drag: String): PlayerConfigEntity.PlayerConfig()
