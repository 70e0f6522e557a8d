/*
 * Abstraction over the standard content provider calls (batch apply, query, insert, update,
 * delete), using the same parameters as the platform methods so that callers can swap in another
 * implementation.
 */
package unnamed;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;

import java.util.ArrayList;

public interface ContentProviderProxy {
    /**
     * Passes on the platform's RemoteException and OperationApplicationException instead of
     * catching them.
     */
    ContentProviderResult[] applyBatch(String authority, ArrayList<ContentProviderOperation> operations) throws RemoteException, OperationApplicationException;

    int delete(Uri uri, String selection, String[] selectionArgs);

    Uri insert(Uri uri, ContentValues values);

    Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder);

    int update(Uri uri, ContentValues values, String selection, String[] selectionArgs);
}
