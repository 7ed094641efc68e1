/*
 * Same widget provider, recording size 3 when its instances update.
 */
package com.fenterex.darkmode.widget;

public class dayNightLargeWidget extends dayNightSmallWidget {
  @Override
  int size() {
    return 3;
  }
}
