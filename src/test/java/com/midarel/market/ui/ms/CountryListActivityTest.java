/*
 * Checks the region list against the test server. RegionDataManager must give each of two
 * overlapping callers the full region list. CountryListActivity must show those regions under one
 * header row, with the passed regionId ticked. Tapping a row must post a CountrySelectEvent on the
 * default EventBus and finish the screen. Picked captures the posted country, and tearDown calls
 * closeAll after each test.
 */
package com.midarel.market.ui.ms;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.midarel.market.admin.R;
import com.midarel.market.manager.RegionDataManager;
import com.midarel.market.model.CountryInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.midarel.market.TestServer.await;
import static com.midarel.market.ui.ms.Screens.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class CountryListActivityTest {
    /**
     * Subscribed only around the click, so it holds the country from that one event.
     */
    public static class Picked {
        CountryInfo country;

        @Subscribe
        public void on(CountryListActivity.CountrySelectEvent event) {
            country = event.countryInfo;
        }
    }

    @After
    public void tearDown() {
        closeAll();
    }

    @Test
    public void listsTheRegionsTicksThePassedOneAndPostsTheTappedOne() throws Exception {
        // two callers before the first load has finished: each gets every region once
        OcrAuthValidActivityTest.Answer<List<CountryInfo>> first = new OcrAuthValidActivityTest.Answer<>();
        OcrAuthValidActivityTest.Answer<List<CountryInfo>> second = new OcrAuthValidActivityTest.Answer<>();
        RegionDataManager.getInstance().getAllRegion(first);
        RegionDataManager.getInstance().getAllRegion(second);
        // getAllRegion answers asynchronously, so both answers are polled for; a false from await
        // fails the test.
        assertTrue(await(() -> first.data != null && second.data != null));
        // The server sends 14 regions, so the list below must reach 15 rows: the 14 plus the
        // header.
        assertEquals(14, first.data.size());
        assertEquals(14, second.data.size());

        CountryListActivity c = start(CountryListActivity.class, new Intent().putExtra("regionId", "6"));
        ListView list = c.findViewById(R.id.list);
        // The adapter fills after an asynchronous load, so its count is polled for.
        assertTrue(await(() -> list.getAdapter().getCount() == 15));
        assertNotNull("the loading view gave way to the list", list.getParent());
        // one header row: the country at index i is row i + 1
        assertEquals(View.VISIBLE, list.getAdapter().getView(6, null, list).findViewById(R.id.img_tick).getVisibility());
        assertEquals(View.GONE, list.getAdapter().getView(5, null, list).findViewById(R.id.img_tick).getVisibility());

        Picked picked = new Picked();
        EventBus.getDefault().register(picked);
        try {
            // Position 1 is the first country after the header. The finally unregisters Picked
            // even if the click throws.
            list.performItemClick(null, 1, 0);
        } finally {
            EventBus.getDefault().unregister(picked);
        }
        // The event carries the tapped row's country, whose id is 1.
        assertEquals("1 中国", picked.country.getRegionId() + " " + picked.country.getRegionName());
        // Picking a country also finishes the list.
        assertTrue(c.isFinishing());
    }
}
