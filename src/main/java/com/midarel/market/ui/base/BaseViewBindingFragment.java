/*
 * Fragment base that caches the host activity, its resources and fragment manager in onCreate. It
 * inflates a binding chosen from the subclass's generic argument in onCreateView and drops it in
 * onDestroyView. initData runs in onCreate, and initBaseUI runs once the binding exists.
 */
package com.midarel.market.ui.base;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewbinding.ViewBinding;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

public abstract class BaseViewBindingFragment<VB extends ViewBinding> extends Fragment {
    protected VB binding;
    protected RxAppCompatActivity context;
    protected Resources resources;
    protected FragmentManager fm;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The cast throws ClassCastException unless the host activity is an RxAppCompatActivity.
        context = (RxAppCompatActivity) getActivity();
        resources = context.getResources();
        fm = getFragmentManager();
        initData();
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        //得到ViewBing
        binding = ViewBindingUtil.create(getClass(), getLayoutInflater(), container);
        initBaseUI();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, binding is null until the next onCreateView, so code running in that gap
        // must not touch it.
        binding=null;
    }

    /**
     * 初始化数据
     */
    public abstract void initData();

    /**
     * 基础组件设置,
     */
    public abstract void initBaseUI();


}
