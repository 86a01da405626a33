/*
 * Adapter for a list of regions, backed by the caller's list, which it keeps rather than copies.
 * Each row view holds its binding as a tag so that recycled views skip inflation, and the tick is
 * shown only on the row at selectPosition.
 */
package com.midarel.market.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.midarel.market.admin.databinding.MainItemListCountryBinding;
import com.midarel.market.model.CountryInfo;

import java.util.List;

/**
 * 国籍列表，选中的一行显示勾
 */
public class CountryListAdapter extends BaseAdapter {

    private Context context;
    private List<CountryInfo> list;
    /**
     * -1 matches no position, so no row is ticked until one is chosen.
     */
    private int selectPosition = -1;

    public CountryListAdapter(Context context, List<CountryInfo> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Does not refresh the list; the caller must call notifyDataSetChanged for the tick to move.
     */
    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MainItemListCountryBinding binding;
        if (convertView == null) {
            binding = MainItemListCountryBinding.inflate(LayoutInflater.from(context), parent, false);
            binding.getRoot().setTag(binding);
        } else {
            binding = (MainItemListCountryBinding) convertView.getTag();
        }
        binding.tvName.setText(list.get(position).getRegionName());
        // Set on every bind, not only on inflate, because a recycled row may still show the tick
        // from its previous position.
        binding.imgTick.setVisibility(position == selectPosition ? View.VISIBLE : View.GONE);
        return binding.getRoot();
    }
}
