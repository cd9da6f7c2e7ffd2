/*
 * Fills each lesson row with the item's title and its bought, given and used lesson counts. The
 * numeric counts are turned into strings, while left_lessons is assigned as it is.
 */
package com.velmeren.networkshcool.baselibrary.ui.adapter

import android.content.Context
import com.velmeren.networkshcool.baselibrary.R
import com.velmeren.networkshcool.baselibrary.entity.MyLessonItemEntity

class MyLessonAdapter(context: Context, data: List<MyLessonItemEntity>, layoutId: Int) : MKBaseAdapter<MyLessonItemEntity>(context, data, layoutId) {

    override fun onBindData(holder: RecyclerViewHolder, bean: MyLessonItemEntity, position: Int) {
        // Every field is written on each bind, so a recycled row keeps no text from its earlier
        // item.
        holder.getTextView(R.id.tv_lesson_name_value).text = bean.title
        holder.getTextView(R.id.tv_purchase_count).text = bean.buy_lessons.toString()
        holder.getTextView(R.id.tv_gift_count).text = bean.give_lessons.toString()
        holder.getTextView(R.id.tv_consumed_count).text = bean.consume_lessons.toString()
        holder.getTextView(R.id.tv_lesson_rest_count).text = bean.left_lessons
    }

}
