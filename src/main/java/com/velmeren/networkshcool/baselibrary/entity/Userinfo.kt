package com.velmeren.networkshcool.baselibrary.entity

/**
{
"id": 2164,
"avatar": "...",
"nickname": "...",
"cups": 110,
"student":[],
"surpass": "10%"
}
 * */

data class Userinfo(
        val avatar: String,
        val cups: Int,
        val id: Int,
        val nickname: String,
        val student: List<Int>,
        val surpass: String
)
