// Stand-in for AndroidX SQLite (not served here): a query with its SQL and a way to bind its arguments.
package androidx.sqlite.db;

public interface SupportSQLiteQuery {
    String getSql();
    void bindTo(SupportSQLiteProgram statement);
    int getArgCount();
}
