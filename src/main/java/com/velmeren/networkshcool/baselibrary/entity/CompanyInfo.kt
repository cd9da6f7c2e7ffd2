/*
 * Organization record that @Parcelize makes Parcelable so it can travel in Bundles; balance stays
 * a String.
 */
package com.velmeren.networkshcool.baselibrary.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CompanyInfo(
	val id: Int,// 机构id
	val name: String,// 机构名称
	val balance: String,
	val is_recharge: Int = 0, // 充值开关
	val is_abroad: Int, // 境外标识
	val currency: String,// 货币单位
	val subscribe: SubscribeBean?
) : Parcelable
