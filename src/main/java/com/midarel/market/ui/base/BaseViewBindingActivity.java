/*
 * Base activity that builds its layout from a view binding in onCreate. It runs the subclass hooks
 * in a fixed order: initData first, then it creates the binding and sets it as the content view,
 * then initBaseUI.
 */
package com.midarel.market.ui.base;

import android.content.res.Resources;
import android.os.Bundle;

import androidx.viewbinding.ViewBinding;

import com.midarel.base.application.BaseApplication;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

public abstract class BaseViewBindingActivity<VB extends ViewBinding> extends RxAppCompatActivity {
    protected VB binding;
    protected RxAppCompatActivity context;
    protected Resources resources;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this activity with the application before any subclass hook runs.
        BaseApplication.addActivity(this);
        context = this;
        resources = getResources();
        // initData runs before the view exists, so it must not touch binding.
        initData();
        //得到ViewBing
        binding = ViewBindingUtil.create(getClass(), getLayoutInflater());
        // initBaseUI comes after this, so subclasses can use binding and its views there.
        setContentView(binding.getRoot());
        initBaseUI();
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
