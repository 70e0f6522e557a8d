package com.telsalia.ilife.plugin.trip.star.services;

import android.content.Context;
import android.content.Intent;

/**
 * Implementations rebuild the PendingIntent from requestCode, intent and flags. To cancel, pass
 * the same requestCode and an intent that matches the added one; extras are not compared. Cancel
 * ignores type and triggerTime.
 */
public interface AlarmScheduler {
  /**
   * 添加定时任务
   * @param context 上下文
   * @param intent intent
   * @param requestCode pendingIntent的requestCode
   * @param flags pendingIntent的flag
   * @param type 定时任务的时间类型, 可参考AlarmManager
   * @param triggerTime 定时任务执行时间
   * @return 返回执行结果码
   */
  int addAlarmScheduler(Context context, Intent intent, int requestCode, int flags, int type, long triggerTime);

  /**
   * 取消定时任务
   * @param context 上下文
   * @param intent intent
   * @param requestCode pendingIntent的requestCode
   * @param flags pendingIntent的flag
   * @param type 定时任务的时间类型, 可参考AlarmManager
   * @param triggerTime 定时任务执行时间
   * @return 返回取消结果码
   */
  int cancelAlarmScheduler(Context context, Intent intent, int requestCode, int flags, int type, long triggerTime);
}
