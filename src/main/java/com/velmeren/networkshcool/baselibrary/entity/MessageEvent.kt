/*
 * Pairs a string type with an optional payload of any type.
 */
package com.velmeren.networkshcool.baselibrary.entity

class MessageEvent(@JvmField var messageType: String) {

    @JvmField
    var message: Any? = null

    /**
     * Sets a non-null payload; the one-argument form leaves message null.
     */
    constructor(messageType: String, message: Any) : this(messageType) {
        this.message = message
    }
}
