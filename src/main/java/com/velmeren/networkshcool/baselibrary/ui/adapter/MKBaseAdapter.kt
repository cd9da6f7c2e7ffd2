/*
 * Adapts a list of items to RecyclerView rows and adds two optional extra rows: a single
 * empty-state row shown instead of the data, and a "no more data" footer after the last item.
 * getItemCount and getItemViewType decide from isShowEmpty, isShowNoMoreData, totalItemCount and
 * mData which rows exist. onCreateViewHolder builds each row, either from the one stored layout id
 * or from a ViewBinding factory. onBindViewHolder stores the position in the row's tag for
 * onClick, then passes the item to one of two onBindData overloads that subclasses override.
 */
package com.velmeren.networkshcool.baselibrary.ui.adapter

import android.content.Context
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.velmeren.networkshcool.baselibrary.R
import com.velmeren.networkshcool.baselibrary.utils.ScreenUtils

abstract class MKBaseAdapter<T : Any> : RecyclerView.Adapter<MKBaseAdapter.RecyclerViewHolder>, View.OnClickListener {

    /**
     * Row count, row types and binding all read this list on every call, so a replaced or mutated
     * list only shows after a notify call.
     */
    @JvmField
    var mData: List<T>
    var mListener: OnItemClickListener? = null

    @JvmField
    var mContext: Context
    private val mLayoutIds = mutableListOf<Int>()
    private var mEmptyLayout: FrameLayout? = null
    private var mBindingFactory: ((LayoutInflater, ViewGroup, Boolean) -> ViewBinding)? = null
    var isShowEmpty: Boolean = false
    var isShowNoMoreData: Boolean = false
    var totalItemCount: Int = -1  // 数据总数，<=0 表示不限制

    /**
     * A layoutId of 0 stores nothing, so data rows can then be inflated only through a binding
     * factory.
     */
    constructor(mContext: Context, mData: List<T>, layoutId: Int) {
        this.mContext = mContext
        this.mData = mData
        if (layoutId != 0x0) {
            mLayoutIds.add(layoutId)
        }
    }

    /**
     * Passing 0 keeps mLayoutIds empty, so every data row of this adapter is inflated by the
     * factory instead.
     */
    constructor(mContext: Context, mData: List<T>, bindingFactory: (LayoutInflater, ViewGroup, Boolean) -> ViewBinding) : this(mContext, mData, 0x0) {
        this.mBindingFactory = bindingFactory
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder {
        if (viewType == EMPTY_VIEW) {
            // One FrameLayout is reused for every empty row, and Android lets a view have only one
            // parent, so it is detached from its previous parent before going into a new holder.
            val parent = mEmptyLayout?.parent;
            if (parent is ViewGroup) {
                parent.removeView(mEmptyLayout)
            }
            return RecyclerViewHolder(mEmptyLayout!!)
        } else if (viewType == NO_MORE_DATA_VIEW) {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_no_more_data, parent, false)
            return RecyclerViewHolder(itemView)
        } else {
            val viewHolder: RecyclerViewHolder
            if (mBindingFactory != null) {
                val layoutInflater = LayoutInflater.from(parent.context)
                val viewBinding = mBindingFactory?.let {
                    it(layoutInflater, parent, false)
                }!!
                viewHolder = RecyclerViewHolder(viewBinding.root)
                viewHolder.binding = viewBinding
            } else {
                // Data rows always have type DATA_VIEW (0), so this always inflates the first
                // stored layout id.
                val rootView = LayoutInflater.from(mContext).inflate(mLayoutIds[viewType], parent, false)
                viewHolder = RecyclerViewHolder(rootView)
            }
            // The adapter itself handles clicks and finds the item through the position tag set in
            // onBindViewHolder.
            viewHolder.itemView.setOnClickListener(this)
            return viewHolder
        }
    }

    override fun onBindViewHolder(holder: RecyclerViewHolder, position: Int) {
        // Empty and footer rows have no item behind them, so nothing is bound or tagged.
        when (getItemViewType(position)) {
            NO_MORE_DATA_VIEW, EMPTY_VIEW -> {
                return
            }
        }
        if (position >= mData.size) return
        // onClick reads this tag, so a click reports the position from the row's last bind.
        holder.itemView.tag = position
        if (holder.binding != null) {
            onBindData(holder.binding!!, mData[position], position)
        } else {
            onBindData(holder, mData[position], position)
        }
    }

    override fun getItemCount(): Int {
        // While the empty state applies, it replaces every other row, including the footer.
        if (getEmptyViewCount() == 1) {
            return 1
        }
        // With the footer on and 20 items, the count is 21 and position 20 becomes
        // NO_MORE_DATA_VIEW.
        return if (hasNoMoreData()) mData.size + 1 else mData.size
    }

    override fun getItemViewType(position: Int): Int {
        if (getEmptyViewCount() == 1) {
            return EMPTY_VIEW
        } else if (hasNoMoreData() && position == mData.size) {
            return NO_MORE_DATA_VIEW
        }
        return DATA_VIEW
    }

    override fun onClick(v: View) {
        // Views with no Int tag, such as the empty or footer rows, do not reach the listener.
        val tag = v.tag ?: return
        if (tag is Int) {
            if (mListener != null && mListener != null) {
                mListener?.onItemClick(v, tag)
                return
            }
        }
    }

    /**
     * 设置Item点击事件
     */
    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.mListener = onItemClickListener
    }

    fun setEmptyView(emptyView: View) {
        // The container is created once; later calls only swap its child.
        if (mEmptyLayout == null) {
            mEmptyLayout = FrameLayout(emptyView.context)
            val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            mEmptyLayout?.layoutParams = layoutParams
        }
        mEmptyLayout?.removeAllViews()
        mEmptyLayout?.addView(emptyView)
        isShowEmpty = true
        notifyDataSetChanged()
    }

    fun setEmptyView(layoutResId: Int) {
        // With a null root, the layout params written on the inflated root element are not
        // applied.
        val viewByInflate: View = LayoutInflater.from(mContext).inflate(layoutResId, null)
        setEmptyView(viewByInflate)
    }

    fun setEmptyText(text: CharSequence) {
        // This call runs for its side effect: when the empty state is on and the data is empty, it
        // creates the default container holding view_empty_text, so that tv_empty_text can be
        // found below. Otherwise an empty-view container may not exist yet and the text is not
        // set.
        getEmptyViewCount()
        val emptyTextView = mEmptyLayout?.findViewById<TextView>(R.id.tv_empty_text)
        emptyTextView?.let { it.text = text }
    }

    fun setEmptyText(text: Int) {
        getEmptyViewCount()
        val emptyTextView = mEmptyLayout?.findViewById<TextView>(R.id.tv_empty_text)
        emptyTextView?.let { it.text = mContext.getString(text) }
    }

    fun setEmptyText(text: Int, gravity: Int) {
        getEmptyViewCount()
        val emptyTextView = mEmptyLayout?.findViewById<TextView>(R.id.tv_empty_text)
        emptyTextView?.let { tv ->
            tv.text = mContext.getString(text)
            // The cast requires tv_empty_text to sit directly inside a FrameLayout.
            val layoutParams = tv.layoutParams as FrameLayout.LayoutParams
            layoutParams.gravity = gravity
            layoutParams.topMargin = ScreenUtils.getInstance().dp2px(mContext, 120f)
            tv.layoutParams = layoutParams
        }
    }

    fun getEmptyViewCount(): Int {
        // Returns 1 only when the empty state is turned on and the list has no items; otherwise 0.
        if (!isShowEmpty) return 0
        if (mData.isNotEmpty()) return 0
        // 空布局容器只创建一次，之后复用
        if (mEmptyLayout == null) {
            mEmptyLayout = FrameLayout(mContext)
            val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            mEmptyLayout?.layoutParams = layoutParams
            mEmptyLayout?.addView(LayoutInflater.from(mContext).inflate(R.layout.view_empty_text, mEmptyLayout, false))
        }
        return 1
    }

    private fun hasNoMoreData(): Boolean {
        // Example: the footer is on and totalItemCount is 20. With 15 items there is no footer,
        // and with 20 there is one. With totalItemCount -1, any non-empty list gets the footer.
        return (isShowNoMoreData && mData.isNotEmpty() && (totalItemCount <= 0 || mData.size >= totalItemCount))
    }

    /**
     * By default the binding's root is wrapped in a new holder, so a subclass that overrides only
     * the holder overload still gets called. That holder starts with an empty view cache on each
     * bind.
     */
    protected open fun onBindData(viewBinding: ViewBinding, bean: T, position: Int) {
        onBindData(RecyclerViewHolder(viewBinding.root), bean, position)
    }

    protected open fun onBindData(holder: RecyclerViewHolder, bean: T, position: Int) {
        return
    }

    fun interface OnItemClickListener {
        fun onItemClick(v: View, position: Int)
    }

    open class RecyclerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var binding: ViewBinding? = null
        /**
         * Caches findViewById results by id, so each view is looked up only once per holder.
         */
        private val mViews = SparseArray<View>()
        var rootView: View = itemView

        fun getView(viewId: Int): View {
            var view = mViews[viewId]
            if (view == null) {
                view = itemView.findViewById<View>(viewId)
                mViews.put(viewId, view)
            }
            return view
        }

        fun getTextView(viewId: Int): TextView {
            var view = mViews[viewId] as TextView?
            if (view == null) {
                // A missing id or a view of another type makes this cast throw.
                view = itemView.findViewById<View>(viewId) as TextView
                mViews.put(viewId, view)
            }
            return view
        }

        fun getImageView(viewId: Int): ImageView {
            var view = mViews[viewId] as ImageView?
            if (view == null) {
                view = itemView.findViewById<View>(viewId) as ImageView
                mViews.put(viewId, view)
            }
            return view
        }
    }

    companion object {
        /**
         * DATA_VIEW also serves as the index into mLayoutIds in onCreateViewHolder.
         */
        const val EMPTY_VIEW = 1
        const val DATA_VIEW = 0
        const val NO_MORE_DATA_VIEW = 2

    }
}
