/*
 * Stores serialized PointTrack records as files in subdirectory "2" of the app's "turingmm"
 * directory and reads them back as ReportItem entries. Each file is named
 * "<id>_<currentTimeMillis>". saveRecord serializes, deflates and encrypts a track before writing
 * it, then removes the oldest file for that id; readRecordFile undoes those steps in reverse
 * order. loadRecords turns each matching file into a ReportItem keyed to its path.
 */
package com.tencent.turingmm.sdk;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataCache {
    public static final SingletonHolder<DataCache> factory = new DataCacheFactory();

    public static DataCache getInstance() {
        return factory.get();
    }

    /**
     * Builds a one-element list holding a SensorFrame with an empty frame map, so a loaded
     * ReportItem has non-null samples, which ReportItem.writeTo writes unconditionally.
     */
    private ArrayList<SensorFrame> createEmptyRecords() {
        ArrayList<SensorFrame> samples = new ArrayList<>();
        SensorFrame item = new SensorFrame();
        item.framesByType = new HashMap();
        samples.add(item);
        return samples;
    }

    private String formatKey(int id) {
        return "" + id;
    }

    // Returns the oldest cached file of this id once more than six are stored, otherwise "".
    private String findOldestFile(Context ctx, int id) {
        String namePrefix = formatKey(id);
        File dir = ctx.getDir("turingmm", 0);
        if (dir == null) {
            return "";
        }
        File sub = new File(dir.getAbsolutePath() + File.separator + "2");
        if (!sub.exists()) {
            return "";
        }
        File[] files = sub.listFiles();
        if (files == null) {
            return "";
        }
        List<File> list = new ArrayList<>();
        for (File f : files) {
            if (f.getName().startsWith(namePrefix)) {
                list.add(f);
            }
        }
        if (list.size() <= 6) {
            return "";
        }
        // Only names of the exact form "<id>_<number>" count here; the startsWith filter above
        // also admits other ids, such as 12 for id 1. A non-numeric suffix makes Long.parseLong
        // throw NumberFormatException.
        List<Long> idList = new ArrayList<>();
        for (File f2 : list) {
            String[] parts = f2.getName().split("_");
            if (parts.length == 2 && parts[0].equals(namePrefix)) {
                long currentId = Long.parseLong(parts[1]);
                idList.add(Long.valueOf(currentId));
            }
        }
        if (idList.size() <= 6) {
            return "";
        }
        // Example: for id 5 with seven files 5_100 through 5_700, the smallest sorted suffix is
        // 100, so the path ending in 5_100 is returned.
        Collections.sort(idList);
        String oldFile = sub.getAbsolutePath() + File.separator + namePrefix + "_" + idList.get(0);
        return oldFile;
    }

    private String buildNewFilePath(Context ctx, int id) {
        File dir = ctx.getDir("turingmm", 0);
        if (dir == null) {
            return "";
        }
        File sub = new File(dir.getAbsolutePath() + File.separator + "2");
        if (!sub.exists() && !sub.mkdirs()) {
            return "";
        }
        String ret = sub.getAbsolutePath() + File.separator + formatKey(id) + "_" + System.currentTimeMillis();
        return ret;
    }

    /**
     * The new file is written before pruning so that it is counted: with six already stored, the
     * seventh write pushes the count past six, and one oldest file is deleted to bring it back to
     * six.
     */
    public void saveRecord(Context ctx, int id, PointTrack track) {
        byte[] data = track.toByteArray();
        byte[] data2 = CompressUtil.deflate(data);
        byte[] key = CipherUtil.getKey();
        byte[] data3 = CipherUtil.encrypt(data2, key);
        // Nothing is written if encryption yields null or no directory path can be built.
        if (data3 == null) {
            return;
        }
        String newPath = buildNewFilePath(ctx, id);
        if (TextUtils.isEmpty(newPath)) {
            return;
        }
        FileUtil.writeFile(newPath, data3);
        String oldFile = findOldestFile(ctx, id);
        if (!TextUtils.isEmpty(oldFile)) {
            File f = new File(oldFile);
            f.delete();
        }
    }

    /**
     * Returns the number before the first underscore, for example 5 for "5_1700", or -1 for a name
     * with no underscore; a non-numeric prefix throws NumberFormatException.
     */
    private int parseFileId(String name) {
        String[] parts = name.split("_");
        if (parts.length < 2) {
            return -1;
        }
        int id = Integer.valueOf(parts[0]).intValue();
        return id;
    }

    /**
     * Reverses saveRecord: reads the bytes, decrypts with the same key, inflates, then parses a
     * PointTrack.
     */
    private PointTrack readRecordFile(String file) {
        byte[] data = FileUtil.readFileBytes(file);
        byte[] key = CipherUtil.getKey();
        byte[] enc = CipherUtil.decrypt(data, key);
        byte[] dec = CompressUtil.inflate(enc);
        PointTrack track = new PointTrack();
        WireReader is = new WireReader(dec);
        track.readFrom(is);
        return track;
    }

    public Map<ReportItem, String> loadRecords(Context ctx, int id) {
        File dir = ctx.getDir("turingmm", 0);
        Map<ReportItem, String> ret = new HashMap<>();
        if (dir == null) {
            return ret;
        }
        File sub = new File(dir.getAbsolutePath() + File.separator + "2");
        if (!sub.exists()) {
            return ret;
        }
        File[] files = sub.listFiles();
        if (files == null) {
            return ret;
        }
        for (File f : files) {
            int fid = parseFileId(f.getName());
            // An id of -1 loads every file in the directory, whatever its own id.
            if (fid == id || id == -1) {
                PointTrack track = readRecordFile(f.getAbsolutePath());
                ReportItem item = new ReportItem();
                // Each item records the file's id, action 3 and the track's startTime as batchId,
                // and maps to its absolute path so the caller can find the file it came from.
                item.sceneId = parseFileId(f.getName());
                item.action = 3;
                item.batchId = track.startTime;
                ArrayList<PointTrack> entries = new ArrayList<>();
                entries.add(track);
                item.entries = entries;
                item.samples = createEmptyRecords();
                ret.put(item, f.getAbsolutePath());
            }
        }
        return ret;
    }
}
