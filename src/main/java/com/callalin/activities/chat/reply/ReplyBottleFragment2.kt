/*
 * Shows a received bottle message in a non-cancelable Compose dialog, where the viewer can open
 * the sender's profile, block or report them, vote on the bottle once, throw it away or reply. The
 * caller sets bottleArgs and callBack before the dialog is shown. onViewCreated copies the bottle,
 * the coin flag and the online flag out of bottleArgs and reads the premium flag, and the screen
 * draws from these fields. Replying first makes sure the IM client is logged in, then either
 * records a local reply count or asks the server to deduct coins, and on success opens the chat
 * and closes the dialog. Every network and login callback returns early once the fragment is no
 * longer added.
 */
package com.callalin.activities.chat.reply

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ThumbDown
import androidx.compose.material.icons.filled.ThumbUp
import androidx.compose.material.icons.outlined.ThumbDown
import androidx.compose.material.icons.outlined.ThumbUp
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.DialogFragment
import coil.compose.rememberAsyncImagePainter
import com.callalin.activities.charge.BuyCoinActivity
import com.callalin.activities.user.OtherUserProfileActivity
import com.callalin.application.SneakerApplication
import com.callalin.entity.request.DeductCoinRequest
import com.callalin.entity.request.VoteBottleRequest
import com.callalin.entity.response.BottleInfo
import com.callalin.util.PremiumHelper
import com.callalin.util.UserHelper
import com.callalin.util.chat.ReplyTimesHelper
import com.callalin.util.chat.TencentImHelper
import com.callalin.util.friend.FriendHelper
import com.callalin.util.report.ReportHelper
import com.garverix.whisper.R
import callback.ImLoginCallback
import ha.ApiException
import navigation.ChatNavigator
import network.ApiClient
import network.ApiObserver
import utils.AppUtils
import theme.PrimaryColor

class ReplyBottleFragment2 : DialogFragment() {

    /**
     * Told when the throw-away or reply button is pressed; while it is null, nobody is notified.
     */
    var callBack: BottleCallBack? = null
    /**
     * Read in onViewCreated under the keys "bottle_message", "should_deduct_coin" and
     * "is_user_onlined"; it must be set before the view is created.
     */
    var bottleArgs: Bundle? = null

    /**
     * Stays null until onViewCreated fills it from bottleArgs, so every read in the screen falls
     * back to an empty string or a default colour when it is null.
     */
    var bottleInfo: BottleInfo? = null
        private set
    /**
     * Chooses the reply path: false records a local reply count for free, and true goes through
     * the server's coin deduction.
     */
    var shouldDeductCoin = false
        private set
    /**
     * Only sets the colour of the online dot, which is drawn only for premium viewers.
     */
    private var userOnline: Boolean = false

    /**
     * Kept so the report menu item can hand the hosting view to ReportHelper; it is null before
     * onCreateView runs.
     */
    private var composeView: ComposeView? = null

    private var premiumUser = false

    /**
     * Lets the host react to the two ways the dialog ends by the user's choice.
     */
    interface BottleCallBack {
        fun onReplied()
        fun onThrowAway()
    }

    /**
     * The card has a header row (avatar, age badge, name, time, more menu), the message body, a
     * vote row and two action buttons. expanded drives the dropdown, isLiked and isDisLiked record
     * a confirmed vote, and isReplying switches the reply button between enabled text and a
     * disabled spinner. These states live in the composition, so they start over whenever the
     * ComposeView is recreated.
     */
    @Composable
    fun ReplyBottleScreen() {
        var isReplying = remember { mutableStateOf(false) }
        var expanded = remember { mutableStateOf(false) }
        var isLiked = remember { mutableStateOf(false) }
        var isDisLiked = remember { mutableStateOf(false) }

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        color = Color(0xFFF5F9FF),
                        shape = RoundedCornerShape(16.dp)
                    ).padding(horizontal = 30.dp, vertical = 24.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    Box(
                        modifier = Modifier
                            .size(48.dp), contentAlignment = Alignment.TopStart
                    ) {
                        // Coil loads the avatar from the sender's URL, and a tap on it opens that
                        // user's profile.
                        Image(
                            painter = rememberAsyncImagePainter(bottleInfo?.avatarUrl),
                            contentDescription = null,
                            modifier = Modifier
                                .fillMaxSize()
                                .clip(CircleShape)
                                .clickable {
                                    openUserProfile()
                                },
                            contentScale = ContentScale.Crop
                        )

                        if (premiumUser) {
                            // Online status dot, shown to premium users only
                            Box(
                                modifier = Modifier
                                    .size(12.dp)
                                    .background(
                                        shape = CircleShape,
                                        color = if (userOnline) {
                                            Color.Green
                                        } else {
                                            Color.Gray
                                        }
                                    )
                                    .border(
                                        shape = CircleShape,
                                        width = 2.dp,
                                        color = Color.White
                                    )
                                    .align(Alignment.BottomEnd)
                            )
                        }
                    }

                    Spacer(Modifier.width(12.dp))

                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Row(
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.Start
                        ) {
                            // The age badge is hidden only when the age is exactly 0; its
                            // background is blue for gender 2 and pink for every other value, a
                            // missing bottle included.
                            if (bottleInfo == null || bottleInfo!!.age != 0) {
                                Text(
                                    modifier = Modifier
                                        .background(
                                            shape = RoundedCornerShape(4.dp),
                                            color = if (bottleInfo != null && bottleInfo!!.gender == 2) {
                                                Color(0xFF4C9EEB)
                                            } else {
                                                Color(0xFFFF6B91)
                                            }
                                        )
                                        .padding(horizontal = 8.dp, vertical = 2.dp),
                                    fontSize = 12.sp,
                                    color = Color.White,
                                    text = bottleInfo?.age.toString()
                                )
                                Spacer(Modifier.width(8.dp))
                            }

                            // The formatted nickname falls back to an empty string when the
                            // formatter returns null.
                            Text(
                                text = AppUtils.formatNickName(bottleInfo?.nickName) ?: "",
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Bold
                            )
                        }

                        Spacer(Modifier.height(4.dp))

                        // requireContext is safe here because composition only runs while the view
                        // is attached.
                        Text(
                            text = bottleInfo?.let { AppUtils.formatTime(requireContext(), it.timeStamp) }
                                ?: "",
                            fontSize = 12.sp,
                            color = Color.Gray
                        )
                    }

                    // The weighted spacer takes up the leftover width, which pushes the more
                    // button to the end of the row.
                    Spacer(Modifier.weight(1f))

                    Box {
                        IconButton(onClick = { expanded.value = true }) {
                            Icon(
                                painter = painterResource(id = R.drawable.bt_more_white),
                                contentDescription = "More"
                            )
                        }

                        // Each item closes the menu first and then does nothing more when the
                        // bottle has no userId.
                        DropdownMenu(
                            expanded = expanded.value,
                            onDismissRequest = {
                                expanded.value = false
                            }
                        ) {
                            // Block the sender
                            DropdownMenuItem(
                                text = { Text(getString(R.string.block_sb)) },
                                onClick = {
                                    expanded.value = false
                                    bottleInfo?.userId?.let {
                                        // Puts the sender on the blacklist and closes the dialog
                                        // (see addFriend).
                                        addFriend(it)
                                    }
                                }
                            )

                            // Report the sender
                            DropdownMenuItem(
                                text = { Text(getString(R.string.report_sb)) },
                                onClick = {
                                    expanded.value = false
                                    bottleInfo?.userId?.let {
                                        // Reporting needs the hosting view, so it is skipped if
                                        // composeView has not been set yet.
                                        composeView?.let { view ->
                                            ReportHelper.reportFragmentView(
                                                this@ReplyBottleFragment2,
                                                view,
                                                it,
                                                0
                                            )
                                        }
                                    }
                                }
                            )
                        }
                    }
                }

                Spacer(Modifier.height(16.dp))

                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(
                            color = Color.White,
                            shape = RoundedCornerShape(8.dp)
                        )
                        .padding(12.dp)
                ) {
                    // Only the exact type "bottle_emoji" shows the resource image at a fixed
                    // height of 200dp; any other type, null included, shows chatMsg as text at
                    // least 72dp tall.
                    if (TextUtils.equals("bottle_emoji", bottleInfo?.bottleType)) {
                        Image(
                            painter = rememberAsyncImagePainter(bottleInfo?.resUrl),
                            contentDescription = null,
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(200.dp),
                            contentScale = ContentScale.Fit
                        )
                    } else {
                        Text(
                            color = Color.Unspecified,
                            fontSize = 14.sp,
                            text = bottleInfo?.chatMsg ?: "",
                            modifier = Modifier
                                .fillMaxWidth()
                                .heightIn(min = 72.dp)
                        )
                    }
                }

                Spacer(Modifier.height(12.dp))

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    Spacer(Modifier.width(12.dp))

                    // A bottle can be voted only once, either way
                    IconButton(
                        modifier = Modifier
                            .size(20.dp),
                        onClick = {
                            if (!isLiked.value && !isDisLiked.value) {
                                // The flag flips only in the success callback, so after a failed
                                // vote both icons stay outlined and can be tapped again.
                                voteBottle(true) {
                                    isLiked.value = true
                                }
                            }
                        },
                        content = {
                            Icon(
                                imageVector = if (isLiked.value) {
                                    Icons.Filled.ThumbUp
                                } else {
                                    Icons.Outlined.ThumbUp
                                },
                                contentDescription = "Like",
                                tint = if (isLiked.value) {
                                    PrimaryColor
                                } else {
                                    Color.LightGray
                                }
                            )
                        }
                    )

                    Spacer(Modifier.width(24.dp))

                    IconButton(
                        modifier = Modifier
                            .size(20.dp),
                        onClick = {
                            if (!isLiked.value && !isDisLiked.value) {
                                voteBottle(false) {
                                    isDisLiked.value = true
                                }
                            }
                        },
                        content = {
                            Icon(
                                imageVector = if (isDisLiked.value) {
                                    Icons.Filled.ThumbDown
                                } else {
                                    Icons.Outlined.ThumbDown
                                },
                                contentDescription = "Dislike",
                                tint = if (isDisLiked.value) {
                                    Color.Gray
                                } else {
                                    Color.LightGray
                                }
                            )
                        }
                    )
                }

                Spacer(Modifier.height(12.dp))

                Row(
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top,
                    modifier = Modifier.fillMaxWidth()
                ) {
                    // The dialog closes before the host is told, so the callback runs with the
                    // fragment already dismissing.
                    Button(
                        onClick = {
                            dismiss()
                            callBack?.onThrowAway()
                        },
                        colors = ButtonDefaults.buttonColors(
                            containerColor = Color.White,
                            contentColor = Color.Gray
                        ),
                        border = BorderStroke(
                            width = 1.dp,
                            color = Color.Gray.copy(alpha = 0.2f)
                        ),
                        elevation = ButtonDefaults.buttonElevation(
                            defaultElevation = 0.dp
                        ),
                        modifier = Modifier
                            .weight(1f)
                            .padding(end = 8.dp),
                        content = {
                            Text(getString(R.string.throw_away))
                        }
                    )

                    // handleReply only starts the login or network work, so onReplied fires right
                    // after the tap, before the reply succeeds or fails.
                    Button(
                        onClick = {
                            handleReply()
                            callBack?.onReplied()
                        },
                        colors = ButtonDefaults.buttonColors(
                            containerColor = PrimaryColor
                        ),
                        enabled = !isReplying.value,
                        modifier = Modifier
                            .weight(1f)
                            .padding(start = 8.dp),
                        content = {
                            if (isReplying.value) {
                                CircularProgressIndicator(
                                    modifier = Modifier
                                        .size(16.dp),
                                    color = Color.White
                                )
                            } else {
                                Text(getString(R.string.reply_message))
                            }
                        }
                    )
                }
            }
        }
    }

    /**
     * The ComposeView is stored in composeView for the report action as well as being returned as
     * the dialog's content.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setContent {
            ReplyBottleScreen()
        }
    }.also {
        composeView = it
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // bottleArgs is set by the caller rather than through Fragment.arguments; when it is
        // missing the dialog closes at once and the !! reads below are never reached.
        if (bottleArgs == null) {
            dismiss()
            return
        }

        // A full-width, wrap-height window with a transparent background lets the rounded card and
        // its 24dp side margins show, and clearing the dim flag leaves the screen behind undimmed.
        dialog?.window?.apply {
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            setBackgroundDrawableResource(android.R.color.transparent)
            clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }

        // A missing key yields null through the nullable cast, but a value of another type would
        // throw ClassCastException.
        bottleInfo = bottleArgs?.getSerializable("bottle_message") as BottleInfo?
        shouldDeductCoin = bottleArgs!!.getBoolean("should_deduct_coin", false)
        userOnline = bottleArgs!!.getBoolean("is_user_onlined", false)

        premiumUser = PremiumHelper.isPremium(requireContext())

        // Back presses and outside taps no longer close the dialog, so it ends only through the
        // buttons, the menu items or the reply paths.
        isCancelable = false
    }

    /**
     * Blacklists the given user through FriendHelper, then closes the dialog without telling
     * callBack.
     */
    private fun addFriend(userId: String) {
        if (!isAdded) {
            return
        }

        FriendHelper.getInstance().addToBlackList(userId, null)

        dismiss()
    }

    /**
     * Both branches make the same coin-or-free choice; when the IM client is not logged in, that
     * choice waits until login succeeds. instance holds the helper type, and each getInstance call
     * goes through it.
     */
    private fun handleReply() {
        val instance = TencentImHelper
        if (instance.getInstance().loggedIn) {
            if (!shouldDeductCoin) {
                recordReplyTimes()
            } else {
                deductCoinAndReply()
            }
        } else {
            // Log in to IM first, then continue with the reply
            instance.getInstance().fetchTokenAndLogin(UserHelper.getUid(requireContext()), object : ImLoginCallback() {
                // Login can finish after the dialog has gone, and the reply steps need a live
                // fragment, so they are skipped in that case.
                override fun onLoginSuccess() {
                    if (!isAdded) {
                        return
                    }

                    if (!shouldDeductCoin) {
                        recordReplyTimes()
                    } else {
                        deductCoinAndReply()
                    }
                }
            })
        }
    }

    /**
     * Reached only when shouldDeductCoin is true, so the request always carries true along with
     * the bottle's message id. On success the chat opens with finishActivities set to true; on
     * failure the error code decides between the buy screen and closing the dialog.
     */
    private fun deductCoinAndReply() {
        if (!isAdded) {
            return
        }

        val deductCoinRequest = DeductCoinRequest()
        deductCoinRequest.setBottleMessageId(bottleInfo?.messageId)
        deductCoinRequest.setShouldDeductCoin(shouldDeductCoin)

        AppUtils.prepareRequest(deductCoinRequest)
        ApiClient.getApi().deductCoinAmount(deductCoinRequest).compose(
            ApiClient.applySchedulers()
        ).subscribe(
            ApiObserver({ _ ->
                if (!isAdded) {
                    return@ApiObserver
                }

                openChatAndDismiss(true)
            }, { t: ApiException ->
                if (!isAdded) {
                    return@ApiObserver
                }

                // -1086: the user has to buy coins first
                if (t.code == -1086) {
                    // The toast uses the application context, and the dialog is left open while
                    // the buy-coin screen starts.
                    AppUtils.showToast(SneakerApplication.getSharedApplication(), t.message)

                    openBuyCoin()
                } else {
                    // Any other error shows the server message and closes the dialog without
                    // opening the chat.
                    AppUtils.showToast(requireContext(), t.message)

                    dismiss()
                }
            })
        )
    }

    /**
     * The free reply path: it bumps the reply count stored for this message id, then opens the
     * chat with finishActivities set to false.
     */
    private fun recordReplyTimes() {
        if (!isAdded) {
            return
        }

        val replyTimesHelper = ReplyTimesHelper.getInstance()
        replyTimesHelper.updateReplyTimes(bottleInfo?.messageId)

        openChatAndDismiss(false)
    }

    /**
     * Opens the sender's profile with show_operation_btn set to false; a null userId is passed on
     * as a null extra.
     */
    private fun openUserProfile() {
        startActivity(
            Intent(activity, OtherUserProfileActivity::class.java).apply {
                putExtra("user_id", bottleInfo?.userId)
                putExtra("show_operation_btn", false)
            }
        )
    }

    /**
     * bottleInfo!! throws if the bottle was never read from bottleArgs. The flag is passed
     * straight through to ChatNavigator: true from the coin path, false from the free path.
     */
    private fun openChatAndDismiss(finishActivities: Boolean) {
        if (!isAdded) {
            return
        }

        ChatNavigator.openChat(requireActivity(), bottleInfo!!, finishActivities)

        dismiss()
    }

    /**
     * Starts the buy-coin screen for a result under request code 106.
     */
    private fun openBuyCoin() {
        if (!isAdded) {
            return
        }

        startActivityForResult(
            Intent(requireContext(), BuyCoinActivity::class.java),
            106
        )
    }

    /**
     * The vote is sent as 1 for a like and -1 for a dislike.
     */
    private fun voteBottle(vote: Boolean, onVoted: () -> Unit) {
        if (!isAdded) {
            return
        }

        val bottleVoteRequest = VoteBottleRequest()
        bottleVoteRequest.setMessageId(bottleInfo?.messageId)
        bottleVoteRequest.setVote(
            if (vote) {
                1
            } else {
                -1
            }
        )

        AppUtils.prepareRequest(bottleVoteRequest)
        ApiClient.getApi().voteBottle(bottleVoteRequest).compose(ApiClient.applySchedulers()).subscribe(
            ApiObserver({ _ ->
                if (!isAdded) {
                    return@ApiObserver
                }

                // Only a successful vote runs onVoted, which is what marks the icon in the screen.
                onVoted()
            }, { _: ApiException ->
                if (!isAdded) {
                    return@ApiObserver
                }
            })
        )
    }
}
