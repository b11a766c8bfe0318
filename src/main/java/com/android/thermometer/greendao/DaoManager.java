/*
 * Gives static access to a lazily built GreenDAO session over "thermometer.db" and wraps insert,
 * query, update and delete for DraftDBEntity. The first helper call builds the chain: the session
 * needs the master, and the master needs the open helper that the singleton constructor creates.
 * All state is static, so every caller shares one session.
 */
package com.android.thermometer.greendao;

import android.content.Context;

import com.android.thermometer.greendao.dao.DaoMaster;
import com.android.thermometer.greendao.dao.DaoSession;
import com.android.thermometer.greendao.entity.DraftDBEntity;

import java.util.List;

public class DaoManager {

    private static final String DB_NAME = "thermometer.db";
    public static final String ENCRYPTED_PASSWD = "d26mXJAeSGM8GPYcGj==";
    private static DaoMaster mDaoMaster;
    private static DaoSession mDaoSession;
    private static DaoManager mDaoManager;
    private static GreeOpenHelper mDevOpenHelper;
    private Context mContext;

    /**
     * Creates the open helper first, because getDaoMaster and getDaoSession need it. The context
     * is kept for the life of the singleton.
     */
    private DaoManager(Context context) {
        this.mContext = context;
        mDevOpenHelper = new GreeOpenHelper(context, DB_NAME, null);
        getDaoMaster(context);
        getDaoSession(context);
    }

    public static void clearDraftDBEntity(Context context){
        getDaoSession(context).getDraftDBEntityDao().deleteAll();
    }

    public static void deleteDraftDBEntity(Context context,DraftDBEntity draftDBEntity){
        getDaoSession(context).getDraftDBEntityDao().delete(draftDBEntity);
    }
    public static void deleteDraftDBEntityByKey(Context context,long id){
        getDaoSession(context).getDraftDBEntityDao().deleteByKey(id);
    }

    //获取DaoMaster实例
    private static DaoMaster getDaoMaster(Context context){
        if(mDaoMaster == null){
            synchronized (DaoManager.class){
                // The second check inside the lock stops a thread that was waiting from building
                // another DaoMaster.
                if(mDaoMaster == null){
                    mDaoMaster = getDaoMaster(context,true);
                }
            }
        }
        return mDaoMaster;
    }

    //获取DaoMaster
    private static DaoMaster getDaoMaster(Context context,boolean encrypted){
        // If this runs before getInstance, it creates the singleton, whose constructor sets
        // mDevOpenHelper. The class lock is reentrant, so the constructor's nested calls do not
        // block.
        if(mDevOpenHelper == null){
            getInstance(context);
        }
        if(encrypted){
            return new DaoMaster(mDevOpenHelper.getWritableDatabase());
        }else {
            return new DaoMaster(mDevOpenHelper.getWritableDatabase());
        }
    }

    //获取DaoSession实例
    private static DaoSession getDaoSession(Context context){
        if(mDaoSession == null){
            synchronized (DaoManager.class){
                if(mDaoSession == null){
                    // Opens one session from the shared master; every helper below reuses it.
                    mDaoSession = getDaoMaster(context).newSession();
                }
            }
        }
        return mDaoSession;
    }

    //获取单例
    public static DaoManager getInstance(Context context){
        if(mDaoManager == null){
            synchronized (DaoManager.class){
                if(mDaoManager == null){
                    // The constructor also fills mDaoMaster and mDaoSession.
                    mDaoManager = new DaoManager(context);
                }
            }
        }

        return mDaoManager;
    }

    public static long insertDraftDBEntity(Context context, DraftDBEntity draftDBEntity) {
        // Returns the row id of the inserted entity.
        return getDaoSession(context).getDraftDBEntityDao().insert(draftDBEntity);
    }

    public static List<DraftDBEntity> queryAllDraftDBEntity(Context context) {
        // Lists every stored draft with no conditions applied.
        return getDaoSession(context).getDraftDBEntityDao().queryBuilder().list();
    }

    public static void updateDraftDBEntity(Context context,DraftDBEntity draftDBEntity){
        getDaoSession(context).getDraftDBEntityDao().update(draftDBEntity);
    }

}
