/*
 * Puts a fixed notification row at adapter position 0 in front of the cursor's conversations,
 * shifting every cursor row down by one. Room rows bind from a parsed ConversationInfo. A tap goes
 * to the room click listener, or in edit mode toggles the room's id in selectedIds, and each
 * toggle reports the whole set. Unread counts on both kinds of row are drawn by showCount.
 */
package com.callalin.activities.chat

import android.app.Activity
import android.database.Cursor
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import com.callalin.activities.base.BaseViewHolder
import com.callalin.entity.UnReadNotifyInfo
import com.callalin.widget.CursorRecyclerViewAdapter
import com.garverix.whisper.R
import dao.CursorConversationParser
import imageloader.ImageLoader
import model.ConversationInfo
import utils.AppUtils

/**
 * The message tab's list: a first row leading to the notification center (with its unread
 * count), then one row per conversation from the "room" cursor (avatar, name, last message, time,
 * unread count). In edit mode a tap selects or unselects a conversation instead of opening it.
 */
class ChatListAdapter(activity: Activity?) : CursorRecyclerViewAdapter<BaseViewHolder>(activity) {

    /**
     * Gets the live selectedIds set, not a copy, after every toggle.
     */
    fun interface SelectChangeListener {
        fun onSelectChanged(selected: Collection<String>?)
    }

    /** Room ids of the conversations selected in edit mode. */
    val selectedIds: MutableSet<String> = LinkedHashSet()

    private var editMode = false
    private var unreadNotifyCount = 0
    private var selectChangeListener: SelectChangeListener? = null
    private var roomClickListener: ((ConversationInfo?, Int) -> Unit)? = null
    private var roomLongClickListener: ((ConversationInfo?, Int) -> Unit)? = null
    private var notificationClickListener: (() -> Unit)? = null

    init {
        // Stable ids let RecyclerView keep row identity across notifyDataSetChanged; getItemId
        // supplies them.
        setHasStableIds(true)
    }

    fun setSelectChangeListener(listener: SelectChangeListener?) {
        selectChangeListener = listener
    }

    fun setOnRoomClickListener(listener: (ConversationInfo?, Int) -> Unit) {
        roomClickListener = listener
    }

    fun setOnRoomLongClickListener(listener: (ConversationInfo?, Int) -> Unit) {
        roomLongClickListener = listener
    }

    fun setOnNotificationClickListener(listener: () -> Unit) {
        notificationClickListener = listener
    }

    fun setEditMode(editMode: Boolean) {
        // Entering or leaving edit mode clears the selection and redraws every row to show or hide
        // the check boxes.
        this.editMode = editMode
        selectedIds.clear()
        notifyDataSetChanged()
    }

    fun updateUnreadInfo(info: UnReadNotifyInfo?) {
        // Null info counts as zero unread, and only the notification row is redrawn.
        unreadNotifyCount = info?.systemUnReadCount ?: 0
        notifyItemChanged(0)
    }

    /** The signed-in user changed: every row is drawn again. */
    fun refreshUserInfo() {
        notifyDataSetChanged()
    }

    /**
     * Adapter position 3 reads cursor row 2, because position 0 is the notification row.
     */
    override fun getCursorPosition(pos: Int): Int = pos - 1

    /**
     * Adds the notification row, so with a base count of 0 the list still has one row.
     */
    override fun getItemCount(): Int = super.getItemCount() + 1

    override fun getItemViewType(position: Int): Int = if (position == 0) TYPE_NOTIFY else TYPE_ROOM

    /**
     * Gives the notification row one fixed id; room rows keep the base's ids.
     */
    override fun getItemId(position: Int): Long = if (position == 0) Long.MIN_VALUE else super.getItemId(position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == TYPE_NOTIFY) {
            NotifyHolder(inflater.inflate(R.layout.adapter_chat_notify_entry, parent, false))
        } else {
            RoomHolder(inflater.inflate(R.layout.adapter_chat_room, parent, false))
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // The notification row is bound here and never reaches the base binding, since no cursor
        // row maps to it.
        if (holder is NotifyHolder) {
            showCount(holder.unreadView, unreadNotifyCount)
            holder.itemView.setOnClickListener { notificationClickListener?.invoke() }
            return
        }
        super.onBindViewHolder(holder, position)
    }

    override fun bindViewHolderWithCursor(holder: BaseViewHolder, cursor: Cursor, position: Int) {
        val room = CursorConversationParser.getInstance().fromCursor(cursor) ?: return
        val roomHolder = holder as RoomHolder
        roomHolder.nameView.text = AppUtils.getDisplayName(room.roomName)
        roomHolder.messageView.text = room.lastMessage ?: ""
        // No time is shown when lastTime is zero or negative.
        roomHolder.timeView.text = if (room.lastTime > 0) AppUtils.formatTime(context, room.lastTime) else ""
        showCount(roomHolder.unreadView, room.unreadCount)
        ImageLoader.getInstance(context).loadImage(roomHolder.avatarView, room.avatarUrl)
        roomHolder.checkBox.visibility = if (editMode) View.VISIBLE else View.GONE
        // Checked state comes from selectedIds, so recycled rows show the right selection.
        roomHolder.checkBox.isChecked = selectedIds.contains(room.roomId)
        // Handlers capture this bind's room and position, and they are set again on each bind.
        roomHolder.checkBox.setOnClickListener { toggle(room, position) }
        roomHolder.itemView.setOnClickListener {
            if (editMode) {
                toggle(room, position)
            } else {
                roomClickListener?.invoke(room, position)
            }
        }
        roomHolder.itemView.setOnLongClickListener {
            if (editMode) {
                // Returning false leaves the long press unconsumed in edit mode.
                false
            } else {
                roomLongClickListener?.invoke(room, position)
                true
            }
        }
    }

    private fun toggle(room: ConversationInfo, position: Int) {
        // A room without an id cannot be selected.
        val roomId = room.roomId ?: return
        // remove returns false when the id was absent, so one call both selects and unselects.
        if (!selectedIds.remove(roomId)) {
            selectedIds.add(roomId)
        }
        // Redraws only the tapped row; e.g. selecting two rooms gives the listener a set of two
        // ids.
        notifyItemChanged(position)
        selectChangeListener?.onSelectChanged(selectedIds)
    }

    private fun showCount(view: TextView, count: Int) {
        if (count > 0) {
            view.visibility = View.VISIBLE
            // E.g. 7 shows '7' and 150 shows '99+'; zero or less hides the badge.
            view.text = if (count > 99) "99+" else count.toString()
        } else {
            view.visibility = View.GONE
        }
    }

    class NotifyHolder(itemView: View) : BaseViewHolder(itemView) {
        val unreadView: TextView = itemView.findViewById<TextView>(R.id.tvUnread)!!
    }

    class RoomHolder(itemView: View) : BaseViewHolder(itemView) {
        val avatarView: ImageView = itemView.findViewById<ImageView>(R.id.ivAvatar)!!
        val nameView: TextView = itemView.findViewById<TextView>(R.id.tvName)!!
        val messageView: TextView = itemView.findViewById<TextView>(R.id.tvMessage)!!
        val timeView: TextView = itemView.findViewById<TextView>(R.id.tvTime)!!
        val unreadView: TextView = itemView.findViewById<TextView>(R.id.tvUnread)!!
        val checkBox: CheckBox = itemView.findViewById<CheckBox>(R.id.cbSelect)!!
    }

    companion object {
        /**
         * Distinct view types keep notification and room holders from being recycled into each
         * other.
         */
        private const val TYPE_NOTIFY = 1
        private const val TYPE_ROOM = 2
    }
}
