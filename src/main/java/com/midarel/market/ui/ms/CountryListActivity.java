/*
 * Shows the countries fetched from RegionDataManager in a non-refreshing list, highlights the one
 * whose region id came in the launching intent, and returns the tapped entry by posting a
 * CountrySelectEvent on the default EventBus before closing. initData must run before initUI,
 * because it creates the shared list and adapter that initUI binds to the view and that loadData's
 * callback later fills.
 */
package com.midarel.market.ui.ms;

import android.view.View;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.midarel.market.admin.databinding.BaseActivityBindOnlyListBinding;
import com.midarel.market.listener.ServerResponseListener;
import com.midarel.market.manager.RegionDataManager;
import com.midarel.market.model.CountryInfo;
import com.midarel.market.ui.adapter.CountryListAdapter;
import com.midarel.market.ui.base.SimpleTitleViewBindingActivity;
import com.midarel.market.ui.load.QfcLoadView;
import com.midarel.util.common.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CountryListActivity extends SimpleTitleViewBindingActivity<BaseActivityBindOnlyListBinding> {
    /**
     * Shared by the adapter, the load callback that appends to it, and the click handler that
     * reads from it.
     */
    private ArrayList<CountryInfo> list;
    private CountryListAdapter adapter;
    private QfcLoadView loadView;
    /**
     * Becomes null when the intent lacks a "regionId" extra; the load callback checks it with
     * StringUtil.isBlank before comparing.
     */
    private String selectRegionId = "";

    @Override
    public void initTitle() {
        setLeftBackView(true);
        setMiddleView(true, "国籍列表");
    }

    @Override
    public void initData() {
        list = new ArrayList<>();
        adapter = new CountryListAdapter(context, list);
        if (getIntent() != null) {
            selectRegionId = getIntent().getStringExtra("regionId");
        }
    }

    @Override
    public void initUI() {
        loadView = new QfcLoadView(binding.list);
        binding.list.setAdapter(adapter);
        binding.list.setMode(PullToRefreshBase.Mode.DISABLED);// 禁止下拉刷新
        binding.list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position is taken as one past the data index, so tapping position 1
                // selects list.get(0).
                EventBus.getDefault().post(new CountrySelectEvent(list.get(position - 1)));
                finish();
            }
        });
        loadData();
    }

    private void loadData() {
        loadView.showLoading();
        RegionDataManager.getInstance().getAllRegion(new ServerResponseListener<List<CountryInfo>>() {
            @Override
            public void onSuccess(List<CountryInfo> data) {
                loadView.restore();
                list.addAll(data);
                // With no region id to match, nothing is highlighted and the adapter is only
                // refreshed.
                if (StringUtil.isBlank(selectRegionId)) {
                    adapter.notifyDataSetChanged();
                } else {
                    // Stays -1 when no entry matches; if the id equals the third country's region
                    // id, the loop stops with pos 2.
                    int pos = -1;
                    for (int i = 0; i < list.size(); i++) {
                        CountryInfo info = list.get(i);
                        if (selectRegionId.equals(info.getRegionId())) {
                            pos = i;
                            break;
                        }
                    }
                    adapter.setSelectPosition(pos);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                // Both failure paths show the empty view and leave the list unchanged.
                loadView.showEmpty();
            }

            @Override
            public void onError() {
                loadView.showEmpty();
            }
        });
    }

    public static class CountrySelectEvent {
        public CountryInfo countryInfo;

        public CountrySelectEvent(CountryInfo info) {
            this.countryInfo = info;
        }
    }
}
