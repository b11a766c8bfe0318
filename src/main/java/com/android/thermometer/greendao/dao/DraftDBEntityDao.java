/*
 * Maps DraftDBEntity objects to rows of the SQLite table record_table for greenDAO: an
 * auto-increment key, text columns for date, time and temperature value, and a required integer
 * level. createTable and dropTable issue the table SQL. The two bindValues overloads fill insert
 * and update statements from an entity. readKey and the two readEntity methods rebuild values from
 * a cursor, and updateKeyAfterInsert writes the new row id back into the entity. Column order 0 to
 * 4 is shared by Properties, the CREATE statement, the bind indexes (shifted by one) and the
 * cursor offsets, so all of them must change together.
 */
package com.android.thermometer.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.android.thermometer.greendao.entity.DraftDBEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "record_table".
*/
public class DraftDBEntityDao extends AbstractDao<DraftDBEntity, Long> {

    /**
     * Must match the quoted table name written into the SQL of createTable and dropTable.
     */
    public static final String TABLENAME = "record_table";

    /**
     * Properties of entity DraftDBEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
    /**
     * The first argument is the column ordinal used by the cursor reads; true marks id as the
     * primary key, stored in the column "_id".
     */
    public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    public final static Property Date = new Property(1, String.class, "date", false, "DATE");
    public final static Property Time = new Property(2, String.class, "time", false, "TIME");
    public final static Property TempValue = new Property(3, String.class, "tempValue", false, "TEMP_VALUE");
    /**
     * A primitive int, so it maps to a NOT NULL column and is bound on every write.
     */
    public final static Property Level = new Property(4, int.class, "level", false, "LEVEL");
    }


  public DraftDBEntityDao(DaoConfig config) {
        super(config);
    }
    
  public DraftDBEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Passing true lets the call run against a database that already has the table without
        // failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"record_table\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DATE\" TEXT," + // 1: date
                "\"TIME\" TEXT," + // 2: time
                "\"TEMP_VALUE\" TEXT," + // 3: tempValue
                "\"LEVEL\" INTEGER NOT NULL );"); // 4: level
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"record_table\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DraftDBEntity entity) {
        // Statements are reused, so bindings are cleared first; a null field is then skipped and
        // goes in as NULL rather than keeping the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, so SQLite picks the next AUTOINCREMENT id on
        // insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(2, date);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(3, time);
        }
 
        String tempValue = entity.getTempValue();
        if (tempValue != null) {
            stmt.bindString(4, tempValue);
        }
        // Bind indexes are 1-based, so column ordinal 4 (level) is parameter 5.
        stmt.bindLong(5, entity.getLevel());
    }

    /**
     * Same binding as the DatabaseStatement overload, for Android's own SQLiteStatement.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DraftDBEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(2, date);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(3, time);
        }
 
        String tempValue = entity.getTempValue();
        if (tempValue != null) {
            stmt.bindString(4, tempValue);
        }
        stmt.bindLong(5, entity.getLevel());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row; with offset 3 the key is
        // read from cursor column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DraftDBEntity readEntity(Cursor cursor, int offset) {
        // Level is read without a null check because its column is NOT NULL.
        DraftDBEntity entity = new DraftDBEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // date
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // time
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // tempValue
            cursor.getInt(offset + 4) // level
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DraftDBEntity entity, int offset) {
        // Fills an existing instance in place instead of creating a new one, with the same column
        // order as the constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDate(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTempValue(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLevel(cursor.getInt(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(DraftDBEntity entity, long rowId) {
        // The row id of the insert becomes the entity's id, so later updates and deletes find the
        // same row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DraftDBEntity entity) {
        // A null entity gives a null key here instead of an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DraftDBEntity entity) {
        // Unlike getKey, this reads the entity without a null check, so a null entity throws
        // NullPointerException.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows entities of this table to be updated and refreshed.
        return true;
    }
    
}
