/*
 * Previews a screenshot file in a fragment dialog sized like the small whiteboard tool. It offers
 * two actions: announcing the file to the media scanner, or pasting it onto the small whiteboard.
 * newInstance stores the file directly on the dialog, initView binds the preview and the buttons,
 * and initData sizes the window from the whiteboard container height, capped by the screen width.
 */
package com.zalnotra.ui.dialog;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnotra.R;
import com.zalnotra.room.RoomSession;
import com.zalnotra.toolcase.ToolCaseMgr;
import com.zalnotra.tools.ScreenScale;
import com.zalnotra.tools.TKToast;
import com.zalnotra.tools.Tools;
import com.zalnotra.utils.TKUserUtil;

import java.io.File;

/**
 * 截屏预览弹窗
 * 展示截取的屏幕截图，提供保存到本地和复制到小白板的功能
 */
public class ScreenshotPreviewDialog extends BaseFragmentDialog {

    /**
     * 待预览的截图文件
     */
    private File imageFile;

    /**
     * 弹窗宽高比中的宽度部分（660 : 448）
     */
    private static final float SMALL_BOARD_WIDTH_RATIO = 660;

    /**
     * 弹窗宽高比中的高度部分（660 : 448）
     */
    private static final float SMALL_BOARD_HEIGHT_ASPECT = 448;

    /**
     * 弹窗高度相对于白板区域高度的比例
     */
    private static final float SMALL_BOARD_HEIGHT_RATIO = 0.95f;

    /**
     * 创建截屏预览弹窗实例
     *
     * @param imageFile 待预览的截图文件
     * @return ScreenshotPreviewDialog 实例
     */
    public static ScreenshotPreviewDialog newInstance(File imageFile) {
        ScreenshotPreviewDialog dialog = new ScreenshotPreviewDialog();
        // The file is kept in a field rather than in the arguments Bundle, which is why
        // resolveBundle has nothing to read.
        dialog.imageFile = imageFile;
        return dialog;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.tk_dialog_screenshot_preview;
    }

    @Override
    protected void initView(View view) {
        // 加载并显示截图预览
        ImageView ivScreenshot = view.findViewById(R.id.iv_screenshot);
        // A null or missing file leaves the image view empty without any error.
        if (imageFile != null && imageFile.exists()) {
            ivScreenshot.setImageURI(Uri.fromFile(imageFile));
        }

        // 关闭按钮
        view.findViewById(R.id.small_close).setOnClickListener(v -> dismiss());

        // 保存到本地
        view.findViewById(R.id.tv_download_image).setOnClickListener(v -> {
            // The dialog closes after the save attempt whether or not anything was done.
            saveImageToLocal();
            dismiss();
        });

        // 复制到小白板：仅在课堂进行中且为教师身份时可用
        TextView tvAddToSmall = view.findViewById(R.id.tv_add_to_small_whiteboard);
        // Class state is checked once, when the view is built. If the class begins while the
        // dialog is open, the button stays disabled.
        if (RoomSession.isClassBegin) {
            tvAddToSmall.setOnClickListener(v -> {
                addToSmallWhiteBoard();
                dismiss();
            });
        } else {
            tvAddToSmall.setEnabled(false);
            tvAddToSmall.setAlpha(0.5f);
        }
    }

    /**
     * 通知系统扫描截图文件，使其在相册中可见
     */
    private void saveImageToLocal() {
        Activity activity = getActivity();
        // Returns quietly when the fragment is detached or the file is absent, so no toast
        // appears.
        if (activity == null || imageFile == null || !imageFile.exists()) {
            return;
        }

        // 通知媒体扫描器扫描新文件，使其在系统相册中可见
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        mediaScanIntent.setData(Uri.fromFile(imageFile));
        // No copy is made here; the broadcast only asks the media scanner to index the file at its
        // current path.
        activity.sendBroadcast(mediaScanIntent);

        TKToast.customToast(activity, "已保存");
    }

    /**
     * 将截图复制到小白板（仅教师在课堂进行中可用）
     */
    private void addToSmallWhiteBoard() {
        // Checked again at click time, and this check also requires the local user to be a
        // teacher. For anyone else the click only closes the dialog.
        if (!RoomSession.isClassBegin || !TKUserUtil.mySelf_isTeacher()) {
            return;
        }
        if (imageFile != null && imageFile.exists()) {
            ToolCaseMgr.getInstance().pasteScreenshotToSmallWhiteBoard(imageFile);
        }
    }

    @Override
    protected void initData() {
        configLikeSmallWhiteBoard();
    }

    /**
     * 配置弹窗尺寸，使其效果与小白板工具一致
     * 弹窗居中展示，尺寸根据白板区域动态计算
     */
    private void configLikeSmallWhiteBoard() {
        // 获取白板容器实际高度，用于计算弹窗尺寸
        int boardHeight = getWhiteBoardContainerHeight();
        // Example: a 1000 px container gives a height of 950 and a width of 950 × 660 / 448, about
        // 1399.6.
        float expectHeight = (float) boardHeight * SMALL_BOARD_HEIGHT_RATIO;
        float expectWidth = expectHeight * SMALL_BOARD_WIDTH_RATIO / SMALL_BOARD_HEIGHT_ASPECT;

        // 根据设备类型计算截止线，避免弹窗过大
        int deadLine = Tools.isPad(mContext) ? 5 : 4;
        int deadLinePix = ScreenScale.getScaleValueByWidth(mContext, deadLine);
        // maxWidth is the screen width minus four times the scaled margin, which is 5 units on a
        // pad and 4 otherwise.
        float maxWidth = ScreenScale.getScreenWidth(mContext) - deadLinePix * 4;

        // 若期望宽度超出最大宽度，按比例缩小
        if (expectWidth >= maxWidth) {
            // When the width is capped, the height is recomputed from it so the 660:448 ratio
            // holds. Example: a maxWidth of 1200 gives a height of about 814.5.
            expectWidth = maxWidth;
            expectHeight = expectWidth * SMALL_BOARD_HEIGHT_ASPECT / SMALL_BOARD_WIDTH_RATIO;
        }

        // 居中显示，保持与小白板一致的位置和尺寸
        configWindowFixSize(Gravity.CENTER, (int) expectWidth, (int) expectHeight);
    }

    /**
     * 获取白板容器高度
     */
    private int getWhiteBoardContainerHeight() {
        // Falls back to the full screen height when the fragment is detached, when the container
        // is not found, or when neither height is positive.
        if (getActivity() == null) {
            return ScreenScale.getScreenHeight(mContext);
        }

        View container = getActivity().findViewById(R.id.rel_wb_container);
        if (container == null) {
            return ScreenScale.getScreenHeight(mContext);
        }

        int height = container.getHeight();
        if (height <= 0) {
            // Before layout getHeight returns 0, so the measured height is tried next.
            height = container.getMeasuredHeight();
        }
        return height > 0 ? height : ScreenScale.getScreenHeight(mContext);
    }

    @Override
    protected void resolveBundle(Bundle args) {
        // 不依赖 bundle 传递数据，直接使用 newInstance 传入的 imageFile
    }
}
