/*
 * Binds each string in the list to the tvQuestionType text of an ItemQuestionTypeBinding row, and
 * MKBaseAdapter inflates rows through the given lambda.
 */
package com.velmeren.networkshcool.baselibrary.ui.adapter

import android.content.Context
import androidx.viewbinding.ViewBinding
import com.velmeren.networkshcool.baselibrary.databinding.ItemQuestionTypeBinding

class QuestionTypeAdapter(
    mContext: Context,
    mData: MutableList<String> = mutableListOf()
) : MKBaseAdapter<String>(mContext, mData, { inflater, parent, attach ->
    ItemQuestionTypeBinding.inflate(inflater, parent, attach)
}) {
    // The cast is unchecked, so only ItemQuestionTypeBinding instances may reach here.
    override fun onBindData(viewBinding: ViewBinding, bean: String, position: Int) {
        (viewBinding as ItemQuestionTypeBinding).tvQuestionType.text = bean
    }
}
