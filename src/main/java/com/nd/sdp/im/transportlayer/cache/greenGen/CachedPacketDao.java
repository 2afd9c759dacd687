/*
 * Maps CachedPacket objects to rows of the CACHED_PACKET SQLite table for greenDAO. The Properties
 * ordinals, the column order in createTable, the 1-based bind indexes and the cursor offsets all
 * follow the same order: id, content, seq, type. A column added in one of these places has to be
 * added in all four. Rows are written through bindValues and read back through readKey and
 * readEntity, and the row id SQLite assigns is copied onto the entity after an insert.
 */
package com.nd.sdp.im.transportlayer.cache.greenGen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.nd.sdp.im.transportlayer.cache.CachedPacket;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class CachedPacketDao extends AbstractDao<CachedPacket, Long> {

    public static final String TABLENAME = "CACHED_PACKET";

    /**
     * Properties of entity CachedPacket.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 marks the primary key, and greenDAO uses each ordinal as the column position
         * when it reads cursors and builds queries.
         */
        public final static Property rowId = new Property(0, Long.class, "id", true, "_id");
        public final static Property packetContent = new Property(1, String.class, "packetContent", false, "PACKET_CONTENT");
        public final static Property packetSeq = new Property(2, int.class, "packetSeq", false, "PACKET_SEQ");
        public final static Property packetType = new Property(3, int.class, "packetType", false, "PACKET_TYPE");
    }


    public CachedPacketDao(DaoConfig config) {
        super(config);
    }
    
    public CachedPacketDao(DaoConfig config, CachedPacketDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing on a database that already has the
        // table; the master's onCreate passes false, so there an existing table makes SQLite
        // report an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // PACKET_SEQ is declared UNIQUE, so SQLite rejects a plain insert of a second row with a
        // packetSeq that is already stored.
        db.execSQL("CREATE TABLE " + constraint + "\"CACHED_PACKET\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"PACKET_CONTENT\" TEXT NOT NULL ," + // 1: packetContent
                "\"PACKET_SEQ\" INTEGER NOT NULL UNIQUE ," + // 2: packetSeq
                "\"PACKET_TYPE\" INTEGER NOT NULL );"); // 3: packetType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CACHED_PACKET\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, CachedPacket entity) {
        // Clearing first resets every slot to NULL, so a reused statement never carries the
        // previous entity's id into this write.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // When the id is null, slot 1 stays NULL, and because _id is an INTEGER PRIMARY KEY,
        // SQLite assigns the next row id itself.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getPacketContent());
        stmt.bindLong(3, entity.getPacketSeq());
        stmt.bindLong(4, entity.getPacketType());
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CachedPacket entity) {
        // Same binding as the DatabaseStatement overload but for the Android statement type; both
        // must stay in step with the column order.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getPacketContent());
        stmt.bindLong(3, entity.getPacketSeq());
        stmt.bindLong(4, entity.getPacketType());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The _id column sits at offset + 0, and a NULL there yields a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CachedPacket readEntity(Cursor cursor, int offset) {
        // The two int fields are read with getInt, and the NOT NULL constraint on PACKET_CONTENT
        // keeps the content of a stored row non-null.
        CachedPacket entity = new CachedPacket(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // packetContent
            cursor.getInt(offset + 2), // packetSeq
            cursor.getInt(offset + 3) // packetType
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CachedPacket entity, int offset) {
        // Refills an existing instance in place, using the same offsets as the overload that
        // constructs a new entity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPacketContent(cursor.getString(offset + 1));
        entity.setPacketSeq(cursor.getInt(offset + 2));
        entity.setPacketType(cursor.getInt(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(CachedPacket entity, long rowId) {
        // Copies the row id SQLite assigned back onto the entity, so an entity inserted with a
        // null id then carries its key; the first insert into an empty table, for example, yields
        // 1.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(CachedPacket entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CachedPacket entity) {
        // A key is present only once the entity has an id, either set by the caller or copied in
        // by updateKeyAfterInsert.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO run UPDATE statements for these entities, matched by _id.
        return true;
    }
    
}
