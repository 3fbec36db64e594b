/*
 * Maps Material objects to the two-column MATERIAL table through greenDAO's AbstractDao. The
 * entity holds a List of ChildAttr, which the TEXT column cannot store directly. Every write
 * therefore passes the list through materialConverter's convertToDatabaseValue, and every read
 * passes the column string back through convertToEntityProperty. The key is the mId property in
 * column _id, and the class has no relation queries and no attachEntity override.
 */
package com.talbetra.edu.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.talbetra.edu.model.ChildAttr;
import com.talbetra.edu.model.Material;
import com.talbetra.edu.model.TestQuestion;

import app.db.DaoSession;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

/**
 * DAO for table "MATERIAL".
*/
public class MaterialDao extends AbstractDao<Material, Long> {

    public static final String TABLENAME = "MATERIAL";

    /**
     * Properties of entity Material.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property MId = new Property(0, Long.class, "mId", true, "_id");
        /**
         * Declared as String because the column holds the converted text form, while the entity
         * itself stores a List of ChildAttr.
         */
        public final static Property Material = new Property(1, String.class, "material", false, "MATERIAL");
    }

    // Converts the material list to and from its TEXT column value
    private final TestQuestion.EntityConverter materialConverter = new TestQuestion.EntityConverter();

    public MaterialDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public MaterialDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // MATERIAL is both the table name and the name of its text column.
        db.execSQL("CREATE TABLE " + constraint + "\"MATERIAL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: mId
                "\"MATERIAL\" TEXT);"); // 1: material
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MATERIAL\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, Material entity) {
        // Cleared first because the statement is reused. A null mId leaves the key for SQLite to
        // assign, and a null list leaves the column NULL without calling the converter.
        stmt.clearBindings();
 
        Long mId = entity.getMId();
        if (mId != null) {
            stmt.bindLong(1, mId);
        }
 
        List<ChildAttr> material = entity.getMaterial();
        if (material != null) {
            // An empty but non-null list still goes through the converter.
            stmt.bindString(2, materialConverter.convertToDatabaseValue(material));
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, Material entity) {
        stmt.clearBindings();
 
        Long mId = entity.getMId();
        if (mId != null) {
            stmt.bindLong(1, mId);
        }
 
        List<ChildAttr> material = entity.getMaterial();
        if (material != null) {
            stmt.bindString(2, materialConverter.convertToDatabaseValue(material));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Material readEntity(Cursor cursor, int offset) {
        // A NULL column yields a null list without calling convertToEntityProperty, so the
        // converter only ever receives non-null strings from here.
        Material entity = new Material( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // mId
            cursor.isNull(offset + 1) ? null : materialConverter.convertToEntityProperty(cursor.getString(offset + 1)) // material
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Material entity, int offset) {
        entity.setMId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMaterial(cursor.isNull(offset + 1) ? null : materialConverter.convertToEntityProperty(cursor.getString(offset + 1)));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(Material entity, long rowId) {
        // Writes the assigned rowid into mId so the entity is keyed after insert.
        entity.setMId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Material entity) {
        if(entity != null) {
            return entity.getMId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(Material entity) {
        // Dereferences the entity, so it must not be null.
        return entity.getMId() != null;
    }

    /** @inheritdoc */
    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

}
