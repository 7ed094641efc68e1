/*
 * When no DisplayedNotification is stored yet, h creates one, attaches a new extension to the job
 * from f() and stores the id from p.c. h returns true in every case, even after a caught
 * exception.
 */
package com.fenterex.darkmode.utils;

import com.onesignal.p;
import com.onesignal.q;
import com.onesignal.r;

import unnamed.DisplayedNotification;
import unnamed.NotificationExtender;
import unnamed.ReceivedNotification;

public class OneSignalNotifyUtil extends q {
  public String pendingTag;
  public static final int DEFAULT_PRIO = 0;

  @Override
  public boolean h(ReceivedNotification notification) {
    try {
      q.a ext = new q.a();
      ext.a = new NotificationExtender() {};
      if (q == null) {
        if (u != null) {
          if (u.b != null) ext.b = u.b;
        }
        q = new DisplayedNotification();
        r job = f();
        job.l = ext;
        q.notificationId = p.c(job);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return true;
  }
}
