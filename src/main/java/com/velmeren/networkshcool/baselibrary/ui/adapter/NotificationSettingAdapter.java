/*
 * Shows notification settings as two kinds of row, chosen by each item's type. Switch rows flip
 * the item's enabled flag in place and report the change through an optional listener. Text rows
 * build a title with clickable, colored highlight parts. The adapter holds the item list by
 * reference, so addItem and toggles change the caller's list and items.
 */
package com.velmeren.networkshcool.baselibrary.ui.adapter;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.velmeren.networkshcool.baselibrary.R;
import com.velmeren.networkshcool.baselibrary.entity.NotificationSettingItem;
import com.velmeren.networkshcool.baselibrary.utils.SpannableStringUtils;

import java.util.ArrayList;
import java.util.List;

public class NotificationSettingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Never null, because the constructor puts an empty list in place of null, so getItemCount and
     * addItem need no checks.
     */
    private final List<NotificationSettingItem> itemList;
    /**
     * Read when a switch is tapped, not when the row is bound, so a listener set after binding
     * still receives toggles.
     */
    private OnSwitchToggleListener switchToggleListener;

    public void setOnSwitchToggleListener(OnSwitchToggleListener listener) {
        this.switchToggleListener = listener;
    }

    public interface OnSwitchToggleListener {
        void onSwitchToggle(int position, NotificationSettingItem item, boolean isEnabled);
    }

    public static class TextViewHolder extends RecyclerView.ViewHolder {
        TextView title;

        public TextViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title);
        }
    }

    public static class SwitchViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        ImageView ivSwitch;
        public SwitchViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title);
            ivSwitch = itemView.findViewById(R.id.iv_switch);
        }
    }

    public NotificationSettingAdapter(List<NotificationSettingItem> itemList) {
        this.itemList = itemList != null ? itemList : new ArrayList<>();
    }

    @Override
    public int getItemViewType(int position) {
        // The returned type picks the layout in onCreateViewHolder; any type other than TYPE_TEXT
        // gets a switch row.
        return itemList.get(position).getType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // view type 1 is a plain text row, everything else a switch row
        if (viewType == NotificationSettingItem.TYPE_TEXT) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notification_text, parent, false);
            return new TextViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notification_setting, parent, false);
            return new SwitchViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Context mContext = holder.itemView.getContext();
        NotificationSettingItem item = itemList.get(position);
        if (holder instanceof SwitchViewHolder) {
            SwitchViewHolder switchHolder = (SwitchViewHolder) holder;
            String title = item.getTitle();
            switchHolder.title.setText(title);
            // Set on every bind because holders are reused, and a recycled row would otherwise
            // keep the previous item's icon.
            switchHolder.ivSwitch.setImageResource(item.isEnabled() ? R.drawable.icon_switch_on : R.drawable.icon_switch_off);
            switchHolder.ivSwitch.setOnClickListener(v -> {
                // The new state is read from the item at click time, so repeated taps alternate
                // it: true becomes false, then true again.
                boolean isEnabled = !item.isEnabled();
                item.setEnabled(isEnabled);
                switchHolder.ivSwitch.setImageResource(isEnabled ? R.drawable.icon_switch_on : R.drawable.icon_switch_off);
                if (switchToggleListener != null) {
                    // getAdapterPosition gives the row's position at the moment of the click,
                    // which can differ from the bind-time position after inserts.
                    switchToggleListener.onSwitchToggle(holder.getAdapterPosition(), item, isEnabled);
                }
            });
        } else if (holder instanceof TextViewHolder) {
            TextViewHolder textHolder = (TextViewHolder) holder;
            // The title starts the text, and each highlight part is appended after it in list
            // order.
            SpannableStringUtils.Builder builder =
                    SpannableStringUtils.getBuilder(item.getTitle());

            if (item.getHighlightParts() != null && !item.getHighlightParts().isEmpty()) {
                for (NotificationSettingItem.HighlightPart part : item.getHighlightParts()) {
                    builder.append(part.text).setClickSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            if (part.listener != null) {
                                part.listener.onClick(widget);
                            }
                        }
                    }).setForegroundColor(ContextCompat.getColor(mContext, part.color));
                }
            }

            textHolder.title.setText(builder.create());
            // A ClickableSpan only receives taps when the TextView uses a link movement method.
            textHolder.title.setMovementMethod(LinkMovementMethod.getInstance());
            // A color of zero is fully transparent, so tapping a clickable part draws no highlight
            // behind it.
            textHolder.title.setHighlightColor(0);
        }
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    public void addItem(NotificationSettingItem item) {
        itemList.add(item);
        // The new item is last, so its index is size minus one: with three items before the add,
        // position 3 is reported.
        notifyItemInserted(itemList.size() - 1);
    }
}
