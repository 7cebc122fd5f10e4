package com.draratro.Models;

import java.util.Map;

import org.greenrobot.greendao.c_2;

import v3.d_2;

import w3.a_2;

/**
 * Holds one DAO per entity type. Each DAO gets its own config object taken from daoConfigMap.
 */
public class DaoSession extends c_2 {

    private final a_2 applicationEntityDaoConfig;
    private final a_2 processingUnitsEntityDaoConfig;
    private final a_2 userEntityDaoConfig;

    private final ApplicationEntityDao applicationEntityDao;
    private final ProcessingUnitsEntityDao processingUnitsEntityDao;
    private final UserEntityDao userEntityDao;

    public DaoSession(org.greenrobot.greendao.database.a_2 db, d_2 type, Map<Class<? extends org.greenrobot.greendao.a_2<?, ?>>, 
            a_2> daoConfigMap) {
        super(db);

        // Map.get returns null for an unregistered DAO class, and clone() on it throws. Each
        // config is set with type before the DAO that uses it is built below.
        applicationEntityDaoConfig = daoConfigMap.get(ApplicationEntityDao.class).clone();
        applicationEntityDaoConfig.d(type);

        processingUnitsEntityDaoConfig = daoConfigMap.get(ProcessingUnitsEntityDao.class).clone();
        processingUnitsEntityDaoConfig.d(type);

        userEntityDaoConfig = daoConfigMap.get(UserEntityDao.class).clone();
        userEntityDaoConfig.d(type);

        applicationEntityDao = new ApplicationEntityDao(applicationEntityDaoConfig, this);
        processingUnitsEntityDao = new ProcessingUnitsEntityDao(processingUnitsEntityDaoConfig, this);
        userEntityDao = new UserEntityDao(userEntityDaoConfig, this);

        // Links each entity class to its DAO. A new entity needs a config, a DAO and a line here.
        registerDao(ApplicationEntity.class, applicationEntityDao);
        registerDao(ProcessingUnitsEntity.class, processingUnitsEntityDao);
        registerDao(UserEntity.class, userEntityDao);
    }
    
    public void clear() {
        // Acts on all three configs. A DAO added to this session needs a matching call.
        applicationEntityDaoConfig.a();
        processingUnitsEntityDaoConfig.a();
        userEntityDaoConfig.a();
    }

    public ApplicationEntityDao getApplicationEntityDao() {
        return applicationEntityDao;
    }

    public ProcessingUnitsEntityDao getProcessingUnitsEntityDao() {
        return processingUnitsEntityDao;
    }

    public UserEntityDao getUserEntityDao() {
        return userEntityDao;
    }

}
