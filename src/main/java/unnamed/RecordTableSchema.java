package unnamed;

/**
 * Scan record table; rows are cleared on upgrade. The table has an autoincrement integer key followed by text columns.
 */
public class RecordTableSchema {
    public static final String TABLE_NAME = "sd1834364536047";
    public static final String[] COLUMN_NAMES = new String[]{
                "sd474640835",
                "sd50504035",
                "sd3350504035",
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

    /**
     * Time of the last reset, 0 until the table rows are cleared. Callers delete the rows right
     * after calling this.
     */
    public static volatile long lastResetTime;

    public static void reset() {
        lastResetTime = System.currentTimeMillis();
    }
}
