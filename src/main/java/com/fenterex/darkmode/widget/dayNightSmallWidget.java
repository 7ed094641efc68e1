/*
 * Widget provider that, on each update, redraws every placed instance of its own class with the
 * day_night_widget layout and stores its size(). getClass() makes each subclass look up only its
 * own ids, and since every subclass writes the same preference, the last one updated sets the
 * stored size.
 */
package com.fenterex.darkmode.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.widget.RemoteViews;

import com.fenterex.darkmode.R;

import unnamed.AppPreferences;

public class dayNightSmallWidget extends AppWidgetProvider {
  int size() {
    return 1;
  }

  @Override
  public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
    int[] placed = appWidgetManager.getAppWidgetIds(new ComponentName(context, getClass()));
    // With no instance placed, the stored size keeps its old value.
    if (placed.length > 0) new AppPreferences(context).setWidgetSize(size());
    appWidgetManager.updateAppWidget(placed, new RemoteViews(context.getPackageName(), R.layout.day_night_widget));
  }
}
