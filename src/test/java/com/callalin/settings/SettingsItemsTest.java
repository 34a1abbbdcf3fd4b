package com.callalin.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.preference.PreferenceViewHolder;

import com.callalin.activities.chat.preference.BottlePreferenceActivity;
import com.callalin.activities.setting.SettingPreferenceActivity;
import com.callalin.activities.sneaker.EntranceActivity;
import com.callalin.activities.user.UserDeleteActivity;
import com.callalin.activities.web.WebViewActivity;
import com.callalin.network.SneakerService;
import com.callalin.util.UserHelper;
import com.callalin.util.feedback.IFeedBackUnreadCallback;
import com.callalin.widget.pref.ContactUsPreference;
import com.garverix.whisper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import feedback.FeedbackHelper;

/** The other settings entries open what they name. */
@RunWith(RobolectricTestRunner.class)
public class SettingsItemsTest extends SettingsTestBase {

    private static Intent click(SettingPreferenceActivity settings, String key) {
        preference(settings, key).performClick();
        idle();
        return shadowOf(settings).getNextStartedActivity();
    }

    @Test
    public void thePagesOpenInTheAppsWebView() {
        SettingPreferenceActivity settings = openSettings();
        String[][] pages = {
                {app.getString(R.string.privacy), SneakerService.PRIVACY},
                {app.getString(R.string.user_agreement), SneakerService.POLICY},
                {app.getString(R.string.sdk_list_key), SneakerService.SDK_LIST}};
        for (String[] page : pages) {
            Intent web = click(settings, page[0]);
            assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
            assertEquals(page[1], web.getStringExtra("url"));
        }
    }

    @Test
    public void contactUsWritesAMailAndRateOpensTheStorePage() {
        SettingPreferenceActivity settings = openSettings();
        Intent mail = click(settings, app.getString(R.string.contact_us_key));
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());

        Intent store = click(settings, app.getString(R.string.comment_us_key));
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getData().toString().endsWith("details?id=" + app.getPackageName()));
    }

    @Test
    public void theUnreadDotShowsOnlyForUnreadReplies() {
        int[] unread = {-1};
        FeedbackHelper.queryUnreadCount(app, new IFeedBackUnreadCallback() {
            @Override
            public void onError(int errCode, String errMsg) {
            }

            @Override
            public void onSuccess(int unreadCount) {
                unread[0] = unreadCount;
            }
        });
        assertEquals("feedback goes by mail, so nothing waits in the app", 0, unread[0]);

        SettingPreferenceActivity settings = openSettings();
        ContactUsPreference contact = preference(settings, app.getString(R.string.contact_us_key));
        View row = LayoutInflater.from(settings).inflate(R.layout.settings_pref_contact_us, null);
        contact.onBindViewHolder(PreferenceViewHolder.createInstanceForTests(row));
        View dot = row.findViewById(R.id.ivUnreadDot);
        assertEquals(View.GONE, dot.getVisibility());
        contact.setUnreadDotVisibility(View.VISIBLE);
        assertEquals(View.VISIBLE, dot.getVisibility());
    }

    @Test
    public void bottleSettingsAndBlacklistOpenTheirScreens() {
        SettingPreferenceActivity settings = openSettings();
        assertEquals(BottlePreferenceActivity.class.getName(),
                click(settings, app.getString(R.string.bottle_setting_key)).getComponent().getClassName());
        assertEquals("com.callalin.activities.blacklist.BlackListActivity",
                click(settings, app.getString(R.string.black_list_key)).getComponent().getClassName());
    }

    @Test
    public void deletingTheAccountEndsAtTheEntranceWithNoStoredUser() {
        SettingPreferenceActivity settings = openSettings();
        preference(settings, app.getString(R.string.delete_account_key)).performClick();
        confirmLatestDialog();
        Intent delete = shadowOf(settings).getNextStartedActivity();
        assertEquals(UserDeleteActivity.class.getName(), delete.getComponent().getClassName());

        shadowOf(settings).receiveResult(delete, Activity.RESULT_OK, null);
        idle();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(EntranceActivity.class.getName(), next.getComponent().getClassName());
        assertNull(UserHelper.getUserInfo(app));
        assertTrue(settings.isFinishing());
    }
}
