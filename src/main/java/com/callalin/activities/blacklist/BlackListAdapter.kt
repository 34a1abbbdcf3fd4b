/*
 * Binds FriendInfo entries into grid cells that show an avatar and a display name. The item list
 * lives in BaseRecyclerAdapter and is filled by the activity through setItems, addItems and
 * clearItems. Tapping a cell opens OtherUserProfileActivity for that entry's peer user id.
 */
package com.callalin.activities.blacklist

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.makeramen.roundedimageview.RoundedImageView
import com.callalin.activities.base.BaseRecyclerAdapter
import com.callalin.activities.base.BaseViewHolder
import com.callalin.activities.user.OtherUserProfileActivity
import com.callalin.entity.FriendInfo
import com.garverix.whisper.R
import imageloader.ImageLoader

class BlackListAdapter(context: Context) : BaseRecyclerAdapter<FriendInfo, BlackListAdapter.BlackListHolder>(context) {

    class BlackListHolder(itemView: View) : BaseViewHolder(itemView) {
        /**
         * The views are looked up once per inflated cell, and the non-null assertions fail at
         * creation if the layout lacks these ids.
         */
        val nameView: TextView = itemView.findViewById(R.id.tvName)!!
        val avatarView: RoundedImageView = itemView.findViewById(R.id.ivAvatar)!!
    }

    override fun onBindItemView(holder: BlackListHolder?, position: Int) {
        val item = items[position]
        val imageLoader = ImageLoader.getInstance(context)
        imageLoader.loadImage(holder?.avatarView, item.peerAvatar)
        // The alias wins over the nickname when set: nickname "Ann" with alias "Boss" shows
        // "Boss", and an empty alias shows "Ann".
        var name = item.peerNickName
        if (!TextUtils.isEmpty(item.peerAlias)) {
            name = item.peerAlias
        }
        holder?.nameView?.text = name
        holder?.itemView?.setOnClickListener {
            val intent = Intent(context, OtherUserProfileActivity::class.java)
            intent.putExtra("user_id", item.peerUserId)
            // The new-task flag lets this start work even when the context given to the adapter is
            // not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BlackListHolder {
        // Inflating with a null parent means the layout_ attributes on the item layout's root view
        // are not applied.
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.adapter_black_list, null)
        return BlackListHolder(itemView)
    }
}
