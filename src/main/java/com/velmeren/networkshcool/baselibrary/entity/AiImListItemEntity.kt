/*
 * Mutable list item whose numeric id starts at 0 and tag_name title starts empty.
 */
package com.velmeren.networkshcool.baselibrary.entity

class AiImListItemEntity {

    var id = 0
    // 标题
    var tag_name = ""
}
