/*
 * Fills one adapter_visit_list row per VisitInfo: avatar, gender badge, online or last-seen state,
 * nickname, bio and visit time. The items and context come from BaseRecyclerAdapter. VisitorHolder
 * looks up the row's views once, when the row is inflated, and onBindItemView writes to them on
 * every bind. Rows are recycled, so the gender, online-state, nickname, bio and time views are
 * written in both branches of each check. That way no value from a previous row remains on screen.
 */
package com.callalin.activities.visitor

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import com.callalin.activities.base.BaseRecyclerAdapter
import com.callalin.activities.base.BaseViewHolder
import com.callalin.entity.VisitInfo
import com.garverix.whisper.R
import imageloader.ImageLoader
import utils.AppUtils

@StabilityInferred(parameters = 1)
class VisitorAdapter(context: Context) :
    BaseRecyclerAdapter<VisitInfo, VisitorAdapter.VisitorHolder>(context) {

    /**
     * The position is used directly as an index into items, so it must be within the adapter's
     * current item count.
     */
    override fun onBindItemView(holder: VisitorHolder, position: Int) {
        val info: VisitInfo = items[position]
        // With no avatar URL, the background is set and the loader clears the recycled view of
        // any image it put or is still putting there for an earlier row.
        if (TextUtils.isEmpty(info.avatarUrl)) {
            ImageLoader.getInstance(context).loadImage(holder.avatarView, null)
            holder.avatarView.setBackgroundResource(R.drawable.ic_default_profile)
        } else {
            ImageLoader.getInstance(context).loadImage(
                holder.avatarView,
                info.avatarUrl
            )
        }
        // Only gender 1 gets the female icon and background; any other value, such as 0 or 2, gets
        // the male ones.
        if (info.gender == 1) {
            holder.genderView
                .setImageResource(R.drawable.ic_gender_female)
            holder.genderView
                .setBackgroundResource(R.drawable.ic_female_bg)
        } else {
            holder.genderView
                .setImageResource(R.drawable.ic_gender_male)
            holder.genderView
                .setBackgroundResource(R.drawable.ic_male_bg)
        }
        // Offline rows show the grey half-black dot and the seen_ago string. That string is filled
        // with AppUtils.formatTimeAgo applied to updatedTimeInMills, not to the visit time.
        if (info.isOnline) {
            holder.onlineStateIconView
                .setImageResource(R.drawable.ic_dot_green)
            holder.onlineStateView
                .setTextColor(ContextCompat.getColor(context, R.color.colorPrimary))
            holder.onlineStateView.setText(R.string.online)
        } else {
            holder.onlineStateIconView
                .setImageResource(R.drawable.ic_half_black)
            holder.onlineStateView
                .setTextColor(ContextCompat.getColor(context, R.color.grey_ac))
            holder.onlineStateView.setText(
                context.getString(
                    R.string.seen_ago,
                    AppUtils.formatTimeAgo(
                        context,
                        info.updatedTimeInMills
                    )
                )
            )
        }
        // An empty nickname shows a placeholder; otherwise the nickname goes through
        // AppUtils.formatNickName before display.
        if (TextUtils.isEmpty(info.nickName)) {
            holder.nicknameView.setText(context.getString(R.string.some_body))
        } else {
            holder.nicknameView
                .setText(AppUtils.formatNickName(info.nickName))
        }
        // An empty bio gets a placeholder string, so the bio view never shows the previous row's
        // text.
        if (TextUtils.isEmpty(info.bio)) {
            holder.bioView.setText(context.getString(R.string.this_guy_leave_nothing))
        } else {
            holder.bioView.setText(info.bio)
        }
        // The visit time is written on every bind, with no empty-value check, from
        // visitTimeInMills.
        holder.timeView.setText(
            AppUtils.formatVisitTime(
                context,
                info.visitTimeInMills
            )
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VisitorHolder {
        // attachToRoot is false because RecyclerView attaches the item view itself; parent is
        // passed only so the layout params are resolved.
        val itemView: View =
            LayoutInflater.from(context).inflate(R.layout.adapter_visit_list, parent, false)
        return VisitorHolder(itemView)
    }

    /**
     * Caches each row's child views at creation, so onBindItemView does no view lookups.
     */
    @StabilityInferred(parameters = 0)
    class VisitorHolder(itemView: View) : BaseViewHolder(itemView) {
        val avatarView: ImageView
        val genderView: ImageView
        val nicknameView: TextView
        val bioView: TextView
        val timeView: TextView
        private val viewCountView: TextView
        val onlineStateView: TextView
        val onlineStateIconView: ImageView

        init {
            // The lookups throw if adapter_visit_list lacks any of these ids or holds a different
            // view type there.
            avatarView = itemView.findViewById<ImageView>(R.id.ivAvatar)!!
            genderView = itemView.findViewById<ImageView>(R.id.ivGender)!!
            nicknameView = itemView.findViewById<TextView>(R.id.tvNickname)!!
            bioView = itemView.findViewById<TextView>(R.id.tvBio)!!
            timeView = itemView.findViewById<TextView>(R.id.tvTime)!!
            viewCountView = itemView.findViewById<TextView>(R.id.tvView)!!
            onlineStateView = itemView.findViewById<TextView>(R.id.tvOnlineState)!!
            onlineStateIconView = itemView.findViewById<ImageView>(R.id.ivOnlineState)!!
        }
    }
}
