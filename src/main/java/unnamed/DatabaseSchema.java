/*
 * Builds the SQL for one fixed table: a statement that deletes every row while keeping the table,
 * and a create statement with an autoincrement integer key followed by the columns of two parallel
 * arrays.
 */
package unnamed;

public class DatabaseSchema
{
    public static final String[] COLUMN_NAMES;
    public static final String[] COLUMN_TYPES;
    
    public static String getDeleteTableSql() {
        final StringBuilder sb = new StringBuilder();
        sb.append("DELETE FROM ").append("sd183542047232343936").append(" ;");
        return sb.toString();
    }
    
    public static String getCreateTableSql() {
        final StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE IF NOT EXISTS ");
        sb.append("sd183542047232343936").append("(");
        sb.append("sd304035").append(" INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL ,");
        for (int i = 0; i < DatabaseSchema.COLUMN_NAMES.length; ++i) {
            sb.append(DatabaseSchema.COLUMN_NAMES[i]).append(" ").append(DatabaseSchema.COLUMN_TYPES[i]).append(",");
        }
        // Drops the comma after the last column; with no columns it drops the one after the key
        // column, which still leaves valid SQL.
        sb.deleteCharAt(sb.lastIndexOf(","));
        sb.append(");");
        return sb.toString();
    }
    
    static {
        COLUMN_NAMES = new String[] { "sd50504035", "sd3350504035", "sd474640", "sd4932514046" };
        COLUMN_TYPES = new String[] { "VARCHAR COLLATE NOCASE", "VARCHAR COLLATE NOCASE", "VARCHAR", "VARCHAR" };
    }
}
