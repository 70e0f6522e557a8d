/*
 * Sets and removes exact alarms whose target is a service start. The caller's Intent is wrapped
 * with PendingIntent.getService, using the given requestCode and flags. Both methods report OK
 * (0), or NG (1) if anything throws.
 */
package com.telsalia.ilife.plugin.trip.star.services;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public class AlarmServiceScheduler implements AlarmScheduler {

  public final int OK = 0;
  public final int NG = 1;

  @Override
  public int addAlarmScheduler(Context context, Intent intent, int requestCode, int flags, int type, long triggerTime) {
    try {
      // cancelAlarmScheduler can only remove this alarm when it builds an equal PendingIntent,
      // which needs the same requestCode and a matching intent.
      PendingIntent pendingIntentFlag = PendingIntent.getService(context, requestCode, intent, flags);
      AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
      // With no AlarmManager nothing is scheduled, yet OK is still returned.
      if (alarmManager != null) {
        // API 23 and above use setExactAndAllowWhileIdle so Doze does not hold back the service
        // start.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
          alarmManager.setExactAndAllowWhileIdle(type, triggerTime, pendingIntentFlag);
        } else {
          alarmManager.setExact(type, triggerTime, pendingIntentFlag);
        }
      }
    } catch (Exception e) {
      // Failures, such as a SecurityException when exact alarms are not allowed, are printed
      // here. The method then returns NG.
      e.printStackTrace();
      return NG;
    }
    return OK;
  }

  @Override
  public int cancelAlarmScheduler(Context context, Intent intent, int requestCode, int flags, int type, long triggerTime) {
    int retCode = OK;
    try {
      PendingIntent pendingIntentFlag = PendingIntent.getService(context, requestCode, intent, flags);
      // A null PendingIntent, possible when the flags forbid creating one, means there is no alarm
      // to cancel.
      if (pendingIntentFlag != null) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
          alarmManager.cancel(pendingIntentFlag);
        }
      }
    } catch (Exception e) {
      retCode = NG;
      e.printStackTrace();
    }
    return retCode;
  }
}
