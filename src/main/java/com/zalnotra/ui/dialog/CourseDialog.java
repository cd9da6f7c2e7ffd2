package com.zalnotra.ui.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.talmeno.bean.ShareDoc;
import com.talmeno.common.Packager;
import com.talmeno.manage.RoomPubMsgToIdUtil;
import com.talmeno.manage.WhiteBoardManager;
import com.velmeren.room.TKRoomManager;
import com.zalnotra.R;
import com.zalnotra.adapter.SearchCourseAdapter;
import com.zalnotra.entity.SearchCourseBean;
import com.zalnotra.net.CourseRequestUtil;
import com.zalnotra.ui.view.CourseFunctionGuide;
import com.zalnotra.ui.view.CourseMoreRenameLayoutView;
import com.zalnotra.utils.SharePreferenceUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The classroom's courseware: the room's documents (class tab), the user's own catalogue and the
 * public one, their folders, a search, the files only, and the courseware and media in use. A row
 * of the room is shown to all when tapped; its menu deletes (or unlinks) and renames it, and a
 * row of a catalogue is linked to the room. One instance serves the classroom.
 */
public class CourseDialog extends DialogFragment implements CourseRequestUtil.onResponseCall {

    private static volatile CourseDialog mInstance;

    private final CourseDataManager dataManager = new CourseDataManager();
    private CourseDialogViewHolder views;
    private CourseNavigationManager navigationManager;
    private CourseUIManager uiManager;
    private SearchCourseAdapter adapter;
    private CourseClickHandler clickHandler;
    private CourseMoreRenameLayoutView moreView;
    private int searchState = CourseDialogConstants.SEARCH_STATE_NORMAL;
    private boolean usePanelOpen = true;
    private ShareDoc menuDoc;
    private String mediaFileId = "-1";

    public static CourseDialog getInstance() {
        if (mInstance == null) {
            synchronized (CourseDialog.class) {
                if (mInstance == null) {
                    mInstance = new CourseDialog();
                }
            }
        }
        return mInstance;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Base_AlertDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.tk_dialog_course, container, false);
        views = new CourseDialogViewHolder(root);
        navigationManager = new CourseNavigationManager(dataManager, views.tvTitleFile, () -> views.smartRefreshLayout.resetNoMoreData());
        uiManager = new CourseUIManager(views, dataManager, requireContext());
        adapter = new SearchCourseAdapter(requireContext(), dataManager.getCurrentDocList());
        clickHandler = new CourseClickHandler(this, views, dataManager, navigationManager, uiManager, adapter);
        views.rvCourseList.setLayoutManager(new LinearLayoutManager(requireContext()));
        views.rvCourseList.setAdapter(adapter);
        adapter.setOnItemClickListener((a, v, position) -> onRowClick(dataManager.getCurrentDocList().get(position)));
        adapter.setOnMoreClickListener((anchor, doc) -> showMenu(doc));
        views.smartRefreshLayout.setEnableRefresh(false);
        views.smartRefreshLayout.setOnLoadMoreListener(layout -> requestPage(dataManager.getIndex()));
        for (int id : new int[]{R.id.tk_iv_course_add, R.id.tk_tv_upload_file, R.id.tv_course_search_cancle,
                R.id.tv_course_search_commit, R.id.tk_iv_course_clear_search, R.id.page_iv_arrow, R.id.tk_tv_use,
                R.id.tk_iv_use_del1, R.id.tk_iv_use_del2, R.id.tk_tv_use1, R.id.tk_tv_use2, R.id.tv_title_personal,
                R.id.tv_title_public, R.id.tv_title_class, R.id.tk_img_back, R.id.tk_iv_only_show_file,
                R.id.tk_tv_only_show_file, R.id.tk_tv_show_all}) {
            root.findViewById(id).setOnClickListener(clickHandler::onClick);
        }
        moreView = new CourseMoreRenameLayoutView(requireContext(), true);
        moreView.setVisibility(View.GONE);
        moreView.setDelectRenameLisitener(new CourseMoreRenameLayoutView.onCourseDelectRenameLisitener() {
            @Override
            public void onDelectCourse() {
                CourseRequestUtil.getmInstance().onCancleBindCourse(menuDoc);
                moreView.setVisibility(View.GONE);
            }

            @Override
            public void onRenameCommit(String s) {
                if (!TextUtils.isEmpty(s.trim())) {
                    CourseRequestUtil.getmInstance().onRenameCourse(menuDoc.getFileid(), s.trim());
                    moreView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onRenameUi(boolean b) {
            }
        });
        ((FrameLayout) root).addView(moreView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (!SharePreferenceUtil.getBoolean(requireContext(), "courseFunctionGuide", false)) {
            ((FrameLayout) root).addView(new CourseFunctionGuide(requireContext(), 0));
        }
        CourseRequestUtil.getmInstance().setOnResponseCall(this);
        onTabSelected(dataManager.getSelectedType());
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        CourseRequestUtil.getmInstance().setOnResponseCall(null);
        views = null;
    }

    @Override
    public void show(@NonNull androidx.fragment.app.FragmentManager manager, @Nullable String tag) {
        if (!isAdded()) {
            super.show(manager, tag);
        }
    }

    @Override
    public void dismiss() {
        dismissAllowingStateLoss();
    }

    // ——— what the classroom tells ———

    /** The courseware shown changed: it is the one in use. */
    public void changDocData(ShareDoc doc) {
        dataManager.setUsedFileId(doc.getFileid());
        dataManager.setHasUsedFileId(doc.isFile());
        refreshInUse();
    }

    /** The room's documents changed: the class tab lists them. */
    public void onUpdateRvCourse(List<ShareDoc> docs) {
        dataManager.setClassDocList(new ArrayList<>(docs));
        if (views != null && dataManager.getSelectedType() == CourseDialogConstants.TAB_TYPE_CLASS) {
            switchData();
        }
    }

    /** The media playing is this file ("-1": none). */
    public void updateMediaDoc(String fileId) {
        mediaFileId = fileId;
        refreshInUse();
    }

    // ——— the handlers of CourseClickHandler ———

    /** Uploading goes through the classroom screen's file picker, which is not in this build. */
    void onUploadClick() {
    }

    void onSearchCommit() {
        String key = views.etCourse.getText().toString().trim();
        dataManager.setKey(key);
        adapter.setSearchKey(key);
        searchState = key.isEmpty() ? CourseDialogConstants.SEARCH_STATE_NORMAL : CourseDialogConstants.SEARCH_STATE_RESULT;
        views.ivClearSearch.setVisibility(key.isEmpty() ? View.GONE : View.VISIBLE);
        switchData();
    }

    void onSearchCancel() {
        views.etCourse.setText("");
        onSearchCommit();
    }

    void onToggleUsePanel() {
        usePanelOpen = !usePanelOpen;
        views.ivArrow.setImageResource(usePanelOpen ? R.drawable.tk_ic_arrow_down_reply : R.drawable.tk_ic_arrow_right_reply);
        refreshInUse();
    }

    /** The courseware in use is closed: the whiteboard is shown to all. */
    void onSwitchToWhiteboard() {
        ShareDoc board = WhiteBoardManager.getInstance().getDefaultFileDoc();
        TKRoomManager.getInstance().pubMsg("ShowPage", "DocumentFilePage_ShowPage", RoomPubMsgToIdUtil.getInstance().getToAll(),
                Packager.pageSendData(board).toString(), true, null, null);
        changDocData(board);
    }

    void onCloseMedia() {
        TKRoomManager.getInstance().stopShareMedia();
        updateMediaDoc("-1");
    }

    void onScrollToUsedDoc(View v) {
        String id = v == views.tvUse1 ? dataManager.getUsedFileId() : mediaFileId;
        List<ShareDoc> list = dataManager.getCurrentDocList();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getFileid().equals(id)) {
                views.rvCourseList.scrollToPosition(i);
                return;
            }
        }
    }

    void onTabSelected(int type) {
        dataManager.setSelectedType(type);
        navigationManager.resetToRoot();
        views.etCourse.setText("");
        adapter.setSearchKey("");
        searchState = CourseDialogConstants.SEARCH_STATE_NORMAL;
        views.ivClearSearch.setVisibility(View.GONE);
        views.tvFileFolderTitle.setText(type == CourseDialogConstants.TAB_TYPE_PERSONAL ? R.string.tk_course_tab_personal
                : type == CourseDialogConstants.TAB_TYPE_PUBLIC ? R.string.tk_course_tab_public : R.string.tk_course_tab_class);
        uiManager.switchTabStyle(type);
        uiManager.showClassRoot(true);
        uiManager.applyOnlyShowFileMode(false);
        refreshInUse();
        switchData();
    }

    /** Loads the rows of the tab and folder: the room's documents, or the catalogue's first page. */
    void switchData() {
        dataManager.getCurrentDocAllList().clear();
        if (dataManager.getSelectedType() == CourseDialogConstants.TAB_TYPE_CLASS) {
            String key = dataManager.getKey().toLowerCase(Locale.ROOT);
            for (ShareDoc doc : dataManager.getClassDocList()) {
                if (doc.isFile() && doc.getFilename().toLowerCase(Locale.ROOT).contains(key)) {
                    dataManager.getCurrentDocAllList().add(doc);
                }
            }
            views.smartRefreshLayout.setEnableLoadMore(false);
            applyOnlyShowFileFilter();
        } else {
            dataManager.setIndex("");
            applyOnlyShowFileFilter();
            requestPage("");
        }
    }

    private void requestPage(String index) {
        CourseRequestUtil.getmInstance().onGetCourse(dataManager.getKey(), index, CourseDialogConstants.PAGE_SIZE,
                dataManager.getPid(), dataManager.getSelectedType());
    }

    /** The rows shown: all of them, or only the files (no folders). */
    void applyOnlyShowFileFilter() {
        List<ShareDoc> shown = dataManager.getCurrentDocList();
        shown.clear();
        for (ShareDoc doc : dataManager.getCurrentDocAllList()) {
            if (!dataManager.isOnlyShowFile() || !SearchCourseAdapter.isFolder(doc)) {
                shown.add(doc);
            }
        }
        views.layoutOnlyFile.setVisibility(View.GONE);
        adapter.notifyDataSetChanged();
        boolean filtered = searchState != CourseDialogConstants.SEARCH_STATE_NORMAL || dataManager.isOnlyShowFile();
        views.tvSearchResult.setVisibility(searchState == CourseDialogConstants.SEARCH_STATE_RESULT ? View.VISIBLE : View.GONE);
        views.tvSearchResult.setText(getString(R.string.tk_course_search_result, shown.size()));
        views.llEmpty.setVisibility(shown.isEmpty() ? View.VISIBLE : View.GONE);
        uiManager.toggleEmptyView(filtered, searchState == CourseDialogConstants.SEARCH_STATE_RESULT
                ? searchState : CourseDialogConstants.SEARCH_STATE_DEFAULT);
    }

    private void refreshInUse() {
        if (views == null) {
            return;
        }
        String fileId = dataManager.isHasUsedFileId() ? dataManager.getUsedFileId() : "";
        String fileName = nameOf(fileId, WhiteBoardManager.getInstance().getCurrentFileDoc());
        String mediaName = nameOf(mediaFileId, WhiteBoardManager.getInstance().getCurrentMediaDoc());
        views.tvUse1.setText(fileName);
        views.tvUse2.setText(mediaName);
        views.rootView.findViewById(R.id.tk_ll_use1).setVisibility(usePanelOpen && fileName != null ? View.VISIBLE : View.GONE);
        views.rootView.findViewById(R.id.tk_ll_use2).setVisibility(usePanelOpen && mediaName != null ? View.VISIBLE : View.GONE);
        adapter.setUsedIds(fileId, mediaFileId);
    }

    /** The name of the room's document with this id (null for none, "" or "-1"). */
    private String nameOf(String id, ShareDoc known) {
        if (TextUtils.isEmpty(id) || "-1".equals(id)) {
            return null;
        }
        for (ShareDoc doc : dataManager.getClassDocList()) {
            if (doc.getFileid().equals(id)) {
                return doc.getFilename();
            }
        }
        return id.equals(known.getFileid()) ? known.getFilename() : id;
    }

    private void onRowClick(ShareDoc doc) {
        if (SearchCourseAdapter.isFolder(doc)) {
            navigationManager.enterFolder(doc.getFileid(), doc.getFilename());
            uiManager.showClassRoot(false);
            switchData();
        } else if (dataManager.getSelectedType() == CourseDialogConstants.TAB_TYPE_CLASS) {
            if (doc.isMedia()) {
                TKRoomManager.getInstance().startShareMedia(doc.getSwfpath(), false, RoomPubMsgToIdUtil.getInstance().getToAll(), null);
            } else {
                TKRoomManager.getInstance().pubMsg("ShowPage", "DocumentFilePage_ShowPage", RoomPubMsgToIdUtil.getInstance().getToAll(),
                        Packager.pageSendData(doc).toString(), true, null, null);
                changDocData(doc);
            }
        } else {
            showMenu(doc);
        }
    }

    private void showMenu(ShareDoc doc) {
        menuDoc = doc;
        moreView.setShareDoc(doc, dataManager.getSelectedType());
        moreView.setVisibility(View.VISIBLE);
    }

    // ——— the answers of CourseRequestUtil ———

    @Override
    public void onSuccess(List<SearchCourseBean> list, String index, int isLastPage, int fileCount) {
        if (views == null || dataManager.getSelectedType() == CourseDialogConstants.TAB_TYPE_CLASS) {
            return;
        }
        if (TextUtils.isEmpty(dataManager.getIndex())) {
            dataManager.getCurrentDocAllList().clear();
        }
        for (SearchCourseBean bean : list) {
            ShareDoc doc = new ShareDoc();
            doc.setFileid(bean.getId());
            doc.setFilename(bean.getName());
            doc.setFiletype(bean.getFiletype());
            doc.setData_type(bean.getData_type());
            doc.setCompanyid(bean.getCompanyid());
            doc.setSwfpath(bean.getSwfpath());
            doc.setFilecategory(1);
            dataManager.getCurrentDocAllList().add(doc);
        }
        dataManager.setIndex(index);
        views.smartRefreshLayout.finishLoadMore();
        views.smartRefreshLayout.setEnableLoadMore(isLastPage != CourseDialogConstants.IS_LAST_PAGE);
        applyOnlyShowFileFilter();
    }

    @Override
    public void onFailure(boolean isSearch, String index) {
        if (views != null) {
            views.smartRefreshLayout.finishLoadMore();
            applyOnlyShowFileFilter();
        }
    }

    /** Files were linked to the room: the room's file list is fetched again. */
    @Override
    public void onBindSuccess() {
        if (moreView != null) {
            moreView.setVisibility(View.GONE);
        }
        CourseRequestUtil.getmInstance().onGetFileList();
    }
}
