package com.velmeren.networkshcool.baselibrary.ui.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter

/**
 * A pager whose pages are lists: a RecyclerView a page over the page's adapter, under its title.
 */
class ListPagerAdapter(private val titles: List<String>, private val adapters: List<RecyclerView.Adapter<*>>) :
    PagerAdapter() {

    override fun getCount() = adapters.size

    override fun getPageTitle(position: Int): CharSequence = titles[position]

    override fun isViewFromObject(view: View, obj: Any) = view === obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val list = RecyclerView(container.context)
        list.layoutManager = LinearLayoutManager(container.context)
        list.adapter = adapters[position]
        container.addView(list)
        return list
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }
}
