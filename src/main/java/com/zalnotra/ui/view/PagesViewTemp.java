package com.zalnotra.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.talmeno.bean.ShareDoc;
import com.talmeno.common.Packager;
import com.talmeno.manage.RoomPubMsgToIdUtil;
import com.talmeno.manage.SharePadMgr;
import com.talmeno.manage.WhiteBoardManager;
import com.velmeren.room.TKRoomManager;
import com.zalnotra.R;
import com.zalnotra.room.RoomControler;
import com.zalnotra.tools.Tools;
import com.zalnotra.ui.dialog.ScreenshotPreviewDialog;
import com.zalnotra.utils.TKUserUtil;

import java.io.File;

/**
 * The whiteboard's page bar: the page turned back and forth ("2 / 5"), the zoom in and out, the
 * full screen, the teacher's switch that keeps the students on the teacher's page and zoom, the
 * whiteboard saved as pictures, its screenshot, and the notes of the page; it folds to its toggle.
 */
public class PagesViewTemp extends LinearLayout implements View.OnClickListener {

    /** What the bar asks of the classroom screen. */
    public interface onPageViewClickLisitener {
        void onScaleWhiteBoard(float scale);

        void courseWorkSync(boolean isChecked);

        void onSaveWhiteBord(View rel_wb_container);

        /** A screenshot of the whiteboard area, previewed to be saved or pasted to the small whiteboard. */
        void onScreenshot(View rel_wb_container);
    }

    public static final float MIN_ZOOM = 1f;
    public static final float MAX_ZOOM = 3f;
    private static final float ZOOM_STEP = 0.5f;

    /** The teacher lets every student turn the pages. */
    public static boolean allTurnPage;
    /** The students follow the teacher's page and zoom. */
    public static boolean courseWorkSync;
    /** The page the teacher shows, -1 when unknown. */
    public static int teacherCurrentPage = -1;

    public ImageView iv_full;
    private final ImageView ivLeft;
    private final ImageView ivRight;
    private final TextView tvPage;
    private final ImageView ivLarge;
    private final ImageView ivSmall;
    private final CheckBox cbSync;
    private final ImageView ivSave;
    private final ImageView ivShot;
    private final ImageView ivRemark;
    private final ImageView ivCollapse;
    private final LinearLayout llContent;
    private onPageViewClickLisitener listener;
    private float zoom = MIN_ZOOM;
    private boolean collapsed;
    private boolean canTurnPage = true;

    public PagesViewTemp(Context context) {
        this(context, null);
    }

    public PagesViewTemp(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.tk_page_view, this, true);
        llContent = findViewById(R.id.ll_page_content);
        ivLeft = findViewById(R.id.iv_left);
        ivRight = findViewById(R.id.iv_right);
        tvPage = findViewById(R.id.tv_page);
        ivLarge = findViewById(R.id.iv_large);
        ivSmall = findViewById(R.id.iv_small);
        iv_full = findViewById(R.id.iv_full);
        cbSync = findViewById(R.id.cb_sync);
        ivSave = findViewById(R.id.iv_save);
        ivShot = findViewById(R.id.iv_shot);
        ivRemark = findViewById(R.id.iv_remark);
        ivCollapse = findViewById(R.id.iv_collapse);
        for (View view : new View[]{ivLeft, ivRight, ivLarge, ivSmall, iv_full, ivSave, ivShot, ivRemark, ivCollapse}) {
            view.setOnClickListener(this);
        }
        cbSync.setOnClickListener(this);
    }

    public void setOnPageViewClickListener(onPageViewClickLisitener listener) {
        this.listener = listener;
    }

    /** Zoom 1, the page of the shown document, and the teacher's buttons for a teacher only. */
    public void setDefaultLayout() {
        setLargeAndSmall(MIN_ZOOM);
        boolean teacher = TKUserUtil.mySelf_isTeacher();
        ivSave.setVisibility(teacher ? VISIBLE : GONE);
        updateCourseZoomSync();
        updatePage();
    }

    public void setCollapsed(boolean collapsed) {
        this.collapsed = collapsed;
        llContent.setVisibility(collapsed ? GONE : VISIBLE);
        ivCollapse.setSelected(collapsed);
    }

    public void setVisibilityRemark(boolean visible) {
        ivRemark.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * 0 when this user may turn the pages: the teacher, a user with total authority, and a student
     * when the teacher lets all students turn, or the room lets students who may draw turn; else 1.
     */
    public int getTurnPageState() {
        if (TKUserUtil.mySelf_isTeacher() || TKUserUtil.mySelf_isTotalAuthority() || allTurnPage) {
            return 0;
        }
        boolean canDraw = TKUserUtil.mySelf() != null && Tools.isTure(TKUserUtil.mySelf().getProperties().get("candraw"));
        return TKUserUtil.mySelf_isStudent() && RoomControler.isStudentCanTurnPage() && canDraw ? 0 : 1;
    }

    public void initStudentCanPage(int turnPageState) {
        canTurnPage = turnPageState == 0;
        updatePage();
    }

    /** The zoom of the whiteboard, shown by which of zoom in and out can still be used. */
    public void setLargeAndSmall(float zoom) {
        this.zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
        updateLargeAndSmallState();
    }

    /** A student who follows the teacher's zoom cannot zoom. */
    public void updateLargeAndSmallState() {
        boolean canZoom = !courseWorkSync || TKUserUtil.mySelf_isTeacher() || TKUserUtil.mySelf_isTotalAuthority();
        ivLarge.setEnabled(canZoom && zoom < MAX_ZOOM);
        ivSmall.setEnabled(canZoom && zoom > MIN_ZOOM);
        updatePage();
    }

    /** The sync switch, for the teacher and a user with total authority. */
    public void updateCourseZoomSync() {
        cbSync.setVisibility(TKUserUtil.mySelf_isTeacher() || TKUserUtil.mySelf_isTotalAuthority() ? VISIBLE : GONE);
        cbSync.setChecked(courseWorkSync);
        updateLargeAndSmallState();
    }

    public void showScreenshotPreviewDialog(File file) {
        if (getContext() instanceof FragmentActivity) {
            ScreenshotPreviewDialog.newInstance(file).show(((FragmentActivity) getContext()).getSupportFragmentManager(),
                    ScreenshotPreviewDialog.class.getName());
        }
    }

    private void updatePage() {
        ShareDoc doc = WhiteBoardManager.getInstance().getCurrentFileDoc();
        int page = Math.max(1, doc.getCurrentPage());
        int count = Math.max(1, doc.getPagenum());
        tvPage.setText(getContext().getString(R.string.tk_page_of, page, count));
        ivLeft.setEnabled(canTurnPage && page > 1);
        ivRight.setEnabled(canTurnPage && page < count);
    }

    /** Shows the page here and tells the room, which shows it to the others. */
    private void turnPage(int step) {
        ShareDoc doc = WhiteBoardManager.getInstance().getCurrentFileDoc();
        if (!canTurnPage) {
            return;
        }
        int page = doc.getCurrentPage() + step;
        if (page < 1 || page > doc.getPagenum()) {
            return;
        }
        doc.setCurrentPage(page);
        SharePadMgr.getInstance().showCourseSelectPage(Packager.getShowPageBean(doc), false);
        TKRoomManager.getInstance().pubMsg("ShowPage", "DocumentFilePage_ShowPage", RoomPubMsgToIdUtil.getInstance().getToAll(),
                Packager.pageSendData(doc).toString(), true, null, null);
        updatePage();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_left) {
            turnPage(-1);
        } else if (id == R.id.iv_right) {
            turnPage(1);
        } else if (id == R.id.iv_large || id == R.id.iv_small) {
            setLargeAndSmall(zoom + (id == R.id.iv_large ? ZOOM_STEP : -ZOOM_STEP));
            if (listener != null) {
                listener.onScaleWhiteBoard(zoom);
            }
        } else if (id == R.id.iv_full) {
            v.setSelected(!v.isSelected());
            WhiteBoardManager.getInstance().fullScreenLocal(v.isSelected(), true);
        } else if (id == R.id.cb_sync) {
            courseWorkSync = cbSync.isChecked();
            if (listener != null) {
                listener.courseWorkSync(courseWorkSync);
            }
        } else if (id == R.id.iv_save) {
            if (listener != null) {
                listener.onSaveWhiteBord(getRootView().findViewById(R.id.rel_wb_container));
            }
        } else if (id == R.id.iv_shot) {
            if (listener != null) {
                listener.onScreenshot(getRootView().findViewById(R.id.rel_wb_container));
            }
        } else if (id == R.id.iv_remark) {
            v.setSelected(!v.isSelected());
        } else if (id == R.id.iv_collapse) {
            setCollapsed(!collapsed);
        }
    }
}
