/*
 * Sets up the session's only DAO, the one for DraftDBEntity. The constructor copies that DAO's
 * config from the shared map, gives the copy an identity scope of the requested type, builds the
 * DAO on it and registers it for the entity class. clear() empties that scope, so entities cached
 * by this session are dropped.
 */
package com.android.thermometer.greendao.dao;

import com.android.thermometer.greendao.entity.DraftDBEntity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Master of DAO: knows all DAOs.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig draftDBEntityDaoConfig;
    private final DraftDBEntityDao draftDBEntityDao;

  public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
        daoConfigMap) {
        super(db);

        draftDBEntityDaoConfig = daoConfigMap.get(DraftDBEntityDao.class).clone();
        draftDBEntityDaoConfig.initIdentityScope(type);

    draftDBEntityDao = new DraftDBEntityDao(draftDBEntityDaoConfig, this);

    registerDao(DraftDBEntity.class, draftDBEntityDao);
  }
    
  public void clear() {
    draftDBEntityDaoConfig.clearIdentityScope();
  }

  public DraftDBEntityDao getDraftDBEntityDao() {
    return draftDBEntityDao;
  }

}
