/*
 * Holds an account id and a nickname, both read-only after construction.
 */
package com.velmeren.networkshcool.baselibrary.entity

data class TeacherEntity(
    val user_account_id : Int,
    val nickname : String
) {
    override fun toString(): String {
        return "TeacherEntity(user_account_id=$user_account_id, nickname=$nickname)"
    }
}
