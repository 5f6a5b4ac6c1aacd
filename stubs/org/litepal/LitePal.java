/* Stand-in for LitePal 2.x (org.litepal.guolindev:core, not served on Maven Central): only the members this app calls. */
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.litepal.crud.LitePalSupport;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A small ORM over SQLite: one table per model class (its simple name), an "id" key column, and a
 * column per simple field (String, primitives and their boxes) declared below LitePalSupport.
 * Tables are created on first use. Values always go in as bound parameters.
 */
public class LitePal {

    private static final String DB_NAME = "litepal.db";

    private static Context context;
    private static SQLiteOpenHelper helper;
    private static final Set<String> createdTables = new HashSet<>();

    /** Must be called once, e.g. from Application.onCreate, before any other call. */
    public static synchronized void initialize(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        if (helper != null) {
            helper.close();
        }
        helper = null;
        createdTables.clear();
    }

    /** All rows of the model's table, oldest (smallest id) first. Empty when there are none. */
    public static synchronized <T> List<T> findAll(Class<T> modelClass) {
        return query(modelClass, "id ASC", null);
    }

    /** The row saved last (largest id), or null when the table is empty. */
    public static synchronized <T> T findLast(Class<T> modelClass) {
        List<T> rows = query(modelClass, "id DESC", "1");
        return rows.isEmpty() ? null : rows.get(0);
    }

    /**
     * Deletes the rows matching conditions[0] (a where clause with ? placeholders, the rest of
     * conditions being its arguments), or every row when no condition is given.
     *
     * @return the number of rows deleted
     */
    public static synchronized int deleteAll(Class<?> modelClass, String... conditions) {
        SQLiteDatabase db = database(modelClass);
        if (conditions == null || conditions.length == 0) {
            return db.delete(tableName(modelClass), null, null);
        }
        String[] args = new String[conditions.length - 1];
        System.arraycopy(conditions, 1, args, 0, args.length);
        return db.delete(tableName(modelClass), conditions[0], args);
    }

    // ------------------------------------------------------------ used by LitePalSupport

    /** Inserts the model, or updates its row when it was saved or found before. */
    public static synchronized boolean save(LitePalSupport model) {
        Class<?> modelClass = model.getClass();
        SQLiteDatabase db = database(modelClass);
        ContentValues values = new ContentValues();
        try {
            for (Field field : columnFields(modelClass)) {
                putValue(values, field.getName(), field.get(model));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        long id = model.getBaseObjId();
        if (id > 0) {
            // As in LitePal, a saved model only updates its row: one deleted meanwhile stays gone.
            db.update(tableName(modelClass), values, "id = ?", new String[]{String.valueOf(id)});
            return true;
        }
        long rowId = db.insert(tableName(modelClass), null, values);
        if (rowId == -1) {
            return false;
        }
        model.assignBaseObjId(rowId);
        return true;
    }

    /** Deletes the model's row; a model that was never saved deletes nothing. */
    public static synchronized int delete(LitePalSupport model) {
        long id = model.getBaseObjId();
        if (id <= 0) {
            return 0;
        }
        int deleted = database(model.getClass())
                .delete(tableName(model.getClass()), "id = ?", new String[]{String.valueOf(id)});
        model.assignBaseObjId(0);
        return deleted;
    }

    // ------------------------------------------------------------ internals

    private static <T> List<T> query(Class<T> modelClass, String orderBy, String limit) {
        SQLiteDatabase db = database(modelClass);
        List<Field> fields = columnFields(modelClass);
        List<T> result = new ArrayList<>();
        Cursor cursor = db.query(tableName(modelClass), null, null, null, null, null, orderBy, limit);
        try {
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            while (cursor.moveToNext()) {
                T model = constructor.newInstance();
                for (Field field : fields) {
                    int column = cursor.getColumnIndex(field.getName());
                    if (column >= 0) {
                        field.set(model, readValue(cursor, column, field.getType()));
                    }
                }
                if (model instanceof LitePalSupport) {
                    ((LitePalSupport) model).assignBaseObjId(cursor.getLong(cursor.getColumnIndex("id")));
                }
                result.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(modelClass.getName() + " needs a no-argument constructor", e);
        } finally {
            cursor.close();
        }
        return result;
    }

    private static SQLiteDatabase database(Class<?> modelClass) {
        if (context == null) {
            throw new IllegalStateException("LitePal.initialize(context) has not been called");
        }
        if (helper == null) {
            helper = new SQLiteOpenHelper(context, DB_NAME, null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        String table = tableName(modelClass);
        if (!createdTables.contains(table)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table)
                    .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field field : columnFields(modelClass)) {
                sql.append(", ").append(field.getName()).append(' ').append(columnType(field.getType()));
            }
            db.execSQL(sql.append(')').toString());
            createdTables.add(table);
        }
        return db;
    }

    private static String tableName(Class<?> modelClass) {
        return modelClass.getSimpleName();
    }

    /** Non-static, non-transient fields of simple types, from the class up to LitePalSupport. */
    private static List<Field> columnFields(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = modelClass; c != null && c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()
                        || columnType(field.getType()) == null) {
                    continue;
                }
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static String columnType(Class<?> type) {
        if (type == String.class) {
            return "TEXT";
        }
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == byte.class || type == Byte.class
                || type == boolean.class || type == Boolean.class) {
            return "INTEGER";
        }
        if (type == double.class || type == Double.class || type == float.class || type == Float.class) {
            return "REAL";
        }
        return null;
    }

    private static void putValue(ContentValues values, String column, Object value) {
        if (value == null) {
            values.putNull(column);
        } else if (value instanceof String) {
            values.put(column, (String) value);
        } else if (value instanceof Boolean) {
            values.put(column, (Boolean) value ? 1 : 0);
        } else if (value instanceof Double || value instanceof Float) {
            values.put(column, ((Number) value).doubleValue());
        } else {
            values.put(column, ((Number) value).longValue());
        }
    }

    private static Object readValue(Cursor cursor, int column, Class<?> type) {
        boolean isNull = cursor.isNull(column);
        if (type == String.class) {
            return cursor.getString(column);
        }
        if (isNull && !type.isPrimitive()) {
            return null;
        }
        if (type == int.class || type == Integer.class) {
            return cursor.getInt(column);
        }
        if (type == long.class || type == Long.class) {
            return cursor.getLong(column);
        }
        if (type == short.class || type == Short.class) {
            return cursor.getShort(column);
        }
        if (type == byte.class || type == Byte.class) {
            return (byte) cursor.getInt(column);
        }
        if (type == boolean.class || type == Boolean.class) {
            return cursor.getInt(column) != 0;
        }
        if (type == float.class || type == Float.class) {
            return cursor.getFloat(column);
        }
        return cursor.getDouble(column);
    }
}
