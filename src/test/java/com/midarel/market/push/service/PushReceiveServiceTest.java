/*
 * Checks the push path. After the privacy agreement, StartActivity's first started service is
 * PushInitService, and the next started intent carries a client id that the next password login
 * must send. A second test delivers pass-through payloads and checks that they are logged.
 * Robolectric only records started services, so runStartedServices empties that record and creates
 * and starts every PushReceiveService intent itself. LoginManager's state outlives a test, so
 * logOut clears it after each one.
 */
package com.midarel.market.push.service;

import android.app.Application;
import android.content.Intent;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.midarel.market.TestServer;
import com.midarel.market.listener.ServerResponseListener;
import com.midarel.market.manager.LoginManager;
import com.midarel.market.model.UserInfo;
import com.midarel.market.ui.login.LoginActivity;
import com.midarel.market.ui.start.StartActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushReceiveServiceTest {

    @After
    public void logOut() {
        LoginManager.getInstance().goLogout();
    }

    /** Runs every service the app started, as the system would, and returns their intents. */
    private static List<Intent> runStartedServices() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        List<Intent> started = new ArrayList<>();
        // Each getNextStartedService call removes one intent, so the loop ends when the record is
        // empty. Every intent is returned, but only PushReceiveService intents are run.
        for (Intent i = app.getNextStartedService(); i != null; i = app.getNextStartedService()) {
            started.add(i);
            if (PushReceiveService.class.getName().equals(i.getComponent().getClassName())) {
                // Creates the service, then calls startCommand with flags 0 and start id 1, as the
                // system would deliver a start.
                Robolectric.buildService(PushReceiveService.class, i).create().startCommand(0, 1);
            }
        }
        return started;
    }

    @Test
    public void clientIdFromPushGoesWithTheNextLogin() throws Exception {
        StandInServer server = TestServer.get();
        // The client id is emptied first, so any id found afterwards must come from the push
        // start-up.
        LoginManager.getInstance().setClientId("");
        LoginManager.getInstance().agreePrivacy();
        Robolectric.buildActivity(StartActivity.class).setup();
        List<Intent> started = runStartedServices();
        assertEquals(PushInitService.class.getName(), started.get(0).getComponent().getClassName());
        // The second started intent holds the client id under the SDK's CLIENT_ID extra.
        String clientId = started.get(1).getStringExtra("com.igexin.sdk.CLIENT_ID");
        assertNotNull(clientId);

        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        final UserInfo[] user = new UserInfo[1];
        LoginManager.getInstance().login(activity, "admin", "admin123", new ServerResponseListener<UserInfo>() {
            @Override
            public void onSuccess(UserInfo data) {
                user[0] = data;
            }

            @Override
            public void onFailed(String message, String messageCode) {
            }

            @Override
            public void onError() {
            }
        });
        assertTrue(TestServer.await(() -> user[0] != null));
        // The login request the server saw last must carry the same id.
        assertEquals(clientId, server.lastClientId());
    }

    @Test
    public void passThroughPayloadIsLoggedAndNonJsonIsSurvived() {
        Application app = RuntimeEnvironment.getApplication();
        // The non-JSON payload is delivered first. It must not stop the second one, and each
        // delivery starts one service, which gives the count of two.
        PushManager.getInstance().deliverTransmitMessage(app, "not json".getBytes(StandardCharsets.UTF_8));
        PushManager.getInstance().deliverTransmitMessage(app, "{\"orderId\":\"42\"}".getBytes(StandardCharsets.UTF_8));
        assertEquals(2, runStartedServices().size());

        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(GTIntentService.TAG);
        // The last line logged under the SDK tag shows the JSON payload unchanged.
        assertEquals("onReceiveData -> data = {\"orderId\":\"42\"}", logs.get(logs.size() - 1).msg);
    }
}
