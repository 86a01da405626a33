// Stand-in for the push SDK's (com.igexin.sdk) PushService; no registry serves the SDK.
// The real one keeps the connection to the push server. This one only lets the app's subclass start.
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
