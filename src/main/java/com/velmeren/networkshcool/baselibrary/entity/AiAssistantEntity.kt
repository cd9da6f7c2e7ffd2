/*
 * Mutable holder pairing the sent text with the AI reply and reasoningContent under a tagId.
 */
package com.velmeren.networkshcool.baselibrary.entity

class AiAssistantEntity {
    var tagId = 0
    // 发送的文本
    var sendContent = ""
    // AI 回复的文本
    var assistantContent = ""

    var reasoningContent = ""
}
