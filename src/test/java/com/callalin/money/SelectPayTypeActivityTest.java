/*
 * Drives the pay type sheet under Robolectric. Each check builds a fresh, resumed sheet, clicks
 * one of its rows and reads the result code and intent the sheet set before finishing. A choice
 * comes back as a string extra under pay_type_key, while a cancel reports only RESULT_CANCELED.
 */
package com.callalin.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.callalin.activities.pay.SelectPayTypeActivity;
import com.garverix.whisper.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The pay type sheet hands back WX or ZFB, or nothing when cancelled. */
@RunWith(RobolectricTestRunner.class)
public class SelectPayTypeActivityTest {
    @After
    public void tearDown() {
        // These tests start no server, so there is none to hand to the shared teardown.
        MoneyTestSupport.tearDown(null);
    }

    /**
     * Builds a new sheet on every call, so the two checks in one test never see each other's
     * result. It expects the sheet to be finishing with RESULT_OK and the given pay type in its
     * result intent.
     */
    private void check(int viewId, String payType) {
        SelectPayTypeActivity sheet = Robolectric.buildActivity(SelectPayTypeActivity.class).setup().get();
        sheet.findViewById(viewId).performClick();
        ShadowActivity shadow = shadowOf(sheet);
        assertTrue(sheet.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(payType, shadow.getResultIntent().getStringExtra("pay_type_key"));
    }

    @Test
    public void weChatAndAlipayAreHandedBack() {
        check(R.id.layoutWechat, "WX");
        check(R.id.layoutAlipay, "ZFB");
    }

    @Test
    public void cancelHandsBackNothing() {
        SelectPayTypeActivity sheet = Robolectric.buildActivity(SelectPayTypeActivity.class).setup().get();
        sheet.findViewById(R.id.tvCancel).performClick();
        assertTrue(sheet.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(sheet).getResultCode());
    }
}
