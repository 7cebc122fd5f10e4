/*
 * Gives one unit of work its own instances of the three DAOs, each built on a private copy of the
 * master's config. Because of those copies, identity caches are not shared between sessions. Each
 * entity class is registered with its DAO so the base session's generic insert, load and delete
 * calls can find the right one.
 */
package com.draratro.Models;

import java.util.Map;

import org.greenrobot.greendao.AbstractDaoSession;

import org.greenrobot.greendao.identityscope.IdentityScopeType;

import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig applicationEntityDaoConfig;
    private final DaoConfig processingUnitsEntityDaoConfig;
    private final DaoConfig userEntityDaoConfig;

    private final ApplicationEntityDao applicationEntityDao;
    private final ProcessingUnitsEntityDao processingUnitsEntityDao;
    private final UserEntityDao userEntityDao;

    public DaoSession(org.greenrobot.greendao.database.Database db, IdentityScopeType type, Map<Class<? extends org.greenrobot.greendao.AbstractDao<?, ?>>, 
            DaoConfig> daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope apart from other sessions. If a DAO class
        // were missing from daoConfigMap, get would return null and this line would throw.
        applicationEntityDaoConfig = daoConfigMap.get(ApplicationEntityDao.class).clone();
        // The scope has to be set up on the config before the DAO below is constructed from it.
        applicationEntityDaoConfig.initIdentityScope(type);

        processingUnitsEntityDaoConfig = daoConfigMap.get(ProcessingUnitsEntityDao.class).clone();
        processingUnitsEntityDaoConfig.initIdentityScope(type);

        userEntityDaoConfig = daoConfigMap.get(UserEntityDao.class).clone();
        userEntityDaoConfig.initIdentityScope(type);

        applicationEntityDao = new ApplicationEntityDao(applicationEntityDaoConfig, this);
        processingUnitsEntityDao = new ProcessingUnitsEntityDao(processingUnitsEntityDaoConfig, this);
        userEntityDao = new UserEntityDao(userEntityDaoConfig, this);

        // Maps the entity class to its DAO, which lets the base session route calls that only pass
        // an entity object.
        registerDao(ApplicationEntity.class, applicationEntityDao);
        registerDao(ProcessingUnitsEntity.class, processingUnitsEntityDao);
        registerDao(UserEntity.class, userEntityDao);
    }
    
    public void clear() {
        // Empties each identity cache, so later loads read the rows again and build new objects.
        // Database rows are left untouched.
        applicationEntityDaoConfig.clearIdentityScope();
        processingUnitsEntityDaoConfig.clearIdentityScope();
        userEntityDaoConfig.clearIdentityScope();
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
