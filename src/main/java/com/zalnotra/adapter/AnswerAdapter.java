/*
 * Shows AnswerBean items as checkboxes in a grid, each with a drawable chosen by the bean's name,
 * and writes check changes back to the beans. Single selection works by clearing the bean at
 * currentSelectPosition when another is checked, then rebinding. After each bind, a posted
 * runnable checks whether the cell sits inside a GridView; if so, it registers a layout listener
 * on that grid and calls adjustGrid. adjustGrid makes each visible checkbox square and sets the
 * grid's height to fit all rows. The listener calls adjustGrid on every later layout, so cell
 * sizes follow width changes.
 */
package com.zalnotra.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;

import com.talmeno.bean.AnswerBean;
import com.zalnotra.R;
import com.zalnotra.tools.KeyBoardUtil;
import com.zalnotra.utils.TKUserUtil;

import java.lang.ref.WeakReference;
import java.util.List;

public class AnswerAdapter extends BaseAdapter {
    private List<AnswerBean> list;
    private Context activity;
    private CheckBoxCallBack callBack;
    /**
     * When false, checkboxes are disabled for all users; patrol, parent and playback users are
     * disabled either way.
     */
    private boolean isCheckable = true; //是否有checkbox权限
    private boolean isSingleSelect = true;
    /**
     * Index of the last checked item, or -1 for none; single-select mode uses it to clear the old
     * choice.
     */
    private int currentSelectPosition = -1;
    /**
     * Measured height of the last view returned by getView; a freshly inflated view reports 0
     * until it has been measured.
     */
    private int itemHeight;///<每个Item高度
    /**
     * Held weakly so the adapter does not keep the grid alive; lets attachGridListener skip a grid
     * it already listens to.
     */
    private WeakReference<GridView> listenedGrid;
    private final View.OnLayoutChangeListener gridLayoutChangeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            GridView grid = (GridView) view;
            adjustGrid(grid);
        }
    };

    public void setData(List<AnswerBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public List<AnswerBean> getList() {
        return list;
    }

    public AnswerAdapter(Context context) {
        this.activity = context;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    public int getItemHeight() {
        return itemHeight;
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, final ViewGroup viewGroup) {
        final ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.tk_item_answer, null, false);
            viewHolder = new ViewHolder();
            viewHolder.checkBox = view.findViewById(R.id.checkbox);

        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Posted so it runs after the view has been added to its parent; a view inflated just
        // above still has no parent at this point.
        viewHolder.checkBox.post(new Runnable() {
            @Override
            public void run() {
                // Once the item sits in a GridView, keep item sizes and grid height in sync with its layout.
                if (viewHolder.checkBox.getParent() != null && viewHolder.checkBox.getParent().getParent() instanceof GridView) {
                    GridView gridView = (GridView) viewHolder.checkBox.getParent().getParent();
                    attachGridListener(gridView);
                    adjustGrid(gridView);
                }
            }
        });
        view.setTag(viewHolder);
        // A name not listed here leaves the background unchanged, so a recycled view keeps the
        // previous item's drawable.
        switch (list.get(i).getName()) {
            case "A":
                viewHolder.checkBox.setBackgroundResource(R.drawable.tk_selector_answer_a);
                break;
            case "B":
                viewHolder.checkBox.setBackgroundResource(R.drawable.tk_selector_answer_b);
                break;
            case "C":
                viewHolder.checkBox.setBackgroundResource(R.drawable.tk_selector_answer_c);
                break;
            case "D":
                viewHolder.checkBox.setBackgroundResource(R.drawable.tk_selector_answer_d);
                break;
            case "E":
                viewHolder.checkBox.setBackgroundResource(R.drawable.tk_selector_answer_e);
                break;
            case "F":
                viewHolder.checkBox.setBackgroundResource(R.drawable.tk_selector_answer_f);
                break;
            case "G":
                viewHolder.checkBox.setBackgroundResource(R.drawable.tk_selector_answer_g);
                break;
            case "H":
                viewHolder.checkBox.setBackgroundResource(R.drawable.tk_selector_answer_h);
                break;
            case "\u221A":
                viewHolder.checkBox.setBackgroundResource(R.drawable.tk_selector_answer_true);
                break;
            case "\u00D7":
                viewHolder.checkBox.setBackgroundResource(R.drawable.tk_selector_answer_false);
                break;
            case "ADD":
                viewHolder.checkBox.setBackgroundResource(R.drawable.tk_add_answer);
                break;
            case "DELETE":
                viewHolder.checkBox.setBackgroundResource(R.drawable.tk_delete_answer_black);
                break;
        }
        // The position is stored on the checkbox so the listener reads the index of the item
        // currently bound to this view.
        viewHolder.checkBox.setTag(i);
        if (TKUserUtil.mySelf_isPatrolAndParent() || TKUserUtil.mySelf_isPlayback()){
            viewHolder.checkBox.setEnabled(false);
        }else {
            viewHolder.checkBox.setEnabled(isCheckable);
        }

        AnswerBean answerBean = list.get(i);
        // The old listener is removed first, so restoring the checked state below does not fire it
        // and change another item's bean.
        viewHolder.checkBox.setOnCheckedChangeListener(null);
        // ADD and DELETE entries do not get their checked state from the bean.
        if (answerBean != null && !answerBean.getName().equals("ADD") && !answerBean.getName().equals("DELETE")) {
            viewHolder.checkBox.setChecked(answerBean.isChecked());
        }
        viewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Patrol and parent users get no bean updates and no callback.
                if (!TKUserUtil.mySelf_isPatrolAndParent()){
                    int position = (int) compoundButton.getTag();
                    AnswerBean bean = list.get(position);
                    // In single-select mode, only the previous bean's flag is cleared here. The
                    // grid is then rebound so its checkbox view shows the change.
                    if (b && isSingleSelect && currentSelectPosition >= 0) {
                        list.get(currentSelectPosition).setChecked(false); //单选
                        notifyDataSetChanged();
                    }
                    if (!bean.getName().equals("ADD") && !bean.getName().equals("DELETE")) {
                        if (b) {
                            currentSelectPosition = position;
                        } else if (isSingleSelect && currentSelectPosition == i) {
                            currentSelectPosition = -1;
                        }
                        bean.setChecked(b); //保存选中状态
                    }

                    // The callback also fires for ADD and DELETE entries, whose beans are not
                    // changed.
                    if (callBack != null) {
                        callBack.checkedChangeCallBack(compoundButton, b);
                    }
                }
            }
        });
        itemHeight = view.getMeasuredHeight();
        return view;
    }

    private void attachGridListener(GridView gridView) {
        // A grid already registered is skipped so the listener is not added twice; a different
        // grid gets the listener and replaces the stored reference.
        if (listenedGrid != null && listenedGrid.get() == gridView) {
            return;
        }
        gridView.addOnLayoutChangeListener(gridLayoutChangeListener);
        listenedGrid = new WeakReference<>(gridView);
    }

    private void adjustGrid(GridView gridView) {
        // Returns early until the grid has been measured, while its width is still 0.
        int columns = gridView.getNumColumns();
        int width = gridView.getMeasuredWidth();
        if (columns <= 0 || width <= 0) {
            return;
        }

        int horizontalPadding = gridView.getPaddingLeft() + gridView.getPaddingRight();
        int usableWidth = width - horizontalPadding - gridView.getHorizontalSpacing() * (columns - 1);
        if (usableWidth <= 0) {
            return;
        }

        // Example: width 500, padding 20 in total, horizontal spacing 10 and 4 columns give 500 -
        // 20 - 30 = 450 usable, so each item is 112 pixels, raised to 40 dp if that is larger.
        int itemSize = usableWidth / columns;
        if (itemSize <= 0) {
            return;
        }
        int minTouchSize = KeyBoardUtil.dp2px(activity, 40);
        itemSize = Math.max(itemSize, minTouchSize);

        boolean hasChanged = false;
        // Only children the grid currently holds are resized; items bound later are resized on a
        // following layout pass.
        for (int i = 0; i < gridView.getChildCount(); i++) {
            View child = gridView.getChildAt(i);
            if (child instanceof ViewGroup) {
                View checkBox = ((ViewGroup) child).findViewById(R.id.checkbox);
                if (checkBox != null) {
                    ViewGroup.LayoutParams params = checkBox.getLayoutParams();
                    if (params != null) {
                        if (params.width != itemSize || params.height != itemSize) {
                            params.width = itemSize;
                            params.height = itemSize;
                            checkBox.setLayoutParams(params);
                            hasChanged = true;
                        }
                    }
                }
            }
        }

        int itemCount = getCount();
        if (itemCount > 0) {
            // Ceiling division: 6 items in 4 columns give (6 + 3) / 4 = 2 rows; with item 112,
            // vertical spacing 10 and 20 of top and bottom padding, the height is 2 * 112 + 10 +
            // 20 = 254.
            int rows = (itemCount + columns - 1) / columns;
            int verticalSpacing = Math.max(gridView.getVerticalSpacing(), 0);
            int desiredHeight = rows * itemSize + (rows - 1) * verticalSpacing + gridView.getPaddingTop() + gridView.getPaddingBottom();
            ViewGroup.LayoutParams params = gridView.getLayoutParams();
            if (params != null && params.height != desiredHeight) {
                params.height = desiredHeight;
                gridView.setLayoutParams(params);
                hasChanged = true;
            }
        }

        // Layout is requested only on a change, so the listener's next call here finds nothing to
        // change and the cycle ends.
        if (hasChanged) {
            gridView.requestLayout();
        }
    }

    public void setCallBack(CheckBoxCallBack callBack) {
        this.callBack = callBack;
    }

    class ViewHolder {
        private CheckBox checkBox;
    }

    public void setSingleSelect(boolean singleSelect) {
        isSingleSelect = singleSelect;
    }

    public void setCheckable(boolean checkable) {
        isCheckable = checkable;
        // Rebinding applies the new enabled state to visible items; setSingleSelect does not
        // rebind.
        notifyDataSetChanged();
    }

    public interface CheckBoxCallBack {
        void checkedChangeCallBack(CompoundButton compoundButton, boolean isChecked);
    }

    public void clear() {
        // Only the index is reset; the beans keep their checked flags.
        currentSelectPosition = -1;
    }
}
