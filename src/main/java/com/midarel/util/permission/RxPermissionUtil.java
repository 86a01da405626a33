/*
 * Requests runtime permissions through RxPermissions and reports one combined result to a
 * two-method listener.
 */
package com.midarel.util.permission;

import androidx.fragment.app.FragmentActivity;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

public class RxPermissionUtil {

    /**
     * onGrant only when every permission is granted, otherwise onDeny.
     */
    public static void requestPermission(FragmentActivity activity, final PermissionListener listener, String... permissions) {
        // The RxPermissions instance is built from the given FragmentActivity; each Boolean it
        // emits picks exactly one listener method.
        new RxPermissions(activity).request(permissions).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) {
                if (granted) {
                    listener.onGrant();
                } else {
                    listener.onDeny();
                }
            }
        });
    }

    public interface PermissionListener {
        void onGrant();

        void onDeny();
    }
}
