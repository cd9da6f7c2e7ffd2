package com.zalnotra.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalnotra.R;
import com.zalnotra.utils.TKUserUtil;

/**
 * The whiteboard's drawing tools beside the board: the mouse (when the teacher gives it), the pen
 * in the user's own colour, the text, the shape and the eraser. A chosen tool draws on the board;
 * choosing it again, or the mouse, leaves the board to touches again.
 */
public class ToolsView extends LinearLayout implements View.OnClickListener {

    public interface OnSelectedToolsListener {
        /** hideToolsView: no drawing tool is chosen, the board takes touches. */
        void toolsViewSelectType(boolean hideToolsView);
    }

    private final ImageView ivMouse;
    private final ImageView ivPen;
    private final View[] drawingTools;
    private View selected;
    private OnSelectedToolsListener listener;

    public ToolsView(Context context) {
        this(context, null);
    }

    public ToolsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.tk_tools_view, this, true);
        ivMouse = findViewById(R.id.iv_tool_mouse);
        ivPen = findViewById(R.id.iv_tool_pen);
        drawingTools = new View[]{ivPen, findViewById(R.id.iv_tool_text), findViewById(R.id.iv_tool_shape),
                findViewById(R.id.iv_tool_eraser)};
        ivMouse.setOnClickListener(this);
        for (View tool : drawingTools) {
            tool.setOnClickListener(this);
        }
        ivMouse.setVisibility(GONE);
    }

    public void setOnSelectedToolsListener(OnSelectedToolsListener listener) {
        this.listener = listener;
    }

    /** The bar shows while the user may draw; hidden, no tool stays chosen. */
    public void showTools(boolean show) {
        setVisibility(show ? VISIBLE : GONE);
        if (!show) {
            select(null);
        }
    }

    /** The mouse tool, which the teacher gives; chosen, it ends drawing. */
    public void showMouseTool(boolean show, boolean chosen) {
        ivMouse.setVisibility(show ? VISIBLE : GONE);
        if (chosen && show) {
            select(ivMouse);
        } else if (selected == ivMouse) {
            select(null);
        }
    }

    /** The pen in the user's colour ("primaryColor" of the own properties). */
    public void setToolPenColor() {
        Object color = TKUserUtil.mySelf() == null ? null : TKUserUtil.mySelf().getProperties().get("primaryColor");
        if (color instanceof String && !TextUtils.isEmpty((String) color)) {
            try {
                ivPen.setColorFilter(Color.parseColor((String) color), PorterDuff.Mode.SRC_IN);
            } catch (IllegalArgumentException ignored) {
                // not a colour: the pen keeps its own
            }
        }
    }

    private void select(View tool) {
        if (selected != null) {
            selected.setSelected(false);
        }
        selected = tool;
        if (tool != null) {
            tool.setSelected(true);
        }
        if (listener != null) {
            listener.toolsViewSelectType(tool == null || tool == ivMouse);
        }
    }

    @Override
    public void onClick(View v) {
        select(v == selected ? null : v);
    }
}
