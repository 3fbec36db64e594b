/*
 * Maps Paper entities to and from the PAPER table for greenDAO. createTable and dropTable manage
 * the schema, bindValues writes an entity's fields into an insert or update statement, and
 * readEntity and readKey build entities from cursor rows. The key methods tie the exam id to the
 * SQLite row id. One column is named by three numbers: property ordinal n, binding index n + 1 and
 * cursor offset + n. Adding or reordering a column therefore means changing Properties,
 * createTable, both bindValues and both readEntity together.
 */
package com.talbetra.edu.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.talbetra.edu.model.Paper;

import app.db.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PAPER".
*/
public class PaperDao extends AbstractDao<Paper, Long> {

    public static final String TABLENAME = "PAPER";

    /**
     * Properties of entity Paper.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Property ordinals must match the column order in createTable and the cursor offsets read
         * below; the exam id is the row key.
         */
        public final static Property ExamId = new Property(0, Long.class, "examId", true, "EXAM_ID");
        public final static Property LimitTime = new Property(1, String.class, "limitTime", false, "LIMIT_TIME");
        public final static Property ExamName = new Property(2, String.class, "examName", false, "EXAM_NAME");
        public final static Property Score = new Property(3, int.class, "score", false, "SCORE");
        public final static Property ExamVersion = new Property(4, int.class, "examVersion", false, "EXAM_VERSION");
        public final static Property TotalNum = new Property(5, int.class, "totalNum", false, "TOTAL_NUM");
    }

    /**
     * Stays null when the one-argument constructor is used, and attachEntity then hands entities a
     * null session.
     */
    private DaoSession daoSession;

    public PaperDao(DaoConfig config) {
        super(config);
    }

    public PaperDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing PAPER table and its rows are left untouched instead
        // of the statement failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // EXAM_ID as INTEGER PRIMARY KEY is SQLite's row id, so an insert with no exam id gets one
        // assigned. The three int columns are NOT NULL because they hold primitives, and
        // readEntity reads them without a null check.
        db.execSQL("CREATE TABLE " + constraint + "\"PAPER\" (" + //
                "\"EXAM_ID\" INTEGER PRIMARY KEY ," + // 0: examId
                "\"LIMIT_TIME\" TEXT," + // 1: limitTime
                "\"EXAM_NAME\" TEXT," + // 2: examName
                "\"SCORE\" INTEGER NOT NULL ," + // 3: score
                "\"EXAM_VERSION\" INTEGER NOT NULL ," + // 4: examVersion
                "\"TOTAL_NUM\" INTEGER NOT NULL );"); // 5: totalNum
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PAPER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Paper entity) {
        // The statement is reused, so without clearing, a null field skipped below would keep the
        // value bound for the previous entity instead of becoming NULL.
        stmt.clearBindings();
 
        Long examId = entity.getExamId();
        if (examId != null) {
            // Binding indexes start at 1, so index 1 is column 0. A null exam id stays unbound, so
            // SQLite picks the key.
            stmt.bindLong(1, examId);
        }
 
        String limitTime = entity.getLimitTime();
        if (limitTime != null) {
            stmt.bindString(2, limitTime);
        }
 
        String examName = entity.getExamName();
        if (examName != null) {
            stmt.bindString(3, examName);
        }
        // Primitive ints are always bound; there is no null case for them.
        stmt.bindLong(4, entity.getScore());
        stmt.bindLong(5, entity.getExamVersion());
        stmt.bindLong(6, entity.getTotalNum());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Paper entity) {
        // Same binding as the DatabaseStatement overload, for the plain Android statement; the two
        // must stay in step.
        stmt.clearBindings();
 
        Long examId = entity.getExamId();
        if (examId != null) {
            stmt.bindLong(1, examId);
        }
 
        String limitTime = entity.getLimitTime();
        if (limitTime != null) {
            stmt.bindString(2, limitTime);
        }
 
        String examName = entity.getExamName();
        if (examName != null) {
            stmt.bindString(3, examName);
        }
        stmt.bindLong(4, entity.getScore());
        stmt.bindLong(5, entity.getExamVersion());
        stmt.bindLong(6, entity.getTotalNum());
    }

    @Override
    protected final void attachEntity(Paper entity) {
        super.attachEntity(entity);
        // Gives the entity the session, so it can load its questions lazily after being loaded or
        // inserted.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, nonzero when they follow
        // other columns. A NULL key returns null, because getLong would give 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Paper readEntity(Cursor cursor, int offset) {
        // Argument order follows the column order; NULL text columns become null, and int columns
        // are read directly.
        Paper entity = new Paper( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // examId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // limitTime
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // examName
            cursor.getInt(offset + 3), // score
            cursor.getInt(offset + 4), // examVersion
            cursor.getInt(offset + 5) // totalNum
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Paper entity, int offset) {
        // Refills an existing entity in place, using the same offsets as the overload above.
        entity.setExamId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLimitTime(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setExamName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setScore(cursor.getInt(offset + 3));
        entity.setExamVersion(cursor.getInt(offset + 4));
        entity.setTotalNum(cursor.getInt(offset + 5));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Paper entity, long rowId) {
        // For an INTEGER PRIMARY KEY table the row id is the key. A Paper inserted with a null
        // exam id that gets row 42 receives examId 42, so later updates find its row.
        entity.setExamId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Paper entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getExamId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Paper entity) {
        // Unlike getKey this dereferences the entity, so it must not be null; a null exam id means
        // the row has no key yet.
        return entity.getExamId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
