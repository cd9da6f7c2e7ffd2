/*
 * Shows answer choices as a list of checkable buttons, each styled by its option name, and keeps
 * the choice state both on the row beans and in a selected-position index. setData supplies the
 * list and refreshes. getView binds each row and attaches a listener that updates the beans and
 * the index, notifies an optional callback, then refreshes the whole list so every row is rebound
 * from that state. Single-select mode, the default, lets only the row at the saved index show
 * checked; multi-select mirrors each bean's own flag. Rows named ADD or DELETE act as buttons and
 * never become the selection.
 */
package com.rennelix.ui.vlive.anwser;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.TKLiveUISDK.R;
import com.talmeno.bean.AnswerBean;
import com.rennelix.utils.TKUserUtil;

import java.util.List;

public class AnswerAdapter extends BaseAdapter {

    private List<AnswerBean> list;
    private Context activity;
    private boolean isCheckable = true;
    private CheckBoxCallBack callBack;
    private boolean isSingleSelect = true;
    /**
     * Index of the checked row in single-select mode, or -1 when none; set from the listener and
     * reset by clear().
     */
    private int currentSelectPosition = -1;

    /**
     * Holds the measured height of the last row view bound; a freshly inflated view that has not
     * been measured yet reports 0.
     */
    private int itemHeight;

    public AnswerAdapter(Context activity) {
        this.activity = activity;
    }

    public void setData(List<AnswerBean> list) {
        this.list = list;
        this.notifyDataSetChanged();
    }

    public List<AnswerBean> getList() {
        return list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list asks for no rows before setData is called.
        return list == null ? 0 : list.size();
    }

    public int getItemHeight() {
        return itemHeight;
    }


    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.tklive_item_answer, null, false);
            holder = new ViewHolder();
            holder.checkBox = convertView.findViewById(R.id.checkbox);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        convertView.setTag(holder);
        String name = list.get(position).getName();
        // Names outside these cases leave whatever background a recycled row had before.
        switch (name) {
            case "A":
                holder.checkBox.setBackgroundResource(R.drawable.tklive_selector_answer_a);
                break;
            case "B":
                holder.checkBox.setBackgroundResource(R.drawable.tklive_selector_answer_b);
                break;
            case "C":
                holder.checkBox.setBackgroundResource(R.drawable.tklive_selector_answer_c);
                break;
            case "D":
                holder.checkBox.setBackgroundResource(R.drawable.tklive_selector_answer_d);
                break;
            case "E":
                holder.checkBox.setBackgroundResource(R.drawable.tklive_selector_answer_e);
                break;
            case "F":
                holder.checkBox.setBackgroundResource(R.drawable.tklive_selector_answer_f);
                break;
            case "G":
                holder.checkBox.setBackgroundResource(R.drawable.tklive_selector_answer_g);
                break;
            case "H":
                holder.checkBox.setBackgroundResource(R.drawable.tklive_selector_answer_h);
                break;
            case "ADD":
                holder.checkBox.setBackgroundResource(R.drawable.tklive_add_answer);
                break;
            case "DELETE":
                holder.checkBox.setBackgroundResource(R.drawable.tklive_delete_answer_black);
                break;
        }
        // The row position is stored on the checkbox so the listener can find which bean was
        // toggled.
        holder.checkBox.setTag(position);
        // Patrol and playback users always get a disabled button; others follow setCheckable.
        if (TKUserUtil.mySelf_isPatrol() || TKUserUtil.mySelf_isPlayback()) {
            holder.checkBox.setEnabled(false);
        } else {
            holder.checkBox.setEnabled(isCheckable);
        }

        // The old listener is removed before setChecked below, so restoring a recycled row's state
        // does not fire the listener, change the selection or trigger another refresh.
        holder.checkBox.setOnCheckedChangeListener(null);
        AnswerBean bean = list.get(position);

        if (bean != null) {
            if (!(bean.getName().equals("ADD") || bean.getName().equals("DELETE"))) {
                // In single-select mode the index wins over the beans: a bean not at
                // currentSelectPosition is cleared here, so stale flags are corrected as rows are
                // rebound.
                if (isSingleSelect) {
                    /**
                     * 单选
                     */
                    if (currentSelectPosition != position) {
                        bean.setChecked(false);
                        holder.checkBox.setChecked(false);
                    } else {
                        holder.checkBox.setChecked(true);
                    }
                } else {
                    /**
                     * 多选
                     */
                    if (bean.isChecked()) {
                        holder.checkBox.setChecked(true);
                    } else {
                        holder.checkBox.setChecked(false);
                    }
                }
            }
        }
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Patrol users get no reaction at all: no state change, no callback and no
                // refresh.
                if (!TKUserUtil.mySelf_isPatrol()) {
                    int tagPosition = (int) compoundButton.getTag();
                    AnswerBean bean = list.get(tagPosition);
                    if (b) {
                        /**
                         * 单选
                         */
                        if (isSingleSelect) {
                            // Checking a new row while another is selected clears every bean
                            // first; the new bean is set true further down, leaving one checked.
                            // Example: row 1 selected, user taps row 3, all beans go false, index
                            // becomes 3, bean 3 goes true.
                            if (currentSelectPosition >= 0) {
                                for (AnswerBean answerBean : list) {
                                    answerBean.setChecked(false);
                                }
                                list.get(currentSelectPosition).setChecked(false);
                            }
                        }
                    }
                    // ADD and DELETE rows skip the selection update but still reach the callback
                    // and the refresh below.
                    if (!bean.getName().equals("ADD") && !bean.getName().equals("DELETE")) {
                        if (b) {
                            currentSelectPosition = tagPosition;
                        } else if (isSingleSelect) {
                            if (currentSelectPosition == position) {
                                if (!b) {
                                    currentSelectPosition = -1;
                                }
                            }
                        }
                        bean.setChecked(b);
                    }
                    if (callBack != null) {
                        callBack.checkedChangeCallBack(compoundButton, b);
                    }
                    // Refreshing rebinds all rows, which in single-select mode unchecks the
                    // previously selected button on screen.
                    notifyDataSetChanged();
                }

            }
        });
        itemHeight = convertView.getMeasuredHeight();
        return convertView;
    }

    public void setCallBack(CheckBoxCallBack callBack) {
        this.callBack = callBack;
    }

    public void setSingleSelect(boolean singleSelect) {
        isSingleSelect = singleSelect;
    }

    class ViewHolder {
        private CheckBox checkBox;
    }

    /**
     * Changing checkability refreshes at once so visible buttons are re-enabled or disabled.
     */
    public void setCheckable(boolean checkable) {
        isCheckable = checkable;
        notifyDataSetChanged();
    }

    public interface CheckBoxCallBack {
        void checkedChangeCallBack(CompoundButton compoundButton, boolean b);
    }

    /**
     * Only the index is reset and no refresh runs; in single-select mode bean flags are cleared as
     * rows are next bound.
     */
    public void clear() {
        this.currentSelectPosition = -1;
    }

}
