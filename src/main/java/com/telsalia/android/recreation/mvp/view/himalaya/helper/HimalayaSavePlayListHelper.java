/*
 * Persists playback state in one private SharedPreferences file: an int id under one key, and a
 * whole VideoDomainObject as JSON under another. Each save uses apply(), so the write to disk is
 * asynchronous. Each read returns a fallback when nothing is stored: -1 for the id, and null for
 * the playlist.
 */
package com.telsalia.android.recreation.mvp.view.himalaya.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.telsalia.android.recreation.data.domain.VideoDomainObject;

import unnamed.EntityJsonHelper;

/**
 * 喜马拉雅播放列表数据 处理工具类
 */

public final class HimalayaSavePlayListHelper {

  public static final String CONFIG_NAME = "HIMALAYA_PLAYLIST";
  public static final String CONTENT_KEY = "PLAYLIST_CONTENT";
  public static final String VID_KEY = "VID_CONTENT";

  public static void savePlayVidToSp(Context context, int vid) {
    SharedPreferences sharedPreferences = context
        .getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE);
    SharedPreferences.Editor edit = sharedPreferences.edit();
    edit.putInt(VID_KEY, vid);
    edit.apply();
  }

  public static int getPlayVidToSp(Context context) {
    SharedPreferences sharedPreferences = context
        .getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE);
    // -1 means no id has been saved yet, so callers must treat it as absent rather than as a real
    // id.
    return sharedPreferences.getInt(VID_KEY, -1);
  }

  public static void savePlayListToSp(Context context, VideoDomainObject videoDomain) {
    SharedPreferences sharedPreferences = context
        .getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE);
    SharedPreferences.Editor edit = sharedPreferences.edit();
    // The whole object is stored as one JSON string, so each save replaces the previous playlist
    // completely.
    edit.putString(CONTENT_KEY, EntityJsonHelper.toJson(videoDomain));
    edit.apply();
  }

  public static VideoDomainObject getPlayList(Context context) {
    SharedPreferences sharedPreferences = context
        .getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE);
    String jsonStr = sharedPreferences.getString(CONTENT_KEY, "");
    // The empty default makes a missing key and an empty stored string both return null, without
    // trying to parse them.
    if (!TextUtils.isEmpty(jsonStr)) {
      return EntityJsonHelper.fromJson(jsonStr, VideoDomainObject.class);
    }
    return null;
  }
}
