/*
 * Maps Lesson objects to and from rows of the thirteen-column LESSON table through greenDAO's
 * AbstractDao. The columns cover each lesson's course and chapter ids, naming, ordering, video
 * file and download details, playback position, size and status. createTable and dropTable manage
 * the schema, the two bindValues overloads write an entity's fields into a statement, and readKey
 * and the readEntity overloads rebuild it from a cursor row. The Properties ordinals, the
 * createTable column order and the bind indexes (ordinal plus one) must agree.
 * _queryChapter_Lessons lazily builds one cached query and reuses it to list the lessons of a
 * chapter.
 */
package com.talbetra.edu.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.talbetra.edu.model.Lesson;

import app.db.DaoSession;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "LESSON".
*/
public class LessonDao extends AbstractDao<Lesson, Long> {

    public static final String TABLENAME = "LESSON";

    /**
     * Properties of entity Lesson.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the nullable key in column _id, filled from the rowid after insert.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CourseId = new Property(1, long.class, "courseId", false, "COURSE_ID");
        /**
         * courseId and chapterId are primitive longs in NOT NULL columns; chapterId is the column
         * _queryChapter_Lessons filters on.
         */
        public final static Property ChapterId = new Property(2, long.class, "chapterId", false, "CHAPTER_ID");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property OpenTime = new Property(4, String.class, "openTime", false, "OPEN_TIME");
        public final static Property Sort = new Property(5, int.class, "sort", false, "SORT");
        public final static Property VideoPath = new Property(6, String.class, "videoPath", false, "VIDEO_PATH");
        public final static Property PlayPosition = new Property(7, int.class, "playPosition", false, "PLAY_POSITION");
        public final static Property TotalDuration = new Property(8, int.class, "totalDuration", false, "TOTAL_DURATION");
        public final static Property Duration = new Property(9, String.class, "duration", false, "DURATION");
        public final static Property DownloadUrl = new Property(10, String.class, "downloadUrl", false, "DOWNLOAD_URL");
        /**
         * videoSize is a float held in a REAL column; it is written with bindDouble and read back
         * with getFloat.
         */
        public final static Property VideoSize = new Property(11, float.class, "videoSize", false, "VIDEO_SIZE");
        public final static Property Status = new Property(12, int.class, "status", false, "STATUS");
    }

    /**
     * Created once on first use by _queryChapter_Lessons, under this object's lock.
     */
    private Query<Lesson> chapter_LessonsQuery;

    public LessonDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public LessonDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        // Unlike ChapterDao and CourseDbDao, this class keeps no reference to the session and does
        // not override attachEntity.
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"LESSON\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"COURSE_ID\" INTEGER NOT NULL ," + // 1: courseId
                "\"CHAPTER_ID\" INTEGER NOT NULL ," + // 2: chapterId
                "\"NAME\" TEXT," + // 3: name
                "\"OPEN_TIME\" TEXT," + // 4: openTime
                "\"SORT\" INTEGER NOT NULL ," + // 5: sort
                "\"VIDEO_PATH\" TEXT," + // 6: videoPath
                "\"PLAY_POSITION\" INTEGER NOT NULL ," + // 7: playPosition
                "\"TOTAL_DURATION\" INTEGER NOT NULL ," + // 8: totalDuration
                "\"DURATION\" TEXT," + // 9: duration
                "\"DOWNLOAD_URL\" TEXT," + // 10: downloadUrl
                "\"VIDEO_SIZE\" REAL NOT NULL ," + // 11: videoSize
                "\"STATUS\" INTEGER NOT NULL );"); // 12: status
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LESSON\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, Lesson entity) {
        // The statement is reused between entities, so bindings are cleared first. Nullable fields
        // that are null are then skipped and stored as NULL, and a null id on insert lets SQLite
        // assign a new rowid.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Both ids are primitives that cannot be null, so they are always bound.
        stmt.bindLong(2, entity.getCourseId());
        stmt.bindLong(3, entity.getChapterId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String openTime = entity.getOpenTime();
        if (openTime != null) {
            stmt.bindString(5, openTime);
        }
        // sort, playPosition, totalDuration and status are ints widened to long by bindLong.
        stmt.bindLong(6, entity.getSort());
 
        String videoPath = entity.getVideoPath();
        if (videoPath != null) {
            stmt.bindString(7, videoPath);
        }
        stmt.bindLong(8, entity.getPlayPosition());
        stmt.bindLong(9, entity.getTotalDuration());
 
        String duration = entity.getDuration();
        if (duration != null) {
            stmt.bindString(10, duration);
        }
 
        String downloadUrl = entity.getDownloadUrl();
        if (downloadUrl != null) {
            stmt.bindString(11, downloadUrl);
        }
        // The float is widened to double for binding, which is exact; for example 12.5f is stored
        // as 12.5 and getFloat in readEntity returns 12.5f again.
        stmt.bindDouble(12, entity.getVideoSize());
        stmt.bindLong(13, entity.getStatus());
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, Lesson entity) {
        // Same binding as the overload above, for a plain Android SQLiteStatement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getCourseId());
        stmt.bindLong(3, entity.getChapterId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String openTime = entity.getOpenTime();
        if (openTime != null) {
            stmt.bindString(5, openTime);
        }
        stmt.bindLong(6, entity.getSort());
 
        String videoPath = entity.getVideoPath();
        if (videoPath != null) {
            stmt.bindString(7, videoPath);
        }
        stmt.bindLong(8, entity.getPlayPosition());
        stmt.bindLong(9, entity.getTotalDuration());
 
        String duration = entity.getDuration();
        if (duration != null) {
            stmt.bindString(10, duration);
        }
 
        String downloadUrl = entity.getDownloadUrl();
        if (downloadUrl != null) {
            stmt.bindString(11, downloadUrl);
        }
        stmt.bindDouble(12, entity.getVideoSize());
        stmt.bindLong(13, entity.getStatus());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor, so reading also works
        // within a wider joined row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Lesson readEntity(Cursor cursor, int offset) {
        // Reads the thirteen columns in ordinal order from offset. Only the nullable key and TEXT
        // columns are checked with isNull; the NOT NULL numeric ones are read directly.
        Lesson entity = new Lesson( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // courseId
            cursor.getLong(offset + 2), // chapterId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // openTime
            cursor.getInt(offset + 5), // sort
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // videoPath
            cursor.getInt(offset + 7), // playPosition
            cursor.getInt(offset + 8), // totalDuration
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // duration
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // downloadUrl
            cursor.getFloat(offset + 11), // videoSize
            cursor.getInt(offset + 12) // status
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Lesson entity, int offset) {
        // Refills an existing entity in place, column for column in the same order as the
        // constructor call above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCourseId(cursor.getLong(offset + 1));
        entity.setChapterId(cursor.getLong(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setOpenTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSort(cursor.getInt(offset + 5));
        entity.setVideoPath(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPlayPosition(cursor.getInt(offset + 7));
        entity.setTotalDuration(cursor.getInt(offset + 8));
        entity.setDuration(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setDownloadUrl(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setVideoSize(cursor.getFloat(offset + 11));
        entity.setStatus(cursor.getInt(offset + 12));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(Lesson entity, long rowId) {
        // Stores the assigned rowid, so a lesson inserted with a null id that gets rowid 30 then
        // has id 30.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Lesson entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(Lesson entity) {
        // Dereferences the entity, so it must not be null here.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the lessons belonging to a Chapter. */
    public List<Lesson> _queryChapter_Lessons(long chapterId) {
        synchronized (this) {
            if (chapter_LessonsQuery == null) {
                QueryBuilder<Lesson> queryBuilder = queryBuilder();
                // The null is a placeholder that becomes parameter 0 on each call.
                queryBuilder.where(Properties.ChapterId.eq(null));
                chapter_LessonsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a per-thread copy of the cached query, so setting parameter 0
        // cannot interfere with a call on another thread. For example, chapterId 4 lists every
        // lesson with CHAPTER_ID 4, in no order set by this query, or an empty list.
        Query<Lesson> query = chapter_LessonsQuery.forCurrentThread();
        query.setParameter(0, chapterId);
        return query.list();
    }

}
