/*
 * Gives each session its own CachedPacketDao, built from a private copy of the config that
 * CachedPacketDaoMaster registered.
 */
package com.nd.sdp.im.transportlayer.cache.greenGen;

import java.util.Map;

import com.nd.sdp.im.transportlayer.cache.CachedPacket;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class CachedPacketDaoSession extends AbstractDaoSession {

    private final DaoConfig cachedPacketDaoConfig;

    private final CachedPacketDao cachedPacketDao;

    public CachedPacketDaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning gives this session its own identity scope instead of sharing one with other
        // sessions; if CachedPacketDao was never registered, get returns null and the clone call
        // throws.
        cachedPacketDaoConfig = daoConfigMap.get(CachedPacketDao.class).clone();
        cachedPacketDaoConfig.initIdentityScope(type);

        cachedPacketDao = new CachedPacketDao(cachedPacketDaoConfig, this);

        // Registering by entity class lets the session's generic insert, load and delete calls
        // route CachedPacket objects to this DAO.
        registerDao(CachedPacket.class, cachedPacketDao);
    }
    
    public CachedPacketDao getCachedPacketDao() {
        return cachedPacketDao;
    }

}
