// Stand-in for OneSignal's notification builder: c(r) posts the push's title and alert under l.b when set,
// else under a new id, and returns the id.
package com.onesignal;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import java.security.SecureRandom;

public class p {
  public static int c(r job) {
    NotificationManager manager = (NotificationManager) job.context.getSystemService(Context.NOTIFICATION_SERVICE);
    manager.createNotificationChannel(new NotificationChannel("onesignal", "Notifications", NotificationManager.IMPORTANCE_DEFAULT));
    int id = job.l.b != null ? job.l.b : new SecureRandom().nextInt();
    manager.notify(id, new Notification.Builder(job.context, "onesignal")
        .setSmallIcon(android.R.drawable.ic_popup_reminder)
        .setContentTitle(job.payload.optString("title"))
        .setContentText(job.payload.optString("alert"))
        .build());
    return id;
  }
}
