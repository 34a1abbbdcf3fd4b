/*
 * Binds a ranking list whose first three positions form a podium and whose later positions are
 * numbered rows. getItemViewType maps positions 0 and 2 to the top-three layout and position 1 to
 * the champion layout, and onCreateViewHolder inflates the matching holder. onBindItemView then
 * maps each position to a list index, swapping the first two so the champion (items[0]) appears at
 * position 1, between the runner-up and third place. The showOnline flag, set through
 * setShowOnline, is read only when regular rows are bound, and row taps go to the base class's
 * itemClickListener.
 */
package com.callalin.activities.rank

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.callalin.activities.base.BaseRecyclerAdapter
import com.callalin.activities.base.BaseViewHolder
import com.callalin.entity.RankUserInfo
import com.garverix.whisper.R
import imageloader.ImageLoader
import utils.AppUtils

class RankListAdapter(context: Context) : BaseRecyclerAdapter<RankUserInfo, BaseViewHolder>(context) {
    
    /**
     * Only the regular-row branch of onBindItemView reads this flag; change it through
     * setShowOnline so the visible rows are rebound.
     */
    private var showOnline: Boolean = false
    
    override fun onBindItemView(holder: BaseViewHolder?, position: Int) {
        // Holders are recycled, so any listener from an earlier binding is cleared first. The
        // listener is set again at the end only when a user was bound.
        holder?.itemView?.setOnClickListener(null)
        val user: RankUserInfo?
        if (holder is RankTopHolder) {
            // The champion holder appears only at position 1 and shows the first item, the
            // top-ranked user.
            user = items[0]
            holder.nickname.text = user.nickName
            holder.coinCount.text = user.giftCoinCount.toString()
            holder.coinCount.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_shell_white, 0, 0, 0)
            // Gender 1 shows the female icon and tag, and any other value shows the male ones; the
            // two branches below follow the same rule.
            if (user.gender == 1) {
                holder.gender.setImageResource(R.drawable.ic_gender_female)
                holder.gender.setBackgroundResource(R.drawable.bg_tag_female)
            } else {
                holder.gender.setImageResource(R.drawable.ic_gender_male)
                holder.gender.setBackgroundResource(R.drawable.bg_tag_male)
            }
            holder.crown.setImageResource(R.drawable.ic_crown_gold)
            holder.ribbon.setImageResource(R.drawable.ic_ribbon_one)
            holder.avatar.foreground = ContextCompat.getDrawable(context, R.drawable.fg_ring_gold)
            ImageLoader.getInstance(context).loadImage(holder.avatar, user.avatarUrl)
        } else if (holder is TopThreeHolder) {
            // Position 0 shows the runner-up, items[1]. With one user, getItemCount gives two
            // rows, there is no runner-up, and user stays null. Position 2 shows items[2].
            user = if (position == 0) {
                if (items.size > 1) items[1] else null
            } else {
                items[position]
            }
            // Position 0 gets silver styling and a 5dp right margin, and position 2 gets bronze
            // styling and a 5dp left margin. The opposite margin is zeroed because holders of this
            // type are reused for both positions.
            if (position == 0) {
                holder.crown.setImageResource(R.drawable.ic_crown_silver)
                holder.ribbon.setImageResource(R.drawable.ic_ribbon_two)
                holder.avatar.foreground = ContextCompat.getDrawable(context, R.drawable.fg_ring_silver)
                (holder.itemView.layoutParams as? ViewGroup.MarginLayoutParams)?.run {
                    rightMargin = AppUtils.dpToPx(context, 5f)
                    leftMargin = 0
                }
            } else {
                holder.crown.setImageResource(R.drawable.ic_crown_bronze)
                holder.ribbon.setImageResource(R.drawable.ic_ribbon_three)
                holder.avatar.foreground = ContextCompat.getDrawable(context, R.drawable.fg_ring_bronze)
                (holder.itemView.layoutParams as? ViewGroup.MarginLayoutParams)?.run {
                    leftMargin = AppUtils.dpToPx(context, 5f)
                    rightMargin = 0
                }
            }
            // For an empty runner-up slot, the medal styling stays, but the user fields and the
            // click listener are skipped.
            if (user == null) return
            holder.nickname.text = user.nickName
            holder.coinCount.text = user.giftCoinCount.toString()
            holder.coinCount.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_shell_white, 0, 0, 0)
            if (user.gender == 1) {
                holder.gender.setImageResource(R.drawable.ic_gender_female)
                holder.gender.setBackgroundResource(R.drawable.bg_tag_female)
            } else {
                holder.gender.setImageResource(R.drawable.ic_gender_male)
                holder.gender.setBackgroundResource(R.drawable.bg_tag_male)
            }
            ImageLoader.getInstance(context).loadImage(holder.avatar, user.avatarUrl)
        } else {
            // Any view type other than 1 and 2 is inflated as RankRegularHolder, so this cast
            // holds for positions 3 and up.
            holder as RankRegularHolder
            user = items[position]
            holder.nickname.text = AppUtils.adjustText(user.nickName)
            holder.coinCount.text = user.giftCoinCount.toString()
            holder.coinCount.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_shell_white, 0, 0, 0)
            if (user.gender == 1) {
                holder.gender.setImageResource(R.drawable.ic_gender_female)
                holder.gender.setBackgroundResource(R.drawable.bg_tag_female)
            } else {
                holder.gender.setImageResource(R.drawable.ic_gender_male)
                holder.gender.setBackgroundResource(R.drawable.bg_tag_male)
            }
            // Regular rows map position directly to list index, so the displayed rank is position
            // + 1; for example, position 3 shows rank 4.
            holder.rank.text = (position + 1).toString()
            if (showOnline) {
                holder.onlineStateIcon.visibility = View.VISIBLE
                holder.onlineState.visibility = View.VISIBLE
                if (user.isOnline) {
                    holder.onlineStateIcon.setImageResource(R.drawable.ic_dot_green)
                    holder.onlineState.setTextColor(ContextCompat.getColor(context, R.color.white))
                    holder.onlineState.setText(R.string.online)
                } else {
                    holder.onlineStateIcon.setImageResource(R.drawable.ic_half_white)
                    holder.onlineState.setTextColor(ContextCompat.getColor(context, R.color.white_transparent_50_percent))
                    holder.onlineState.text = context.getString(R.string.seen_ago, AppUtils.formatTimeAgo(context, user.updatedTimeInMills))
                }
            } else {
                holder.onlineStateIcon.visibility = View.GONE
                holder.onlineState.visibility = View.GONE
            }
            ImageLoader.getInstance(context).loadImage(holder.avatar, user.avatarUrl)
            // Position 3 is the first regular row after the top three.
            when (position) {
                // Branches are checked in order. With exactly four users, position 3 is also the
                // last index but still takes this branch, so it keeps the upper background and its
                // divider.
                3 -> {
                    holder.itemView.setBackgroundResource(R.drawable.bg_rank_upper_radius)
                    holder.divider.visibility = View.VISIBLE
                }
                // The last row gets the lower rounded background and hides its divider; every
                // other row takes the middle background.
                items.size - 1 -> {
                    holder.itemView.setBackgroundResource(R.drawable.bg_rank_lower_radius)
                    holder.divider.visibility = View.GONE
                }
                else -> {
                    holder.itemView.setBackgroundResource(R.drawable.bg_rank_middle)
                    holder.divider.visibility = View.VISIBLE
                }
            }
        }
        if (user != null) {
            // The lambda captures this binding's user and position.
            holder.itemView.setOnClickListener { itemClickListener?.onClick(user, position) }
        }
    }
    
    /**
     * Type 1 is the champion layout, type 2 the top-three layout, and anything else a regular row;
     * these numbers must match getItemViewType.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            1 -> {
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.adapter_rank_champion, parent, false)
                RankTopHolder(itemView)
            }
            2 -> {
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.adapter_rank_top_three, parent, false)
                TopThreeHolder(itemView)
            }
            else -> {
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.adapter_rank_list, parent, false)
                RankRegularHolder(itemView)
            }
        }
    }
    
    /**
     * With a single ranked user the champion slot (row 1) still needs a row 0 (the empty
     * runner-up slot), so one user gives two rows.
     */
    override fun getItemCount(): Int {
        return if (items.size == 1) 2 else items.size
    }

    fun setShowOnline(online: Boolean) {
        showOnline = online
        // This rebinds every current row so the online indicators appear or disappear.
        notifyItemRangeChanged(0, itemCount)
    }
    
    /**
     * For example, with five users, positions 0 to 4 give types 2, 1, 2, 3, 3.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> 2
            1 -> 1
            2 -> 2
            else -> 3
        }
    }
    
    companion object
    
    class RankRegularHolder(itemView: View) : BaseViewHolder(itemView) {
        /**
         * The !! makes holder creation throw if the inflated layout lacks any of these ids.
         */
        val avatar: ImageView = itemView.findViewById(R.id.ivAvatar)!!
        val gender: ImageView = itemView.findViewById(R.id.ivGender)!!
        val nickname: TextView = itemView.findViewById(R.id.tvNickname)!!
        val coinCount: TextView = itemView.findViewById(R.id.tvCoinCount)!!
        val rank: TextView = itemView.findViewById(R.id.tvRank)!!
        val divider: View = itemView.findViewById(R.id.divider)!!
        val onlineState: TextView = itemView.findViewById(R.id.tvOnlineState)!!
        val onlineStateIcon: ImageView = itemView.findViewById(R.id.ivOnlineState)!!
    }
    
    class RankTopHolder(itemView: View) : BaseViewHolder(itemView) {
        val crown: ImageView = itemView.findViewById(R.id.ivCrown)!!
        val avatar: ImageView = itemView.findViewById(R.id.ivAvatar)!!
        val ribbon: ImageView = itemView.findViewById(R.id.ivRibbon)!!
        val gender: ImageView = itemView.findViewById(R.id.ivGender)!!
        val nickname: TextView = itemView.findViewById(R.id.tvNickname)!!
        val coinCount: TextView = itemView.findViewById(R.id.tvCoinCount)!!
    }
    
    class TopThreeHolder(itemView: View) : BaseViewHolder(itemView) {
        val crown: ImageView = itemView.findViewById(R.id.ivCrown)!!
        val avatar: ImageView = itemView.findViewById(R.id.ivAvatar)!!
        val ribbon: ImageView = itemView.findViewById(R.id.ivRibbon)!!
        val gender: ImageView = itemView.findViewById(R.id.ivGender)!!
        val nickname: TextView = itemView.findViewById(R.id.tvNickname)!!
        val coinCount: TextView = itemView.findViewById(R.id.tvCoinCount)!!
    }
}
