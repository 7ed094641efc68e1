// Stand-in for OneSignal's notification job: the push to show and, in l, its settings.
package com.onesignal;

import android.content.Context;

import org.json.JSONObject;

public class r {
  public q.a l;
  final Context context;
  final JSONObject payload;

  r(Context context, JSONObject payload) {
    this.context = context;
    this.payload = payload;
  }
}
