/*
 * Turns each coin record into one list row. The record's flow type picks an acquire or consume
 * label, and its action type picks a label for what caused the change. Both labels are joined with
 * the amount and a coin label into one text line, shown beside the record's creation time.
 * onCreateViewHolder inflates the row layout, and onBindItemView fills the holder's two text views
 * from the item at that position.
 */
package com.callalin.activities.user.coin

import com.callalin.activities.base.BaseRecyclerAdapter
import com.callalin.entity.CoinRecordInfo

class CoinConsumeRecordAdapter(context: android.content.Context) : BaseRecyclerAdapter<CoinRecordInfo, CoinConsumeRecordAdapter.ConsumeHolder>(context) {

    override fun onCreateViewHolder(parent: android.view.ViewGroup, viewType: Int): ConsumeHolder {
        val view = android.view.LayoutInflater.from(context).inflate(com.garverix.whisper.R.layout.adapter_coin_consume_record, parent, false)
        return ConsumeHolder(view)
    }

    /**
     * Reads from items, so the position must fall within the adapter's current list.
     */
    override fun onBindItemView(holder: ConsumeHolder, position: Int) {
        val item = items[position]
        val flowType = item.flowType
        val actionType = item.actionType
        // Only an exact "FLOW_ADD" gives the acquire label, since TextUtils.equals compares the
        // text. Any other value, null included, falls to the consume label.
        val consumeType: String = if (android.text.TextUtils.equals(flowType, "FLOW_ADD"))
            context!!.getString(com.garverix.whisper.R.string.acquire)
        else
            context!!.getString(com.garverix.whisper.R.string.consume)
        // An action type that matches no branch, or is null, leaves this label empty, so the row
        // text then begins with a space.
        val typeStr: String
        if (android.text.TextUtils.equals(actionType, "ACTION_BUY_COIN"))
            typeStr = context!!.getString(com.garverix.whisper.R.string.type_buy_coin)
        else if (android.text.TextUtils.equals(actionType, "ACTION_COMPLETE_INFO"))
            typeStr = context!!.getString(com.garverix.whisper.R.string.type_complete_profile)
        else if (android.text.TextUtils.equals(actionType, "ACTION_INVITE_FRIEND"))
            typeStr = context!!.getString(com.garverix.whisper.R.string.type_invite_friend)
        else if (android.text.TextUtils.equals(actionType, "ACTION_PUBLISH_VIDEO"))
            typeStr = context!!.getString(com.garverix.whisper.R.string.type_publish_video)
        else if (android.text.TextUtils.equals(actionType, "ACTION_SEND_GIFT"))
            typeStr = context!!.getString(com.garverix.whisper.R.string.type_send_gift)
        else if (android.text.TextUtils.equals(actionType, "ACTION_DAILY_SIGN"))
            typeStr = context!!.getString(com.garverix.whisper.R.string.type_sign)
        else if (android.text.TextUtils.equals(actionType, "ACTION_THROW_BOTTLE"))
            typeStr = context!!.getString(com.garverix.whisper.R.string.throw_bottle)
        else if (android.text.TextUtils.equals(actionType, "ACTION_PICK_BOTTLE"))
            typeStr = context!!.getString(com.garverix.whisper.R.string.pick_bottle)
        else if (android.text.TextUtils.equals(actionType, "ACTION_SEND_MESSAGE"))
            typeStr = context!!.getString(com.garverix.whisper.R.string.send_message)
        else if (android.text.TextUtils.equals(actionType, "ACTION_AD_REWARD"))
            typeStr = context!!.getString(com.garverix.whisper.R.string.ad_reward)
        else
            typeStr = ""
        // For a send-gift record with amount 5 and a flow type other than "FLOW_ADD", the text
        // reads the gift label, the consume label, 5 and the coin label, each separated by one
        // space.
        holder.infoView.setText(typeStr + " " + consumeType + " " + item.amount + " " + context!!.getString(com.garverix.whisper.R.string.low_coin))
        // The creation time is shown as stored, with no formatting.
        holder.timeView.setText(item.createdTime)
    }

    open class ConsumeHolder(itemView: android.view.View) : com.callalin.activities.base.BaseViewHolder(itemView) {
        /**
         * The !! makes creating a holder throw if the row layout lacks either id.
         */
        val infoView: android.widget.TextView = itemView.findViewById(com.garverix.whisper.R.id.tvInfo)!!
        val timeView: android.widget.TextView = itemView.findViewById(com.garverix.whisper.R.id.tvTime)!!

    }

}
