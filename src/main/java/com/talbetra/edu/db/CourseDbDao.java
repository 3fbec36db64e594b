/*
 * Maps CourseDb objects to and from rows of the COURSE_DB table through greenDAO's AbstractDao,
 * with the same shape as the other DAOs in this package: static schema helpers, two bindValues
 * overloads that write fields into statements, and readKey and readEntity overloads that read them
 * back from a cursor. Its key is the courseId property, stored in the _id column, so the entity
 * field and the column name differ. It has no relation query of its own; attachEntity hands each
 * entity the session kept at construction.
 */
package com.talbetra.edu.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.talbetra.edu.model.CourseDb;

import app.db.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

/**
 * DAO for table "COURSE_DB".
*/
public class CourseDbDao extends AbstractDao<CourseDb, Long> {

    public static final String TABLENAME = "COURSE_DB";

    /**
     * Properties of entity CourseDb.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key property is courseId, not a separate id: ordinal 0, column _id, and null until
         * SQLite assigns a rowid on insert.
         */
        public final static Property CourseId = new Property(0, Long.class, "courseId", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        /**
         * type and period are primitive ints in NOT NULL columns, while name, openTime and
         * headerUrls are nullable TEXT.
         */
        public final static Property Type = new Property(2, int.class, "type", false, "TYPE");
        public final static Property OpenTime = new Property(3, String.class, "openTime", false, "OPEN_TIME");
        public final static Property Period = new Property(4, int.class, "period", false, "PERIOD");
        public final static Property HeaderUrls = new Property(5, String.class, "headerUrls", false, "HEADER_URLS");
    }

    /**
     * Assigned only by the two-argument constructor, so it is null after the one-argument one.
     */
    private DaoSession daoSession;


    public CourseDbDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public CourseDbDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"COURSE_DB\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: courseId
                "\"NAME\" TEXT," + // 1: name
                "\"TYPE\" INTEGER NOT NULL ," + // 2: type
                "\"OPEN_TIME\" TEXT," + // 3: openTime
                "\"PERIOD\" INTEGER NOT NULL ," + // 4: period
                "\"HEADER_URLS\" TEXT);"); // 5: headerUrls
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COURSE_DB\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, CourseDb entity) {
        // Clearing is needed because the statement is reused: each nullable field that is null is
        // skipped and so stores NULL rather than the prior entity's value.
        stmt.clearBindings();
 
        Long courseId = entity.getCourseId();
        if (courseId != null) {
            stmt.bindLong(1, courseId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        // type goes in slot 3 because bind indexes are the property ordinal plus one, and type has
        // ordinal 2.
        stmt.bindLong(3, entity.getType());
 
        String openTime = entity.getOpenTime();
        if (openTime != null) {
            stmt.bindString(4, openTime);
        }
        // period is always bound since it cannot be null.
        stmt.bindLong(5, entity.getPeriod());
 
        String headerUrls = entity.getHeaderUrls();
        if (headerUrls != null) {
            stmt.bindString(6, headerUrls);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, CourseDb entity) {
        stmt.clearBindings();
 
        Long courseId = entity.getCourseId();
        if (courseId != null) {
            stmt.bindLong(1, courseId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        stmt.bindLong(3, entity.getType());
 
        String openTime = entity.getOpenTime();
        if (openTime != null) {
            stmt.bindString(4, openTime);
        }
        stmt.bindLong(5, entity.getPeriod());
 
        String headerUrls = entity.getHeaderUrls();
        if (headerUrls != null) {
            stmt.bindString(6, headerUrls);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CourseDb readEntity(Cursor cursor, int offset) {
        // Reads six columns starting at offset. The nullable ones are checked with isNull first,
        // while type and period, declared NOT NULL, are read directly with getInt.
        CourseDb entity = new CourseDb( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // courseId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.getInt(offset + 2), // type
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // openTime
            cursor.getInt(offset + 4), // period
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // headerUrls
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CourseDb entity, int offset) {
        entity.setCourseId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType(cursor.getInt(offset + 2));
        entity.setOpenTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPeriod(cursor.getInt(offset + 4));
        entity.setHeaderUrls(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(CourseDb entity, long rowId) {
        // Writes the new rowid into courseId, so for rowid 42 both the entity's key and the return
        // value become 42.
        entity.setCourseId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(CourseDb entity) {
        if(entity != null) {
            return entity.getCourseId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(CourseDb entity) {
        // Unlike getKey, this does not guard against a null entity.
        return entity.getCourseId() != null;
    }

    /** @inheritdoc */
    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    public final void attachEntity(CourseDb entity) {
        super.attachEntity(entity);
        // Runs after the base attach so the entity carries this DAO's session.
        entity.__setDaoSession(daoSession);
    }

}
