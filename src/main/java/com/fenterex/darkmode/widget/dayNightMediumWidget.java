/*
 * Same widget provider, recording size 2 when its instances update.
 */
package com.fenterex.darkmode.widget;

public class dayNightMediumWidget extends dayNightSmallWidget {
  @Override
  int size() {
    return 2;
  }
}
