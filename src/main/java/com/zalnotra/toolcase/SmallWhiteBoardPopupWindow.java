package com.zalnotra.toolcase;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.zalnotra.R;
import com.zalnotra.toolcase.minimize.MinimizeToolsPopupWindow;
import com.zalnotra.toolcase.minimize.ToolsMinimizeType;

import java.io.File;

/**
 * The small whiteboard of the tool case: a board over the whiteboard area that holds a picture
 * pasted on it (a screenshot of the class), minimized to the minimize bar or closed.
 */
public class SmallWhiteBoardPopupWindow {

    private final Activity mActivity;
    private final PopupWindow popupWindow;
    private final ImageView picture;
    private View anchor;

    public SmallWhiteBoardPopupWindow(Activity activity) {
        mActivity = activity;
        View content = LayoutInflater.from(activity).inflate(R.layout.tk_popup_small_white_board, null);
        picture = content.findViewById(R.id.tk_iv_board_picture);
        content.findViewById(R.id.tk_iv_minimize).setOnClickListener(v -> doMinimizeEvent(true));
        content.findViewById(R.id.tk_iv_close).setOnClickListener(v -> closePopWindow());
        popupWindow = new PopupWindow(content, -2, -2);
    }

    public void show(View anchor) {
        this.anchor = anchor;
        if (!popupWindow.isShowing() && !mActivity.isFinishing()) {
            popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
        }
    }

    public void pastePicture(File file) {
        picture.setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
    }

    public void doMinimizeEvent(boolean isMinimize) {
        if (isMinimize) {
            popupWindow.dismiss();
            MinimizeToolsPopupWindow.getInstance().addMinimizeTool(mActivity, ToolsMinimizeType.small_white_board,
                    mActivity.getString(R.string.tk_tools_small_whiteboard), true);
        } else if (anchor != null) {
            show(anchor);
        }
    }

    /** Closes the board; its picture goes with it. */
    public void closePopWindow() {
        popupWindow.dismiss();
        picture.setImageDrawable(null);
    }
}
