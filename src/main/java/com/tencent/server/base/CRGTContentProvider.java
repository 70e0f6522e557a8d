package com.tencent.server.base;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;

import com.telsalia.ilife.xlog.CRGTLog;
import com.tencent.qqpimsecure.storage.DBSourceConfig;
import com.tencent.qqpimsecure.storage.DataSource;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

public class CRGTContentProvider extends ContentProvider {
    public static final String TAG = "CRGTContentProvider";
    public static CRGTContentProvider mInstance;

    /**
     * Set only by disable() and never cleared here; while it is true every forwarding method
     * returns null or 0.
     */
    public static boolean isExitSoftware = false;
    /**
     * Stays -1 until the constructor runs; BasePiApplication checks it to guess the run type when
     * the process name is unknown.
     */
    public static int mRunType = -1;

    public static final String mProviderAuthor = "com.telsalia.ilife.CRGTContentProvider";
    public static final String mProviderUriPrefix = "content://" + mProviderAuthor + "/";

    public CRGTContentProvider() {
        mInstance = this;
        mRunType = 1;
    }

    public static CRGTContentProvider getInstance() {
        return mInstance;
    }

    public static String getProviderAuthor() {
        return mProviderAuthor;
    }

    public static String getProviderUriPrefix() {
        return mProviderUriPrefix;
    }

    public ContentProvider getProvider(String auth) {
        DataSource temp = DBSourceConfig.getDataSource(auth);
        // Only sources whose runType is 1 are served. An unknown authority or another run type
        // gives null, and the caller then returns its empty result.
        if (temp != null && temp.runType == 1) {
            return temp.provider;
        }
        return null;
    }

    public static void disable() {
        isExitSoftware = true;
    }

    public Uri changeToInnerUri(Uri outer) {
        if (!isExitSoftware) {
            String url = outer.toString();
            String pathPrefix = getProviderUriPrefix();

            if (url.startsWith(pathPrefix)) {
                String path = url.substring(pathPrefix.length());
                return Uri.parse("content://" + path);
            }
        }

        return null;
    }

    public Uri absChangeToOuterUri(Uri inner) {
        if (!isExitSoftware) {
            String url = inner.toString();
            String pathPrefix = "content://";

            if (url.startsWith(pathPrefix)) {
                String path = getProviderAuthor() + "/" + url.substring(pathPrefix.length());
                return Uri.parse("content://" + path);
            }
        }

        return null;
    }

    /**
     * Uses the same mapping as absChangeToOuterUri, but is static so other code can build outer
     * URIs without an instance.
     */
    public static Uri changeToOuterUri(Uri inner) {
        if (!isExitSoftware) {
            String url = inner.toString();
            String pathPrefix = "content://";

            if (url.startsWith(pathPrefix)) {
                String path = getProviderAuthor() + "/" + url.substring(pathPrefix.length());
                return Uri.parse("content://" + path);
            }
        }

        return null;
    }

    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> ops)
            throws OperationApplicationException {
        ContentProviderResult[] cprs = null;
        // The first operation only routes the batch: the first path segment of its URI names the
        // inner authority, and it is removed from the caller's list without being run. The
        // remaining operations are passed through with their URIs untranslated. An empty list, a
        // disabled provider or an unknown authority gives null.
        if (!isExitSoftware && ops.size() > 0) {
            ContentProviderOperation cpo = ops.get(0);
            String auth = cpo.getUri().getPathSegments().get(0);
            CRGTLog.i(TAG, "applyBatch auth = " + auth + ", cpo.mUri = " + cpo.getUri().toString());

            ops.remove(0);
            ContentProvider provider = getProvider(auth);
            if (provider != null) {
                cprs = provider.applyBatch(ops);
            }
        }

        return cprs;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int result = 0;
        if (!isExitSoftware) {
            Uri innerUri = changeToInnerUri(uri);
            if (innerUri != null) {
                String auth = innerUri.getAuthority();
                if (auth != null) {
                    ContentProvider provider = getProvider(auth);
                    if (provider != null) {
                        result = provider.delete(innerUri, selection, selectionArgs);
                    }
                }
            }
        }

        return result;
    }

    @Override
    public String getType(Uri uri) {
        String result = null;
        if (!isExitSoftware) {
            Uri innerUri = changeToInnerUri(uri);
            if (innerUri != null) {
                String auth = innerUri.getAuthority();
                if (auth != null) {
                    ContentProvider provider = getProvider(auth);
                    if (provider != null) {
                        result = provider.getType(innerUri);
                    }
                }
            }
        }

        return result;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Uri result = null;
        if (!isExitSoftware) {
            Uri innerUri = changeToInnerUri(uri);
            if (innerUri != null) {
                String auth = innerUri.getAuthority();
                if (auth != null) {
                    ContentProvider provider = getProvider(auth);
                    if (provider != null) {
                        Uri insertUri = provider.insert(innerUri, values);
                        if (insertUri != null) {
                            // The inner URI is mapped back to outer form so the caller can use it
                            // with this provider again.
                            result = absChangeToOuterUri(insertUri);
                        }
                    }
                }
            }
        }

        return result;
    }

    @Override
    public boolean onCreate() {
        Map<String, DataSource> warehouse = DBSourceConfig.getAll();
        Collection<DataSource> temp = warehouse.values();
        Iterator<DataSource> it = temp.iterator();

        while (it.hasNext()) {
            DataSource mapEntry = it.next();
            // Starts only sources whose runType matches mRunType. The constructor set that to 1,
            // the same run type getProvider serves.
            if (mapEntry.runType == mRunType) {
                mapEntry.provider.onCreate();
            }
        }

        return true;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) {
        AssetFileDescriptor result = null;
        if (!isExitSoftware) {
            Uri innerUri = changeToInnerUri(uri);
            if (innerUri != null) {
                String auth = innerUri.getAuthority();
                if (auth != null) {
                    ContentProvider provider = getProvider(auth);
                    if (provider != null) {
                        try {
                            result = provider.openAssetFile(innerUri, mode);
                        } catch (FileNotFoundException e) {
                            CRGTLog.e(TAG, e);
                            result = null;
                        }
                    }
                }
            }
        }

        return result;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor result = null;
        if (!isExitSoftware) {
            Uri innerUri = changeToInnerUri(uri);
            if (innerUri != null) {
                String auth = innerUri.getAuthority();
                if (auth != null) {
                    ContentProvider provider = getProvider(auth);
                    if (provider != null) {
                        result = provider.query(innerUri, projection, selection, selectionArgs, sortOrder);
                    }
                }
            }
        }

        return result;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int result = 0;
        if (!isExitSoftware) {
            Uri innerUri = changeToInnerUri(uri);
            if (innerUri != null) {
                String auth = innerUri.getAuthority();
                if (auth != null) {
                    ContentProvider provider = getProvider(auth);
                    if (provider != null) {
                        result = provider.update(innerUri, values, selection, selectionArgs);
                    }
                }
            }
        }

        return result;
    }

}
