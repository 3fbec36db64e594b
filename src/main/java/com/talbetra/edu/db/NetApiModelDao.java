/*
 * Maps NetApiModel objects to the SQLite table net_api_json for greenDAO's AbstractDao, keyed by
 * the text apiPath with datum as the only other column. Properties ordinal n, the nth column in
 * createTable, bind index n + 1 and cursor column offset + n all refer to the same field. The key
 * is a TEXT column rather than the row id, so SQLite never supplies it, and each entity must carry
 * its apiPath before it is inserted.
 */
package com.talbetra.edu.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.talbetra.edu.model.NetApiModel;

import app.db.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "net_api_json".
*/
public class NetApiModelDao extends AbstractDao<NetApiModel, String> {

    public static final String TABLENAME = "net_api_json";

    /**
     * Properties of entity NetApiModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property ApiPath = new Property(0, String.class, "apiPath", true, "API_PATH");
        public final static Property Datum = new Property(1, String.class, "datum", false, "DATUM");
    }


    public NetApiModelDao(DaoConfig config) {
        super(config);
    }
    
    public NetApiModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // NOT NULL makes an insert with a null apiPath fail, since bindValues leaves that index
        // unbound and it becomes NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"net_api_json\" (" +
                "\"API_PATH\" TEXT PRIMARY KEY NOT NULL ," + // 0: apiPath
                "\"DATUM\" TEXT);"); // 1: datum
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"net_api_json\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, NetApiModel entity) {
        // Cleared first so that a null datum is stored as NULL instead of the value bound for the
        // previous entity.
        stmt.clearBindings();
 
        String apiPath = entity.getApiPath();
        if (apiPath != null) {
            stmt.bindString(1, apiPath);
        }
 
        String datum = entity.getDatum();
        if (datum != null) {
            stmt.bindString(2, datum);
        }
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, NetApiModel entity) {
        // Binds the same way through greenDAO's Database wrapper; keep it identical to the
        // overload above.
        stmt.clearBindings();
 
        String apiPath = entity.getApiPath();
        if (apiPath != null) {
            stmt.bindString(1, apiPath);
        }
 
        String datum = entity.getDatum();
        if (datum != null) {
            stmt.bindString(2, datum);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public NetApiModel readEntity(Cursor cursor, int offset) {
        // With offset k, apiPath comes from column k and datum from column k + 1.
        NetApiModel entity = new NetApiModel(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // apiPath
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // datum
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, NetApiModel entity, int offset) {
        entity.setApiPath(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setDatum(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    @Override
    public final String updateKeyAfterInsert(NetApiModel entity, long rowId) {
        // The row id says nothing about a text key, so rowId is ignored and the entity's own
        // apiPath is returned unchanged.
        return entity.getApiPath();
    }
    
    @Override
    public String getKey(NetApiModel entity) {
        if(entity != null) {
            return entity.getApiPath();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(NetApiModel entity) {
        // Throws on a null entity, unlike getKey.
        return entity.getApiPath() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
