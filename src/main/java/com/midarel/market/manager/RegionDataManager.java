/*
 * Loads the country and region list from the region.txt asset and keeps it in memory, so later
 * callers get the cached list straight away. The load runs on the disk IO executor, parses the
 * text as a JSON array of CountryInfo and reports success on the UI thread.
 */
package com.midarel.market.manager;

import com.alibaba.fastjson.JSON;
import com.midarel.base.application.BaseApplication;
import com.midarel.market.listener.ServerResponseListener;
import com.midarel.market.model.CountryInfo;
import com.midarel.market.util.AppExecutors;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 地区数据管理
 */
public class RegionDataManager {

    /**
     * Eager singleton, so one region list is shared for the whole process.
     */
    private static RegionDataManager regionDataManager = new RegionDataManager();

    /**
     * Set by each finished load, as a whole list from the asset. An empty list means the regions
     * are not loaded yet.
     */
    private volatile ArrayList<CountryInfo> regionList;

    public static RegionDataManager getInstance() {
        return regionDataManager;
    }


    private RegionDataManager() {
        regionList = new ArrayList<>();
    }

    /**
     * 获取所有地区数据
     */
    public void getAllRegion(final ServerResponseListener<List<CountryInfo>> listener) {

        // A non-empty list means a load has finished, so it is returned synchronously on the
        // caller's thread. Calls made while a load is still running each start their own load, and
        // each finished load replaces the list.
        if (!regionList.isEmpty()) {
            listener.onSuccess(regionList);
            return;
        }

        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                String regionString = getFromAssets("region.txt");
                List<CountryInfo> countryInfos=JSON.parseArray(regionString, CountryInfo.class);

                // A null or empty parse counts as failure. onError is then called directly on the
                // IO thread rather than posted to the UI, and the list stays empty, so the next
                // call tries again.
                if (countryInfos!=null && !countryInfos.isEmpty()) {

                    // Copying into a new ArrayList and assigning the volatile field makes the
                    // complete list visible to other threads.
                    regionList = new ArrayList<>(countryInfos);
                    BaseApplication.runUi(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(regionList);
                        }
                    });
                } else {
                    listener.onError();
                }
            }
        });

    }

    private String getFromAssets(String fileName) {
        // try-with-resources closes the reader and the asset stream. Lines are joined without
        // separators, and any exception is printed and yields an empty string.
        try (BufferedReader bufReader = new BufferedReader(new InputStreamReader(BaseApplication.app().getResources().getAssets().open(fileName)))) {
            String line;
            String result = "";
            while ((line = bufReader.readLine()) != null)
                result += line;
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
