/*
 * Builds SQL for one fixed table: a CREATE TABLE IF NOT EXISTS statement with an autoincrement
 * integer key plus the listed columns, and a DELETE FROM statement that removes every row while
 * keeping the table.
 */
package unnamed;

public class TableSqlBuilder2 {
    /**
     * Paired by index with columnTypes, so both arrays must have the same length.
     */
    public static final String[] columnNames = new String[]{"sd474640455150", "sd474640"};
    public static final String[] columnTypes = new String[]{"VARCHAR ", "VARCHAR"};

    public static String buildCreateTableSql() {
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE IF NOT EXISTS ");
        builder.append("sd183542536453436232343936");
        builder.append("(");
        builder.append("sd304035");
        builder.append(" INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL ,");
        int i;
        for (i = 0; i < TableSqlBuilder2.columnNames.length; ++i) {
            builder.append(TableSqlBuilder2.columnNames[i]);
            builder.append(" ");
            builder.append(TableSqlBuilder2.columnTypes[i]);
            builder.append(",");
        }

        // Removes the trailing comma left by the loop; with no columns, it removes the comma after
        // NOT NULL instead.
        builder.deleteCharAt(builder.lastIndexOf(","));
        builder.append(");");
        return builder.toString();
    }

    public static String buildDropTableSql() {
        StringBuilder builder = new StringBuilder();
        builder.append("DELETE FROM ");
        builder.append("sd183542536453436232343936");
        builder.append(" ;");
        return builder.toString();
    }
}
