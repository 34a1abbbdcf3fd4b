/*
 * Binds NotifyInfo items to rows whose layout and holder class depend on each item's notifyType.
 * getItemViewType maps gift items to TYPE_GIFT, like items to TYPE_LIKE and everything else to
 * OTHER_TYPE. onCreateViewHolder then inflates the like layout for the first two and the system
 * layout otherwise. onBindItemView fills the shared avatar, name, message and time fields, then
 * changes the thumbnail and text views according to the holder's runtime class. Avatar taps go to
 * the AvatarClickListener set by the host, but only like rows attach that listener.
 */
package com.callalin.activities.notification

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.makeramen.roundedimageview.RoundedImageView
import com.callalin.activities.base.BaseRecyclerAdapter
import com.callalin.activities.base.BaseViewHolder
import com.callalin.entity.NotifyInfo
import com.garverix.whisper.R
import imageloader.ImageLoader
import utils.AppUtils

class NotificationListAdapter constructor(context: Context): BaseRecyclerAdapter<NotifyInfo,
        NotificationListAdapter.SystemHolder>(context){

    /**
     * These codes pass from getItemViewType to onCreateViewHolder, so their values only need to
     * differ from one another.
     */
    companion object {
        private const val TYPE_VIP_SYSTEM = 3
        private const val TYPE_GIFT = 1
        private const val TYPE_LIKE = 2
        private const val OTHER_TYPE = 4
    }

    interface AvatarClickListener {
        fun onAvatarClicked(userId: String)
    }

    /**
     * This stays null until setAvatarClickListener is called, and the safe call drops any taps
     * that happen before then.
     */
    private var avatarClickListener: AvatarClickListener? = null

    private fun notifyAvatarClick(notifyInfo : NotifyInfo, view: View) {
        avatarClickListener?.onAvatarClicked(notifyInfo.fromUserId.toString())
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SystemHolder {
        // Gift and like rows share one layout and differ only in the holder class, which decides
        // how onBindItemView fills them; any other code falls through to SystemHolder on the
        // system layout.
        when (viewType) {
            TYPE_GIFT -> {
                return GiftNotifyHolder((LayoutInflater.from(parent.context).inflate(R.layout.adapter_notify_like, parent, false)))
            }
            TYPE_LIKE -> {
                return  LikeHolder((LayoutInflater.from(parent.context).inflate(R.layout.adapter_notify_like, parent, false)))
            }
            TYPE_VIP_SYSTEM -> {
                return SubscribeNotifyHolder(LayoutInflater.from(parent.context).inflate(R.layout.adapter_notify_system, parent, false))
            }
        }
        return SystemHolder(LayoutInflater.from(parent.context).inflate(R.layout.adapter_notify_system, parent, false))
    }

    override fun getItemViewType(position: Int): Int {
        // The !! means a null entry in items throws instead of binding an empty row.
        val item = items[position]!!
        // For example, "NOTIFY_SUBSCRIBE" is neither gift nor like, so it maps to OTHER_TYPE (4)
        // and gets a plain SystemHolder.
        return if (TextUtils.equals(item.notifyType, "NOTIFY_GIFT")) TYPE_GIFT else if (TextUtils.equals(item.notifyType, "NOTIFY_LIKE")) TYPE_LIKE else OTHER_TYPE
    }

    /**
     * The four shared views are looked up once per holder, and the !! makes construction fail at
     * once if a layout lacks one of these ids.
     */
    open class SystemHolder constructor(itemView: View) : BaseViewHolder(itemView) {
        val avatar: RoundedImageView = itemView.findViewById<RoundedImageView>(R.id.ivAvatar)!!
        val name: TextView = itemView.findViewById<TextView>(R.id.tvName)!!
        val message: TextView = itemView.findViewById<TextView>(R.id.tvMessage)!!
        val time: TextView = itemView.findViewById<TextView>(R.id.tvTime)!!
    }

    class SubscribeNotifyHolder constructor(itemView: View) : SystemHolder(itemView)

    class GiftNotifyHolder constructor(itemView: View) : SystemHolder(itemView) {
        val layoutThumb: View = itemView.findViewById<View>(R.id.layoutThumb)!!
        val thumbnail: ImageView = itemView.findViewById<ImageView>(R.id.ivThumbNail)!!
        val textView: TextView = itemView.findViewById<TextView>(R.id.tvText)!!
    }

    class LikeHolder constructor(itemView: View) : SystemHolder(itemView) {
        private val layoutThumb: View = itemView.findViewById<View>(R.id.layoutThumb)!!
        val thumbnail: ImageView = itemView.findViewById<ImageView>(R.id.ivThumbNail)!!
        val textView: TextView = itemView.findViewById<TextView>(R.id.tvText)!!
    }


    /**
     * Holders are reused across rows, so both holder branches set visibility on every path instead
     * of relying on the state left by a previous item.
     */
    override fun onBindItemView(holder: SystemHolder?, position: Int) {
        val item = items[position]!!
        val imageLoader = ImageLoader.getInstance(context)

        imageLoader.loadImage(holder?.avatar, item.fromUserAvatar)
        holder?.message?.setText(item.notifyContent)
        holder?.name?.setText(item.fromUserNickName)
        holder?.time?.setText(AppUtils.formatTime(context, item.createdTime))

        if (holder is GiftNotifyHolder) {
            holder.layoutThumb.visibility = View.VISIBLE
            holder.textView.visibility = View.GONE

            // On a gift row the text view is always hidden, and the thumbnail appears only when
            // the item has a URL.
            if (!TextUtils.isEmpty(item.postThumbnailUrl)) {
                holder.thumbnail.visibility = View.VISIBLE
                ImageLoader.getInstance(context).loadImage(holder.thumbnail, item.postThumbnailUrl)
            } else {
                holder.thumbnail.visibility = View.GONE
            }
        } else if (holder is LikeHolder) {
            if (!TextUtils.isEmpty(item.postThumbnailUrl)){
                holder.thumbnail.visibility = View.VISIBLE
                holder.textView.visibility = View.GONE
                ImageLoader.getInstance(context).loadImage(holder.thumbnail, item.postThumbnailUrl)
            } else {
                holder.thumbnail.visibility = View.GONE
                holder.textView.visibility = View.VISIBLE
                if (!TextUtils.isEmpty(item.postText)){
                    holder.textView.setText(item.postText)
                }
            }
            // The listener is set again on every bind, so a reused holder reports the item it
            // currently shows.
            holder.avatar.setOnClickListener {
                notifyAvatarClick(item,it)
            }
        }
    }

    /**
     * A later call replaces the earlier listener, because only one is kept.
     */
    fun setAvatarClickListener(listener: AvatarClickListener) {
        this.avatarClickListener = listener
    }
}
