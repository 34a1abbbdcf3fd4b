/*
 * Shows one page of emojis in a seven-column grid and forwards taps to an OnEmojiClickListener.
 * The owner must call setDataList and setListener before the view is created. onViewCreated hands
 * the list to the adapter only once, so a later setDataList changes only the field and not the
 * grid on screen.
 */
package com.callalin.activities.chat.emoji

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.callalin.activities.base.BaseVmFragment
import com.callalin.interfaces.ItemClickListener
import com.garverix.whisper.R
import com.garverix.whisper.databinding.FragmentChatEmojiBinding

class ChatEmojiChildFragment : BaseVmFragment() {
    private var dataList: List<String> = ArrayList()

    private lateinit var binding: FragmentChatEmojiBinding
    private lateinit var viewModel: ChatEmojiVm
    private var adapter: ChatEmojiAdapter? = null
    private var listener: OnEmojiClickListener? = null

    fun getDataList(): List<String> {
        return this.dataList
    }

    fun setListener(listener: OnEmojiClickListener?) {
        this.listener = listener
    }

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View? {
        val fragmentChatEmojiBinding: FragmentChatEmojiBinding =
            inflateBinding<FragmentChatEmojiBinding>(
                layoutInflater,
                R.layout.fragment_chat_emoji,
                viewGroup
            )
        this.viewModel = getViewModel<ChatEmojiVm>(this, ChatEmojiVm::class.java)
        this.binding = fragmentChatEmojiBinding
        return fragmentChatEmojiBinding.getRoot()
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // Seven columns per row. For example, 20 emojis fill two full rows and six cells of a
        // third.
        val gridLayoutManager = GridLayoutManager(activity, 7)
        binding.recyclerView.layoutManager = gridLayoutManager
        val chatEmojiAdapter = ChatEmojiAdapter(activity)
        this.adapter = chatEmojiAdapter
        chatEmojiAdapter.setItemClickListener(ItemClickListener { s, i -> onEmojiClicked(s, i) })
        binding.recyclerView.adapter = this.adapter
        if (this.adapter != null) {
            this.adapter!!.setItems(this.dataList)
        }
    }

    /**
     * The position is dropped and only the emoji string is forwarded. Taps are ignored while no
     * listener is set.
     */
    protected fun onEmojiClicked(emoji: String?, position: Int) {
        if (this.listener != null) {
            this.listener!!.onEmojiClick(emoji)
        }
    }

    fun setDataList(list: List<String>) {
        this.dataList = list
    }
}
