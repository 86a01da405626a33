// Stand-in for the push SDK's (com.igexin.sdk) PushManager; no registry serves the SDK and its
// push server can't be had. initialize starts the app's PushService subclass and reports a client id
// (random, kept for the process) to the app's GTIntentService subclass, both found among the services
// the manifest declares. deliverTransmitMessage stands for the server pushing a pass-through message.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;

import java.util.UUID;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    private String clientId;
    private IUserLoggerInterface logger;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        if (clientId == null) {
            clientId = UUID.randomUUID().toString().replace("-", "");
        }
        Class<?> pushService = findService(context, PushService.class);
        if (pushService != null) {
            context.startService(new Intent(context, pushService));
        }
        log("initialize, clientId = " + clientId);
        deliver(context, new Intent().putExtra(GTIntentService.EXTRA_CLIENT_ID, clientId));
    }

    public void setDebugLogger(Context context, IUserLoggerInterface logger) {
        this.logger = logger;
    }

    /** Stand-in only: hands a pass-through payload to the app's GTIntentService subclass. */
    public void deliverTransmitMessage(Context context, byte[] payload) {
        log("transmit message, " + payload.length + " bytes");
        deliver(context, new Intent().putExtra(GTIntentService.EXTRA_PAYLOAD, payload));
    }

    private void deliver(Context context, Intent intent) {
        Class<?> intentService = findService(context, GTIntentService.class);
        if (intentService != null) {
            context.startService(intent.setClass(context, intentService));
        }
    }

    /** The first service in the manifest whose class extends base, or null. */
    private static Class<?> findService(Context context, Class<?> base) {
        try {
            ServiceInfo[] services = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SERVICES).services;
            if (services != null) {
                for (ServiceInfo info : services) {
                    Class<?> c = Class.forName(info.name, false, context.getClassLoader());
                    if (base.isAssignableFrom(c)) {
                        return c;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    private void log(String s) {
        if (logger != null) {
            logger.log(s);
        }
    }
}
