/*
 * Immutable item record: price and discount_money are Strings, not numbers, while ids, counts,
 * item_tag and item_type are Ints.
 */
package com.velmeren.networkshcool.baselibrary.entity

data class OrderItem(
    val item_id:Int,
    val item_title:String,
    val item_tag:Int,
    val cover:String,
    val price:String,
    val price_title:String,
    val price_number:Int,
    val give_number:Int,
    val price_currency:String,
    val price_unit:String,
    val discount_money:String,
    val item_type:Int,
    val price_id:Int
)
