/*
 * Holds one order's data: snake_case fields, amounts as strings, and a nullable company name and
 * item list.
 */
package com.velmeren.networkshcool.baselibrary.entity

data class MyOrderEntity (
    val id:Int,
    val no:String,
    val create_datetime:String,
    val status:Int,
    val symbol:String,
    val currency:String,
    val pay_price:String,
    val pay_money:String,
    val unpay_money:String,
    val companyname:String?,
    val items:List<OrderItem>?
)
