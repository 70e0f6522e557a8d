// Stand-in for AndroidX Room runtime (not served here): a query with its bound arguments held until run.
package androidx.room;

import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteQuery;

public class RoomSQLiteQuery implements SupportSQLiteQuery, SupportSQLiteProgram {
    private static final int NULL = 1, LONG = 2, DOUBLE = 3, STRING = 4, BLOB = 5;
    private volatile String mQuery;
    private int mArgCount;
    private int[] mBindingTypes;
    private long[] mLongBindings;
    private double[] mDoubleBindings;
    private String[] mStringBindings;
    private byte[][] mBlobBindings;

    private RoomSQLiteQuery(String query, int argCount) {
        mQuery = query;
        mArgCount = argCount;
        int n = argCount + 1;
        mBindingTypes = new int[n];
        mLongBindings = new long[n];
        mDoubleBindings = new double[n];
        mStringBindings = new String[n];
        mBlobBindings = new byte[n][];
    }

    public static RoomSQLiteQuery acquire(String query, int argumentCount) {
        return new RoomSQLiteQuery(query, argumentCount);
    }

    public void release() { }

    @Override public String getSql() { return mQuery; }

    @Override public int getArgCount() { return mArgCount; }

    @Override
    public void bindTo(SupportSQLiteProgram program) {
        for (int i = 1; i <= mArgCount; i++) {
            switch (mBindingTypes[i]) {
                case LONG: program.bindLong(i, mLongBindings[i]); break;
                case DOUBLE: program.bindDouble(i, mDoubleBindings[i]); break;
                case STRING: program.bindString(i, mStringBindings[i]); break;
                case BLOB: program.bindBlob(i, mBlobBindings[i]); break;
                default: program.bindNull(i); break;
            }
        }
    }

    @Override public void bindNull(int index) { mBindingTypes[index] = NULL; }

    @Override public void bindLong(int index, long value) { mBindingTypes[index] = LONG; mLongBindings[index] = value; }

    @Override public void bindDouble(int index, double value) { mBindingTypes[index] = DOUBLE; mDoubleBindings[index] = value; }

    @Override public void bindString(int index, String value) { mBindingTypes[index] = STRING; mStringBindings[index] = value; }

    @Override public void bindBlob(int index, byte[] value) { mBindingTypes[index] = BLOB; mBlobBindings[index] = value; }

    @Override public void clearBindings() { java.util.Arrays.fill(mBindingTypes, NULL); }

    @Override public void close() { }
}
