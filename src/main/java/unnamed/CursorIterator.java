package unnamed;

import android.database.Cursor;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;

/**
 * Walks the rows of a cursor from its current position, giving each row as a column-name map.
 */
public final class CursorIterator implements Iterator<Map<String, ?>> {
    private final Cursor cursor;

    public CursorIterator(Cursor cursor) {
        this.cursor = cursor;
    }

    @Override
    public boolean hasNext() {
        return !cursor.isClosed() && cursor.getCount() > 0 && !cursor.isLast() && !cursor.isAfterLast();
    }

    @Override
    public Map<String, ?> next() {
        if (!hasNext() || !cursor.moveToNext()) {
            throw new NoSuchElementException();
        }
        Map<String, Object> row = new HashMap<>();
        for (int i = 0; i < cursor.getColumnCount(); i++) {
            Object value;
            switch (cursor.getType(i)) {
                case Cursor.FIELD_TYPE_INTEGER:
                    value = cursor.getLong(i);
                    break;
                case Cursor.FIELD_TYPE_FLOAT:
                    value = cursor.getDouble(i);
                    break;
                case Cursor.FIELD_TYPE_BLOB:
                    value = cursor.getBlob(i);
                    break;
                case Cursor.FIELD_TYPE_NULL:
                    value = null;
                    break;
                default:
                    value = cursor.getString(i);
                    break;
            }
            row.put(cursor.getColumnName(i), value);
        }
        return row;
    }
}
