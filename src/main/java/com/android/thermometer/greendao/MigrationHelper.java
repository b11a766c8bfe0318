/*
 * Migrates each given DAO's table in its own transaction: an existing table is renamed to its name
 * plus _OLD, the current table is created by calling the DAO's static createTable through
 * reflection, shared columns are copied, and the old table is dropped. A table that does not exist
 * yet is only created. New NOT NULL columns get "" if their type is TEXT and 0 otherwise, bound as
 * parameters; new nullable columns are left out of the copy. A reflection failure becomes an
 * IllegalStateException and rolls back that DAO's steps, while the DAOs before it stay migrated.
 */
package com.android.thermometer.greendao;

import android.database.Cursor;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Brings each DAO's table to the current schema and keeps its rows: the old table is renamed, the
 * new one created, and the columns that both have are copied. A NOT NULL column that the old table
 * lacks gets its type's default.
 */
public final class MigrationHelper {

    @SafeVarargs
    public static void migrate(Database db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            DaoConfig config = new DaoConfig(db, daoClass);
            String table = config.tablename;
            String oldTable = table + "_OLD";
            // Checked before the transaction opens; it decides whether there is anything to rename
            // and copy.
            boolean exists = tableExists(db, table);
            db.beginTransaction();
            try {
                if (exists) {
                    // Drops any _OLD table left from an earlier run, so the rename below cannot
                    // clash with it.
                    db.execSQL("DROP TABLE IF EXISTS \"" + oldTable + "\"");
                    db.execSQL("ALTER TABLE \"" + table + "\" RENAME TO \"" + oldTable + "\"");
                }
                // ifNotExists is false, which works because the old table was renamed away; invoke
                // gets null as its target because createTable is static.
                daoClass.getMethod("createTable", Database.class, boolean.class).invoke(null, db, false);
                if (exists) {
                    copyRows(db, oldTable, table);
                    db.execSQL("DROP TABLE \"" + oldTable + "\"");
                }
                // Without this call, endTransaction rolls back the rename, create and copy.
                db.setTransactionSuccessful();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create table " + table, e);
            } finally {
                db.endTransaction();
            }
        }
    }

    private static boolean tableExists(Database db, String table) {
        Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name = ?", new String[]{table});
        try {
            // True only when sqlite_master returned a row, i.e. a table of exactly that name
            // exists.
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    private static void copyRows(Database db, String from, String to) {
        List<String> oldColumns = new ArrayList<>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(\"" + from + "\")", null);
        while (cursor.moveToNext()) {
            oldColumns.add(cursor.getString(cursor.getColumnIndex("name")));
        }
        cursor.close();

        StringBuilder columns = new StringBuilder();
        StringBuilder values = new StringBuilder();
        List<Object> defaults = new ArrayList<>();
        cursor = db.rawQuery("PRAGMA table_info(\"" + to + "\")", null);
        while (cursor.moveToNext()) {
            String name = cursor.getString(cursor.getColumnIndex("name"));
            String type = cursor.getString(cursor.getColumnIndex("type"));
            boolean notNull = cursor.getInt(cursor.getColumnIndex("notnull")) == 1;
            // E.g. old (_id, DATE) and new (_id, DATE, LEVEL INTEGER NOT NULL) build INSERT INTO
            // "t" ("_id", "DATE", "LEVEL") SELECT "_id", "DATE", ? FROM "t_OLD" with 0 bound to
            // the ?.
            if (oldColumns.contains(name)) {
                append(columns, values, name, "\"" + name + "\"");
            } else if (notNull) {
                append(columns, values, name, "?");
                // Only a type spelled TEXT, in any case, gets ""; INTEGER, REAL or any other type
                // gets 0.
                defaults.add("TEXT".equalsIgnoreCase(type) ? "" : 0);
            }
        }
        cursor.close();
        db.execSQL("INSERT INTO \"" + to + "\" (" + columns + ") SELECT " + values + " FROM \"" + from + "\"",
                defaults.toArray());
    }

    private static void append(StringBuilder columns, StringBuilder values, String column, String value) {
        // The separator goes before every entry but the first, keeping both lists aligned column
        // for column.
        if (columns.length() > 0) {
            columns.append(", ");
            values.append(", ");
        }
        columns.append('"').append(column).append('"');
        values.append(value);
    }
}
