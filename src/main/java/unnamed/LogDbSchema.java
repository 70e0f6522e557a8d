/*
 * Builds the SQLite statements for one log table: creating it from two parallel arrays of column
 * names and types, adding single columns to an existing table, and dropping it. Every statement
 * uses the same fixed table name.
 */
package unnamed;

/**
 * 表格的配置信息
 */
public class LogDbSchema {

    /**
     * Parallel to COLUMN_TYPES: the column at index i gets the type at index i. Both arrays hold
     * 32 entries and must keep the same length and order, because createTableSql indexes
     * COLUMN_TYPES with each COLUMNS index and would throw ArrayIndexOutOfBoundsException if the
     * types ran short.
     */
    public static final String[] COLUMNS = {
            "sd34434036455119404436", "sd324711405051", "sd34405156835",
            "sd364551364919404436", "sd50513256185132495119404436", "sd505132564453519404436",
            "sd4336325336185132495119404436", "sd433632533619404436", "sd49364852365051835",
            "sd34463536", "sd3446454536345132334336", "sd5034364536204943",
            "sd44365050323836", "sd524943", "sd474640",
            "sd45324436", "sd5051325152502463536", "sd4936504746455036835",
            "sd49363446493519404436", "sd47324936455113324436", "sd473249364551835",
            "sd343251363846495613324436", "sd3432513638464956835", "sd4346343251404645",
            "sd45365154464942246454536345119564736", "sd344645453634513635224037408453746",
            "sd344645453634513635183436453622403740", "sd344346503611463432514046458453746",
            "sd49524512463536", "sd36455136491839464719564736", "sd365336455119564736",
            "sd3653364551835"
    };

    /**
     * Index 1 is TYPE_INTEGER and index 18 is TYPE_REAL; every other column uses TYPE_TEXT.
     */
    public static final String[] COLUMN_TYPES = {
            LogKeys.TYPE_TEXT, LogKeys.TYPE_INTEGER, LogKeys.TYPE_TEXT,
            LogKeys.TYPE_TEXT, LogKeys.TYPE_TEXT, LogKeys.TYPE_TEXT,
            LogKeys.TYPE_TEXT, LogKeys.TYPE_TEXT, LogKeys.TYPE_TEXT,
            LogKeys.TYPE_TEXT, LogKeys.TYPE_TEXT, LogKeys.TYPE_TEXT,
            LogKeys.TYPE_TEXT, LogKeys.TYPE_TEXT, LogKeys.TYPE_TEXT,
            LogKeys.TYPE_TEXT, LogKeys.TYPE_TEXT, LogKeys.TYPE_TEXT,
            LogKeys.TYPE_REAL, LogKeys.TYPE_TEXT, LogKeys.TYPE_TEXT,
            LogKeys.TYPE_TEXT, LogKeys.TYPE_TEXT, LogKeys.TYPE_TEXT,
            LogKeys.TYPE_TEXT, LogKeys.TYPE_TEXT, LogKeys.TYPE_TEXT,
            LogKeys.TYPE_TEXT, LogKeys.TYPE_TEXT, LogKeys.TYPE_TEXT,
            LogKeys.TYPE_TEXT, LogKeys.TYPE_TEXT
    };

    /**
     * Each pass appends "name type," so for two columns a and b with types T and U the loop yields
     * "(a T,b U,"; the trailing comma is then removed before ");" closes the definition.
     */
    public static String createTableSql() {
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE IF NOT EXISTS ");
        builder.append("sd1834364536114638");
        builder.append("(");
        for (int i = 0; i < COLUMNS.length; ++i) {
            builder.append(COLUMNS[i]);
            builder.append(" ");
            builder.append(COLUMN_TYPES[i]);
            builder.append(",");
        }
        // lastIndexOf finds the comma after the final type. If COLUMNS were empty there would be
        // no comma, lastIndexOf would return -1 and deleteCharAt would throw
        // StringIndexOutOfBoundsException.
        builder.deleteCharAt(builder.lastIndexOf(","));
        builder.append(");");
        return builder.toString();
    }

    /**
     * Adds the column at COLUMNS index 27 with TYPE_TEXT. All six addColumnSql statements add a
     * column that createTableSql already creates, so SQLite rejects them with a duplicate column
     * error on a table built from the current COLUMNS; run each only against a table that lacks
     * that column.
     */
    public static String addColumnSql1() {
        final StringBuilder builder = new StringBuilder();
        builder.append("ALTER TABLE ");
        builder.append("sd1834364536114638");
        builder.append(" ADD ");
        builder.append("sd344346503611463432514046458453746");
        builder.append(" ");
        builder.append(LogKeys.TYPE_TEXT);
        builder.append(";");
        return builder.toString();
    }

    /**
     * Adds the column at COLUMNS index 23, with the same TYPE_TEXT it has in createTableSql.
     */
    public static String addColumnSql2() {
        final StringBuilder builder = new StringBuilder();
        builder.append("ALTER TABLE ");
        builder.append("sd1834364536114638");
        builder.append(" ADD ");
        builder.append("sd4346343251404645");
        builder.append(" ");
        builder.append(LogKeys.TYPE_TEXT);
        builder.append(";");
        return builder.toString();
    }

    /**
     * Adds the column at COLUMNS index 30, with the same TYPE_TEXT it has in createTableSql.
     */
    public static String addColumnSql3() {
        final StringBuilder builder = new StringBuilder();
        builder.append("ALTER TABLE ");
        builder.append("sd1834364536114638");
        builder.append(" ADD ");
        builder.append("sd365336455119564736");
        builder.append(" ");
        builder.append(LogKeys.TYPE_TEXT);
        builder.append(";");
        return builder.toString();
    }

    /**
     * Adds the column at COLUMNS index 24, with the same TYPE_TEXT it has in createTableSql.
     */
    public static String addColumnSql4() {
        final StringBuilder builder = new StringBuilder();
        builder.append("ALTER TABLE ");
        builder.append("sd1834364536114638");
        builder.append(" ADD ");
        builder.append("sd45365154464942246454536345119564736");
        builder.append(" ");
        builder.append(LogKeys.TYPE_TEXT);
        builder.append(";");
        return builder.toString();
    }

    /**
     * Adds the column at COLUMNS index 19, with the same TYPE_TEXT it has in createTableSql.
     */
    public static String addColumnSql5() {
        final StringBuilder builder = new StringBuilder();
        builder.append("ALTER TABLE ");
        builder.append("sd1834364536114638");
        builder.append(" ADD ");
        builder.append("sd47324936455113324436");
        builder.append(" ");
        builder.append(LogKeys.TYPE_TEXT);
        builder.append(";");
        return builder.toString();
    }

    /**
     * Adds the column at COLUMNS index 28, with the same TYPE_TEXT it has in createTableSql.
     */
    public static String addColumnSql6() {
        final StringBuilder builder = new StringBuilder();
        builder.append("ALTER TABLE ");
        builder.append("sd1834364536114638");
        builder.append(" ADD ");
        builder.append("sd49524512463536");
        builder.append(" ");
        builder.append(LogKeys.TYPE_TEXT);
        builder.append(";");
        return builder.toString();
    }

    /**
     * Uses the same table name as the other statements; IF EXISTS makes it a no-op when the table
     * is absent.
     */
    public static String dropTableSql() {
        return "DROP TABLE IF EXISTS sd1834364536114638;";
    }

}
