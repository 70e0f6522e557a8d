// Stand-in for AndroidX SQLite (not served here): a query over SQL text and an argument array.
package androidx.sqlite.db;

public final class SimpleSQLiteQuery implements SupportSQLiteQuery {
    private final String mSql;
    private final Object[] mArgs;

    public SimpleSQLiteQuery(String sql, Object[] args) {
        mSql = sql;
        mArgs = args;
    }

    public SimpleSQLiteQuery(String sql) {
        this(sql, null);
    }

    @Override public String getSql() { return mSql; }

    @Override public int getArgCount() { return mArgs == null ? 0 : mArgs.length; }

    @Override public void bindTo(SupportSQLiteProgram statement) { bind(statement, mArgs); }

    public static void bind(SupportSQLiteProgram statement, Object[] args) {
        if (args == null) return;
        for (int i = 0; i < args.length; i++) {
            Object a = args[i];
            int index = i + 1;
            if (a == null) statement.bindNull(index);
            else if (a instanceof byte[]) statement.bindBlob(index, (byte[]) a);
            else if (a instanceof Float || a instanceof Double) statement.bindDouble(index, ((Number) a).doubleValue());
            else if (a instanceof Number) statement.bindLong(index, ((Number) a).longValue());
            else if (a instanceof Boolean) statement.bindLong(index, ((Boolean) a) ? 1 : 0);
            else statement.bindString(index, a.toString());
        }
    }
}
