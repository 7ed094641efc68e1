// Stand-in for OneSignal's NotificationExtenderService, started with a push's JSON in "json_payload":
// "title", "alert", and "android_notif_id" for a notification it restores.
package com.onesignal;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import org.json.*;

import unnamed.*;

public abstract class q extends Service {
  protected DisplayedNotification q;
  protected a u;
  private JSONObject payload;

  public static class a {
    public NotificationExtender a;
    public Integer b;
  }

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    try {
      payload = new JSONObject(intent.getStringExtra("json_payload"));
      q = null;
      u = null;
      if (payload.has("android_notif_id")) {
        u = new a();
        u.b = payload.getInt("android_notif_id");
      }
      h(new ReceivedNotification());
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return START_NOT_STICKY;
  }

  protected r f() {
    return new r(this, payload);
  }

  protected abstract boolean h(ReceivedNotification notification);
}
