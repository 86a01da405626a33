/*
 * Robolectric test of the scan screen's top spacer, torch toggle and close button. The spacer
 * matches the status-bar height, or the display cutout's top inset once a cutout is set on the
 * default display; the cutout is set only after the first screen, so the second screen is opened
 * after it.
 */
package com.midarel.market.ui.ms.scan;

import android.content.Intent;
import android.graphics.Insets;
import android.graphics.Rect;
import android.view.DisplayCutout;
import android.view.View;

import com.midarel.market.admin.R;
import com.midarel.market.util.StatusBarUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDisplay;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MsNewScanActivityTest {

    private static MsNewScanActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MsNewScanActivity.class);
        // The intent must resolve, so the activity has to be declared in the manifest.
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0));
        MsNewScanActivity activity = Robolectric.buildActivity(MsNewScanActivity.class, intent).setup().get();
        // Runs the work posted to the main looper before sizes are read.
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    @Test
    public void spacerTakesStatusBarOrNotchLightTogglesCrossCloses() {
        MsNewScanActivity activity = open();
        int statusBar = StatusBarUtil.getStatusBarHeight(activity);
        assertTrue(statusBar > 0);
        assertEquals(statusBar, activity.findViewById(R.id.v_top).getLayoutParams().height);

        View light = activity.findViewById(R.id.light);
        light.performClick();
        // Each tap flips the light's selected state.
        assertTrue(light.isSelected());
        light.performClick();
        assertFalse(light.isSelected());
        activity.findViewById(R.id.cross).performClick();
        assertTrue(activity.isFinishing());

        // A cutout with a 90-pixel top inset; a newly opened screen sizes its spacer from that
        // inset instead of from the status bar.
        shadowOf(ShadowDisplay.getDefaultDisplay()).setDisplayCutout(
                new DisplayCutout(Insets.of(0, 90, 0, 0), null, new Rect(400, 0, 680, 90), null, null));
        assertEquals(90, open().findViewById(R.id.v_top).getLayoutParams().height);
    }
}
