/*
 * Persists playback positions for audio URLs that were first flagged through recordUrl, keeping
 * them per user in SharedPreferences as a JSON map from URL to AudioStateRecord. Every disk read
 * and write is posted to one HandlerThread, so these tasks run one at a time in posting order.
 * Writes are throttled against the last record written: exact repeats are dropped, and so are
 * positions within RECORD_INTERVAL of it, except near the end of the track. Each user's map is
 * trimmed to MAX_RECORD entries by evicting the entry with the oldest updateTime.
 */
package com.mpaas.mriver.integration.audio;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class AudioStateRecordManager {
    public static final String TAG = "jsapi:AudioStateRecordManager";
    /**
     * Created eagerly when the class loads, which also starts the worker thread.
     */
    public static AudioStateRecordManager INSTANCE = new AudioStateRecordManager();

    public static AudioStateRecordManager getInstance() {
        return INSTANCE;
    }
    /**
     * Bound to a dedicated HandlerThread started in the constructor. Because all disk tasks run on
     * it in order, their read-modify-write of the stored map never interleaves.
     */
    public Handler mWorkHandler;
    public static final String SP_BEE_AUDIO_RECORD = "SP_BEE_AUDIO_RECORD";
    public static final String AUDIO_RECORD_KEY_PATTERN = "BEE_AUDIO_RECORD_%s";
    public static final int RECORD_INTERVAL = 5000;//5s
    /**
     * mCurrentTimeRecord, mUrlRecord and userIdRecord hold the last record written and form the
     * throttling baseline. They are read and written only inside worker tasks.
     */
    public int mCurrentTimeRecord;
    public String mUrlRecord;
    public String userIdRecord;
    public static int MAX_RECORD = 30;

    /**
     * URLs allowed to be recorded or removed. This plain HashSet is filled by recordUrl and
     * checked on the caller's thread before any work is posted; no method here removes from it.
     */
    public Set<String> mNeedRecordUrlSet = new HashSet<>();

    public AudioStateRecordManager() {
        HandlerThread workThread = new HandlerThread("AudioStateRecordManagerWorkThread");
        workThread.start();
        mWorkHandler = new Handler(workThread.getLooper());
    }

    public void recordUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            RVLogger.d(TAG, "Mark record audio url = " + url);
            mNeedRecordUrlSet.add(url);
        }
    }

    /**
     * The callback runs on the worker thread. It receives null when the user id is empty or no
     * record is stored for the URL.
     */
    public void asyncQuery(final String url, final AudioRecordCallback callback) {
        mWorkHandler.post(new Runnable() {
            @Override
            public void run() {
                RVLogger.d(TAG, "asyncQuery:### running.");
                String userId = LoggerFactory.getLogContext().getUserId();
                AudioStateRecord record = null;
                if (!TextUtils.isEmpty(userId)) {
                    record = query(userId, url);
                } else {
                    RVLogger.w(TAG, "Get userId failed.");
                }
                if (callback != null) {
                    callback.onQueryResult(record);
                }
                RVLogger.d(TAG, "asyncQuery:### finish.");
            }
        });
    }


    /**
     * Example, with the last write at position 10000 for the same user and URL: a new position of
     * 13000 with duration 60000 leaves 47000 > 1000, and |3000| < 5000, so it is skipped. A
     * position of 59500 leaves only 500 to the end, so it is written.
     */
    public void asyncRecordWithFilter(final String url, final int duration, final int currentPosition) {
        if (TextUtils.isEmpty(url)) {
            RVLogger.d(TAG, "Invalid param, ignore");
            return;
        }

        if(!mNeedRecordUrlSet.contains(url)){
            RVLogger.d(TAG, "Not in record set,ignore.");
            return;
        }

        mWorkHandler.post(new Runnable() {
            @Override
            public void run() {
                RVLogger.d(TAG, "asyncRecordWithFilter:### running");
                try {
                    String userId = LoggerFactory.getLogContext().getUserId();
                    if (TextUtils.isEmpty(userId)) {
                        RVLogger.w(TAG, "Get userId failed.");
                        return;
                    }

                    //First, ignore all same record
                    if (isIgnore(userId, url, currentPosition)) {
                        RVLogger.d(TAG, "Ignore same record request.");
                        return;
                    }

                    //Second,if there remains 1 seconds to the end, just let it go.
                    if (((duration - currentPosition) > 1_000L) && isIgnoreRecord(userId, url, currentPosition)) {
                        return;
                    }

                    //storing record about.
                    recordLatest(userId, currentPosition, url);

                    AudioStateRecord record = new AudioStateRecord();
                    record.updateTime = System.currentTimeMillis();
                    record.current = currentPosition;
                    record.url = url;
                    record.duration = duration;
                    record(userId, record);
                } catch (Throwable e) {
                    RVLogger.e(TAG, e);
                }
                RVLogger.d(TAG, "asyncRecordWithFilter:### finish");
            }
        });

    }

    public void asyncRemove(final String url) {
        if(!mNeedRecordUrlSet.contains(url)){
            RVLogger.d(TAG, "Not in record set,ignore..");
            return;
        }

        mWorkHandler.post(new Runnable() {
            @Override
            public void run() {
                RVLogger.d(TAG, "asyncRemove:### running.");
                try {
                    String userId = LoggerFactory.getLogContext().getUserId();
                    if (!TextUtils.isEmpty(userId)) {
                        Map<String, AudioStateRecord> allMap = queryFromDisk(userId);
                        // The map is rewritten only when an entry was actually removed, which
                        // avoids a needless commit.
                        AudioStateRecord removedRecord = allMap.remove(url);
                        if (removedRecord != null) {
                            syncToDisk(userId, allMap);
                        }
                        RVLogger.d(TAG, "Remove record = " + (removedRecord == null ? "Null" : removedRecord.toString()));
                    } else {
                        RVLogger.w(TAG, "Get userId failed.");
                    }
                } catch (Throwable e) {
                    RVLogger.e(TAG, e);
                }
                RVLogger.d(TAG, "asyncRemove:### finish.");
            }
        });
    }

    private boolean isIgnore(String userId, String url, int position) {
        return (TextUtils.equals(userId, userIdRecord)) && TextUtils.equals(url, mUrlRecord) && (position == mCurrentTimeRecord);
    }

    /**
     * Math.abs means backward seeks within RECORD_INTERVAL of the last write are skipped as well
     * as forward progress; a different user or URL is never throttled here.
     */
    private boolean isIgnoreRecord(String userId, String url, int position) {
        if (TextUtils.equals(userId, userIdRecord) && TextUtils.equals(url, mUrlRecord)) {
            int interval = position - mCurrentTimeRecord;
            if (Math.abs(interval) < RECORD_INTERVAL) {
                RVLogger.d(TAG, "Ignore record when interval = " + interval + ", position = " + position);
                return true;
            }
        }
        return false;
    }

    private void recordLatest(String userId, int position, String url) {
        this.mCurrentTimeRecord = position;
        this.mUrlRecord = url;
        this.userIdRecord = userId;
    }

    /**
     * Runs only when the size exceeds MAX_RECORD, and then removes a single entry: the one with
     * the smallest updateTime, with the first one found winning a tie. The entry's url is used as
     * the key, which matches how record stores entries.
     */
    private void pendingMaxReached(Map<String, AudioStateRecord> allMap) {
        if(allMap.size() > MAX_RECORD){
            //remove oldest one. We suppose that list is very small,just iterate it.
            long oldestTime = Long.MAX_VALUE;
            String oldestUrl = "";
            for (Map.Entry<String, AudioStateRecord> entry : allMap.entrySet()) {
                AudioStateRecord record = entry.getValue();
                if (oldestTime > record.updateTime){
                    oldestTime = record.updateTime;
                    oldestUrl = record.url;
                }
            }
            if(!TextUtils.isEmpty(oldestUrl)){
                allMap.remove(oldestUrl); // do not sync to disk because caller will handle this.
            }
        }
    }

    private AudioStateRecord query(String userId, String url) {
        RVLogger.d(TAG, "query:### " + userId + " " + url);
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(url)) {
            return null;
        }
        Map<String, AudioStateRecord> allMap = queryFromDisk(userId);
        if (allMap != null) {
            RVLogger.d(TAG, "query:### Get record from cache, record=" + allMap.get(url));
            return allMap.get(url);
        } else {
            RVLogger.d(TAG, "query:### No disk cache found, return null.");
            return null;
        }
    }

    /**
     * Replaces any existing entry for the same URL, trims the map to the cap, then writes the
     * whole map back for this user.
     */
    private void record(String userId, AudioStateRecord record) {
        RVLogger.d(TAG, "record:###" + userId + (record == null ? "NULL" : record.toString()));
        if (TextUtils.isEmpty(userId) || record == null || TextUtils.isEmpty(record.url)) {
            return;
        }

        Map<String, AudioStateRecord> allRecords = queryFromDisk(userId);
        allRecords.put(record.url, record);
        pendingMaxReached(allRecords);
        syncToDisk(userId, allRecords);
    }


    private void syncToDisk(String userId, Map<String, AudioStateRecord> needStored) {
        RVLogger.d(TAG, "syncToDisk:### start");
        // There is one key per user; for user "u1" the key is "BEE_AUDIO_RECORD_u1". The
        // synchronous commit runs on the worker thread.
        String key = String.format(AUDIO_RECORD_KEY_PATTERN, userId);
        String val = JSON.toJSONString(needStored);
        SharedPreferences spf = LauncherApplicationAgent.getInstance().getSharedPreferences(SP_BEE_AUDIO_RECORD, Context.MODE_MULTI_PROCESS);
        spf.edit().putString(key, val).commit();
        RVLogger.d(TAG, "syncToDisk:###key=" + key + ", json=" + val);
        RVLogger.d(TAG, "syncToDisk:### finish");
    }

    /**
     * Returns a new empty HashMap when nothing is stored, so record and asyncRemove can put and
     * remove without null checks.
     */
    private Map<String, AudioStateRecord> queryFromDisk(String userId) {
        RVLogger.d(TAG, "queryFromDisk:###");
        Map<String, AudioStateRecord> result;
        String key = String.format(AUDIO_RECORD_KEY_PATTERN, userId);
        SharedPreferences sp = LauncherApplicationAgent.getInstance().getSharedPreferences(SP_BEE_AUDIO_RECORD, Context.MODE_MULTI_PROCESS);
        String val = sp.getString(key, "");
        RVLogger.d(TAG, "queryFromDisk:###key=" + key + ", val=" + val);
        if (!TextUtils.isEmpty(val)) {
            result = JSON.parseObject(val, new TypeReference<Map<String, AudioStateRecord>>() {
            });
        } else {
            result = new HashMap<>();
        }
        RVLogger.d(TAG, "queryFromDisk:### return records = " + result);
        return result;
    }

    /**
     * Callback will call in work thread.
     * */
    public interface AudioRecordCallback {
        void onQueryResult(AudioStateRecord record);
    }

    /**
     * fastjson serializes the public fields as the stored JSON value; updateTime is what
     * pendingMaxReached uses to choose which entry to evict.
     */
    public static class AudioStateRecord {
        public int current;
        public long updateTime;
        public int duration;
        public String url;
        public static final String PATTERN = "usr=%s,current=%s,duration=%s,updateTime=%s";

        @Override
        public String toString() {
            return String.format(PATTERN, url, current, duration, updateTime);
        }
    }
}
