// Stand-in for PlayerBase (com.kk.taurus, not served here): in-memory play positions per source, capped in count.
package com.kk.taurus.playerbase.record;

import com.kk.taurus.playerbase.entity.DataSource;

import java.util.LinkedHashMap;
import java.util.Map;

public final class PlayRecordManager {
    private static RecordConfig config = new RecordConfig.Builder().build();
    private static final LinkedHashMap<String, Integer> RECORDS = new LinkedHashMap<String, Integer>(16, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, Integer> eldest) {
            return size() > config.getMaxRecordCount();
        }
    };

    private PlayRecordManager() {
    }

    public static void setRecordConfig(RecordConfig recordConfig) {
        config = recordConfig;
    }

    public static RecordConfig getConfig() {
        return config;
    }

    public static synchronized void record(DataSource source, int position) {
        String key = source == null ? null : source.recordKey();
        if (key != null) RECORDS.put(key, position);
    }

    public static synchronized int getRecord(DataSource source) {
        String key = source == null ? null : source.recordKey();
        Integer pos = key == null ? null : RECORDS.get(key);
        return pos == null ? 0 : pos;
    }

    public static synchronized void reset(DataSource source) {
        String key = source == null ? null : source.recordKey();
        if (key != null) RECORDS.remove(key);
    }

    public static synchronized void clearRecord() {
        RECORDS.clear();
    }

    public static final class RecordConfig {
        private final int maxRecordCount;

        private RecordConfig(int maxRecordCount) {
            this.maxRecordCount = maxRecordCount;
        }

        public int getMaxRecordCount() {
            return maxRecordCount;
        }

        public static final class Builder {
            private int maxRecordCount = 200;

            public Builder setMaxRecordCount(int maxRecordCount) {
                this.maxRecordCount = maxRecordCount;
                return this;
            }

            public RecordConfig build() {
                return new RecordConfig(maxRecordCount);
            }
        }
    }
}
