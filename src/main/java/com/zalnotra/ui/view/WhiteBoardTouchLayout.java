package com.zalnotra.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.zalnotra.tools.Tools;

/**
 * The whiteboard's touch layer. While the user may draw with a drawing tool chosen (not the
 * mouse), a touch draws: it goes to the board's paint view, at the board's point under the finger
 * (the board may be zoomed). Otherwise the touch pans and zooms the board (the gestures bound to
 * this layer). A touch that starts on the page bar or the tools is theirs.
 */
public class WhiteBoardTouchLayout extends RelativeLayout {

    private boolean isCanCanvas;
    private boolean isUseMouse;
    private boolean selectedDefault = true;
    private float itemScale = 1f;
    private View paintView;
    private PagesViewTemp pagesView;
    private ToolsView toolsView;
    private boolean drawing;

    public WhiteBoardTouchLayout(Context context) {
        super(context);
    }

    public WhiteBoardTouchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsCanCanvas(boolean isCanCanvas) {
        this.isCanCanvas = isCanCanvas;
    }

    public void setIsUseMouse(boolean isUseMouse) {
        this.isUseMouse = isUseMouse;
    }

    /** selectedDefault: no drawing tool is chosen. */
    public void setSelectedDefault(boolean selectedDefault) {
        this.selectedDefault = selectedDefault;
    }

    public void setItemScale(float itemScale) {
        this.itemScale = itemScale;
    }

    public void setPaintView(View paintView) {
        this.paintView = paintView;
    }

    public void setPageTools(PagesViewTemp pagesView, ToolsView toolsView) {
        this.pagesView = pagesView;
        this.toolsView = toolsView;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            drawing = isCanCanvas && !isUseMouse && !selectedDefault && paintView != null
                    && !onBar(pagesView, ev) && !onBar(toolsView, ev);
        }
        if (!drawing) {
            return super.dispatchTouchEvent(ev);
        }
        int[] board = new int[2];
        paintView.getLocationOnScreen(board);
        MotionEvent onBoard = MotionEvent.obtain(ev);
        onBoard.setLocation((ev.getRawX() - board[0]) / itemScale, (ev.getRawY() - board[1]) / itemScale);
        paintView.dispatchTouchEvent(onBoard);
        onBoard.recycle();
        return true;
    }

    private static boolean onBar(View bar, MotionEvent ev) {
        return bar != null && bar.getVisibility() == VISIBLE && Tools.isInView(ev, bar);
    }
}
