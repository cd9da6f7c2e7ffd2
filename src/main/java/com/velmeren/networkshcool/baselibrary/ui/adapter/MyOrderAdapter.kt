/*
 * Binds each order entity to a recycled list row: the header fields, a coloured status label, one
 * inflated sub-row per purchased item, and the payment totals at the bottom. onBindData does all
 * the work. It calls calcPrice for each item's subtotal and formatPrice to put the order's
 * currency symbol in front of every amount. Rows are reused, so each bind clears the item
 * container and sets visibility in both branches, leaving nothing from the previously bound order.
 * Amount strings become BigDecimal only for the subtotal arithmetic; otherwise they are shown as
 * received.
 */
package com.velmeren.networkshcool.baselibrary.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.velmeren.networkshcool.baselibrary.R
import com.velmeren.networkshcool.baselibrary.entity.MyOrderEntity
import com.velmeren.networkshcool.baselibrary.utils.ConvertUtils
import com.velmeren.networkshcool.baselibrary.utils.SpannableStringUtils

import java.math.BigDecimal
import java.math.RoundingMode

import kotlin.text.toBigDecimalOrNull

/**
 * 我的订单列表适配器
 */
class MyOrderAdapter(
    context: Context,
    data: MutableList<MyOrderEntity>,
    layoutId: Int
) : MKBaseAdapter<MyOrderEntity>(context, data, layoutId) {

    /**
     * Fills one row from bean; position is not used.
     */
    override fun onBindData(holder: RecyclerViewHolder, bean: MyOrderEntity, position: Int) {
        // 绑定头部信息
        holder.getTextView(R.id.tv_order_id_value).text = bean.no
        
        // 订单时间
        holder.getTextView(R.id.tv_order_time_value).text = bean.create_datetime
        
        // 进课商
        holder.getTextView(R.id.tv_company_value).text = bean.companyname ?: "--"

        // 订单状态 (2=Pending Payment, 3=Voided, other=Paid)
        val statusTv = holder.getTextView(R.id.tv_order_status_value)
        // One when picks both the label string and its colour. Status 2 is pending payment and 3
        // is voided; any other value, including an unexpected code, falls back to the paid label.
        val (statusStrRes, statusColorRes) = when (bean.status) {
            2 -> Pair(R.string.status_pending_payment, R.color.color_e55e67)
            3 -> Pair(R.string.status_voided, R.color.color_black_45)
            else -> Pair(R.string.status_paid, R.color.color_black_88)
        }
        statusTv.text = mContext.getString(statusStrRes)
        statusTv.setTextColor(mContext.getColor(statusColorRes))

        // 动态添加商品项
        val container = holder.getView(R.id.ll_items_container) as LinearLayout
        // The holder may still carry sub-rows from the order it showed before, so they are removed
        // first; otherwise items would pile up across binds.
        container.removeAllViews()
        
        // A null items list leaves the container empty.
        bean.items?.forEach { item ->
            val subItemView = LayoutInflater.from(mContext).inflate(R.layout.item_my_order_sub_item, container, false)
            
            val ivCover = subItemView.findViewById<ImageView>(R.id.iv_cover)
            val tvTitle = subItemView.findViewById<TextView>(R.id.tv_title)
            val tvDesc = subItemView.findViewById<TextView>(R.id.tv_desc)
            val tvPurchaseCount = subItemView.findViewById<TextView>(R.id.tv_purchase_count)
            val tvGiveCount = subItemView.findViewById<TextView>(R.id.tv_give_count)
            val tvSubtotal = subItemView.findViewById<TextView>(R.id.tv_subtotal)
            val tvDiscount = subItemView.findViewById<TextView>(R.id.tv_discount)

            // 封面
            Glide.with(mContext)
                .load(item.cover)
                .error(R.drawable.mk_order_default)
                .into(ivCover)

            // 标题与标签
            val tagText = when (item.item_tag) {
                2 -> mContext.getString(R.string.mk_order_reorder)
                3 -> mContext.getString(R.string.mk_order_extend)
                else -> mContext.getString(R.string.mk_order_new)
            }
            
            // Fill, border and text colours use the same 2, 3 and else split as tagText, so a new
            // item_tag value must be added to all four when blocks.
            val tagBgColorInt = when (item.item_tag) {
                2 -> mContext.getColor(R.color.color_fc743a_6)
                3 -> mContext.getColor(R.color.color_36be5e_6)
                else -> mContext.getColor(R.color.mk_color_primary_6)
            }

            val borderColorInt = when (item.item_tag) {
                2 -> mContext.getColor(R.color.color_fc743a)
                3 -> mContext.getColor(R.color.color_36be5e)
                else -> mContext.getColor(R.color.mk_color_primary)
            }

            val textColorInt = when (item.item_tag) {
                2 -> mContext.getColor(R.color.color_fc743a)
                3 -> mContext.getColor(R.color.color_36be5e)
                else -> mContext.getColor(R.color.mk_color_primary_45)
            }

            // The ten dp values are converted to pixels before they are passed to setTag, in the
            // order its parameters expect; the title text follows the tag chip after a space.
            tvTitle.text = SpannableStringUtils.getBuilder(tagText)
                .setTag(tagBgColorInt, borderColorInt, textColorInt, ConvertUtils.dp2px(1.0f), ConvertUtils.dp2px(4.0f), ConvertUtils.dp2px(6.0f), ConvertUtils.dp2px(6.0f), ConvertUtils.dp2px(3.0f), ConvertUtils.dp2px(3.0f), ConvertUtils.dp2px(2.0f))
                .append(" " + item.item_title)
                .create()

            // 描述: 价格名称 (课时数 价格)
            val hourStr = mContext.getString(R.string.mk_lesson_hour)
            // For example, price_title "Basic", price_number 10, symbol "R" and price "500" give
            // "Basic (10" + hourStr + " Rp500)".
            val priceDesc = "${item.price_title} (${item.price_number}$hourStr ${formatPrice(bean.symbol, item.price)})"
            tvDesc.text = priceDesc

            // 购买课时、赠送
            tvPurchaseCount.text = mContext.getString(R.string.mk_order_buy_num, item.price_number)
            tvGiveCount.text = mContext.getString(R.string.mk_order_give_num, item.give_number)

            // 小计
            val itemSubtotal = calcPrice(item.price, item.discount_money)
            // The subtotal is price minus the coupon discount, worked out by calcPrice.
            tvSubtotal.text = mContext.getString(R.string.mk_order_item_price, formatPrice(bean.symbol, itemSubtotal))
            
            // 优惠券抵扣
            if ((item.discount_money.toDoubleOrNull() ?: 0.0) > 0.0) {
                // Reached only when discount_money parses to a positive number; an empty or
                // non-numeric string counts as 0 and hides the line.
                tvDiscount.visibility = View.VISIBLE
                tvDiscount.text = mContext.getString(R.string.mk_order_discount_money, formatPrice(bean.symbol, item.discount_money))
            } else {
                tvDiscount.visibility = View.GONE
            }

            // The sub-row was inflated with attachToRoot false, so this addView is what puts it
            // into the container.
            container.addView(subItemView)
        }

        // 底部价格信息
        holder.getTextView(R.id.tv_amount_payable_value).text = formatPrice(bean.symbol, bean.pay_price)
        // Both totals are shown as sent, not recomputed from the items.
        holder.getTextView(R.id.tv_paid_value).text = formatPrice(bean.symbol, bean.pay_money)
        
        // 未付款尾款 (仅在"待支付"状态显示)
        val tvOutstandingLabel = holder.getTextView(R.id.tv_outstanding_label)
        val tvOutstandingValue = holder.getTextView(R.id.tv_outstanding_value)
        
        // Status 2 matches the pending label above. The label and value are toggled together, and
        // the else branch hides them again for recycled rows.
        if (bean.status == 2) { // 仅待支付显示尾款
            tvOutstandingLabel.visibility = View.VISIBLE
            tvOutstandingValue.visibility = View.VISIBLE
            tvOutstandingValue.text = formatPrice(bean.symbol, bean.unpay_money)
        } else {
            tvOutstandingLabel.visibility = View.GONE
            tvOutstandingValue.visibility = View.GONE
        }
    }

    /**
     * 计算实际支付价格
     */
    fun calcPrice(price: String, discount: String): String {
        // A price or discount that is not numeric counts as zero instead of throwing.
        val priceBigDecimal = price.toBigDecimalOrNull() ?: BigDecimal.ZERO
        val discountBigDecimal = discount.toBigDecimalOrNull() ?: BigDecimal.ZERO
        // Example: "100" minus "12.345" is 87.655, and HALF_UP at scale 2 gives "87.66";
        // toPlainString keeps the result out of exponent notation.
        return priceBigDecimal.subtract(discountBigDecimal).setScale(2, RoundingMode.HALF_UP).toPlainString()
    }

    /**
     * 格式化价格
     */
    private fun formatPrice(symbol: String?, price: String?): String {
        // A symbol of exactly "R" is displayed as "Rp"; every other symbol is used unchanged.
        val sym = if (symbol == "R") "Rp" else symbol
        // The symbol and amount are joined with no separator, and the amount string is not
        // reformatted.
        return "${sym}$price"
    }
}
