/*
 * A plain holder of a region id and its display name, with getters and setters and no logic;
 * CountryListAdapter shows regionName on each row.
 */
package com.midarel.market.model;

/**
 * 国家/地区（assets/region.txt）
 */
public class CountryInfo {
    private String regionId;
    private String regionName;

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }
}
