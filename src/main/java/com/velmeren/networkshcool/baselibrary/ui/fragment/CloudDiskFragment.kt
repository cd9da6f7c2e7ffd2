/*
 * Shows one company's cloud-disk files as a paged list with a personal tab and a company tab. It
 * works as a browser with delete and upload, or, when isSelectionMode is set, as a picker that
 * passes the chosen files to onConfirmListener. Each user action first changes the current tab's
 * state (page, directory id, directory stack, cached list) and then calls loadDisk, which builds
 * the request for CloudDiskPresenter. Results come back through the CloudDistView callbacks,
 * mainly onGetDiskList, which merges the page into the right list and redraws. The two tabs keep
 * separate lists, pages and directory stacks, so a tab switch can show a list already loaded
 * without a new request.
 */
package com.velmeren.networkshcool.baselibrary.ui.fragment

import android.content.res.ColorStateList
import android.graphics.Color
import android.text.Editable
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.tabs.TabLayout
import com.velmeren.networkshcool.baselibrary.R
import com.velmeren.networkshcool.baselibrary.base.BaseMvpVBFragment
import com.velmeren.networkshcool.baselibrary.common.VariableConfig
import com.velmeren.networkshcool.baselibrary.databinding.FragmentCloudDiskBinding
import com.velmeren.networkshcool.baselibrary.entity.NetworkDiskConfig
import com.velmeren.networkshcool.baselibrary.entity.NetworkDiskEntity
import com.velmeren.networkshcool.baselibrary.presenters.CloudDiskPresenter
import com.velmeren.networkshcool.baselibrary.ui.activities.CloudDiskActivity
import com.velmeren.networkshcool.baselibrary.ui.adapter.MKBaseAdapter
import com.velmeren.networkshcool.baselibrary.ui.adapter.MKSearchHistoryAdapter
import com.velmeren.networkshcool.baselibrary.ui.adapter.NetworkDiskAdapter
import com.velmeren.networkshcool.baselibrary.ui.dialog.EditInputDialog
import com.velmeren.networkshcool.baselibrary.ui.dialog.SelectCommonDialog
import com.velmeren.networkshcool.baselibrary.ui.dialog.UploadCloudDiskDialog
import com.velmeren.networkshcool.baselibrary.utils.AppCacheManager
import com.velmeren.networkshcool.baselibrary.utils.AppPrefsUtil
import com.velmeren.networkshcool.baselibrary.utils.KeyBoardUtil
import com.velmeren.networkshcool.baselibrary.utils.PublicPracticalMethodFromJAVA
import com.velmeren.networkshcool.baselibrary.utils.ScreenUtils
import com.velmeren.networkshcool.baselibrary.utils.ToastUtils
import com.velmeren.networkshcool.baselibrary.views.CloudDistView
import com.velmeren.networkshcool.baselibrary.weiget.EditTextCustomize

/**
 * Implements CloudDistView to receive presenter results, OnClickListener for the title-bar and
 * toolbar views, and NetworkDiskAdapterListener for row taps.
 */
class CloudDiskFragment : BaseMvpVBFragment<FragmentCloudDiskBinding, CloudDiskPresenter>(),
    CloudDistView,
    View.OnClickListener,
    NetworkDiskAdapter.NetworkDiskAdapterListener {

    /**
     * The two values of searchDataUiType; they decide whether onGetDiskList writes into the tab's
     * own list or into searchList.
     */
    companion object {
        const val UI_DATA_ALL = 0
        const val UI_DATA_SEARCH = 1
    }


    /**
     * Picker mode: upload and delete controls stay hidden, tvConfirm gets clicks, and
     * loadCompanyListFromCache returns at once, so companyId and networkDiskConfig must be set
     * from outside.
     */
    var isSelectionMode = false
    /**
     * Set only by updateTitleBar: true when not in picker mode and selectedFiles is non-empty;
     * while true, tapping a directory toggles its selection instead of opening it.
     */
    private var isInDeleteMode = false
    /**
     * If set before initData, its two switches decide which tabs appear; if null,
     * loadCompanyListFromCache fills it from the first company that has a disk switch on.
     */
    var networkDiskConfig: NetworkDiskConfig? = null
    /**
     * Sent as company_id in every request; 0 makes showSortDialog return without opening.
     */
    var companyId = 0
    /**
     * Id of the directory open in each tab, 0 at the root; loadDisk leaves dir_id out only for -1,
     * so a root request sends dir_id 0.
     */
    private var companyDirId = 0
    private var myDirId = 0
    /**
     * Only a positive value caps picks in itemOnclick; a negative value turns adapter preview on
     * and makes tvConfirm show a plain count.
     */
    var totalFileCount = -1
    var onConfirmListener: ((List<NetworkDiskEntity.DataBean>) -> Unit)? = null
    var onExitListener: (() -> Unit)? = null
    var onFilePickedListener: ((String) -> Unit)? = null

    private var searchDataUiType = UI_DATA_ALL
    /**
     * Shared by delete mode and picker mode; entries are matched by id, so a row that is fetched
     * again as a new object still toggles off.
     */
    val selectedFiles = mutableListOf<NetworkDiskEntity.DataBean>()
    /**
     * Built on first use with mContext, so it must not be touched before mContext exists.
     */
    private val mCloudDiskPresenter by lazy {
        CloudDiskPresenter(
            mContext,
            this
        )
    }
    private var networkDiskAdapter: NetworkDiskAdapter? = null
    private var historyRecordAdapter: MKSearchHistoryAdapter? = null
    private var inputDialog: EditInputDialog? = null
    private var uploadDialog: UploadCloudDiskDialog? = null

    /**
     * True at start, so the first setTabLayout selects the personal tab; nearly every method uses
     * it to choose which tab's page, directory and list to change.
     */
    private var isTabMySelect = true
    private var isShowMyTab = true
    private var isShowCompanyTab = true
    /**
     * Sent as sort; empty for index 0 of the sort dialog, otherwise "name asc" or "name desc".
     */
    private var sortType = ""
    /**
     * Sent as keywords when non-empty; it stays in later refresh and load-more requests until
     * cleared.
     */
    private var keywords = ""


    private var myPage = 1
    private var companyPage = 1
    /**
     * A response with fewer rows than this turns load-more off in onGetDiskList.
     */
    private val pageSize = 100


    /**
     * Directory stacks per tab; the last entry is the open directory and handleBackPress pops it
     * to reach the parent.
     */
    private val myDirIds = mutableListOf<NetworkDiskEntity.DataBean>()
    private val companyDirIds = mutableListOf<NetworkDiskEntity.DataBean>()

    private val myList = mutableListOf<NetworkDiskEntity.DataBean>()
    private val companyList = mutableListOf<NetworkDiskEntity.DataBean>()
    private val searchList = mutableListOf<NetworkDiskEntity.DataBean>()
    /**
     * Names of companies with at least one disk switch on, in the map's iteration order; more than
     * one entry turns the company switcher on, and none after a permission loss ends the screen.
     */
    private val companyNameList = mutableListOf<String>()

    override fun initView() {
        // A picked file path is uploaded into the open personal directory; an empty path is
        // ignored.
        onFilePickedListener = {
            if (it.isNotEmpty()) {
                mCloudDiskPresenter.uploadFile(companyId, myDirId, mutableListOf(it))
            }
        }
        binding.tabLayout.setTabRippleColor(ColorStateList.valueOf(Color.parseColor("#00000000")))
        binding.rvList.layoutManager = LinearLayoutManager(mContext)
        // The adapter starts bound to myList; later setDataList calls swap in companyList or
        // searchList.
        networkDiskAdapter = NetworkDiskAdapter(
            requireActivity(),
            myList,
            R.layout.item_network_disk
        )

        networkDiskAdapter?.apply {
            setNetworkDiskAdapterListener(this@CloudDiskFragment)
            // These flags are read from the mode fields as they stand now; later tab changes
            // update only setShowSelect and setCompanyId.
            setDelMode(!isSelectionMode)
            setCompanyId(companyId.toString())
            setPreview(totalFileCount < 0)
            setShowSelect(isSelectionMode || isTabMySelect)
            isShowEmpty = true
        }
        binding.rvList.adapter = networkDiskAdapter
        // With changeDuration 0, item-change updates such as selection toggles redraw without a
        // change animation.
        binding.rvList.itemAnimator?.changeDuration = 0

        // The adapter gets the history list as read now; the click handler below reads the stored
        // list again and indexes it by position.
        historyRecordAdapter = MKSearchHistoryAdapter(
            requireActivity(),
            AppPrefsUtil.getSearchHistoryList(),
            R.layout.item_search_history
        ).apply {
            setOnItemClickListener(object : MKBaseAdapter.OnItemClickListener {
                override fun onItemClick(v: View, position: Int) {
                    val keywords = AppPrefsUtil.getSearchHistoryList()[position]
                    searchDisk(keywords)
                }
            })
        }
        binding.rvHistory.layoutManager = LinearLayoutManager(mContext)
        binding.rvHistory.adapter = historyRecordAdapter
        binding.rvHistory.visibility = View.GONE
        binding.tvHistoryTitle.visibility = View.GONE

        // Only picker mode styles tvConfirm, because only in that mode is a click listener
        // attached to it.
        if (isSelectionMode) {
            PublicPracticalMethodFromJAVA.getInstance().setDynamicShapeRECTANGLE(
                mContext,
                binding.tvConfirm,
                ScreenUtils.getInstance().dp2px(mContext, 15f),
                Color.WHITE,
                "",
                VariableConfig.color_button_selected
            )
        }
    }

    override fun initListener() {
        binding.ivBack.setOnClickListener(this)
        binding.tvSort.setOnClickListener(this)
        binding.ivClearSearch.setOnClickListener(this)
        // Picker mode listens only to back, sort, clear-search and confirm; the title, dropdown
        // and delete controls get listeners only in browse mode.
        if (isSelectionMode) {
            binding.tvConfirm.setOnClickListener(this)
        } else {
            binding.tvTitle.setOnClickListener(this)
            binding.ivDropDown.setOnClickListener(this)
            binding.tvCancelDel.setOnClickListener(this)
            binding.tvSelectAll.setOnClickListener(this)
            binding.ivAdd.setOnClickListener(this)
            binding.tvDelete.setOnClickListener(this)
        }

        // The tab is told apart by its text, not its index, because setTabLayout may add only one
        // tab, which then sits at index 0 whichever tab it is.
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Search state is cleared before any loadDisk below so the new tab's request
                // carries no old keywords.
                binding.etSearch.text?.clear()
                binding.etSearch.clearFocus()
                searchDataUiType = UI_DATA_ALL
                keywords = ""
                searchList.clear()
                isTabMySelect = tab.text == getString(R.string.mk_my_disk)

                binding.ivAdd.visibility =
                    if (!isSelectionMode && isTabMySelect) View.VISIBLE else View.GONE
                networkDiskAdapter?.setShowSelect(isSelectionMode || isTabMySelect)
                networkDiskAdapter?.setCompanyId(companyId.toString())

                // A tab whose list already has rows is shown again without a request; only an
                // empty list is fetched. For example, going from the personal tab to the company
                // tab and back leaves myList as it was, so no request is made.
                if (isTabMySelect) {
                    if (myList.isNotEmpty()) {
                        networkDiskAdapter?.setDataList(myList)
                    } else {
                        loadDisk()
                    }
                } else {
                    if (companyList.isNotEmpty()) {
                        networkDiskAdapter?.setDataList(companyList)
                    } else {
                        loadDisk()
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}

        })

        // Pull-to-refresh clears only the current tab's list and restarts it at page 1; keywords
        // and sort stay as they were.
        binding.refreshLayout.setOnRefreshListener {
            if (isTabMySelect) {
                myPage = 1
                myList.clear()
            } else {
                companyPage = 1
                companyList.clear()
            }
            loadDisk()
        }
        // Load-more only raises the page number; onGetDiskList appends because current_page is no
        // longer 1.
        binding.refreshLayout.setOnLoadMoreListener {
            if (isTabMySelect) {
                myPage++
            } else {
                companyPage++
            }
            loadDisk()
        }
        binding.etSearch.setOnEditTextListener(object :
            EditTextCustomize.onEditTextListener {
            override fun onFocusChange(v: View, hasFocus: Boolean) { //搜索框焦点改变
                if (hasFocus) {
                    showSearchHistory()
                }
            }

            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        // Returning false leaves the editor action unconsumed, so the default handling still runs
        // after the search starts.
        binding.etSearch.setOnEditorActionListener { v: TextView, actionId: Int, event: KeyEvent? ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val keywords = v.text.toString().trim()
                searchDisk(keywords)
            }
            false
        }
    }

    override fun initData() {
        // The company cache runs first because it can fill networkDiskConfig, companyId and the
        // tab flags that the lines below use; a config set from outside then overrides the tab
        // flags.
        loadCompanyListFromCache()
        if (networkDiskConfig != null) {
            isShowMyTab = networkDiskConfig?.teacherSwitch == 1
            isShowCompanyTab = networkDiskConfig?.companySwitch == 1
        }
        setTabLayout()
        updateTitleBar()
        loadDisk()
    }

    /**
     * Acts only in picker mode and with a non-empty list; an empty list keeps the current
     * selection.
     */
    fun setSelectedList(selectedList: List<NetworkDiskEntity.DataBean>) {
        if (isSelectionMode && selectedList.isNotEmpty()) {
            selectedFiles.clear()
            selectedFiles.addAll(selectedList)
            networkDiskAdapter?.setSelectedList(selectedFiles)
            updateConfirm()
        }
    }

    override fun onClick(v: View) {
        when {
            // The back arrow uses the same path as handleBackPress called from outside, climbing
            // one directory or exiting at the root.
            v == binding.ivBack -> handleBackPress()

            v == binding.tvCancelDel -> resetDeleteMode()

            // Select-all always reads myList, clears first so repeated taps do not add duplicates,
            // and takes rows with type_id 1, or type_id 2 with status 1.
            v == binding.tvSelectAll -> {
                selectedFiles.clear()
                for (bean in myList) {
                    if (bean.type_id == 1 || (bean.type_id == 2 && bean.status == 1)) {
                        selectedFiles.add(bean)
                    }
                }
                updateTitleBar()
                networkDiskAdapter?.setSelectedList(selectedFiles)
            }

            v == binding.tvDelete -> {
                // tvDelete is hidden until onDelSuccess, where resetDeleteMode runs updateTitleBar
                // again on the now empty selection.
                mCloudDiskPresenter.onDelFiles(companyId, selectedFiles)
                binding.tvDelete.visibility = View.GONE
            }

            v == binding.tvSort -> showSortDialog()

            v == binding.ivAdd -> showUploadDialog()

            // Leaving search shows the tab's cached list again, or fetches it if empty, and then
            // hides the history panel and keyboard.
            v == binding.ivClearSearch -> {
                searchDataUiType = UI_DATA_ALL
                searchList.clear()
                binding.etSearch.setText("")
                keywords = ""
                if (isTabMySelect) {
                    if (myList.isEmpty()) {
                        loadDisk()
                    } else {
                        networkDiskAdapter?.setDataList(myList)
                    }
                } else {
                    if (companyList.isEmpty()) {
                        loadDisk()
                    } else {
                        networkDiskAdapter?.setDataList(companyList)
                    }
                }
                closeSearchHistory()
            }

            v == binding.tvTitle || v == binding.ivDropDown -> showCompanySwitchDialog()

            v == binding.tvConfirm -> {
                // toList hands over a copy, so later changes to selectedFiles do not alter the
                // list the listener got.
                onConfirmListener?.invoke(selectedFiles.toList())
            }
        }
    }

    /**
     * Emptying the selection lets updateTitleBar turn isInDeleteMode off and restore the normal
     * title bar.
     */
    private fun resetDeleteMode() {
        selectedFiles.clear()
        updateTitleBar()
        networkDiskAdapter?.setSelectedList(selectedFiles)
    }

    override fun itemOnclick(
        dataBean: NetworkDiskEntity.DataBean,
        position: Int,
        isSelectFiles: Boolean
    ) {
        // A directory opens only on a plain tap outside delete mode; every other tap toggles the
        // row's selection by id.
        if (dataBean.type_id == 1 && !isSelectFiles && !isInDeleteMode) { // 目录跳转
            enterDirectory(dataBean)
        } else {
            if (selectedFiles.any { it.id == dataBean.id }) {
                selectedFiles.removeAll { it.id == dataBean.id }
            } else {
                // The cap blocks only additions: with totalFileCount 3 and three picks, a fourth
                // file gets the toast, while tapping a picked file still removes it.
                if (isSelectionMode && totalFileCount > 0 && selectedFiles.size >= totalFileCount) {
                    ToastUtils.showShortToast(
                        String.format(
                            getString(R.string.networkdisk_morequantity),
                            totalFileCount.toString()
                        )
                    )
                    return
                }
                selectedFiles.add(dataBean)
            }
            updateTitleBar()
            updateConfirm()
            networkDiskAdapter?.setSelectedList(selectedFiles)
        }
    }

    /**
     * Example: personal tab at root, page 2, name sort, no keywords sends company_id, pagesize
     * 100, sort "name asc", dir_id 0 and page 2 to getMyCloudDisk.
     */
    private fun loadDisk() {
        val params = hashMapOf<String, Any>()
        params["company_id"] = companyId
        params["pagesize"] = pageSize
        params["sort"] = sortType
        if (keywords.isNotEmpty()) {
            params["keywords"] = keywords
        }
        if (isTabMySelect) {
            if (myDirId != -1) params["dir_id"] = myDirId
            params["page"] = myPage
            mCloudDiskPresenter.getMyCloudDisk(params)
        } else {
            if (companyDirId != -1) params["dir_id"] = companyDirId
            params["page"] = companyPage
            mCloudDiskPresenter.getCompanyCloudDisk(params)
        }
    }

    override fun onGetDiskList(t: NetworkDiskEntity) {
        // Both refresh indicators stop for every response, whichever gesture started the request.
        binding.refreshLayout.finishRefresh()
        binding.refreshLayout.finishLoadMore()
        // In search mode the rows go only to searchList, so myList and companyList keep their
        // browse contents for when the search is cleared.
        if (searchDataUiType == UI_DATA_SEARCH) {
            onGetSearchList(t)
        } else {
            if (isTabMySelect) {
                // Page 1 replaces the list and any later page appends, so a refresh that reaches
                // here never doubles rows.
                if (t.current_page == 1) {
                    myList.clear()
                }
                myList.addAll(t.data)
                networkDiskAdapter?.setDataList(myList)
            } else {
                if (t.current_page == 1) {
                    companyList.clear()
                }
                companyList.addAll(t.data)
                networkDiskAdapter?.setDataList(companyList)
            }
        }
        // With pageSize 100, a page of 100 rows keeps load-more on, while 37 rows turns it off.
        val isNoMore = t.data.size < pageSize
        binding.refreshLayout.setEnableLoadMore(!isNoMore)
        val pageNum = if (isTabMySelect) myPage else companyPage
        // The sort button hides only when the first page comes back empty; an empty later page
        // keeps it.
        binding.tvSort.visibility = if (t.data.isEmpty() && pageNum == 1) {
            View.GONE
        } else {
            View.VISIBLE
        }
        // The selection is pushed again after setDataList so selected rows still show as selected
        // in the new data.
        networkDiskAdapter?.setSelectedList(selectedFiles)
        closeSearchHistory()
        updateConfirm()
    }


    override fun onGetSearchList(t: NetworkDiskEntity) {
        // Page 1 starts a new result set; later pages append.
        if (t.current_page == 1) {
            searchList.clear()
        }
        searchList.addAll(t.data)
        networkDiskAdapter?.setDataList(searchList)
    }

    override fun onRefreshList() {
        binding.refreshLayout.autoRefresh()
    }

    override fun onDelSuccess() {
        resetDeleteMode()
    }

    override fun onIntentFiles(maxFileSizes: String?) {
        (requireActivity() as? CloudDiskActivity)?.openFilePickerForFragment(maxFileSizes?.toIntOrNull() ?: 0)
    }

    /**
     * Turns off teacherSwitch on the cached company object, then rebuilds the company list from
     * that cache. A company with neither switch still on drops out. If none remain the screen
     * exits; otherwise directories reset and the tabs are rebuilt, which reloads the selected tab.
     */
    override fun onErrorNoPermission(companyId: Int) {
        val company =
            AppCacheManager.getInstance().userCompanyMap[companyId]
        company?.config?.networkDiskConfig?.teacherSwitch = 0
        resetDirData()
        companyNameList.clear()
        loadCompanyListFromCache()
        if (companyNameList.isEmpty()) {
            onExitListener?.invoke()
        } else {
            updateTitleBar()
            // Only the current tab's list is cleared; the other tab keeps its rows, and a later
            // switch to it shows them without a request.
            if (isTabMySelect) {
                myList.clear()
            } else {
                companyList.clear()
            }
            setTabLayout()
        }
    }

    /**
     * Pushes the directory, resets the tab to page 1 and clears its list before loading, so rows
     * from the parent do not stay on screen; a null id becomes 0, the root id.
     */
    private fun enterDirectory(dataBean: NetworkDiskEntity.DataBean) {
        if (isTabMySelect) {
            myPage = 1
            myDirId = dataBean.id?.toInt() ?: 0
            myDirIds.add(dataBean)
            myList.clear()
        } else {
            companyPage = 1
            companyDirId = dataBean.id?.toInt() ?: 0
            companyDirIds.add(dataBean)
            companyList.clear()
        }
        networkDiskAdapter?.notifyDataSetChanged()
        loadDisk()
        updateTabVisibilityForDir()
    }


    /**
     * Always returns true. At the root it calls onExitListener; otherwise it pops one directory.
     * For example, stack [A, B] pops to A and loads A.id, and stack [A] pops to empty and loads
     * the root, 0.
     */
    fun handleBackPress(): Boolean {
        if (isTabMySelect) {
            if (myDirIds.isEmpty()) {
                onExitListener?.invoke()
                return true
            }
            myDirIds.removeAt(myDirIds.size - 1)
            myDirId = if (myDirIds.isEmpty()) {
                0
            } else {
                myDirIds.last().id?.toInt() ?: 0
            }
            myPage = 1
            myList.clear()
        } else {
            if (companyDirIds.isEmpty()) {
                onExitListener?.invoke()
                return true
            }
            companyDirIds.removeAt(companyDirIds.size - 1)
            companyDirId = if (companyDirIds.isEmpty()) {
                0
            } else {
                companyDirIds.last().id?.toInt() ?: 0
            }
            companyPage = 1
            companyList.clear()
        }
        // Leaving a directory drops any delete selection made inside it.
        if (isInDeleteMode) {
            resetDeleteMode()
        }
        networkDiskAdapter?.notifyDataSetChanged()
        loadDisk()
        updateTabVisibilityForDir()
        return true
    }

    /**
     * The first qualifying company in map order becomes companyId and sets the tab flags, so
     * calling this again, as onErrorNoPermission does, can also change the current company.
     */
    private fun loadCompanyListFromCache() {
        if (isSelectionMode) {
            return
        }
        companyNameList.clear()
        val list = AppCacheManager.getInstance().userCompanyMap.values
        for (company in list) { //遍历公司列表
            val config = company.config //公司配置表
            val diskConfig = config?.networkDiskConfig
            if ((diskConfig?.teacherSwitch == 1) || (diskConfig?.companySwitch == 1)) { //添加公司
                if (companyNameList.isEmpty()) {
                    companyId = company.id
                    networkDiskAdapter?.setCompanyId(company.id.toString())
                    isShowMyTab = diskConfig.teacherSwitch == 1
                    isShowCompanyTab = diskConfig.companySwitch == 1
                    if (networkDiskConfig == null) {
                        networkDiskConfig = diskConfig
                    }
                }
                companyNameList.add(company.companyName)
                // Set again for each qualifying company, but always from the first company's
                // flags, so the tab bar shows only when that company has both switches on.
                binding.tabLayout.visibility = if (isShowMyTab && isShowCompanyTab) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
        }
    }

    /**
     * Tabs are rebuilt from the flags; the personal tab is at index 0 whenever it exists, and the
     * company tab is at index 1 only when both are shown.
     */
    private fun setTabLayout() {
        binding.tabLayout.removeAllTabs()
        if (isShowMyTab) {
            binding.tabLayout.addTab(
                binding.tabLayout.newTab().setText(getString(R.string.mk_my_disk))
            )
        }
        if (isShowCompanyTab) {
            binding.tabLayout.addTab(
                binding.tabLayout.newTab().setText(getString(R.string.mk_company_disk))
            )
        }

        if (isTabMySelect) {
            // Loading after a rebuild depends on the tab listener added in initListener.
            binding.tabLayout.getTabAt(0)?.select()
        } else {
            binding.tabLayout.getTabAt(1)?.select()
        }
    }

    private fun updateTabVisibilityForDir() {
        val dirId = if (isTabMySelect) {
            myDirId
        } else {
            companyDirId
        }
        // Inside any directory the tab bar hides, so the user cannot switch tabs while a directory
        // stack is open.
        if (dirId == 0) { // 根目录时才显示标签栏
            binding.tabLayout.visibility = if (isShowMyTab && isShowCompanyTab) {
                View.VISIBLE
            } else {
                View.GONE
            }
        } else {
            binding.tabLayout.visibility = View.GONE
        }
    }

    /**
     * Picker mode shows a fixed title. Otherwise delete mode shows the selection count, more than
     * one company shows the company name with the dropdown, and a single company shows a title
     * picked from which tabs are on.
     */
    private fun updateTitleBar() {
        if (isSelectionMode) {
            binding.tvTitle.text = getString(R.string.mk_disk)
            binding.ivDropDown.visibility = View.GONE
            binding.ivAdd.visibility = View.GONE
            binding.tvDelete.visibility = View.GONE
        } else {
            isInDeleteMode = selectedFiles.isNotEmpty()
            binding.tvDelete.visibility = if (isInDeleteMode) View.VISIBLE else View.GONE
            binding.tvCancelDel.visibility = if (isInDeleteMode) View.VISIBLE else View.GONE
            binding.tvSelectAll.visibility = if (isInDeleteMode) View.VISIBLE else View.GONE
            binding.ivBack.visibility = if (isInDeleteMode) View.GONE else View.VISIBLE
            binding.tvTitle.isClickable = !isInDeleteMode

            if (isInDeleteMode) {
                binding.tvTitle.text =
                    getString(R.string.clouddisk_delfile_number, selectedFiles.size)
                binding.ivDropDown.visibility = View.GONE
                binding.ivAdd.visibility = View.GONE
            } else {
                if (companyNameList.size > 1) {
                    binding.ivDropDown.visibility = View.VISIBLE
                    val companyName: String? =
                        AppCacheManager.getInstance().userCompanyMap[companyId]?.companyName
                    binding.tvTitle.text = companyName
                } else {
                    binding.tvTitle.text = if (isShowMyTab && !isShowCompanyTab) {
                        getString(R.string.mk_my_disk)
                    } else if (!isShowMyTab && isShowCompanyTab) {
                        getString(R.string.mk_company_disk)
                    } else {
                        getString(R.string.mk_disk)
                    }
                    binding.ivDropDown.visibility = View.GONE
                }
                binding.ivAdd.visibility = if (isTabMySelect) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * Example: two picks with totalFileCount 5 fill networkdisk_confirm with "2" and "5"; with a
     * negative total the label is the unregister_yes text followed by "(2)".
     */
    private fun updateConfirm() {
        if (!isSelectionMode) return
        if (selectedFiles.isEmpty()) {
            binding.tvConfirm.visibility = View.GONE
        } else {
            binding.tvConfirm.visibility = View.VISIBLE
            if (totalFileCount < 0) {
                binding.tvConfirm.text =
                    "${getString(R.string.unregister_yes)}(${selectedFiles.size})"
            } else {
                binding.tvConfirm.text = String.format(
                    getString(R.string.networkdisk_confirm),
                    selectedFiles.size.toString(),
                    totalFileCount.toString()
                )
            }
        }
    }


    private fun showSortDialog() {
        // With no company chosen there is nothing to sort, so no dialog opens.
        if (companyId == 0) {
            return
        }
        val selectCommonDialog = SelectCommonDialog()
        val list =
            mutableListOf(
                getString(R.string.mk_upload_time),
                getString(R.string.mk_name_positive),
                getString(R.string.mk_name_negative)
            )
        selectCommonDialog.showTitle2(getString(R.string.mk_sort))
        selectCommonDialog.setItemContentList(list, binding.tvSort.text.toString())
        selectCommonDialog.setSelectItemClickListener { contentName, index ->
            binding.tvSort.text = contentName
            // Index 0 sends an empty sort, 2 sends descending by name, and any other index sends
            // ascending by name.
            sortType = when (index) {
                0 -> ""
                2 -> "name desc"
                else -> "name asc"
            }
            if (isTabMySelect) {
                myPage = 1
                myList.clear()
            } else {
                companyPage = 1
                companyList.clear()
            }
            loadDisk()
        }
        selectCommonDialog.show(requireActivity())
    }

    private fun searchDisk(keyWords: String) {
        // Blank input does nothing; any other input is saved to history before the search request.
        if (keyWords.isBlank()) return
        searchDataUiType = UI_DATA_SEARCH
        keywords = keyWords
        AppPrefsUtil.saveSearchName(keyWords)
        // keywords stays in every later loadDisk call, including refresh and load-more, until
        // ivClearSearch or a tab switch empties it.
        searchList.clear()
        if (isTabMySelect) {
            myPage = 1
            myList.clear()
        } else {
            companyPage = 1
            companyList.clear()
        }
        loadDisk()
    }

    /**
     * The clear-search icon appears with the history panel and stays visible after
     * closeSearchHistory.
     */
    private fun showSearchHistory() {
        historyRecordAdapter?.notifyDataSetChanged()
        binding.rvHistory.visibility = View.VISIBLE
        binding.tvHistoryTitle.visibility = View.VISIBLE
        binding.ivClearSearch.visibility = View.VISIBLE
    }

    private fun closeSearchHistory() {
        binding.rvHistory.visibility = View.GONE
        binding.tvHistoryTitle.visibility = View.GONE
        KeyBoardUtil.getInstance().hideKeyBoard(mContext, binding.etSearch)
    }

    private fun showCompanySwitchDialog() {
        // With one company or none there is nothing to switch to.
        if (companyNameList.size <= 1) {
            return
        }
        val selectCommonDialog = SelectCommonDialog()
        selectCommonDialog.setItemContentList(companyNameList)
        selectCommonDialog.setSelectItemClickListener { contentName, index ->
            binding.tvTitle.text = contentName
            for (company in AppCacheManager.getInstance().userCompanyMap.values) {
                // Companies are matched by name, so with two equal names the first in map order
                // wins.
                if (TextUtils.equals(company.companyName, contentName)) {
                    myList.clear()
                    companyList.clear()
                    companyId = company.id
                    val config = company.config
                    val networkDiskConfig = config?.networkDiskConfig
                    isShowCompanyTab = networkDiskConfig?.companySwitch == 1
                    isShowMyTab = networkDiskConfig?.teacherSwitch == 1
                    binding.tabLayout.visibility =
                        if (isShowMyTab && isShowCompanyTab) View.VISIBLE else View.GONE
                    break
                }
            }
            // The new company starts both tabs at the root, and the rebuilt tabs trigger the
            // reload.
            resetDirData()
            setTabLayout()
        }
        selectCommonDialog.show(requireActivity())
    }

    /**
     * Both tabs go back to the root at page 1 with empty directory stacks; the cached lists are
     * left for the caller to clear.
     */
    private fun resetDirData() {
        myPage = 1
        myDirId = 0
        myDirIds.clear()
        companyPage = 1
        companyDirId = 0
        companyDirIds.clear()
    }


    /**
     * The dialog objects are built once and reused. The first action creates a folder in the open
     * personal directory, which matches ivAdd showing only on the personal tab. The second action
     * calls getUploadFileMaxSize for the current company.
     */
    private fun showUploadDialog() {
        if (uploadDialog == null) {
            uploadDialog = UploadCloudDiskDialog()
        }
        uploadDialog?.setSelectListener({
            if (inputDialog == null) {
                inputDialog = EditInputDialog()
            }
            inputDialog?.setEditText {
                mCloudDiskPresenter.onCreateNewFiles(it, myDirId, companyId)
            }
            inputDialog?.show(requireActivity())
        }, {
            mCloudDiskPresenter.getUploadFileMaxSize(companyId)
        })
        uploadDialog?.show(requireActivity())
    }
}
