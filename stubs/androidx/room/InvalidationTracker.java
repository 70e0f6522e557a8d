// Stand-in for AndroidX Room runtime (not served here): tells observers when a write transaction has ended.
// Simplified: every committed write transaction invalidates all tracked tables.
package androidx.room;

import androidx.sqlite.db.SupportSQLiteDatabase;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class InvalidationTracker {
    private final RoomDatabase mDatabase;
    private final Set<String> mTableNames;
    private final List<Observer> mObservers = new CopyOnWriteArrayList<>();
    private volatile boolean mInitialized;

    public InvalidationTracker(RoomDatabase database, String... tableNames) {
        mDatabase = database;
        mTableNames = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(tableNames)));
    }

    void internalInit(SupportSQLiteDatabase database) {
        mInitialized = true;
    }

    public void addObserver(Observer observer) { mObservers.add(observer); }

    public void removeObserver(Observer observer) { mObservers.remove(observer); }

    public void refreshVersionsAsync() {
        if (!mInitialized) return;
        for (Observer o : mObservers) {
            Set<String> hit = new HashSet<>();
            for (String t : o.mTables) {
                for (String known : mTableNames) if (known.equalsIgnoreCase(t)) hit.add(known);
            }
            if (!hit.isEmpty()) o.onInvalidated(hit);
        }
    }

    public abstract static class Observer {
        final String[] mTables;

        protected Observer(String firstTable, String... rest) {
            mTables = new String[rest.length + 1];
            mTables[0] = firstTable;
            System.arraycopy(rest, 0, mTables, 1, rest.length);
        }

        public Observer(String[] tables) { mTables = tables.clone(); }

        public abstract void onInvalidated(Set<String> tables);
    }
}
