/*
 * Binds PostResponseInfo items to moment rows, keeping its own list that setPosts replaces and
 * appendPosts extends. Holders are reused, so each bind sets every part of the row again: text and
 * fold, media grid, time, owner buttons and likes. Click handlers read bindingAdapterPosition when
 * tapped, so the position stays correct after removals. The fold state is kept on the item in
 * isExpanded, so it survives rebinding while scrolling.
 */
package com.callalin.activities.moments

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.callalin.entity.PostResponseInfo
import com.callalin.interfaces.MomentItemActionListener
import com.callalin.widget.moments.NineGridView
import com.garverix.whisper.R
import movement.ClickSpanMovementMethod
import tools.LikeUsersFormatter
import utils.AppUtils

/**
 * The moments of one user, newest first: text (folded after four lines when long), pictures,
 * time, likes with the names of who liked it, and delete (own list) or report (another user's).
 * Every action goes to the MomentItemActionListener with the row's position.
 */
class FriendCircleAdapter(
    private val context: Context,
    private val recyclerView: RecyclerView,
    private val isMine: Boolean
) : RecyclerView.Adapter<FriendCircleAdapter.MomentHolder>() {

    private val posts = ArrayList<PostResponseInfo>()
    private var listener: MomentItemActionListener? = null
    /**
     * These options are shared by every MediaGridAdapter, so all pictures are center-cropped and
     * cross-fade in.
     */
    private val requestOptions = RequestOptions().centerCrop()
    private val transition = DrawableTransitionOptions.withCrossFade()

    fun setItemActionListener(listener: MomentItemActionListener?) {
        this.listener = listener
    }

    fun setPosts(list: List<PostResponseInfo>?) {
        posts.clear()
        list?.let { posts.addAll(it) }
        notifyDataSetChanged()
    }

    fun appendPosts(list: List<PostResponseInfo>?) {
        // A null or empty list adds nothing and sends no notification.
        if (list.isNullOrEmpty()) return
        val start = posts.size
        posts.addAll(list)
        notifyItemRangeInserted(start, list.size)
    }

    fun removeItem(position: Int) {
        if (position < 0 || position >= posts.size) return
        posts.removeAt(position)
        // RecyclerView does not allow item notifications during a layout pass, so in that case the
        // whole list is refreshed instead.
        if (recyclerView.isComputingLayout) {
            notifyDataSetChanged()
        } else {
            notifyItemRemoved(position)
            // Rows after the removed one are rebound so their positions stay current. Removing row
            // 2 of 6 leaves 5 rows and rebinds rows 2 to 4.
            notifyItemRangeChanged(position, posts.size - position)
        }
    }

    /**
     * This returns the backing list itself, not a copy.
     */
    fun getPosts(): List<PostResponseInfo> = posts

    override fun getItemCount(): Int = posts.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MomentHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_moment_item, parent, false)
        return MomentHolder(view)
    }

    override fun onBindViewHolder(holder: MomentHolder, position: Int) {
        val info = posts[position]
        if (TextUtils.isEmpty(info.text)) {
            holder.contentText.visibility = View.GONE
            holder.expandButton.visibility = View.GONE
        } else {
            holder.contentText.visibility = View.VISIBLE
            holder.contentText.text = info.textSpan
            bindExpand(holder, info)
        }

        // A "TEXT" post, or one with no media, hides the grid and drops its adapter so a reused
        // row shows no old pictures.
        if (TextUtils.equals(info.mediaType, "TEXT") || info.mediaInfoList.isNullOrEmpty()) {
            holder.nineGridView.visibility = View.GONE
            holder.nineGridView.setAdapter(null)
        } else {
            holder.nineGridView.visibility = View.VISIBLE
            holder.nineGridView.setAdapter(MediaGridAdapter(context, requestOptions, transition, info.mediaInfoList))
            // The listener receives the tapped index together with the post's whole media list.
            holder.nineGridView.setOnImageClickListener { index, _ ->
                listener?.onImageClick(index, info.mediaInfoList)
            }
        }

        holder.timeText.text = AppUtils.formatTime(context, info.publishTime)
        if (isMine) {
            holder.deleteButton.visibility = View.VISIBLE
            holder.reportButton.visibility = View.GONE
            // The refuted label can appear only in one's own list.
            holder.refutedLabel.visibility = if (info.isRefuted) View.VISIBLE else View.GONE
        } else {
            holder.deleteButton.visibility = View.GONE
            holder.reportButton.visibility = View.VISIBLE
            holder.refutedLabel.visibility = View.GONE
        }
        // The position is read when the button is tapped. It can be NO_POSITION if the row is no
        // longer bound to the adapter.
        holder.deleteButton.setOnClickListener { listener?.onDeleteClick(holder.bindingAdapterPosition, info) }
        holder.reportButton.setOnClickListener { listener?.onReportClick(holder.bindingAdapterPosition, info) }
        holder.likeIcon.setOnClickListener { listener?.onLikeClick(holder.bindingAdapterPosition, info) }
        bindLikes(holder, info)
    }

    private fun bindExpand(holder: MomentHolder, info: PostResponseInfo) {
        // A post without a fold gets no line limit, which clears any limit left on a reused
        // holder.
        if (!info.isShowCheckAll) {
            holder.expandButton.visibility = View.GONE
            holder.contentText.maxLines = Int.MAX_VALUE
            return
        }
        holder.expandButton.visibility = View.VISIBLE
        applyExpanded(holder, info.isExpanded)
        holder.expandButton.setOnClickListener {
            // The toggle flips the flag on the item and updates only this row's views, without
            // notifying the adapter.
            info.isExpanded = !info.isExpanded
            applyExpanded(holder, info.isExpanded)
        }
    }

    private fun applyExpanded(holder: MomentHolder, expanded: Boolean) {
        // Folded text shows 4 lines.
        holder.contentText.maxLines = if (expanded) Int.MAX_VALUE else 4
        holder.expandButton.setText(if (expanded) R.string.collapse else R.string.expand)
    }

    private fun bindLikes(holder: MomentHolder, info: PostResponseInfo) {
        holder.likeIcon.setImageResource(if (info.isLiked) R.drawable.ic_heart_red else R.drawable.heart_drawable_blue)
        holder.likeCountText.setTextColor(ContextCompat.getColor(context, R.color.nick_blue))
        if (info.likeCount > 0) {
            holder.likeCountText.visibility = View.VISIBLE
            holder.likeCountText.text = info.likeCount.toString()
        } else {
            // INVISIBLE rather than GONE keeps the space of the count, so the like row keeps its
            // layout when there are no likes.
            holder.likeCountText.visibility = View.INVISIBLE
        }
        val likers = info.likeUserInfoList
        if (likers.isNullOrEmpty()) {
            holder.likeUsersContainer.visibility = View.GONE
        } else {
            holder.likeUsersContainer.visibility = View.VISIBLE
            // The movement method lets the clickable name spans respond to taps.
            holder.likeUsersText.movementMethod = ClickSpanMovementMethod()
            // Tapping a name passes the value the formatter supplies to onLikeInfoClick.
            holder.likeUsersText.text = LikeUsersFormatter.format(context, likers) { listener?.onLikeInfoClick(it) }
        }
    }

    class MomentHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Each !! fails right away if adapter_moment_item lacks that id.
         */
        val contentText: TextView = itemView.findViewById(R.id.contentText)!!
        val expandButton: TextView = itemView.findViewById(R.id.expandButton)!!
        val nineGridView: NineGridView = itemView.findViewById(R.id.nineGridView)!!
        val timeText: TextView = itemView.findViewById(R.id.timeText)!!
        val refutedLabel: TextView = itemView.findViewById(R.id.refutedLabel)!!
        val deleteButton: TextView = itemView.findViewById(R.id.deleteButton)!!
        val reportButton: TextView = itemView.findViewById(R.id.reportButton)!!
        val likeIcon: ImageView = itemView.findViewById(R.id.likeIcon)!!
        val likeCountText: TextView = itemView.findViewById(R.id.likeCountText)!!
        val likeUsersContainer: LinearLayout = itemView.findViewById(R.id.likeUsersContainer)!!
        val likeUsersText: TextView = itemView.findViewById(R.id.likeUsersText)!!
    }
}
