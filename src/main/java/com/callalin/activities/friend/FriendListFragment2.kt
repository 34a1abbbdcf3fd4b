/*
 * Shows the user's friend list in a pull-to-refresh list with sticky section titles, an index bar
 * and dividers, and reacts to tagged messages from FriendListVm. onCreateView inflates the binding
 * and gets the view model. onViewCreated builds the adapter and decorations, wires the refresh
 * callbacks, registers the view-model and premium listeners, and starts observing liveData.
 * observeFriendData handles each message tag and keeps the adapter, index bar, section decoration
 * and empty text in step through updateAdapterData and updateEmptyView. The first page is
 * requested while friendListLoaded is false, from setUserVisibleHint or onViewCreated, and
 * onDestroyView removes the listeners that onViewCreated added.
 */
package com.callalin.activities.friend

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.BezierRadarHeader
import com.callalin.activities.base.BaseVM
import com.callalin.activities.base.BaseVmFragment
import com.callalin.entity.FriendInfo
import com.callalin.entity.response.PremiumUserInfo
import com.callalin.util.PremiumHelper
import com.callalin.util.game.GameConfigHelper
import com.callalin.widget.indexbar.suspension.SuspensionDecoration
import com.callalin.widget.indexbar.widget.CustomLinearLayoutManager
import com.garverix.whisper.R
import com.garverix.whisper.databinding.FragmentFriendList2Binding
import utils.AppUtils
import utils.ThemeHelper
import utils.WindowUtils

class FriendListFragment2 : BaseVmFragment() {

    /**
     * Assigned in onCreateView, so callbacks that can run earlier, such as setUserVisibleHint,
     * must check isInitialized before using it.
     */
    private lateinit var viewModel: FriendListVm
    private lateinit var binding: FragmentFriendList2Binding

    /**
     * Created in onViewCreated; null before then, which is why the premium listener and the
     * observer reach it with safe calls.
     */
    private var adapter: FriendListAdapter? = null
    private var suspensionDecoration: SuspensionDecoration? = null
    /**
     * Records whether the latest request came from load-more (true) or pull-to-refresh (false),
     * and is handed straight to loadFriends.
     */
    private var loadingMore = false
    /**
     * Set true only when a get_friend_list message arrives and never set back to false here, so
     * later visibility changes do not trigger another first-page load.
     */
    private var friendListLoaded = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = inflateBinding(
            inflater,
            R.layout.fragment_friend_list2,
            container
        ) as FragmentFriendList2Binding
        viewModel = getViewModel(this, FriendListVm::class.java)
        this.binding = binding
        return binding.root
    }

    /**
     * Undoes the registrations made in onViewCreated, so the view model's helpers and
     * PremiumHelper stop calling into a view that no longer exists.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.unregisterListeners()
        PremiumHelper.removeInfoListener(premiumListener)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // This callback can arrive before onCreateView has assigned viewModel; in that case the
        // load is left to the check at the end of onViewCreated.
        if (isVisibleToUser && !friendListLoaded && ::viewModel.isInitialized) {
            viewModel.loadFriends(false)
        }
    }

    override fun onResume() {
        super.onResume()
        // Asks for the unread request count on every resume; the count comes back through the view
        // model as a get_unread_request message, which updates the badge.
        viewModel.refreshRequests()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        WindowUtils.fitStatusBar(requireActivity(), binding.topBar)
        val linearLayoutManager = CustomLinearLayoutManager(context)
        binding.recyclerView.layoutManager = linearLayoutManager
        adapter = FriendListAdapter(requireContext()).apply {
            // The badge starts at zero until the first get_unread_request message gives the real
            // count.
            updateBadgeCount(0)
            // premium users see their friends' online state from the start
            updateShowOnline(PremiumHelper.isPremium(requireContext()))
        }
        binding.recyclerView.adapter = adapter
        // The decoration draws the sticky section titles; updateAdapterData gives it every new
        // list through setData so the titles match the rows.
        suspensionDecoration = SuspensionDecoration(context, adapter?.items)
        if (ThemeHelper.isDarkMode(activity)) {
            suspensionDecoration?.setTitleBackgroundColor(
                ContextCompat.getColor(requireContext(), R.color.title_background_dark)
            )
            suspensionDecoration?.setTitleTextColor(
                ContextCompat.getColor(requireContext(), R.color.title_color_dark)
            )
        }
        // Non-null here because it was assigned a few lines above.
        binding.recyclerView.addItemDecoration(suspensionDecoration!!)
        val dividerItemDecoration = DividerItemDecoration(activity, RecyclerView.VERTICAL).apply {
            setDrawable(
                ContextCompat.getDrawable(
                    activity?.applicationContext!!,
                    R.drawable.friend_divider
                ) as Drawable
            )
        }
        // The light divider set above is replaced in dark mode, so only one divider decoration is
        // ever added.
        if (ThemeHelper.isDarkMode(activity)) {
            dividerItemDecoration.setDrawable(
                ContextCompat.getDrawable(
                    activity?.applicationContext!!,
                    R.drawable.friend_divider_dark
                ) as Drawable
            )
        }
        binding.recyclerView.addItemDecoration(dividerItemDecoration)

        // The index bar shares the list's layout manager so that touching an index entry can move
        // the list to that position.
        binding.indexBar
            .setHintView(binding.indexHint)
            .setNeedRealIndex(false)
            .setLayoutManager(linearLayoutManager)
        // Registered before observing liveData; the helpers' events reach the observer below as
        // messages.
        viewModel.registerListeners()
        binding.refreshLayout.setRefreshHeader(BezierRadarHeader(activity))
        binding.refreshLayout.setRefreshFooter(ClassicsFooter(activity))
        // Pull-to-refresh returns to the first page, and load-more asks the view model for the
        // next page.
        binding.refreshLayout.setOnRefreshListener {
            loadingMore = false
            viewModel.loadFriends(loadingMore)
        }
        binding.refreshLayout.setOnLoadMoreListener {
            loadingMore = true
            viewModel.loadFriends(loadingMore)
        }
        // Placeholder text shown until the first friend-list result or error replaces it.
        binding.emptyText.text = getString(R.string.loading)
        PremiumHelper.addInfoListener(premiumListener)
        observeFriendData(adapter)
        applyRootPadding()
        // The tab may have become visible before its view existed.
        if (userVisibleHint && !friendListLoaded) {
            viewModel.loadFriends(false)
        }
    }

    /**
     * A property, so it exists when the fragment is constructed and the same instance is passed to
     * both addInfoListener and removeInfoListener; it re-evaluates premium status whenever premium
     * info changes.
     */
    private val premiumListener = object : PremiumHelper.PremiumInfoListener {
        override fun onInfoChanged(info: PremiumUserInfo) {
            adapter?.updateShowOnline(
                PremiumHelper.isPremium(this@FriendListFragment2.activity)
            )
        }
    }

    private fun applyRootPadding() {
        val activity = requireActivity()
        WindowUtils.applyInsets(activity, binding.layoutRoot)
    }

    private fun observeFriendData(adapter: FriendListAdapter?) {
        // Tied to viewLifecycleOwner, so the observer ends when the view is destroyed and is not
        // stacked when the view is recreated.
        viewModel.liveData.observe(
            viewLifecycleOwner,
            Observer<BaseVM.Msg> { msg ->
            binding.refreshLayout.finishRefresh(true)
            // Both the refresh and load-more animations are ended for every message, whatever its
            // tag.
            binding.refreshLayout.finishLoadMore(true)
            when (msg.tag) {
                "get_unread_request" -> {
                    // For this tag obj holds the pending request count.
                    val data = msg.obj as Int
                    adapter?.updateBadgeCount(data)
                }
                "load_more_friend_success" -> {
                    @Suppress("UNCHECKED_CAST")
                    val items = msg.obj as MutableList<FriendInfo>
                    // An empty extra page leaves the list as it was; otherwise the new rows are
                    // appended to the adapter's current list and the whole list is pushed again to
                    // the index bar and decoration.
                    if (!AppUtils.isEmpty(items)) {
                        val lastItems = adapter!!.items
                        lastItems.addAll(items)
                        updateAdapterData(lastItems)
                        updateEmptyView(lastItems)
                    }
                }
                "get_friend_fail" -> {
                    // A failure keeps the rows already shown and only shows the error text.
                    binding.emptyText.visibility = View.VISIBLE
                    binding.emptyText.text = AppUtils.getErrorMessage(msg)
                }
                "get_friend_list" -> {
                    // The list already contains the header rows that the view model added. For
                    // example, 3 friends with the game on by default give 5 rows, and
                    // updateEmptyView hides the empty text because 5 > 2.
                    friendListLoaded = true
                    @Suppress("UNCHECKED_CAST")
                    val data = msg.obj as MutableList<FriendInfo>
                    if (AppUtils.isEmpty(data)) {
                        binding.emptyText.visibility = View.VISIBLE
                        binding.emptyText.text = getString(R.string.friends_added_be_here)
                    } else {
                        binding.refreshLayout.visibility = View.VISIBLE
                        updateEmptyView(data)
                    }
                    updateAdapterData(data)
                }
                "get_game_config_success" -> {
                    // Ignored until the adapter holds rows. Hiding the game removes the view
                    // model's dianwanFriend row; showing it inserts that row at index 1, right
                    // after the new-friend row, if it is not already there.
                    @Suppress("UNCHECKED_CAST")
                    val data = adapter?.items
                    if (AppUtils.isEmpty(data)) {
                        return@Observer
                    }
                    val isShow = msg.obj as Boolean
                    var info = viewModel.dianwanFriend
                    if (!isShow) {
                        adapter?.removeItem(info)
                    } else {
                        if (data != null && data.size > 0 && !data.contains(info)) {
                            adapter?.insertItem(1, info)
                        }
                    }
                    updateEmptyView(data)
                }
            }
        })
    }

    /**
     * Gives the same list to the index bar, the adapter and the section decoration so the index,
     * rows and titles stay aligned.
     */
    private fun updateAdapterData(data: List<FriendInfo>?) {
        binding.indexBar.setSourceData(data).invalidate()
        adapter?.setItems(data)
        suspensionDecoration!!.setData(data)
    }

    private fun updateEmptyView(data: MutableList<FriendInfo>?) {
        // Header rows only: the new-friend entry, plus the game entry when it is shown
        val size = if (GameConfigHelper.getInstance().isGamePlayedByDefault()) 2 else 1
        // The list must be non-null. Example: with the game on by default the limit is 2, so [new
        // friend, game] shows the empty text and one real friend more (3 rows) hides it.
        if (data!!.size <= size) {
            binding.emptyText.visibility = View.VISIBLE
            binding.emptyText.text = getString(R.string.friends_added_be_here)
        } else {
            binding.emptyText.visibility = View.GONE
        }
    }
}
