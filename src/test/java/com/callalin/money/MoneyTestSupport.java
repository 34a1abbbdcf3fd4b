/*
 * Shared setup and teardown for the money tests, on top of TestWaits, which provides settle and
 * waitFor. startServer points the app's base URL at a new WhisperServer, so it must run before the
 * models or screens under test make their calls. signIn creates a server user and session and
 * saves them as the app's signed-in user with premium cleared. tearDown reverses both and stops
 * Koin so the next test's application can start it again. The class checks tell tests when to skip
 * rather than fail.
 */
package com.callalin.money;

import android.app.Activity;

import com.callalin.application.SneakerApplication;
import com.callalin.entity.response.UserInfo;
import com.callalin.util.PremiumHelper;
import com.callalin.util.UserHelper;

import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;

import config.UrlConfig;
import whisperserver.MoneyStore;
import whisperserver.ServerState;
import whisperserver.WhisperServer;

/** The server stand-in, a signed-in buyer, and waiting for answers that Retrofit delivers from its threads. */
final class MoneyTestSupport extends com.callalin.TestWaits {
    /**
     * Static and never reset, so every signed-in buyer in a JVM run gets a distinct account name.
     */
    private static final AtomicInteger ACCOUNTS = new AtomicInteger();

    private MoneyTestSupport() {
    }

    static WhisperServer startServer() {
        WhisperServer server = WhisperServer.start(0);
        // UrlConfig.baseUrl is a static field, so every request the app makes from now on goes to
        // this server.
        UrlConfig.baseUrl = server.baseUrl();
        return server;
    }

    /** A new user on the server, signed in on the app. */
    static ServerState.User signIn(WhisperServer server) {
        ServerState state = server.state();
        ServerState.User user = state.createUser("buyer" + ACCOUNTS.incrementAndGet() + "@example.com");
        // The session key the server issued is saved together with the uid, so the app's requests
        // carry a session the server knows.
        String key = state.newSession(user);
        UserInfo info = new UserInfo();
        info.setUid(user.uid);
        info.setSessionKey(key);
        UserHelper.saveUserInfo(RuntimeEnvironment.getApplication(), info);
        // Clears any premium state another test left behind.
        PremiumHelper.savePremiumInfo(RuntimeEnvironment.getApplication(), null);
        return user;
    }

    static MoneyStore money(WhisperServer server) {
        return MoneyStore.of(server.state());
    }

    /** A resumed screen, so the app has a current activity to pay from. */
    static Activity resumedScreen() {
        // A plain Activity with no layout, set up through resume.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    static void tearDown(WhisperServer server) {
        UserHelper.logout(RuntimeEnvironment.getApplication());
        PremiumHelper.savePremiumInfo(RuntimeEnvironment.getApplication(), null);
        // Tests that start no server pass null.
        if (server != null) {
            server.stop();
        }
        // The app starts Koin in onCreate; the next test's app starts it again.
        GlobalContext.INSTANCE.stopKoin();
    }

    /**
     * Whether screens built on data binding can run: the app's binding mapper compiles only once
     * every screen a binding class names does (until then those tests are skipped).
     */
    static boolean bindingScreensRun() {
        // Looked up by name, so this support class does not reference the binding mapper at
        // compile time.
        return classOrNull("com.garverix.whisper.DataBinderMapperImpl") != null;
    }

    /**
     * Whether the WeChat SDK loads on this JVM: its classes (class version 51) carry no stack map
     * frames, which the JVM's verifier refuses unless remote bytecode verification is off.
     */
    static boolean weChatSdkLoads() {
        try {
            // initialize=true makes the class load and verify here, so a VerifyError is caught now
            // rather than thrown inside a test.
            Class.forName("com.tencent.mm.opensdk.utils.Log", true, MoneyTestSupport.class.getClassLoader());
            return true;
        } catch (VerifyError | ClassNotFoundException e) {
            return false;
        }
    }

    /** The class of that name, or null when it is not in the build (yet). */
    static Class<?> classOrNull(String name) {
        try {
            // The one-argument forName also initializes the class, so its static initializers run
            // here.
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    static SneakerApplication app() {
        // The cast holds only while Robolectric builds the manifest's SneakerApplication.
        return (SneakerApplication) RuntimeEnvironment.getApplication();
    }

}
