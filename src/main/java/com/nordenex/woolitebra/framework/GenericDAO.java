/*
 * Base class for table-per-entity data access on the shared DBHelper database. Subclasses supply
 * the table name, the mapping from a cursor row to an entity, and the single-entity insert; this
 * class builds the delete, update, query and insert calls around them. Reads go through
 * getReadableDatabase and writes through openReadWrite. Most methods catch and log every
 * exception, so a failure shows up only as a 0 row count, a null list or no effect. dropTable is
 * the exception: it uses the caller's database and lets errors propagate.
 */
package com.nordenex.woolitebra.framework;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nordenex.woolitebra.dao.DBHelper;

import java.util.ArrayList;
import java.util.List;

public abstract class GenericDAO<T> {

    /**
     * Called by basicQuery once per row, with the cursor already on that row. It should read the
     * current row without moving the cursor, because basicQuery advances it after each call.
     */
    public abstract T fillEntityFromCursor(Cursor cursor);

    /**
     * insert(List) calls this for each item. A subclass can build ContentValues and hand them to
     * the protected insert(ContentValues).
     */
    public abstract void insert(T entity);

    /**
     * The name is joined directly into SQL text in isTableExists and dropTable, so it must be a
     * plain table identifier.
     */
    public abstract String getTableName();

    /**
     * Looks in sqlite_master for any entry whose tbl_name matches, which covers the table itself
     * and its indexes. Any exception yields false, and the finally block closes the cursor unless
     * the true branch already closed it.
     */
    public boolean isTableExists() {
        SQLiteDatabase db = DBHelper.getInstance().getReadableDatabase();
        Cursor c = db.rawQuery(
                "select DISTINCT tbl_name from sqlite_master where tbl_name = '"
                        + getTableName() + "'", null);
        try {
            if (c != null) {
                if (c.getCount() > 0) {
                    c.close();
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            return false;
        } finally {
            if (c != null && !c.isClosed()) {
                c.close();
            }
        }
    }

    /**
     * Removes every row when the table exists and does nothing when it does not.
     */
    public void delete() {
        try {
            if (isTableExists()) {
                SQLiteDatabase db = DBHelper.getInstance().openReadWrite();
                db.delete(getTableName(), null, null);
            }
        } catch (Exception e) {
            Logger.e(getClass().getSimpleName(), e);
        }
    }

    /**
     * Unlike delete(), this does not check that the table exists first. A null whereClause removes
     * all rows.
     */
    public void delete(String whereClause, String[] valueClause) {
        try {
            SQLiteDatabase db = DBHelper.getInstance().openReadWrite();
            db.delete(getTableName(), whereClause, valueClause);
        } catch (Exception e) {
            Logger.e(getClass().getSimpleName(), e);
        }
    }

    /**
     * Binds valueClause to the single ? in whereClause. For example, update("status", "done",
     * "id=?", "7") sets status to 'done' on rows with id 7. It returns the number of rows changed,
     * or 0 on error, which looks the same as no match.
     */
    public int update(String columnName, String newValue, String whereClause, String valueClause) {
        int value = 0;
        try {
            SQLiteDatabase db = DBHelper.getInstance().openReadWrite();

            ContentValues cv = new ContentValues();
            cv.put(columnName, newValue);

            String whereValueClause[] = new String[1];
            whereValueClause[0] = valueClause;

            value = db.update(getTableName(), cv, whereClause, whereValueClause);

        } catch (Exception e) {
            Logger.e(getClass().getSimpleName(), e);
        }

        return value;
    }

    public int update(ContentValues contentValues, String whereClause, String[] valueClause) {
        int value = 0;
        try {
            SQLiteDatabase db = DBHelper.getInstance().openReadWrite();

            value = db.update(getTableName(), contentValues, whereClause, valueClause);

        } catch (Exception e) {
            Logger.e(getClass().getSimpleName(), e);
        }

        return value;
    }

    /**
     * Runs on the given database and does not catch, so an SQL error reaches the caller.
     */
    public void dropTable(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS " + getTableName());
    }

    /**
     * The column name is joined into the clause as "<keyValue>=?" and value is bound to the
     * placeholder.
     */
    public void deleteByProperty(String keyValue, String value) {
        try {
            if (isTableExists()) {
                SQLiteDatabase db = DBHelper.getInstance().openReadWrite();
                db.delete(getTableName(), keyValue + "=?", new String[]{
                        value});
            }
        } catch (Exception e) {
            Logger.e(getClass().getSimpleName(), e);
        }
    }

    /**
     * The arguments pass straight to SQLiteDatabase.query. It returns an empty list when no rows
     * match. On any exception, including one thrown by fillEntityFromCursor, it returns null, so
     * callers must handle both cases. The cursor is always closed.
     */
    public List<T> basicQuery(String tableName, String[] columns,
                                  String queryColumns, String[] queryValues, String groupBy, String having, String orderBy) {
        Cursor c = null;
        List<T> listToReturn = null;
        try {
            SQLiteDatabase db = DBHelper.getInstance().getReadableDatabase();
            c = db.query(tableName, columns, queryColumns, queryValues, groupBy, having, orderBy);

            listToReturn = new ArrayList<T>();
            // Without this count check, the do/while loop would call fillEntityFromCursor once on
            // an empty cursor.
            if (c.getCount() > 0) {
                c.moveToFirst();
                do {
                    T entity = fillEntityFromCursor(c);
                    listToReturn.add(entity);
                } while (c.moveToNext());
            }

        } catch (Exception e) {
            Logger.e(getClass().getSimpleName(), e);
            listToReturn = null;
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return listToReturn;
    }

    /**
     * A null key returns null rather than an empty list and runs no query.
     */
    public List<T> findByProperty(final String keyValue, final String value) {
        if (keyValue != null) {
            return basicQuery(this.getTableName(), null, keyValue + "= ?", new String[]{value}, null,
                    null, null);
        } else {
            return null;
        }
    }

    /**
     * Unlike the two-argument form, a null key adds no filter, so this returns all rows sorted by
     * orderBy.
     */
    public List<T> findByProperty(final String keyValue, final String value, String orderBy) {
        String keyValueToWork = null;
        if (keyValue != null) {
            keyValueToWork = keyValue + "= ?";
        }
        String[] value2 = null;
        if (value != null) {
            value2 = new String[]{value};
        }
        return basicQuery(this.getTableName(), null, keyValueToWork, value2, null,
                null, orderBy);
    }

    /**
     * Null or empty values are logged and skipped. The row id returned by db.insert is discarded.
     */
    protected void insert(ContentValues cv) {
        if (cv == null || cv.size() <= 0) {
            Logger.e(getClass().getSimpleName(), "Skipping insert, null or no values");
            return;
        }
        try {
            SQLiteDatabase db = DBHelper.getInstance().openReadWrite();
            db.insert(getTableName(), null, cv);
        } catch (Exception e) {
            Logger.e(getClass().getSimpleName(), e);
        }
    }

    public List<T> findAll(String orderBy) {
        return basicQuery(this.getTableName(), null, null, null, null,
                null, orderBy);
    }

    public List<T> findAll() {
        return basicQuery(this.getTableName(), null, null, null, null,
                null, null);
    }

    /**
     * Each item goes through the subclass's insert(T) in list order. A null list throws
     * NullPointerException.
     */
    public void insert(List<T> listObj) {
        for (T t : listObj) {
            this.insert(t);
        }
    }
}
