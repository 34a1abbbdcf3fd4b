/*
 * Checks the out-of-shells sheet's reward ad end to end against the server state: it opens the
 * sheet on a bare AppCompatActivity, taps watch, closes the ad placeholder and waits for the
 * balance to rise by exactly rewardPerAdShells. The reward amount and starting balance are read
 * from the server before the click, so the expected total does not depend on defaults. After the
 * sheet closes, the balance and a single ad-reward record show that nothing was credited twice.
 */
package com.callalin.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.callalin.activities.chat.OutOfShellsBottomSheet;
import com.garverix.whisper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import pb.AdPlaceholder;
import whisperserver.ChatRoutes;
import whisperserver.MeStore;
import whisperserver.ServerState;

/** The out-of-shells sheet's watch-ad button shows the reward ad; watching it credits the reward on the server once. */
@RunWith(RobolectricTestRunner.class)
public class RewardAdTest {
    @Test
    public void theRewardAdCreditsItsRewardOnce() {
        ServerState.User viewer = ChatTestSupport.newUser("Viewer");
        ChatTestSupport.signIn(viewer);
        MeStore coins = MeStore.of(ChatTestSupport.server().state());
        int reward = ChatRoutes.store(ChatTestSupport.server().state()).rules.rewardPerAdShells;
        // Read before the click; every later balance check compares against before + reward.
        int before = coins.balance(viewer.uid);

        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        new OutOfShellsBottomSheet().show(host.getSupportFragmentManager(), "OutOfShellsBottomSheet");
        ChatTestSupport.idle(100);
        // Right after show and idle, the latest dialog is the sheet; after the click it is the ad.
        Dialog sheet = ShadowDialog.getLatestDialog();
        View watch = sheet.findViewById(R.id.btn_watch_ad);
        assertEquals(View.VISIBLE, watch.getVisibility());
        watch.performClick();

        // the ad's placeholder is up over the sheet; closing it counts as watched
        Dialog ad = ShadowDialog.getLatestDialog();
        // The ad must come up as its own dialog, not reuse the sheet.
        assertNotSame(sheet, ad);
        assertTrue(ad.isShowing());
        ad.getWindow().getDecorView().findViewWithTag(AdPlaceholder.CLOSE).performClick();
        ChatTestSupport.idleUntil(() -> coins.balance(viewer.uid) == before + reward, "the reward on the server");

        // the sheet shows the reward and closes; nothing more is credited
        ChatTestSupport.idleUntil(() -> !watch.isClickable(), "the reward on the sheet");
        // Four seconds of main-looper time let the sheet's delayed close run; the balance is then
        // checked again to catch a second credit.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertFalse(sheet.isShowing());
        assertEquals(before + reward, coins.balance(viewer.uid));
        // Exactly one ad-reward record among those returned, so a repeated credit would show here
        // even if the balance matched.
        assertEquals(1, coins.records(viewer.uid, 1, 100).stream()
                .filter(r -> MeStore.ACTION_AD_REWARD.equals(r.actionType)).count());
    }
}
