package com.callalin.activities.friend

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.callalin.activities.base.BaseRecyclerAdapter
import com.callalin.activities.base.BaseViewHolder
import com.callalin.activities.user.OtherUserProfileActivity
import com.callalin.application.SneakerApplication
import com.callalin.entity.FriendInfo
import com.garverix.whisper.R
import imageloader.ImageLoader
import ta.Analytics
import utils.AppUtils
import utils.ThemeHelper

/**
 * 好友列表adapter
 */
class FriendListAdapter(context: Context) : BaseRecyclerAdapter<FriendInfo, BaseViewHolder>(context) {

    // 新朋友一行的角标数
    private var badgeCount = 0
    private var showOnline = false

    fun updateShowOnline(show: Boolean) {
        showOnline = show
        // Every row is rebound, since the online state is read only while binding.
        notifyItemRangeChanged(0, itemCount)
    }

    fun updateBadgeCount(count: Int) {
        badgeCount = count
        // Refreshes only position 0, so the new-friend row is expected to be the first item.
        notifyItemChanged(0)
    }


    private fun openFriendRequests(v: View) {
        context.startActivity(Intent(context, FriendRequestListActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    private fun openGameCenter(view: View) {
        Analytics.logEvent("click_game_contact", SneakerApplication.getSharedApplication())
        // Opened by name: the game screen belongs to the mini-game part and is built with it.
        context.startActivity(Intent().setClassName(context, "com.callalin.activities.operation.DianwanLoadingActivity")
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }


    private fun openUserProfile(info: FriendInfo, v: View) {
        val intent = Intent(context, OtherUserProfileActivity::class.java)
        intent.putExtra("user_id", info.peerUserId)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    private fun applyDarkTheme(root: View, nickName: TextView) {
        // Only sets dark colors and never resets them, so rows keep the light colors from their
        // layout whenever dark mode is off.
        if (ThemeHelper.isDarkMode(context)) {
            root.setBackgroundColor(ContextCompat.getColor(context, R.color.black))
            nickName.setTextColor(ContextCompat.getColor(context, R.color.white))
        }
    }


    override fun onBindItemView(holder: BaseViewHolder, position: Int) {
        // The holder type comes from the item's viewType, so each item's viewType must match the
        // holder class checked below.
        val info = items[position]

        if (holder is NewFriendHolder) {
            applyDarkTheme(holder.rootView, holder.nameView)

            // A zero count hides the badge; any positive count shows it.
            if (badgeCount == 0) {
                holder.badgeView.visibility = View.GONE
            } else {
                // Caps the stored count itself, not just the text, so a count of 150 shows "99"
                // and badgeCount stays 99 until updateBadgeCount sets it again.
                if (badgeCount > 99) {// 展示大于99的情况
                    this.badgeCount = 99
                }
                holder.badgeView.visibility = View.VISIBLE
                holder.badgeView.text = badgeCount.toString()
            }
            // The listener is set on every bind, so a recycled view never keeps an earlier row's
            // action.
            holder.rootView.setOnClickListener { view -> openFriendRequests(view) }
            holder.avatarView.setImageResource(R.drawable.ic_new_friend)
            holder.nameView.text = info.peerNickName
        } else if (holder is GameHolder) {
            applyDarkTheme(holder.rootView, holder.nameView)
            holder.badgeView.visibility = View.GONE
            holder.avatarView.setImageResource(R.drawable.ic_game_circle)
            holder.nameView.text = info.peerNickName
            holder.rootView.setOnClickListener { view -> openGameCenter(view) }
        } else {
            // Any viewType other than 1 or 2 creates a FriendHolder, so this cast holds for every
            // remaining holder.
            holder as FriendHolder
            applyDarkTheme(holder.rootView, holder.nameView)
            ImageLoader.getInstance(context).loadImage(holder.avatarView, info.peerAvatar)
            val nickName = info.peerNickName
            // An empty or null alias falls back to the nickname.
            holder.nameView.text = if (TextUtils.isEmpty(info.peerAlias)) nickName else info.peerAlias

            holder.rootView.setOnClickListener { view -> openUserProfile(info, view) }

            // 展示用户在线状态
            if (!showOnline) {
                holder.onlineStateIcon.visibility = View.GONE
                holder.onlineStateView.visibility = View.GONE
            } else {
                holder.onlineStateIcon.visibility = View.VISIBLE
                holder.onlineStateView.visibility = View.VISIBLE
                if (info.isOnline) {
                    holder.onlineStateIcon.setImageResource(R.drawable.ic_dot_green)
                    holder.onlineStateView.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary))
                    holder.onlineStateView.setText(R.string.online)
                } else {
                    holder.onlineStateIcon.setImageResource(R.drawable.ic_half_black)
                    holder.onlineStateView.setTextColor(ContextCompat.getColor(context, R.color.grey_ac))
                    // Offline rows show how long ago updatedTimeInMills was, formatted as relative
                    // text.
                    val timeAgo = AppUtils.formatTimeAgo(context, info.updatedTimeInMills)
                    holder.onlineStateView.text = context.getString(R.string.seen_ago, timeAgo)
                }
            }
        }
    }


    override fun getItemCount(): Int {
        return super.getItemCount()
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].viewType
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // 1：新朋友，2：游戏，其余为好友
        return when (viewType) {
            2 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_game, parent, false)
                GameHolder(view)
            }
            1 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_new_friend, parent, false)
                NewFriendHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_friend, parent, false)
                FriendHolder(view)
            }
        }
    }

    /**
     * The three holders all read layoutRoot, tvName and ivAvatar, so each layout must define those
     * ids.
     */
    open class NewFriendHolder(itemView: View) : BaseViewHolder(itemView) {
        val rootView: View = itemView.findViewById(R.id.layoutRoot)!!
        val nameView: TextView = itemView.findViewById(R.id.tvName)!!
        val avatarView: ImageView = itemView.findViewById(R.id.ivAvatar)!!
        val badgeView: TextView = itemView.findViewById(R.id.tvBadge)!!
    }

    class GameHolder(itemView: View) : BaseViewHolder(itemView) {
        val rootView: View = itemView.findViewById(R.id.layoutRoot)!!
        val nameView: TextView = itemView.findViewById(R.id.tvName)!!
        val avatarView: ImageView = itemView.findViewById(R.id.ivAvatar)!!
        val badgeView: TextView = itemView.findViewById(R.id.tvBadge)!!
    }

    class FriendHolder(itemView: View) : BaseViewHolder(itemView) {
        val rootView: View = itemView.findViewById(R.id.layoutRoot)!!
        val nameView: TextView = itemView.findViewById(R.id.tvName)!!
        val avatarView: ImageView = itemView.findViewById(R.id.ivAvatar)!!
        val onlineStateView: TextView = itemView.findViewById(R.id.tvOnlineState)!!
        val onlineStateIcon: ImageView = itemView.findViewById(R.id.ivOnlineState)!!
    }
}
