package com.ralsavan.android.apps.tools.freemi.clickcounter;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.core.app.NotificationManagerCompat;

/**
 * Started by Counter. Clears the app's notifications when the app's task is closed, so no counter
 * notification outlives the app.
 */
public class OnDestroyNotificationOnAppClose extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        NotificationManagerCompat.from(this).cancelAll();
        stopSelf();
    }
}
