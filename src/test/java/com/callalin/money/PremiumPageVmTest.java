/*
 * Checks that WhisperPremiumVm.fetchPremiumTimes reads the premium daily pick count from the
 * server and posts it under get_whisper_times_success.
 */
package com.callalin.money;

import static com.callalin.money.MoneyTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import com.callalin.activities.base.BaseVM;
import com.callalin.activities.premium.WhisperPremiumVm;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import whisperserver.WhisperServer;

/** The premium page's model asks the server how many bottles a premium user gets. */
@RunWith(RobolectricTestRunner.class)
public class PremiumPageVmTest {
    private WhisperServer server;

    @Before
    public void setUp() {
        server = MoneyTestSupport.startServer();
        MoneyTestSupport.signIn(server);
    }

    @After
    public void tearDown() {
        MoneyTestSupport.tearDown(server);
    }

    @Test
    public void fetchesThePremiumBottleCount() {
        // Set directly on server state, so 42 can only reach the message through the server call.
        whisperserver.BottleRoutes.store(server.state()).premiumPicksPerDay = 42;
        WhisperPremiumVm vm = new WhisperPremiumVm();
        List<BaseVM.Msg> msgs = new ArrayList<>();
        vm.getLiveData().observeForever(msgs::add);
        vm.fetchPremiumTimes();
        // The first message posted is taken as the answer.
        BaseVM.Msg msg = waitFor("the count", () -> msgs.isEmpty() ? null : msgs.get(0));
        assertEquals("get_whisper_times_success", msg.getTag());
        assertEquals(42, msg.getObj());
    }
}
