/*
 * Starts the upgrade screen for a buyer who is signed in against the test server, reaches into the
 * screen for its model, and delivers a pay type answer as if the pay type sheet had returned. The
 * test then waits for the model's error to equal the unpaid message. On the server it checks that
 * exactly one ZFB order was placed and left pending, and that the local premium flag is still
 * unset. Setup signs in before each test, and teardown closes the server afterwards.
 */
package com.callalin.money;

import static com.callalin.money.MoneyTestSupport.money;
import static com.callalin.money.MoneyTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;


import com.callalin.activities.premium.UpgradeActivity;
import com.callalin.activities.premium.UpgradeViewModel;
import com.callalin.util.PremiumHelper;
import com.garverix.whisper.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.util.List;

import whisperserver.MoneyStore;
import whisperserver.ServerState;
import whisperserver.WhisperServer;

/** The upgrade screen (Compose, its model from Koin) lists the plans and passes the pay type sheet's answer to its model. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeActivityTest {
    private WhisperServer server;
    private ServerState.User buyer;

    @Before
    public void setUp() {
        server = MoneyTestSupport.startServer();
        buyer = MoneyTestSupport.signIn(server);
    }

    @After
    public void tearDown() {
        MoneyTestSupport.tearDown(server);
    }

    /** The screen's model, as Koin handed it to the screen. */
    private static UpgradeViewModel viewModel(UpgradeActivity activity) throws Exception {
        // Koin's model sits behind a Kotlin lazy delegate field, so reading the field yields the
        // Lazy, and getValue() returns the instance the screen itself uses rather than a second
        // model.
        java.lang.reflect.Field delegate = UpgradeActivity.class.getDeclaredField("viewModel$delegate");
        delegate.setAccessible(true);
        return (UpgradeViewModel) ((kotlin.Lazy<?>) delegate.get(activity)).getValue();
    }

    @Test
    public void listsThePlansAndAPayTypeAnswerPlacesAnOrderThatEndsUnpaid() throws Exception {
        UpgradeActivity activity = Robolectric.buildActivity(UpgradeActivity.class).setup().get();
        UpgradeViewModel vm = viewModel(activity);
        // The answer is only meaningful once the four server plans have reached the model.
        waitFor("the plans", () -> vm.getPlansFlow().getValue().size() == 4);

        Intent answer = new Intent().putExtra("pay_type_key", "ZFB");
        // onActivityResult is protected on Activity, so it is looked up on that class and made
        // accessible. It is then called with request code 101, RESULT_OK and the answer intent,
        // just as the framework would deliver the sheet's result.
        Method onResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        onResult.setAccessible(true);
        onResult.invoke(activity, 101, Activity.RESULT_OK, answer);

        String unpaid = activity.getString(R.string.pay_not_completed);
        waitFor("Alipay's answer", () -> unpaid.equals(vm.getPayUiStateFlow().getValue().getError()));
        List<MoneyStore.Order> orders = money(server).orders(buyer.uid);
        assertEquals(1, orders.size());
        assertEquals("ZFB", orders.get(0).payType);
        assertEquals(MoneyStore.STATE_PENDING, orders.get(0).state);
        assertFalse(PremiumHelper.isPremium(activity));
    }
}
