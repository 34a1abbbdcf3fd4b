/*
 * Walks the violation report screen end to end against a fresh WhisperServer. The screen starts
 * with a screenshot path and the reportee uid as extras and uploads the screenshot. It refuses to
 * submit without a reason, gets the reason back as a result from the reason list screen, and sends
 * the report on submit. The test then reads the stored report and the blacklist entry from
 * SocialStore. Setup and teardown handle the static base URL and sign-in as the other social tests
 * do.
 */
package com.callalin.social;

import static com.callalin.social.SocialTestSupport.binding;
import static com.callalin.social.SocialTestSupport.createUser;
import static com.callalin.social.SocialTestSupport.pngFile;
import static com.callalin.social.SocialTestSupport.row;
import static com.callalin.social.SocialTestSupport.signInAs;
import static com.callalin.social.SocialTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.callalin.activities.report.ReportImageAdapter;
import com.callalin.activities.report.ReportTypeListActivity;
import com.callalin.activities.report.ViolationReportActivity;
import com.callalin.entity.ReportInfo;
import com.garverix.whisper.R;
import com.garverix.whisper.databinding.ActivityReportListBinding;
import com.garverix.whisper.databinding.ActivityViolationReportBinding;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import config.UrlConfig;
import whisperserver.ServerState;
import whisperserver.SocialStore;
import whisperserver.WhisperServer;

/** A reports B with a reason and the screenshot; the report reaches the server and B lands on A's blacklist. */
@RunWith(RobolectricTestRunner.class)
public class ReportTest {
    /**
     * A new server per test, so reports().get(0) is always this test's report.
     */
    private WhisperServer server;
    private Application app;
    private ServerState.User anna;
    private ServerState.User ben;

    @Before
    public void start() {
        server = WhisperServer.start(0);
        UrlConfig.baseUrl = server.baseUrl();
        // The application is needed for signing in, creating the screenshot file and reading
        // strings.
        app = RuntimeEnvironment.getApplication();
        anna = createUser(server, "anna@example.com", "Anna", 1);
        ben = createUser(server, "ben@example.com", "Ben", 2);
    }

    @After
    public void stop() {
        server.stop();
        // The default base URL is restored so that a stopped server's address does not leak into
        // later tests.
        UrlConfig.baseUrl = UrlConfig.DEFAULT_BASE_URL;
        // leave nobody signed in for the tests that follow
        com.callalin.util.UserHelper.logout(app);
    }

    @Test
    public void aReportWithReasonAndPictureBlacklistsTheReportee() throws Exception {
        signInAs(app, anna);
        // pngFile creates the screenshot file. Only its absolute path is passed to the screen.
        File screenshot = pngFile(app, "report_1.jpg");
        Intent intent = new Intent(app, ViolationReportActivity.class)
                .putExtra("SCREENSHOT_PATH", screenshot.getAbsolutePath())
                .putExtra("REPORT_USER_ID", String.valueOf(ben.uid));
        ViolationReportActivity report = Robolectric.buildActivity(ViolationReportActivity.class, intent).setup().get();
        ActivityViolationReportBinding b = binding(report);
        // The image adapter's first item starts as the screenshot and, once uploaded, is replaced
        // by the server's URL.
        ReportImageAdapter images = (ReportImageAdapter) b.reportImageRv.getAdapter();
        // Both conditions must hold: no upload is still running, and item 0 now starts with this
        // server's base URL, not a local path.
        waitFor("the screenshot uploaded", () -> !images.hasUploading()
                && images.getItems().get(0).startsWith(server.baseUrl()));

        // no reason chosen yet: the screen names itself and the row to tap (issue 17)
        assertEquals(app.getString(R.string.report), b.tvText.getText().toString());
        assertEquals(app.getString(R.string.please_report_type), b.reportTypeTv.getHint().toString());
        // Submitting before a reason is chosen is refused with a toast that repeats the hint, and
        // the screen stays open.
        b.submitTv.performClick();
        assertEquals(app.getString(R.string.please_report_type), ShadowToast.getTextOfLatestToast());

        // the reason comes from the reason list
        b.reportTypeIv.performClick();
        // Tapping the reason icon starts ReportTypeListActivity for a result. The shadow records
        // the intent without running it.
        ShadowActivity.IntentForResult typeRequest = shadowOf(report).getNextStartedActivityForResult();
        assertEquals(ReportTypeListActivity.class.getName(), typeRequest.intent.getComponent().getClassName());
        // The reason list is built by hand from that same intent, so its result can be fed back
        // into the report screen below.
        ReportTypeListActivity types = Robolectric.buildActivity(ReportTypeListActivity.class, typeRequest.intent).setup().get();
        ActivityReportListBinding tb = binding(types);
        // The list shows exactly the server's REPORT_REASONS, one row each.
        waitFor("the reasons", () -> tb.rvReportList.getAdapter().getItemCount() == SocialStore.REPORT_REASONS.size());
        // Choosing row 2 finishes the list. Its result intent carries the chosen ReportInfo as the
        // serializable extra REPORT_DATA.
        row(tb.rvReportList, 2).performClick();
        assertTrue(types.isFinishing());
        Intent chosen = shadowOf(types).getResultIntent();
        ReportInfo reason = (ReportInfo) chosen.getSerializableExtra("REPORT_DATA");
        assertEquals(SocialStore.REPORT_REASONS.get(2), reason.getReportContent());
        // Delivering RESULT_OK with the chosen intent fills the reason text on the report screen.
        shadowOf(report).receiveResult(typeRequest.intent, Activity.RESULT_OK, chosen);
        assertEquals(reason.getReportContent(), b.reportTypeTv.getText().toString());

        // With a reason set, submitting sends the report. The screen then finishes with RESULT_OK
        // and shows the success toast.
        b.submitTv.performClick();
        waitFor("the report screen closed", report::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(report).getResultCode());
        assertEquals(app.getString(R.string.report_success), ShadowToast.getTextOfLatestToast());
        // The stored report records the reporter, the reportee, reason 2 and exactly one image,
        // the uploaded screenshot.
        SocialStore.Report sent = SocialStore.of(server.state()).reports().get(0);
        assertEquals(anna.uid, sent.reporter);
        assertEquals(ben.uid, sent.reportee);
        assertEquals(SocialStore.REPORT_REASONS.get(2), sent.reason);
        assertEquals(1, sent.images.size());
        // The blacklist entry is waited for separately, after the report has been stored.
        waitFor("Ben on Anna's blacklist", () -> SocialStore.of(server.state()).hasBlacklisted(anna.uid, ben.uid));
    }
}
