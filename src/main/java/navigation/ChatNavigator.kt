/*
 * Stores the bottle as a message in the room derived from the owner's user id, then starts the
 * chat screen with that user id. Only after that may it finish the calling screen.
 */
package navigation

import android.app.Activity
import com.callalin.activities.chat.ChatDetailActivity
import com.callalin.activities.sneaker.HomeActivity
import com.callalin.entity.response.BottleInfo
import com.callalin.util.chat.ChatManager
import utils.AppUtils

/**
 * Opens the chat with a bottle's owner: the bottle becomes the room's first message. With
 * finishActivities the screen it was opened from closes too, unless that is home, so back from
 * the chat returns home.
 */
object ChatNavigator {
    @JvmStatic
    fun openChat(activity: Activity, bottleInfo: BottleInfo, finishActivities: Boolean) {
        ChatManager.getInstance().saveBottleMessage(bottleInfo, AppUtils.toRoomId(bottleInfo.userId))
        ChatDetailActivity.start(activity, bottleInfo.userId)
        // Finishing comes after the start, so the chat is already launched when this screen
        // closes.
        if (finishActivities && activity !is HomeActivity) {
            activity.finish()
        }
    }
}
