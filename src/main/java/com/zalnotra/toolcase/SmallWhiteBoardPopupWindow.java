package com.zalnotra.toolcase;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.zalnotra.R;
import com.zalnotra.toolcase.minimize.ToolsMinimizeType;

import java.io.File;

/**
 * The small whiteboard of the tool case: a board over the whiteboard area that holds a picture
 * pasted on it (a screenshot of the class), minimized to the minimize bar or closed.
 */
public class SmallWhiteBoardPopupWindow extends ToolPopupWindow {

    /** The room's message of the small whiteboard opened for the class. */
    public static final String MSG_NAME = "BlackBoard_new";

    private final ImageView picture;

    public SmallWhiteBoardPopupWindow(Activity activity) {
        super(activity, R.layout.tk_popup_small_white_board, false, ToolsMinimizeType.small_white_board, R.string.tk_tools_small_whiteboard, MSG_NAME);
        picture = content.findViewById(R.id.tk_iv_board_picture);
    }

    public void pastePicture(File file) {
        picture.setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
    }

    /** Closes the board; its picture goes with it. */
    @Override
    public void closePopWindow() {
        super.closePopWindow();
        picture.setImageDrawable(null);
    }
}
