package com.callalin.social;

import static com.callalin.social.SocialTestSupport.binding;
import static com.callalin.social.SocialTestSupport.createUser;
import static com.callalin.social.SocialTestSupport.pngFile;
import static com.callalin.social.SocialTestSupport.post;
import static com.callalin.social.SocialTestSupport.row;
import static com.callalin.social.SocialTestSupport.signInAs;
import static com.callalin.social.SocialTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.callalin.activities.moments.MomentsDetailActivity;
import com.callalin.activities.moments.PublishMomentsActivity;
import com.callalin.activities.moments.UserMomentsFragment;
import com.callalin.activities.user.OtherUserProfileActivity;
import com.garverix.whisper.R;
import com.garverix.whisper.databinding.ActivityMomentsDetailBinding;
import com.garverix.whisper.databinding.ActivityPublishMomentsBinding;
import com.garverix.whisper.databinding.FragmentMyMomentsBinding;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

import config.UrlConfig;
import whisperserver.ServerState;
import whisperserver.SocialStore;
import whisperserver.WhisperServer;

/** B publishes a moment with a picture, A likes it on B's profile, and B's like notice opens it. */
@RunWith(RobolectricTestRunner.class)
public class MomentsTest {
    private WhisperServer server;
    private Application app;
    private ServerState.User anna;
    private ServerState.User ben;

    @Before
    public void start() {
        server = WhisperServer.start(0);
        UrlConfig.baseUrl = server.baseUrl();
        app = RuntimeEnvironment.getApplication();
        anna = createUser(server, "anna@example.com", "Anna", 1);
        ben = createUser(server, "ben@example.com", "Ben", 2);
    }

    @After
    public void stop() {
        server.stop();
        UrlConfig.baseUrl = UrlConfig.DEFAULT_BASE_URL;
    }

    @Test
    public void aPublishedMomentIsLikedAndItsNoticeOpensIt() throws Exception {
        // Ben writes a moment with a picture from the gallery
        signInAs(app, ben);
        PublishMomentsActivity publish = Robolectric.buildActivity(PublishMomentsActivity.class).setup().get();
        ActivityPublishMomentsBinding b = binding(publish);
        b.etContent.setText("Sunny day at the sea");
        row(b.recyclerView, 0).performClick(); // the add cell
        ShadowActivity.IntentForResult pick = shadowOf(publish).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        File picture = pngFile(app, "beach.png");
        shadowOf(publish).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertEquals(2, b.recyclerView.getAdapter().getItemCount()); // the picture and the add cell
        publish.publish();
        waitFor("the moment published", publish::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(publish).getResultCode());

        JsonArray mine = post(server, ben, "/sneaker/auth/post/my/list.do", "").getAsJsonArray("data");
        assertEquals(1, mine.size());
        JsonObject moment = mine.get(0).getAsJsonObject();
        assertEquals("IMAGE", moment.get("mediaType").getAsString());
        assertEquals(1, moment.getAsJsonArray("mediaInfoList").size());

        // Anna likes it on Ben's profile
        signInAs(app, anna);
        Intent intent = new Intent(app, OtherUserProfileActivity.class).putExtra("user_id", String.valueOf(ben.uid));
        OtherUserProfileActivity profile = Robolectric.buildActivity(OtherUserProfileActivity.class, intent).setup().get();
        UserMomentsFragment moments = waitFor("the moments tab", () -> {
            for (Fragment f : profile.getSupportFragmentManager().getFragments()) {
                if (f instanceof UserMomentsFragment && f.getView() != null) {
                    return (UserMomentsFragment) f;
                }
            }
            return null;
        });
        FragmentMyMomentsBinding mb = DataBindingUtil.getBinding(moments.requireView());
        waitFor("Ben's moment", () -> mb.listLayout.recyclerView.getAdapter() != null
                && mb.listLayout.recyclerView.getAdapter().getItemCount() == 1);
        View momentRow = row(mb.listLayout.recyclerView, 0);
        assertEquals("Sunny day at the sea", ((TextView) momentRow.findViewById(R.id.contentText)).getText().toString());
        momentRow.findViewById(R.id.likeIcon).performClick();
        assertEquals("1", ((TextView) row(mb.listLayout.recyclerView, 0).findViewById(R.id.likeCountText)).getText().toString());
        waitFor("the like on the server", () -> !SocialStore.of(server.state()).likeNotices(ben.uid).isEmpty());

        // Ben's like notice opens the moment, liked once by Anna
        signInAs(app, ben);
        long postId = SocialStore.of(server.state()).likeNotices(ben.uid).get(0).get("notifyPostId").getAsLong();
        Intent open = new Intent(app, MomentsDetailActivity.class).putExtra("post_id", postId);
        MomentsDetailActivity detail = Robolectric.buildActivity(MomentsDetailActivity.class, open).setup().get();
        ActivityMomentsDetailBinding db = binding(detail);
        waitFor("the moment's text", () -> "Sunny day at the sea".contentEquals(db.contentItem.contentText.getText()));
        assertEquals("1", db.timeItem.likeCountText.getText().toString());
        assertTrue(db.praiseAndCommentItem.likeUsersText.getText().toString().contains("Anna"));
        assertEquals(View.VISIBLE, db.timeItem.deleteButton.getVisibility()); // Ben's own moment
        assertEquals(View.VISIBLE, db.nineGridView.getVisibility());
        assertEquals(1, db.nineGridView.getChildCount());
    }
}
