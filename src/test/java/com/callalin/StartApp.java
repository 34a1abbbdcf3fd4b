/*
 * Runs the app end to end under Robolectric against a local WhisperServer and prints each screen's
 * visible texts. launch() resolves the launcher alias, then builds each activity the last one
 * started, for at most four screens, printing each. start() runs it once with no user, then saves
 * a signed-in user, runs it again and steps through the ViewPager tabs of the screen it ends on.
 * print and texts walk the view tree depth first, skipping hidden branches.
 */
package com.callalin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.callalin.entity.response.UserInfo;
import com.callalin.util.GsonUtil;
import com.callalin.util.UserHelper;
import com.garverix.whisper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import config.UrlConfig;
import whisperserver.ServerState;
import whisperserver.WhisperServer;

/**
 * The host's part for the README's start command: starts the server stand-in and the app from its
 * launcher under Robolectric, and prints each screen it reaches with its visible texts — first with
 * no user signed in, then with one, through each of the four home tabs.
 * Run: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        WhisperServer server = WhisperServer.start(0);
        // The app must point at the server before any activity is built, or its requests go to the
        // default URL.
        UrlConfig.baseUrl = server.baseUrl();
        try {
            System.out.println("---- no user signed in");
            launch();

            System.out.println("---- signed in");
            ServerState.User user = server.state().createUser("start@example.com");
            user.nickName = "Start";
            user.gender = 1;
            user.birthDate = "1995-05-05";
            user.profileUrl = server.baseUrl() + "avatars/none.png";
            // The session key is stored on the user before it is saved, so the app's UserInfo
            // carries a session the server accepts.
            user.sessionKey = server.state().newSession(user);
            UserHelper.saveUserInfo(RuntimeEnvironment.getApplication(),
                    GsonUtil.fromJson(user.toUserInfo().toString(), UserInfo.class));
            Activity home = launch();
            ViewPager pager = home.findViewById(R.id.view_pager);
            // If the last screen has no view_pager, pager is null and no tabs are printed.
            for (int i = 0; pager != null && i < pager.getAdapter().getCount(); i++) {
                pager.setCurrentItem(i);
                // A second of looper time lets the newly selected tab load and draw before its
                // texts are read.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                System.out.println("-- tab " + pager.getAdapter().getPageTitle(i));
                print(home);
            }
        } finally {
            // The server is stopped in finally, so a failing run does not leave it running.
            server.stop();
        }
    }

    /** Follows the screens from the launcher until one starts nothing more; returns the last. */
    private static Activity launch() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // get(0) takes the first launcher entry; AppStartTest asserts there is exactly one.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0);
        // targetActivity is read because the launcher entry is an alias; with a null target,
        // Class.forName would throw.
        Class<? extends Activity> cls = Class.forName(launcher.activityInfo.targetActivity).asSubclass(Activity.class);
        Intent intent = launch;
        Activity activity = null;
        // The cap of four screens ends the walk even if every screen starts another.
        for (int i = 0; i < 4 && cls != null; i++) {
            activity = Robolectric.buildActivity(cls, intent).setup().get();
            // Four seconds of looper time let timed starts, such as the splash's, run before
            // checking what was started.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            print(activity);
            // getNextStartedActivity removes the intent from the queue, and null means the screen
            // started nothing, which ends the loop.
            intent = shadowOf(activity).getNextStartedActivity();
            cls = intent == null ? null : Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        }
        return activity;
    }

    private static void print(Activity activity) {
        StringBuilder sb = new StringBuilder();
        texts(activity.getWindow().getDecorView(), sb);
        System.out.println("== " + activity.getClass().getSimpleName() + sb);
    }

    private static void texts(View view, StringBuilder sb) {
        // isShown is false when any ancestor is hidden, so a hidden branch is skipped as a whole.
        if (!view.isShown()) {
            return;
        }
        // Empty texts are skipped so the output lists only text a user would see.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append("\n   ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), sb);
            }
        }
    }
}
