/*
 * Builds the SQL statement that creates one table with an autoincrementing integer primary key,
 * followed by the columns listed in two parallel static arrays.
 */
package unnamed;

public class TableSchema {
    public final static String[] columnNames;
    public final static String[] columnTypes;

    static {
        // columnNames and columnTypes are parallel: index i of each describes the same column, so
        // both arrays must stay the same length.
        columnNames = new String[]{
                "sd474640835",
                "sd43463846204943",
                "sd51405143362464551364551",
                "sd513655512464551364551",
                "sd47525039204943",
                "sd34464649354045325136",
                "sd4946524535536453436"};
        columnTypes = new String[]{
                "VARCHAR",
                "VARCHAR",
                "VARCHAR",
                "VARCHAR",
                "VARCHAR",
                "VARCHAR",
                "VARCHAR"
        };
    }

    public static String buildCreateTableSql() {
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE IF NOT EXISTS ").append("sd18354243737363451232343936").append("(");
        //id 字段
        sb.append("sd304035").append(" INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL ,");
        //其他字段
        int length = columnNames.length;
        // Each column appends its name, its type and a comma, and the last comma is deleted
        // afterwards. With no columns, the comma after the id column is the one removed.
        for (int i = 0; i < length; i++) {
            String columnName = columnNames[i];
            sb.append(columnName).append(" ").append(columnTypes[i]).append(",");
        }
        //去除最后一个逗号
        sb.deleteCharAt(sb.lastIndexOf(","));


        sb.append(");");
        return sb.toString();
    }

}
