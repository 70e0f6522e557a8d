package unnamed;

import android.content.Context;
import android.util.Log;
import android.util.SparseArray;

import com.qq.taf.jce.JceInputStream;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import Protocol.APuppet.PActionList;

/**
 * The helper's action lists by id. A list is read once from the file the cloud config leaves in
 * the app's files ("puppet/&lt;id&gt;", a JCE-encoded PActionList) and kept; an id without a file has
 * no list.
 */
public final class ActionListProvider {

    private static final String TAG = "ActionListProvider";
    private static volatile ActionListProvider sInstance;

    private final SparseArray<PActionList> mLists = new SparseArray<>();

    private ActionListProvider() {
    }

    public static ActionListProvider getInstance() {
        if (sInstance == null) {
            synchronized (ActionListProvider.class) {
                if (sInstance == null) {
                    sInstance = new ActionListProvider();
                }
            }
        }
        return sInstance;
    }

    /** The list for the id, or null when none is stored. */
    public PActionList getActionList(int id) {
        synchronized (mLists) {
            PActionList cached = mLists.get(id);
            if (cached != null) {
                return cached;
            }
        }
        Context context = AppContextHolder.getAppContext();
        if (context == null) {
            return null;
        }
        File file = new File(new File(context.getFilesDir(), "puppet"), String.valueOf(id));
        if (!file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            PActionList list = new PActionList();
            list.readFrom(new JceInputStream(data));
            synchronized (mLists) {
                mLists.put(id, list);
            }
            return list;
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "cannot read action list " + id, e);
            return null;
        }
    }

    /** Records the outcome of a list: result 0 failed at step, 1 done. */
    public void reportResult(int actionId, int result, int piId, int step, String pkgName) {
        Log.i(TAG, "action list=" + actionId + " result=" + result + " pi=" + piId + " step=" + step
                + " pkg=" + pkgName);
    }
}
