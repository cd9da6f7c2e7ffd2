/*
 * Binds course entries to list rows, using either one fixed row layout or a second layout when the
 * data holds exactly one item. getDefItemViewType picks type 0 or 1, and onCreateDefViewHolder
 * maps that type to a layout resource. convert fills the title, a rounded Glide cover and a status
 * area. The status area depends on the entity state: a start date, a progress bar fed by
 * calculateProgress, or an end date, with extractDatePart cutting the period string.
 */
package com.velmeren.networkshcool.baselibrary.ui.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velmeren.networkshcool.baselibrary.R;
import com.velmeren.networkshcool.baselibrary.entity.CourseInfoEntity;

import java.util.List;

public class VODHorizontalAdapter extends BaseQuickAdapter<CourseInfoEntity, BaseViewHolder> {
    private static final String TAG = VODHorizontalAdapter.class.getSimpleName();

    /**
     * Used for type 0 and for every row in fixed mode; it is also passed to the superclass as its
     * default layout.
     */
    private final int layoutResId1;
    /**
     * Read only when useDynamicLayout is true; the fixed-mode constructor stores -1 here, and that
     * branch never reads it.
     */
    private final int layoutResId2;
    private final boolean useDynamicLayout;

    /**
     * 构造函数1：固定布局模式
     * 始终使用 layoutResId1 作为布局资源。
     *
     * @param layoutResId1 固定布局资源ID
     * @param data         数据源
     */
    public VODHorizontalAdapter(int layoutResId1, List<CourseInfoEntity> data) {
        super(layoutResId1, data);
        this.layoutResId1 = layoutResId1;
        this.layoutResId2 = -1;
        this.useDynamicLayout = false;
    }

    /**
     * 构造函数2：动态切换布局
     * 根据数据源的内容，动态选择布局资源。
     *
     * @param layoutResId1 第一种布局资源ID
     * @param layoutResId2 第二种布局资源ID
     * @param data         数据源
     */
    public VODHorizontalAdapter(int layoutResId1, int layoutResId2, List<CourseInfoEntity> data) {
        super(layoutResId1, data);
        this.layoutResId1 = layoutResId1;
        this.layoutResId2 = layoutResId2;
        this.useDynamicLayout = true;
    }

    /**
     * 区分布局（仅在 useDynamicLayout=true 时有效）
     * 数据源只有一项时使用布局 layoutResId2。
     */
    @Override
    protected int getDefItemViewType(int position) {
        if (!useDynamicLayout) { // 如果不使用动态布局，直接返回 layoutResId1
            return 0;
        }

        // 如果仅剩一个数据项，使用 layoutResId2：
        if (getData().size() == 1) {
            return 1; // 返回第二种布局类型
        } else {
            return 0;
        }
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        int layoutId;

        if (!useDynamicLayout) {
            // 固定布局模式，直接使用 layoutResId1
            layoutId = layoutResId1;
        } else {
            // 动态布局模式，根据类型选择布局
            layoutId = (viewType == 1) ? layoutResId2 : layoutResId1;
        }

        // 创建 ViewHolder
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return createBaseViewHolder(view);
    }

    @Override
    protected void convert(BaseViewHolder holder, CourseInfoEntity entity) {
        if (entity == null) {
            return;
        }
        // 设置标题
        holder.setText(R.id.tv_title, entity.getName());
        // 设置封面图（占位符）
        ImageView ivCover = holder.getView(R.id.iv_cover);

        //设置封面圆角
        Context context = holder.itemView.getContext();
        // 8 dp converted to pixels for the current density, e.g. 24 px at density 3.0.
        int radius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, holder.itemView.getResources().getDisplayMetrics());
        // Fallback covers a null cover URL and error covers a failed load; both show the same
        // rounded default drawable.
        RequestOptions requestOptions = new RequestOptions()
                .transform(new RoundedCorners(radius))
                .fallback(R.drawable.mk_vod_image_default_radius)
                .error(R.drawable.mk_vod_image_default_radius);
        // The size override and the corner options are applied in sequence onto one request, with
        // the override taking the ImageView's current laid-out width and height.
        Glide.with(context)
                .load(entity.getCover())
                .apply(new RequestOptions().override(ivCover.getWidth(), ivCover.getHeight()))
                .apply(requestOptions)
                .into(ivCover);

        // 处理状态（未开课/已开课/已结课）
        if ("1".equals(entity.getState())) {
            // 未开课
            holder.getView(R.id.pb_progress).setVisibility(View.GONE);
            // For example, a period of start~end shows start, and a period without ~ is shown
            // whole.
            holder.setText(R.id.tv_time_range, mContext.getString(R.string.mk_start_time) + ":" + extractDatePart(entity.getPeriod(), true));
            holder.setVisible(R.id.tv_time_range, true);
            holder.setText(R.id.tv_progress, holder.itemView.getContext().getString(R.string.mk_not_begin));

        } else if ("2".equals(entity.getState())) {
            // 已开课
            holder.setText(R.id.tv_progress, holder.itemView.getContext().getString(R.string.mk_learned) + " " + entity.getSchedule() );
            // The label shows the raw schedule text while the bar gets the rounded percentage,
            // e.g. 3/4 shows 3/4 and fills 75.
            holder.setVisible(R.id.tv_time_range, false);
            ProgressBar pbProgress = holder.getView(R.id.pb_progress);
            pbProgress.setVisibility(View.VISIBLE);
            pbProgress.setMax(100);
            pbProgress.setProgress(calculateProgress(entity.getSchedule()));
        } else {
            // 已结课
            holder.getView(R.id.pb_progress).setVisibility(View.GONE);
            // Any state other than 1 or 2, including null, lands here and shows the end half of
            // the period.
            holder.setText(R.id.tv_time_range, mContext.getString(R.string.mk_end_time) + ":" + extractDatePart(entity.getPeriod(), false));
            holder.setVisible(R.id.tv_time_range, true);
            holder.setText(R.id.tv_progress, holder.itemView.getContext().getString(R.string.mk_closed));
        }
    }

    // 计算进度百分比
    private static int calculateProgress(String schedule) {

        // 检查是否包含 "/" 分隔符，如果没有则返回默认值 0
        if (schedule == null || !schedule.contains("/")) {
            return 0;
        }

        // 按 "/" 分割 schedule 字符串
        String[] parts = schedule.split("/");
        // 如果切割后的数组长度不为 2，则返回默认值 0（逻辑上不正确）
        if (parts.length != 2) {
            // split drops trailing empty parts, so 3/ gives one part and returns 0 here, while
            // 1/2/3 gives three.
            return 0;
        }

        // For example, 1/3 gives 33, 2/3 gives 67, and 5/3 (166.67) is capped at 100.
        try {
            // 尝试将字符串解析为整数
            int current = Integer.parseInt(parts[0].trim());
            int total = Integer.parseInt(parts[1].trim());

            // 安全性校验：current 应 >= 0，total 应 > 0，否则返回 0
            if (current < 0 || total <= 0) {
                // A total of 0 or less, or a negative current, means no progress, so 5/0 shows 0.
                return 0;
            }

            // 计算百分比
            float progress = (float) current / total * 100;

            // 使用 Math.round() 进行四舍五入，并通过 Math.min() 和 Math.max() 限制范围在 [0, 100] 内
            return Math.min(100, Math.max(0, Math.round(progress)));
        } catch (NumberFormatException e) {
            // Non-numeric parts such as a/b reach here; the bar stays at 0.
            e.printStackTrace();
            // 如果解析失败（如非数字字符串），返回默认值 0
            return 0;
        }
    }

    // 提取日期部分（开始时间/结束时间）
    public static String extractDatePart(String input, boolean isStartTime) {
        // 检查是否包含 "~" 分隔符，如果没有则直接返回原始字符串
        if (input == null || !input.contains("~")) {
            // null comes back as null, and text without ~ comes back unchanged, so the caller
            // shows the whole period.
            return input;
        }

        // 按 "~" 分割字符串
        String[] parts = input.split("~");
        // 如果切割后的数组长度不为 2，则返回原始字符串（避免返回不完整的内容）
        if (parts.length != 2) {
            // start~ yields one part and a~b~c three, and both return the input unchanged; ~end
            // yields an empty start part.
            return input;
        }

        // 根据 isStartTime 参数返回开始时间或结束时间
        return isStartTime ? parts[0] : parts[1];
    }

}
