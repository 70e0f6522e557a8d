/*
 * Schedules and plays trip voice prompts: a list of TripVoiceEntity items is stored as JSON
 * through TripAlarmSp, and each stored item gets an alarm through the AlarmScheduler strategy that
 * later fires PlayBroadcast with the serialized entity. Immediate playback, trial playback and
 * stopping skip the stored list and start PlayService directly. Most methods that change things
 * follow the same order: read the stored list, edit it, write it back, then add or cancel alarms
 * for the affected items. Items are matched by travel id plus play type. checkTripIsDelay compares
 * stored times with real trip times and can move a prompt later.
 */
package com.telsalia.ilife.plugin.trip.star;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.telsalia.ilife.plugin.trip.entity.TravelSchedulerEntity;
import com.telsalia.ilife.plugin.trip.entity.TripPlayEntity;
import com.telsalia.ilife.plugin.trip.entity.TripVoiceEntity;
import com.telsalia.ilife.plugin.trip.star.receiver.PlayBroadcast;
import com.telsalia.ilife.plugin.trip.star.services.AlarmBroadcastScheduler;
import com.telsalia.ilife.plugin.trip.star.services.AlarmScheduler;
import com.telsalia.ilife.plugin.trip.star.services.PlayService;
import com.telsalia.ilife.plugin.trip.storage.sp.TripAlarmSp;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.EntityJsonHelper;

public class TripVoiceManager {

  /**
   * Action set on every alarm and service intent built here.
   */
  public final String mAlarmAction = "com.telsalia.ilife.play.voice.receiver";

  /**
   * Bundle key for the travel id; together with mPlayKey it also forms the intent data URI in
   * getIntent.
   */
  public final String mTravelIdKey = "mValueKey";
  public final String mPlayKey = "mPlayKey";
  /**
   * Every alarm uses request code 0, so Android's PendingIntent matching tells alarms apart by the
   * intent data, which comes from travel id and type, not by this code.
   */
  public final int PENDING_INTENT_ID = 0;

  /**
   * Play type codes: checkTripIsDelay accepts "0" right away, checks "1" against the real ticket
   * time and checks any other type against the real arrival time; tryVoice uses "-1".
   */
  public final String mStartPlay = "0";
  public final String mTryType = "-1";
  public final String mTicketPlay = "1";
  /**
   * A real time of 0 means unknown; checkTimeScheduler then returns false.
   */
  public final long mNullTime = 0L;
  /**
   * 最晚时间的允许时间
   */
  public final long mAllowTime = 60 * 1000 * 3;
  public AlarmScheduler mAlarmScheduler;
  /**
   * volatile so the double-checked lock in getInstance never hands out a partly built instance.
   */
  public volatile static TripVoiceManager sInstance = null;

  /**
   * Uses broadcast-based alarms by default; setAlarmStrategy can swap them.
   */
  public TripVoiceManager() {
    setAlarmStrategy(new AlarmBroadcastScheduler());
  }

  public static TripVoiceManager getInstance() {
    if (sInstance == null) {
      synchronized (TripVoiceManager.class) {
        if (sInstance == null) {
          sInstance = new TripVoiceManager();
        }
      }
    }
    return sInstance;
  }

  /**
   * Sets the data URI to travel id followed by type, e.g. "A12" and "1" give "A121". This gives
   * each trip and type its own pending intent even though all of them share request code 0 and
   * differ only in extras.
   */
  private Intent getIntent(Bundle data, Context context, Class<?> cls) {
    Intent intent = new Intent(context, cls);
    intent.putExtras(data);
    intent.setAction(mAlarmAction);
    intent.setData(Uri.parse(data.getString(mTravelIdKey) + data.getString(mPlayKey)));

    return intent;
  }

  public void setAlarmStrategy(AlarmScheduler scheduler) {
    this.mAlarmScheduler = scheduler;
  }

  /**
   * The whole entity is serialized into "mDataKey" so the receiver or service can rebuild it; the
   * travel id and type are also stored as plain strings.
   */
  private Bundle getBundleData(
      TripVoiceEntity tripVoiceEntity,
      String type) {
    Bundle data = new Bundle();
    data.putString(mTravelIdKey, tripVoiceEntity.getTravelId());
    data.putString(mPlayKey, type);
    byte[] datas = TripVoiceEntity.toByteArray(tripVoiceEntity);
    data.putByteArray("mDataKey", datas);
    return data;
  }

  /**
   * 添加行程对应的任务调度
   */
  public void addVoiceJobScheduler(
      Context context,
      TripVoiceEntity entity,
      String type,
      long secondTime,
      Class<? extends BroadcastReceiver> cls) {
    // FLAG_UPDATE_CURRENT lets a second add for the same travel id and type reuse that pending
    // intent and replace its extras. addJobScheduler passes the entity start time in epoch
    // milliseconds as secondTime.
    mAlarmScheduler.addAlarmScheduler(
        context,
        getIntent(getBundleData(entity, type), context, cls),
        PENDING_INTENT_ID,
        PendingIntent.FLAG_UPDATE_CURRENT,
        0,
        secondTime);
  }

  /**
   * 移除行程对应的任务调度
   */
  public void removeVoiceJobScheduler(
      Context context,
      TripVoiceEntity entity,
      String type,
      long secondTime,
      Class<? extends BroadcastReceiver> cls) {
    // FLAG_NO_CREATE only looks up an existing pending intent. The intent must be rebuilt from the
    // same travel id and type used when adding, or nothing matches.
    mAlarmScheduler.cancelAlarmScheduler(
        context,
        getIntent(getBundleData(entity, type), context, cls),
        PENDING_INTENT_ID,
        PendingIntent.FLAG_NO_CREATE,
        0,
        secondTime);
  }

  public void playStop(Context context) {
    // Sends only the action with no extras, unlike executePlayService.
    Intent intent = new Intent(context, PlayService.class);
    intent.setAction(mAlarmAction);
    // Android 8 and later need startForegroundService for a service started from the background.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      context.startForegroundService(intent);
    } else {
      context.startService(intent);
    }
  }

  /**
   * 关闭服务关闭语音,不缓存
   */
  public void closePlayServiceNoCache(Context context) {
    executePlayService(context, TripPlayEntity.convertCloseEntity());
  }

  /**
   * 播放一条语音，不缓存
   */
  public void starPlayServiceNoCache(Context context, TripPlayEntity entity) {
    // A null entity is ignored and no service is started.
    if (entity == null) {
      return;
    }
    executePlayService(context, TripPlayEntity.convertTryEntity(entity));
  }

  /**
   * 试听播放一条语音，不缓存
   */
  public void tryVoice(Context context, String url, String starName, String travelId) {
    // Builds a throwaway entity with type "-1" and start time now. It is sent straight to the
    // service and is neither stored nor scheduled.
    TripVoiceEntity entity = new TripVoiceEntity();
    entity.setPlayUrl(url);
    entity.setStarName(starName);
    entity.setTravelId(travelId);
    entity.setStartTime(System.currentTimeMillis());
    entity.setPlayType(mTryType);
    executePlayService(context, entity);
  }

  private void executePlayService(Context context, TripVoiceEntity tripVoiceEntity) {
    Intent intent = new Intent(context, PlayService.class);
    intent.setAction(mAlarmAction);
    // The entity's own play type goes under mPlayKey.
    intent.putExtras(getBundleData(tripVoiceEntity, tripVoiceEntity.getPlayType()));
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      context.startForegroundService(intent);
    } else {
      context.startService(intent);
    }
  }

  /**
   * Returns null when nothing is stored, otherwise the parsed list, which callers may change and
   * write back.
   */
  public List<TripVoiceEntity> getAllVoiceJobSchedulerInSp() {
    String jsonString = TripAlarmSp.getAlarmList();
    if (!TextUtils.isEmpty(jsonString)) {
      List<TripVoiceEntity> list = EntityJsonHelper
          .fromJson(jsonString, new TypeToken<List<TripVoiceEntity>>() {
          }.getType());
      return list;
    }
    return null;
  }

  /**
   * Builds the start, ticket and end prompts from one play entity and merges them into the stored
   * list. It then schedules every item in the list, not only the new ones. Re-adding existing
   * items just updates their pending intents.
   */
  public void saveAllVoiceJobScheduler(Context context, TripPlayEntity playEntity) {
    TripVoiceEntity start = TripPlayEntity.convertStartEntity(playEntity);
    TripVoiceEntity ticket = TripPlayEntity.convertCheckTicketEntity(playEntity);
    TripVoiceEntity end = TripPlayEntity.convertEndEntity(playEntity);
    List<TripVoiceEntity> list = getAllVoiceJobSchedulerInSp();
    list = addSchedulerToCache(list, start, ticket, end);
    TripAlarmSp.setAlarmList(EntityJsonHelper.toJson(list));
    // list is never null here because addSchedulerToCache creates it when needed.
    if (list.size() > 0) {
      for (TripVoiceEntity entity : list) {
        addJobScheduler(context, entity);
      }
    }
  }

  /**
   * First drops any stored item with the same travel id and type as one of the three new items,
   * then appends only the new items whose start time is still in the future. A new item whose time
   * has passed replaces nothing and is left out.
   */
  private synchronized List<TripVoiceEntity> addSchedulerToCache(
      List<TripVoiceEntity> list, TripVoiceEntity ticketStarEntity, TripVoiceEntity ticketEntity,
      TripVoiceEntity ticketEndEntity) {
    if (list == null) {
      list = new ArrayList<>();
    } else {
      Iterator<TripVoiceEntity> it = list.iterator();
      while (it.hasNext()) {
        TripVoiceEntity item = it.next();
        //如果相等,需要把之前的保存替换掉,所以要删除
        if (isEqualsTripPlay(
            item.getTravelId(), ticketStarEntity.getTravelId(),
            item.getPlayType(), ticketStarEntity.getPlayType())) {
          it.remove();
        }
        if (isEqualsTripPlay(
            item.getTravelId(), ticketEntity.getTravelId(),
            item.getPlayType(), ticketEntity.getPlayType())) {
          it.remove();
        }
        if (isEqualsTripPlay(
            item.getTravelId(), ticketEndEntity.getTravelId(),
            item.getPlayType(), ticketEndEntity.getPlayType())) {
          it.remove();
        }
      }
    }
    // 如果当前时间小于行程播放时间,直接添加到缓存中
    if (System.currentTimeMillis() < ticketStarEntity.getStartTime()) {
      list.add(ticketStarEntity);
    }
    if (System.currentTimeMillis() < ticketEntity.getStartTime()) {
      list.add(ticketEntity);
    }
    if (System.currentTimeMillis() < ticketEndEntity.getStartTime()) {
      list.add(ticketEndEntity);
    }
    return list;
  }

  /**
   * Matches on both travel id and play type; TextUtils.equals treats two nulls as equal.
   */
  private boolean isEqualsTripPlay(
      String travelId1, String travelId2, String playType1, String playType2) {
    return TextUtils.equals(travelId1, travelId2) && TextUtils.equals(playType1, playType2);
  }

  /**
   * 获取是否存在该行程
   */
  public boolean getCurrentTripStar(String travelId) {
    // True when any stored item carries this travel id, whatever its type.
    boolean isStar = false;
    List<TripVoiceEntity> list = getAllVoiceJobSchedulerInSp();
    if (list == null || list.size() == 0) {
      return false;
    }
    for (TripVoiceEntity entity : list) {
      if (TextUtils.equals(entity.getTravelId(), travelId)) {
        isStar = true;
      }
    }

    return isStar;
  }

  /**
   * Registers alarms again for every stored item still in the future and removes past ones from
   * the list before writing it back.
   */
  public synchronized void resetAllVoiceJobScheduler(Context context) {
    if (context == null) {
      return;
    }
    List<TripVoiceEntity> list = getAllVoiceJobSchedulerInSp();
    if (list != null && !list.isEmpty()) {
      Iterator<TripVoiceEntity> it = list.iterator();
      while (it.hasNext()) {
        TripVoiceEntity item = it.next();
        if (System.currentTimeMillis() < item.getStartTime()) {
          addJobScheduler(context, item);
        } else {
          it.remove();
        }
      }
    }
    TripAlarmSp.setAlarmList(EntityJsonHelper.toJson(list));
  }

  /**
   * 删除全部有Id任务调度
   */
  public synchronized void deletedAllVoiceJobSchedulerWithId(Context context, String travelId) {
    if (context == null) {
      return;
    }
    try {
      List<TripVoiceEntity> allVoice = getAllVoiceJobSchedulerInSp();
      List<TripVoiceEntity> list = deletedAllCacheSchedulerWithId(allVoice, travelId);
      TripAlarmSp.setAlarmList(EntityJsonHelper.toJson(allVoice));
      if (list != null && list.size() > 0) {
        for (TripVoiceEntity entity : list) {
          removeJobScheduler(context, entity);
        }
      }

      closePlayServiceNoCache(context);
    } catch (Exception e) {
    }
  }

  /**
   * Changes the given list: each item matching travelId moves to the returned list. Returns null
   * for a null or empty input.
   */
  private List<TripVoiceEntity> deletedAllCacheSchedulerWithId(
      List<TripVoiceEntity> list,
      String travelId) {
    if (list == null || list.isEmpty()) {
      return null;
    }
    List<TripVoiceEntity> newList = new ArrayList<>();
    Iterator<TripVoiceEntity> it = list.iterator();
    while (it.hasNext()) {
      TripVoiceEntity temp = it.next();
      if (TextUtils.equals(temp.getTravelId(), travelId)) {
        newList.add(temp);
        it.remove();
      }
    }
    return newList;
  }

  /**
   * 删除大的列表中的语音计划
   */
  public synchronized void deletedAllVoiceJobScheduler(Context context) {
    if (context == null) {
      return;
    }
    try {
      List<TripVoiceEntity> allVoice = getAllVoiceJobSchedulerInSp();
      if (allVoice != null && allVoice.size() > 0) {
        for (TripVoiceEntity entity : allVoice) {
          removeJobScheduler(context, entity);
        }
      }
    } catch (Exception e) {
    }
  }

  /**
   * Replaces any stored item with the same travel id and type, saves, then schedules the new item.
   * The nested synchronized calls work because Java monitors are reentrant.
   */
  public synchronized void addSingleVoiceJobScheduler(Context context, TripVoiceEntity entity) {
    List<TripVoiceEntity> list = deletedSingleVoiceJobScheduler(context, entity);
    if (list == null) {
      list = new ArrayList<>();
    }
    list.add(entity);
    TripAlarmSp.setAlarmList(EntityJsonHelper.toJson(list));

    addJobScheduler(context, entity);
  }

  /**
   * 删除大的列表中的语音计划
   */
  public synchronized List<TripVoiceEntity> deletedSingleVoiceJobScheduler(
      Context context,
      TripVoiceEntity entity) {
    List<TripVoiceEntity> allVoice = getAllVoiceJobSchedulerInSp();
    TripVoiceEntity tripVoiceEntity = deletedSingleCacheScheduler(allVoice, entity);
    TripAlarmSp.setAlarmList(EntityJsonHelper.toJson(allVoice));

    removeJobScheduler(context, tripVoiceEntity);
    return allVoice;
  }

  /**
   * Only the first matching item is removed and returned.
   */
  private TripVoiceEntity deletedSingleCacheScheduler(
      List<TripVoiceEntity> list,
      TripVoiceEntity entity) {
    if (list == null || list.isEmpty()) {
      return null;
    }
    Iterator<TripVoiceEntity> it = list.iterator();
    while (it.hasNext()) {
      TripVoiceEntity item = it.next();
      if (isEqualsTripPlay(
          item.getTravelId(), entity.getTravelId(),
          item.getPlayType(), entity.getPlayType())) {
        it.remove();
        return item;
      }
    }
    return null;
  }

  /**
   * The entity's stored item and alarm are removed before any check, so a false result leaves the
   * prompt unscheduled unless checkTimeScheduler schedules it again. Returns false for a missing
   * or stopped trip.
   */
  public boolean checkTripIsDelay(
      Context context,
      TravelSchedulerEntity scheduler,
      TripVoiceEntity entity) {
    //先关闭之前的,然后再更新,所以先删除再添加
    deletedSingleVoiceJobScheduler(context, entity);
    if (scheduler == null) {
      return false;
    }
    if (scheduler.isStop()) {
      return false;
    }
    //开始启动行程默认检查,无需修改任务调度
    if (TextUtils.equals(entity.getPlayType(), mStartPlay)) {
      return true;
    }
    if (TextUtils.equals(entity.getPlayType(), mTicketPlay)) {
      return checkTimeScheduler(
          context, scheduler.getRealStartTimeTicket(),
          entity);
    } else {
      return checkTimeScheduler(context, scheduler.getRealArriveTimeOut(), entity);
    }
  }

  /**
   * Alarm target is always PlayBroadcast, fired at the entity start time.
   */
  private void addJobScheduler(
      Context context,
      TripVoiceEntity entity) {
    if (context == null || entity == null) {
      return;
    }
    addVoiceJobScheduler(
        context,
        entity,
        entity.getPlayType(),
        entity.getStartTime(),
        PlayBroadcast.class);
  }

  private void removeJobScheduler(
      Context context,
      TripVoiceEntity entity) {
    if (context == null || entity == null) {
      return;
    }
    removeVoiceJobScheduler(
        context,
        entity,
        entity.getPlayType(),
        entity.getStartTime(),
        PlayBroadcast.class);
  }

  /**
   * Allows a 180000 ms (3 minute) gap either way. Example: a planned start of 1000000 and a real
   * time of 1120000 give a diff of 120000, so it returns true. A real time of 1600000 gives a diff
   * of 600000, so the prompt is moved to 1600000 and scheduled again. A real time earlier than the
   * plan by more than the gap returns false without scheduling again.
   */
  private boolean checkTimeScheduler(
      Context context,
      long realStartTimeTicket,
      TripVoiceEntity entity) {
    if (mNullTime == realStartTimeTicket) {
      return false;
    }
    if (realStartTimeTicket == entity.getStartTime()) {
      return true;
    }
    long diff = (realStartTimeTicket - entity.getStartTime());
    if (mAllowTime >= Math.abs(diff)) {
      return true;
    }
    //如果延迟时间大于允许时间，更新时间,重新设置调度
    if (diff > 0) {
      // The entity itself is changed, so the caller sees the new start time.
      entity.setStartTime(realStartTimeTicket);
      addSingleVoiceJobScheduler(context, entity);
    }
    return false;
  }

}
