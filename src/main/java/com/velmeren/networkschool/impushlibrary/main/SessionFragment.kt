/*
 * Shows the conversation list inside a one-page ViewPager2 and keeps a left-aligned title that
 * reflects the chat connection state. onCreateView inflates the layout, builds or reuses the pager
 * adapter, styles the title bar, sets the chat UI drawables and registers a login listener with
 * TUIWrapper. The status field starts from a network check, and the listener callbacks then change
 * it, each one rewriting the title. The listener is removed in onDestroyView, so callbacks touch
 * the title bar only while a view exists.
 */
package com.velmeren.networkschool.impushlibrary.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2

import com.velmeren.networkschool.impushlibrary.R
import com.velmeren.networkschool.impushlibrary.login.TUIWrapper
import com.velmeren.networkschool.impushlibrary.login.TUIWrapper.AppLoginListener
import com.velmeren.networkschool.impushlibrary.utils.SystemUtil
import com.tencent.qcloud.tuikit.timcommon.component.TitleBarLayout
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.ITitleBarLayout
import com.tencent.qcloud.tuikit.timcommon.config.classicui.TUICustomConfig
import com.tencent.qcloud.tuikit.tuiconversation.classicui.page.TUIConversationFragmentContainer

class SessionFragment : Fragment() {
    private lateinit var mainTitleBar: TitleBarLayout
    private lateinit var mainViewPager: ViewPager2
    /**
     * Kept across view recreation, so a rebuilt view reuses the same adapter and conversation page
     * instead of creating new ones.
     */
    private var fragmentAdapter: FragmentAdapter? = null
    private var conversationFragment: TUIConversationFragmentContainer? = null
    /**
     * Holds one of the four STATUS_ codes, which setTitleTextByStatus maps to a title string.
     */
    private var status: Int = 0
    private var appLoginListener: AppLoginListener? = null

    companion object {
        private const val STATUS_CONNECTED = 0
        private const val STATUS_CONNECTING = 1
        private const val STATUS_LOADING = 2
        private const val STATUS_DISCONNECTED = 3

        fun newInstance(): SessionFragment {
            val args = Bundle()
            val fragment = SessionFragment()
            // The bundle is empty and only gives the fragment a non-null arguments object.
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_message, container, false)
        mainTitleBar = view.findViewById(R.id.main_title_bar)
        mainViewPager = view.findViewById(R.id.view_pager)
        // Null only on the first view of this instance; later views take the else branch and
        // reattach the retained adapter.
        if (fragmentAdapter == null) {
            initFragment()
        } else {
            // Swiping is turned off again because each new pager starts with its own setting.
            mainViewPager.isUserInputEnabled = false
            mainViewPager.adapter = fragmentAdapter
        }
        initTitleBar()
        initCustom()
        initListener()
        return view
    }

    private fun initFragment() {
        val fragments: MutableList<Fragment> = ArrayList()
        conversationFragment = TUIConversationFragmentContainer()
        // The list holds only this one page, so the pager shows the conversation container and
        // nothing else.
        fragments.add(conversationFragment!!)
        fragmentAdapter = FragmentAdapter(this)
        fragmentAdapter!!.setFragmentList(fragments)
        mainViewPager.isUserInputEnabled = false
        mainViewPager.adapter = fragmentAdapter
    }

    private fun initTitleBar() {
        // Sets a title before any login callback arrives; for example, with no network the
        // disconnected title is shown.
        status = if (SystemUtil.isNetworkConnected(requireContext())) {
            STATUS_CONNECTED
        } else {
            STATUS_DISCONNECTED
        }
        setTitleTextByStatus()
        mainTitleBar.leftGroup.visibility = View.VISIBLE
        mainTitleBar.leftIcon.visibility = View.GONE
        mainTitleBar.unreadCountTextView.visibility = View.GONE
        mainTitleBar.leftTitle.textSize = 20f
        mainTitleBar.leftTitle.setTextColor(resources.getColor(R.color.black))
        mainTitleBar.rightGroup.visibility = View.GONE
        mainTitleBar.middleTitle.visibility = View.GONE
    }

    private fun initCustom() {
        TUICustomConfig.setSearchResId(R.drawable.shape_chat_search)
        TUICustomConfig.setChatResId(R.drawable.shape_chat_input)
    }

    private fun initListener() {
        // The listener object is created once per fragment instance and registered again on every
        // new view, matching the removal in onDestroyView.
        if (appLoginListener == null) {
            appLoginListener = object : AppLoginListener {
                override fun onConnecting() {
                    status = STATUS_CONNECTING
                    setTitleTextByStatus()
                }

                override fun onConnectFailed(code: Int, error: String) {
                    status = STATUS_DISCONNECTED
                    setTitleTextByStatus()
                }

                override fun onSyncServerStart() {
                    status = STATUS_LOADING
                    setTitleTextByStatus()
                }

                override fun onSyncServerFinish() {
                    status = STATUS_CONNECTED
                    setTitleTextByStatus()
                }

                // A failed sync sets the same status as a finished one, so the plain conversation
                // title is shown.
                override fun onSyncServerFailed() {
                    status = STATUS_CONNECTED
                    setTitleTextByStatus()
                }
            }
        }
        TUIWrapper.getInstance().addAppLoginObserver(appLoginListener)
    }

    /**
     * Needs mainTitleBar to be set, so it may only run after onCreateView has found the title bar.
     */
    private fun setTitleTextByStatus() {
        val title: String
        // Any value outside the four codes falls back to the plain conversation title.
        when (status) {
            STATUS_CONNECTED -> title = getString(R.string.conversation_title)
            STATUS_CONNECTING -> title = getString(R.string.conversation_title_connecting)
            STATUS_LOADING -> title = getString(R.string.conversation_title_loading)
            STATUS_DISCONNECTED -> title = getString(R.string.conversation_title_disconnected)
            else -> title = getString(R.string.conversation_title)
        }
        mainTitleBar.setTitle(title, ITitleBarLayout.Position.LEFT)
    }

    override fun onDestroyView() {
        // Detached from the old pager before the view goes away; onCreateView attaches the
        // retained adapter to the next pager.
        mainViewPager.adapter = null
        super.onDestroyView()
        // Removing the listener stops callbacks from writing to a title bar whose view has been
        // destroyed.
        if (appLoginListener != null) {
            TUIWrapper.getInstance().removeLoginObserver(appLoginListener)
        }
    }
}
