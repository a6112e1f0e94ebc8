/*
 * Keeps the dynamic unlock receiver registered for as long as the service lives. onCreate
 * registers the shared UnlockScreenReceiver and onDestroy unregisters it, both through its static
 * guard. onStartCommand returns START_STICKY, so the system may recreate the service after killing
 * it; that runs onCreate again and registers again. beginForeground can promote the service to the
 * foreground with a low-importance notification, and isForeground limits this to once per
 * instance.
 */
package com.lannetia.pw.popup.alive;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;

import com.lannetia.pw.popup.receiver.UnlockScreenReceiver;

public class PopWindowService extends Service {

    private static final String TAG = PopWindowService.class.getSimpleName();

    @Override
    public void onCreate() {
        super.onCreate();
        // dymReg returns early when the receiver is already registered, so creating the service
        // again in the same process does not register a second time.
        UnlockScreenReceiver.dymReg(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The registered flag is cleared too, so a later start in the same process registers again.
        UnlockScreenReceiver.dymUnReg(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    /**
     * Set only after startForeground returns, so later calls to beginForeground return at once.
     */
    boolean isForeground = false;
    private void beginForeground() {
        if (isForeground) {
            return;
        }
        Notification notification;
        // Notification channels exist from API 26. The channel id is the package name, and the
        // builder uses the same id so the notification is posted to that channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(getPackageName(), "testChannel", NotificationManager.IMPORTANCE_LOW);
            NotificationManager service = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            service.createNotificationChannel(channel);

            Notification.Builder builder = new Notification.Builder(this, getPackageName());
            builder.setSubText("测试前台服务");
            builder.setChannelId(getPackageName());
            builder.setAutoCancel(false);
            notification = builder.build();

        } else {
            // Below API 26, a bare Notification with only ticker text is passed to
            // startForeground.
            notification = new Notification();
            notification.tickerText = "test111";
        }

        // The id must be non-zero, because startForeground rejects 0.
        startForeground(1, notification);
        isForeground = true;
    }

    private IntentFilter filter;
    private UnlockScreenReceiver usr;

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }


}
