/*
 * Checks that OcrAuthStatusActivity keeps calling the server's realNameAuth check while the result
 * is pending, and shows the waiting text, icon and buttons meanwhile. After the activity is
 * destroyed the calls must stop, which is judged by the hit count on the test server.
 */
package com.midarel.market.ui.ms;

import android.view.View;
import android.widget.ImageView;

import com.midarel.market.TestServer;
import com.midarel.market.admin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.server.StandInServer;

import static com.midarel.market.TestServer.await;
import static com.midarel.market.ui.ms.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OcrAuthStatusActivityTest {
    /**
     * The server method whose hit count measures the polling.
     */
    private static final String CHECK = "openapi.member.realNameAuth.check";

    @Test
    public void pendingKeepsPollingUntilDestroyed() throws Exception {
        StandInServer server = TestServer.get();
        login("admin"); // no face check: no record, or a passport's INIT
        ActivityController<OcrAuthStatusActivity> c = Robolectric.buildActivity(OcrAuthStatusActivity.class).setup();
        OcrAuthStatusActivity s = c.get();
        int checks = server.hits(CHECK);
        // At least two more hits than at start show the screen polls instead of checking once.
        assertTrue(await(() -> server.hits(CHECK) >= checks + 2));
        assertEquals("认证中, 请稍后…", text(s, R.id.tv_status));
        // The waiting icon must come from main_ic_status_waiting, with only the middle button
        // shown.
        assertEquals(R.drawable.main_ic_status_waiting, shadowOf(((ImageView) s.findViewById(R.id.img_status)).getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, s.findViewById(R.id.btn_middle).getVisibility());
        assertEquals(View.GONE, s.findViewById(R.id.btn_right).getVisibility());
        assertEquals(View.GONE, s.findViewById(R.id.tv_title_hint).getVisibility());

        // The count is taken after pause, stop and destroy. Then 2.5 seconds must pass with no new
        // check, since a poll still running would add hits in that time.
        c.pause().stop().destroy();
        int stopped = server.hits(CHECK);
        Thread.sleep(2500);
        assertEquals(stopped, server.hits(CHECK));
    }
}
