/*
 * Typed access to the private dark_mode preferences: a premium flag (false when unset) and a
 * widget size (0 when unset). Setters use apply(), so the disk write is asynchronous but the new
 * value reads back at once.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreferences {
  private final SharedPreferences prefs;

  public AppPreferences(Context context) {
    prefs = context.getSharedPreferences("dark_mode", Context.MODE_PRIVATE);
  }

  public boolean isPremium() {
    return prefs.getBoolean("premium", false);
  }

  public void setPremium(boolean premium) {
    prefs.edit().putBoolean("premium", premium).apply();
  }

  public int getWidgetSize() {
    return prefs.getInt("widget_size", 0);
  }

  public void setWidgetSize(int size) {
    prefs.edit().putInt("widget_size", size).apply();
  }
}
