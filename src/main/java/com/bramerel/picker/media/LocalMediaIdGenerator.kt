/*
 * Hands out increasing Long IDs from one shared atomic counter, starting at 1.
 */
package com.bramerel.picker.media

import java.util.concurrent.atomic.AtomicLong

/**
 * 自增 ID 生成器。
 */
internal object LocalMediaIdGenerator {
    private val seq = AtomicLong(1L)

    fun nextId(): Long = seq.getAndIncrement()
}
