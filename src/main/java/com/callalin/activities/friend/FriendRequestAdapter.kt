/*
 * Binds friend-request rows: nickname, remark, avatar, and either a view button for a request
 * still being processed or a label showing how it ended. A missing remark is filled with a
 * greeting built from the nickname.
 */
package com.callalin.activities.friend

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.callalin.activities.base.BaseRecyclerAdapter
import com.callalin.activities.base.BaseViewHolder
import com.callalin.entity.FriendRequestInfo
import com.garverix.whisper.R
import imageloader.ImageLoader

class FriendRequestAdapter(context: Context) : BaseRecyclerAdapter<FriendRequestInfo, FriendRequestAdapter.FriendRequestHolder>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FriendRequestHolder {
        val view =
            View.inflate(parent.context, R.layout.adapter_friend_request, null)
        return FriendRequestHolder(view)
    }

    override fun onBindItemView(holder: FriendRequestHolder, position: Int) {
        val request = items[position]
        holder.nameView.text = request.fromUserNickname
        if (TextUtils.isEmpty(request.fromRemark)) {
            // The default remark is written into the item itself, so later binds of the same item
            // find it already set.
            request.fromRemark = context.getString(R.string.hi_i_am, request.fromUserNickname)
        }
        holder.remarkView.text = request.fromRemark
        ImageLoader.getInstance(context).loadImage(holder.avatarView, request.fromUserAvatar)
        val state = request.resp
        // PROCESSING shows the button, ACCEPT shows the accepted label, and any other value,
        // including null, shows the ignored label.
        if (TextUtils.equals(state, "PROCESSING")) {
            holder.viewButton.visibility = View.VISIBLE
            holder.stateView.visibility = View.GONE
        } else {
            holder.viewButton.visibility = View.GONE
            holder.stateView.visibility = View.VISIBLE
            if (TextUtils.equals(state, "ACCEPT")) {
                holder.stateView.text = context.getString(R.string.accepted)
            } else {
                holder.stateView.text = context.getString(R.string.ignored)
            }
        }
    }

    class FriendRequestHolder(itemView: View) : BaseViewHolder(itemView) {
        /**
         * Each view is looked up once when the holder is created and reused on every bind.
         */
        val nameView: TextView = itemView.findViewById(R.id.tvName)!!
        val avatarView: ImageView = itemView.findViewById(R.id.ivAvatar)!!
        val remarkView: TextView = itemView.findViewById(R.id.tvRemark)!!
        val viewButton: TextView = itemView.findViewById(R.id.tvView)!!
        val stateView: TextView = itemView.findViewById(R.id.tvState)!!
    }
}
