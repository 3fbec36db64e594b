/*
 * Maps CourseApiModel objects to rows of the SQLite table course_json for greenDAO's AbstractDao,
 * which calls these overrides when it creates the schema and when it inserts, updates and loads
 * entities. Each field has one fixed position, and four things must agree on it: Properties
 * ordinal n, the nth column in createTable, bind index n + 1 in bindValues, and cursor column
 * offset + n in readEntity. Adding or reordering a column therefore means changing all four
 * together. The key is courseId, stored in _id, and the other columns are free text that this
 * class stores and returns without reading it.
 */
package com.talbetra.edu.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.talbetra.edu.model.CourseApiModel;

import app.db.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "course_json".
*/
public class CourseApiModelDao extends AbstractDao<CourseApiModel, Long> {

    /**
     * Kept equal to the table name that createTable and dropTable write out literally.
     */
    public static final String TABLENAME = "course_json";

    /**
     * Properties of entity CourseApiModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true flag marks this as the primary key. Its column _id is declared INTEGER PRIMARY
         * KEY, which SQLite treats as the row id.
         */
        public final static Property CourseId = new Property(0, Long.class, "courseId", true, "_id");
        public final static Property Detail = new Property(1, String.class, "detail", false, "DETAIL");
        public final static Property Chapter = new Property(2, String.class, "chapter", false, "CHAPTER");
        public final static Property Resource = new Property(3, String.class, "resource", false, "RESOURCE");
        public final static Property BuyStatus = new Property(4, String.class, "buyStatus", false, "BUY_STATUS");
    }


    public CourseApiModelDao(DaoConfig config) {
        super(config);
    }
    
    public CourseApiModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With false, creating a table that already exists makes execSQL throw, so callers pass
        // true when the table may already be present.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"course_json\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: courseId
                "\"DETAIL\" TEXT," + // 1: detail
                "\"CHAPTER\" TEXT," + // 2: chapter
                "\"RESOURCE\" TEXT," + // 3: resource
                "\"BUY_STATUS\" TEXT);"); // 4: buyStatus
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"course_json\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, CourseApiModel entity) {
        // Clearing first matters because the statement is reused: a field that is null now would
        // otherwise keep the value bound for the previous entity instead of being stored as NULL.
        stmt.clearBindings();
 
        Long courseId = entity.getCourseId();
        // A null courseId leaves index 1 unbound, so SQLite fills _id with a new row id on insert.
        if (courseId != null) {
            stmt.bindLong(1, courseId);
        }
 
        String detail = entity.getDetail();
        if (detail != null) {
            stmt.bindString(2, detail);
        }
 
        String chapter = entity.getChapter();
        if (chapter != null) {
            stmt.bindString(3, chapter);
        }
 
        String resource = entity.getResource();
        if (resource != null) {
            stmt.bindString(4, resource);
        }
 
        String buyStatus = entity.getBuyStatus();
        if (buyStatus != null) {
            stmt.bindString(5, buyStatus);
        }
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, CourseApiModel entity) {
        // Binds the same way as the SQLiteStatement overload, but through greenDAO's Database
        // wrapper; the two must stay identical.
        stmt.clearBindings();
 
        Long courseId = entity.getCourseId();
        if (courseId != null) {
            stmt.bindLong(1, courseId);
        }
 
        String detail = entity.getDetail();
        if (detail != null) {
            stmt.bindString(2, detail);
        }
 
        String chapter = entity.getChapter();
        if (chapter != null) {
            stmt.bindString(3, chapter);
        }
 
        String resource = entity.getResource();
        if (resource != null) {
            stmt.bindString(4, resource);
        }
 
        String buyStatus = entity.getBuyStatus();
        if (buyStatus != null) {
            stmt.bindString(5, buyStatus);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The isNull check keeps a NULL key as null rather than turning it into a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public CourseApiModel readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row: with offset 3, courseId is read
        // from column 3 and buyStatus from column 7. The argument order must match the
        // five-argument constructor.
        CourseApiModel entity = new CourseApiModel(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // courseId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // detail
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // chapter
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // resource
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // buyStatus
        );
        return entity;
    }
     
    /**
     * Refills an existing entity in place instead of creating one, and writes null over any field
     * whose column is NULL.
     */
    @Override
    public void readEntity(Cursor cursor, CourseApiModel entity, int offset) {
        entity.setCourseId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDetail(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setChapter(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setResource(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBuyStatus(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    @Override
    public final Long updateKeyAfterInsert(CourseApiModel entity, long rowId) {
        // Because _id is the row id, rowId is the key SQLite gave the row. For an entity inserted
        // with courseId null that got row id 12, courseId becomes 12.
        entity.setCourseId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(CourseApiModel entity) {
        // Tolerates a null entity; hasKey below does not, and throws on one.
        if(entity != null) {
            return entity.getCourseId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CourseApiModel entity) {
        return entity.getCourseId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
