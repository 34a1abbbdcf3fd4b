/*
 * Checks the chat's camera entry using the shared chat test support. Two users are created, Alice
 * signs in and befriends Bob, and a chat with Bob is started through
 * ChatDetailActivity.Companion.start. The started intent is captured and built into the activity.
 * The camera button's intent is then built into CameraActivity, whose first dialog and control
 * visibility are checked.
 */
package com.callalin.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.callalin.activities.camera.CameraActivity;
import com.callalin.activities.chat.ChatDetailActivity;
import com.garverix.whisper.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import whisperserver.ServerState;

/**
 * The chat's camera: offered only between friends; without the camera permission it first explains
 * why it needs it; the capture controls show on open.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraTest {
    private ServerState.User alice;
    private ServerState.User bob;

    @Before
    public void setUp() {
        ChatTestSupport.setUpStore();
        ChatTestSupport.resetIm();
        alice = ChatTestSupport.newUser("Alice");
        bob = ChatTestSupport.newUser("Bob");
    }

    @Test
    public void theCameraOpensFromAFriendsChatAndAsksForItsPermissionFirst() {
        ChatTestSupport.imLogin(alice, true);
        ChatTestSupport.befriend(alice, bob);
        ChatDetailActivity.Companion.start(ChatTestSupport.app(), String.valueOf(bob.uid));
        // start only launches an intent from the application context, so the test takes that
        // intent and builds the activity itself.
        ChatDetailActivity chat = Robolectric.buildActivity(ChatDetailActivity.class,
                shadowOf(ChatTestSupport.app()).getNextStartedActivity()).setup().get();
        // Full alpha on the camera button is the sign that the chat treats Bob as a friend.
        ChatTestSupport.idleUntil(() -> chat.findViewById(R.id.layoutCamera).getAlpha() == 1f, "the camera offered to a friend");
        chat.findViewById(R.id.layoutCamera).performClick();
        Intent camera = shadowOf(chat).getNextStartedActivity();
        assertNotNull(camera);
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());

        CameraActivity screen = Robolectric.buildActivity(CameraActivity.class, camera).setup().get();
        // A short idle lets the activity show its first dialog.
        ChatTestSupport.idle(100);
        // No camera permission is granted in this test, so the latest dialog is the permission
        // explanation.
        Dialog hint = ShadowDialog.getLatestDialog();
        assertNotNull(hint);
        assertTrue(hint.isShowing());
        // the capture and switch controls show, the photo preview and its buttons do not
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btnTake).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.imageSwitch).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.imagePreview).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.btnOK).getVisibility());
    }
}
