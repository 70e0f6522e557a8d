// Stand-in for AndroidX Room runtime (not served here): a table's shape, as expected or as read from SQLite.
package androidx.room.util;

import android.database.Cursor;
import androidx.sqlite.db.SupportSQLiteDatabase;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;

public class TableInfo {
    public final String name;
    public final Map<String, Column> columns;
    public final Set<ForeignKey> foreignKeys;
    public final Set<Index> indices;

    public TableInfo(String name, Map<String, Column> columns, Set<ForeignKey> foreignKeys, Set<Index> indices) {
        this.name = name;
        this.columns = Collections.unmodifiableMap(columns);
        this.foreignKeys = Collections.unmodifiableSet(foreignKeys);
        this.indices = indices == null ? null : Collections.unmodifiableSet(indices);
    }

    public TableInfo(String name, Map<String, Column> columns, Set<ForeignKey> foreignKeys) {
        this(name, columns, foreignKeys, Collections.<Index>emptySet());
    }

    public static TableInfo read(SupportSQLiteDatabase database, String tableName) {
        Map<String, Column> columns = new HashMap<>();
        Cursor c = database.query("PRAGMA table_info(`" + tableName + "`)");
        try {
            int nameIdx = c.getColumnIndex("name"), typeIdx = c.getColumnIndex("type");
            int notNullIdx = c.getColumnIndex("notnull"), pkIdx = c.getColumnIndex("pk");
            while (c.moveToNext()) {
                String n = c.getString(nameIdx);
                columns.put(n, new Column(n, c.getString(typeIdx), c.getInt(notNullIdx) != 0, c.getInt(pkIdx)));
            }
        } finally {
            c.close();
        }
        Set<ForeignKey> fks = new HashSet<>();
        Cursor f = database.query("PRAGMA foreign_key_list(`" + tableName + "`)");
        try {
            int idIdx = f.getColumnIndex("id"), seqIdx = f.getColumnIndex("seq"), tableIdx = f.getColumnIndex("table");
            int onDelIdx = f.getColumnIndex("on_delete"), onUpIdx = f.getColumnIndex("on_update");
            int fromIdx = f.getColumnIndex("from"), toIdx = f.getColumnIndex("to");
            Map<Integer, TreeMap<Integer, String[]>> byId = new TreeMap<>();
            Map<Integer, String[]> heads = new HashMap<>();
            while (f.moveToNext()) {
                int id = f.getInt(idIdx);
                byId.computeIfAbsent(id, k -> new TreeMap<>()).put(f.getInt(seqIdx),
                        new String[] {f.getString(fromIdx), f.getString(toIdx)});
                heads.put(id, new String[] {f.getString(tableIdx), f.getString(onDelIdx), f.getString(onUpIdx)});
            }
            for (Map.Entry<Integer, TreeMap<Integer, String[]>> e : byId.entrySet()) {
                List<String> from = new ArrayList<>(), to = new ArrayList<>();
                for (String[] pair : e.getValue().values()) {
                    from.add(pair[0]);
                    to.add(pair[1]);
                }
                String[] h = heads.get(e.getKey());
                fks.add(new ForeignKey(h[0], h[1], h[2], from, to));
            }
        } finally {
            f.close();
        }
        return new TableInfo(tableName, columns, fks, null);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TableInfo)) return false;
        TableInfo t = (TableInfo) o;
        if (!Objects.equals(name, t.name) || !Objects.equals(columns, t.columns)
                || !Objects.equals(foreignKeys, t.foreignKeys)) {
            return false;
        }
        if (indices == null || t.indices == null) return true;
        return indices.equals(t.indices);
    }

    @Override
    public int hashCode() { return Objects.hash(name, columns, foreignKeys); }

    @Override
    public String toString() {
        return "TableInfo{name='" + name + "', columns=" + columns + ", foreignKeys=" + foreignKeys + ", indices=" + indices + '}';
    }

    public static class Column {
        public final String name;
        public final String type;
        public final int affinity;
        public final boolean notNull;
        public final int primaryKeyPosition;

        public Column(String name, String type, boolean notNull, int primaryKeyPosition) {
            this.name = name;
            this.type = type;
            this.notNull = notNull;
            this.primaryKeyPosition = primaryKeyPosition;
            this.affinity = findAffinity(type);
        }

        // SQLite's column affinity rules: 1 INTEGER, 2 TEXT, 3 BLOB, 4 REAL, 5 NUMERIC.
        private static int findAffinity(String type) {
            if (type == null) return 3;
            String t = type.toUpperCase(Locale.US);
            if (t.contains("INT")) return 1;
            if (t.contains("CHAR") || t.contains("CLOB") || t.contains("TEXT")) return 2;
            if (t.contains("BLOB")) return 3;
            if (t.contains("REAL") || t.contains("FLOA") || t.contains("DOUB")) return 4;
            return 5;
        }

        public boolean isPrimaryKey() { return primaryKeyPosition > 0; }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof Column)) return false;
            Column c = (Column) o;
            return primaryKeyPosition == c.primaryKeyPosition && name.equals(c.name)
                    && notNull == c.notNull && affinity == c.affinity;
        }

        @Override
        public int hashCode() { return Objects.hash(name, affinity, notNull, primaryKeyPosition); }

        @Override
        public String toString() {
            return "Column{name='" + name + "', type='" + type + "', affinity='" + affinity + "', notNull=" + notNull
                    + ", primaryKeyPosition=" + primaryKeyPosition + '}';
        }
    }

    public static class ForeignKey {
        public final String referenceTable;
        public final String onDelete;
        public final String onUpdate;
        public final List<String> columnNames;
        public final List<String> referenceColumnNames;

        public ForeignKey(String referenceTable, String onDelete, String onUpdate, List<String> columnNames,
                List<String> referenceColumnNames) {
            this.referenceTable = referenceTable;
            this.onDelete = onDelete;
            this.onUpdate = onUpdate;
            this.columnNames = Collections.unmodifiableList(columnNames);
            this.referenceColumnNames = Collections.unmodifiableList(referenceColumnNames);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof ForeignKey)) return false;
            ForeignKey f = (ForeignKey) o;
            return referenceTable.equals(f.referenceTable) && onDelete.equals(f.onDelete) && onUpdate.equals(f.onUpdate)
                    && columnNames.equals(f.columnNames) && referenceColumnNames.equals(f.referenceColumnNames);
        }

        @Override
        public int hashCode() { return Objects.hash(referenceTable, onDelete, onUpdate, columnNames, referenceColumnNames); }

        @Override
        public String toString() {
            return "ForeignKey{referenceTable='" + referenceTable + "', onDelete='" + onDelete + "', onUpdate='" + onUpdate
                    + "', columnNames=" + columnNames + ", referenceColumnNames=" + referenceColumnNames + '}';
        }
    }

    public static class Index {
        public final String name;
        public final boolean unique;
        public final List<String> columns;

        public Index(String name, boolean unique, List<String> columns) {
            this.name = name;
            this.unique = unique;
            this.columns = columns;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof Index)) return false;
            Index i = (Index) o;
            return unique == i.unique && columns.equals(i.columns) && name.equals(i.name);
        }

        @Override
        public int hashCode() { return Objects.hash(name, unique, columns); }

        @Override
        public String toString() { return "Index{name='" + name + "', unique=" + unique + ", columns=" + columns + '}'; }
    }
}
