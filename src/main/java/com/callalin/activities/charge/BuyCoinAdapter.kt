/*
 * Shows each coin package as a list row with its coin amount, price and optional savings line, and
 * draws a selected or unselected border on it. One row index is held as the current selection. It
 * starts at 0, goes back to 0 whenever a new list is set, and moves when the caller picks another
 * row. The list itself, the context and the row binding come from the base adapter, which calls
 * onCreateViewHolder and onBindItemView.
 */
package com.callalin.activities.charge

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.callalin.activities.base.BaseRecyclerAdapter
import com.callalin.activities.base.BaseViewHolder
import com.callalin.entity.BuyCoinInfo
import com.garverix.whisper.R
import utils.AppUtils

class BuyCoinAdapter
    (context: Context) : BaseRecyclerAdapter<BuyCoinInfo, BuyCoinAdapter.BuyCoinHolder>(context) {

    // Index of the highlighted row. It is not bounded against the list size, so an index past the
    // end highlights nothing.
    private var selectedPosition = 0

    // Resetting before super.setItems means the refresh triggered by the new list already draws
    // row 0 as selected, matching the view model's choice of the first package.
    override fun setItems(items: List<BuyCoinInfo>?) {
        selectedPosition = 0
        super.setItems(items)
    }

    override fun onBindItemView(holder: BuyCoinHolder, position: Int) {
        if (selectedPosition == position) {
            // The border is set as the row's foreground rather than its background, so it draws
            // over the row's content. Both branches assign it, so a recycled row never keeps a
            // stale highlight.
            holder.container.foreground = ContextCompat.getDrawable(context, R.drawable.item_border_selected)
        } else {
            holder.container.foreground = ContextCompat.getDrawable(context, R.drawable.item_border_unselected)
        }

        val coinInfo = items[position]

        holder.amountText.text = coinInfo.coinAmount.toString()

        val price = AppUtils.getYuanFromFen(coinInfo.discountPrice, 2)
        // A store currency code, once filled in from Play prices, wins: 199 with code "EUR" shows
        // as the formatted amount followed by "EUR". Without a code the price_usd string resource
        // formats the amount.
        val priceText = if (!coinInfo.currencyCode.isNullOrEmpty()) {
            "$price ${coinInfo.currencyCode}"
        } else {
            context.getString(R.string.price_usd, price)
        }
        holder.priceText.text = priceText

        // 节省金额
        if (coinInfo.realMoneySaved > 0) {
            holder.savingsText.visibility = View.VISIBLE
            holder.savingsText.text = context.getString(R.string.money_saved, AppUtils.getYuanFromFen(coinInfo.realMoneySaved, 2))
        } else {
            holder.savingsText.visibility = View.GONE
        }

        // 热门标签
        holder.hotText.visibility = View.GONE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BuyCoinHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.adapter_charge_type, parent, false)
        return BuyCoinHolder(view)
    }

    class BuyCoinHolder(itemView: View) : BaseViewHolder(itemView) {
        val container: View = itemView
        /**
         * The `!!` makes inflation fail at once if the row layout lacks any of these ids.
         */
        val amountText: TextView = itemView.findViewById<TextView>(R.id.tvAmount)!!
        val priceText: TextView = itemView.findViewById<TextView>(R.id.tvPrice)!!
        val savingsText: TextView = itemView.findViewById<TextView>(R.id.tvSavings)!!
        val hotText: TextView = itemView.findViewById<TextView>(R.id.tvHot)!!
    }

    fun setSelectedPosition(position: Int) {
        this.selectedPosition = position
        // Every row is rebound so the previously selected row loses its border as well.
        notifyDataSetChanged()
    }
}
