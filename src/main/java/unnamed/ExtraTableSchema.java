package unnamed;

/**
 * Extra data table, added in schema version 15. The table has an autoincrement integer key followed by text columns.
 */
public class ExtraTableSchema {
    public static final String TABLE_NAME = "sd1835424373736345136";
    public static final String[] COLUMN_NAMES = new String[]{
                "sd474640835",
                "sd4946524535536453436",
    };

    /**
     * IF NOT EXISTS leaves an existing table unchanged.
     */
    public static String createTableSql() {
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE IF NOT EXISTS ").append(TABLE_NAME).append("(");
        sb.append("sd304035").append(" INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL");
        for (String column : COLUMN_NAMES) {
            sb.append(",").append(column).append(" VARCHAR");
        }
        sb.append(");");
        return sb.toString();
    }
}
