/*
 * Opens the GreenDAO database. When the schema version changes, it logs the old and new versions
 * and passes DraftDBEntityDao to MigrationHelper.migrate.
 */
package com.android.thermometer.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.android.thermometer.greendao.dao.DaoMaster;
import com.android.thermometer.greendao.dao.DraftDBEntityDao;

import app.util.Logger;

import org.greenrobot.greendao.database.Database;

public class GreeOpenHelper extends DaoMaster.OpenHelper{

    public GreeOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory){
        // Passes the name and cursor factory unchanged to DaoMaster.OpenHelper.
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db,int oldVersion,int newVersion){
        Logger.info(Logger.callerFileName(),Logger.callerMethodName() + ",oldVersion: " + oldVersion + ",newVersion: " + newVersion);
        MigrationHelper.migrate(db,DraftDBEntityDao.class);

    }
}
