package unnamed;

import android.content.Context;

import com.telsalia.ilife.sp.DefaultPreferenceManager;
import com.telsalia.ilife.sp.IPreferenceService;

import java.util.HashMap;
import java.util.Map;

/**
 * Storage service: named preference files and named SQLite databases, each opened once.
 */
public class DatabaseService implements PreferenceProvider {

    private Context mContext;
    private final Map<String, IPreferenceService> mPreferences = new HashMap<>();
    private final Map<String, DbHandle> mDatabases = new HashMap<>();

    /** Uses the application context, looked up on first use. */
    public DatabaseService() {
    }

    public DatabaseService(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    private Context context() {
        if (mContext == null) {
            mContext = AppContextHolder.getAppContext();
            if (mContext == null) {
                throw new IllegalStateException("no application context yet");
            }
        }
        return mContext;
    }

    public synchronized IPreferenceService getPreferenceService(String name) {
        IPreferenceService service = mPreferences.get(name);
        if (service == null) {
            service = new DefaultPreferenceManager(context(), name);
            mPreferences.put(name, service);
        }
        return service;
    }

    public synchronized DbHandle getDBService(String name) {
        DbHandle handle = mDatabases.get(name);
        if (handle == null) {
            handle = new DbHandle(context(), name);
            mDatabases.put(name, handle);
        }
        return handle;
    }
}
