/*
 * Maps Chapter objects to and from rows of the CHAPTER table through greenDAO's AbstractDao.
 * createTable and dropTable manage the schema, the two bindValues overloads copy an entity's
 * fields into a statement, and readKey and the readEntity overloads rebuild entities from a cursor
 * row. Three things must stay in step: the Properties ordinals, the column order in createTable,
 * and the bind indexes, which are the ordinal plus one. _queryCourseDb_Chapters builds one cached
 * query on first use and reuses it to list chapters by COURSE_ID.
 */
package com.talbetra.edu.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.talbetra.edu.model.Chapter;

import app.db.DaoSession;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "CHAPTER".
*/
public class ChapterDao extends AbstractDao<Chapter, Long> {

    public static final String TABLENAME = "CHAPTER";

    /**
     * Properties of entity Chapter.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the key and maps to _id; being a boxed Long, it is null for a chapter not
         * yet inserted.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CourseId = new Property(1, long.class, "courseId", false, "COURSE_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
    }

    /**
     * Set only by the two-argument constructor; after the one-argument constructor it stays null
     * and attachEntity hands null to each entity.
     */
    private DaoSession daoSession;

    private Query<Chapter> courseDb_ChaptersQuery;

    public ChapterDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public ChapterDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CHAPTER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"COURSE_ID\" INTEGER NOT NULL ," + // 1: courseId
                "\"NAME\" TEXT);"); // 2: name
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHAPTER\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, Chapter entity) {
        // The statement is reused, so clearing first makes any unbound slot NULL rather than the
        // previous entity's value. A null id left unbound on insert lets SQLite pick a new rowid
        // for the INTEGER PRIMARY KEY column.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // courseId is a primitive and its column is NOT NULL, so it is always bound.
        stmt.bindLong(2, entity.getCourseId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, Chapter entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getCourseId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Chapter readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, so the same reader works on a
        // row of a wider joined result.
        Chapter entity = new Chapter( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // courseId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // name
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Chapter entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCourseId(cursor.getLong(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(Chapter entity, long rowId) {
        // Stores the rowid SQLite assigned, so an entity inserted with a null id that gets rowid
        // 15 then reports getId() 15 and hasKey true.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Chapter entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(Chapter entity) {
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the chapters belonging to a CourseDb. */
    public List<Chapter> _queryCourseDb_Chapters(long courseId) {
        synchronized (this) {
            if (courseDb_ChaptersQuery == null) {
                QueryBuilder<Chapter> queryBuilder = queryBuilder();
                // The null is a placeholder bound as parameter 0 on each call below.
                queryBuilder.where(Properties.CourseId.eq(null));
                courseDb_ChaptersQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives each thread its own copy of the cached query, so setting the
        // parameter cannot race another thread's call; courseId 7 yields every chapter with
        // COURSE_ID 7, or an empty list.
        Query<Chapter> query = courseDb_ChaptersQuery.forCurrentThread();
        query.setParameter(0, courseId);
        return query.list();
    }

    @Override
    public final void attachEntity(Chapter entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

}
