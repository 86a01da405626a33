/*
 * Keeps the Application instance in a static field set in onCreate, along with a list of open
 * activities and a main-looper Handler. addActivity prunes dead or finishing entries before
 * adding, exit finishes every live one and empties the list, and runUi and runUiDelayed post work
 * to the main thread through the handler.
 */
package com.midarel.base.application;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.midarel.market.admin.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 应用入口：持有打开的页面，提供主线程调度
 */
public class BaseApplication extends Application {
    private static BaseApplication app;
    // Weak references, so a destroyed page is never kept alive by this list.
    private static final List<WeakReference<Activity>> activities = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
    }

    public static BaseApplication app() {
        return app;
    }

    public int getThemeColor() {
        return ContextCompat.getColor(this, R.color.theme_color);
    }

    public static void addActivity(Activity activity) {
        // Drops entries whose activity was collected or is finishing, so the list does not grow
        // with every page opened.
        Iterator<WeakReference<Activity>> it = activities.iterator();
        while (it.hasNext()) {
            Activity a = it.next().get();
            if (a == null || a.isFinishing()) {
                it.remove();
            }
        }
        activities.add(new WeakReference<>(activity));
    }

    /**
     * 关闭所有页面
     */
    public static void exit() {
        for (WeakReference<Activity> ref : activities) {
            Activity a = ref.get();
            if (a != null && !a.isFinishing()) {
                a.finish();
            }
        }
        activities.clear();
    }

    public static void runUi(Runnable runnable) {
        // app is set in onCreate, so a call made before that finds it null.
        app.handler.post(runnable);
    }

    public static void runUiDelayed(Runnable runnable, long delayMillis) {
        app.handler.postDelayed(runnable, delayMillis);
    }
}
