/*
 * Persists CltAttr objects in the CLT_ATTR SQLite table via greenDAO, using the text id as primary
 * key. The write path goes through bindValues, which places the seven fields into a prepared
 * statement. The read path goes through readEntity or readKey, which pull them back from a cursor
 * row starting at a given offset. createTable and dropTable define the table in that same column
 * order. queryByQuestionId fetches every row for a question through one lazily compiled query that
 * is shared across threads.
 */
package com.talbetra.edu.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.talbetra.edu.model.CltAttr;

import app.db.DaoSession;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

public class CltAttrDao extends AbstractDao<CltAttr, String> {

    public static final String TABLENAME = "CLT_ATTR";

    /**
     * Properties of entity CltAttr.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true flag marks id as the primary key, and ordinal 0 places it first in every bind
         * and read.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property QuestionId = new Property(1, String.class, "questionId", false, "QUESTION_ID");
        /**
         * Because mark is a primitive int, its column is declared NOT NULL and it is never
         * null-checked when written or read.
         */
        public final static Property Mark = new Property(2, int.class, "mark", false, "MARK");
        public final static Property Height = new Property(3, String.class, "height", false, "HEIGHT");
        public final static Property Width = new Property(4, String.class, "width", false, "WIDTH");
        public final static Property Image = new Property(5, String.class, "image", false, "IMAGE");
        public final static Property Txt = new Property(6, String.class, "txt", false, "TXT");
    }

    // Lazily built query selecting rows by question id
    public Query<CltAttr> query;

    public CltAttrDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    public CltAttrDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession session) {
        super(config, session);
    }

    /**
     * The text id is already the key, so the rowId SQLite assigns is ignored and the entity's id
     * is returned unchanged.
     */
    @Override
    public final String updateKeyAfterInsert(CltAttr entity, long rowId) {
        return entity.getId();
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public String getKey(CltAttr entity) {
        // Returns null for a null entity instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Indices are one-based, so ordinal n binds at n + 1; for example txt, ordinal 6, binds at
     * index 7.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, CltAttr entity) {
        // A reused statement would otherwise keep bindings from the previous entity in the slots
        // this entity leaves null.
        stmt.clearBindings();

        String id = entity.getId();
        // Skipping the bind leaves the parameter as NULL in the written row.
        if (id != null) {
            stmt.bindString(1, id);
        }

        String questionId = entity.getQuestionId();
        if (questionId != null) {
            stmt.bindString(2, questionId);
        }
        // Always bound, since an int field has no null case.
        stmt.bindLong(3, entity.getMark());

        String height = entity.getHeight();
        if (height != null) {
            stmt.bindString(4, height);
        }

        String width = entity.getWidth();
        if (width != null) {
            stmt.bindString(5, width);
        }

        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(6, image);
        }

        String txt = entity.getTxt();
        if (txt != null) {
            stmt.bindString(7, txt);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload for the Android SQLiteStatement type, with the same
     * indices.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, CltAttr entity) {
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }

        String questionId = entity.getQuestionId();
        if (questionId != null) {
            stmt.bindString(2, questionId);
        }
        stmt.bindLong(3, entity.getMark());

        String height = entity.getHeight();
        if (height != null) {
            stmt.bindString(4, height);
        }

        String width = entity.getWidth();
        if (width != null) {
            stmt.bindString(5, width);
        }

        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(6, image);
        }

        String txt = entity.getTxt();
        if (txt != null) {
            stmt.bindString(7, txt);
        }
    }

    /**
     * Columns are read relative to offset, so the entity's columns can start anywhere in the row;
     * with offset 0, image is column 5.
     */
    @Override
    public CltAttr readEntity(Cursor cursor, int offset) {
        CltAttr entity = new CltAttr( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // questionId
                cursor.getInt(offset + 2), // mark
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // height
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // width
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // image
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // txt
        );
        return entity;
    }

    /**
     * Fills an existing instance in place, replacing all seven fields, including the id.
     */
    @Override
    public void readEntity(Cursor cursor, CltAttr entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setQuestionId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMark(cursor.getInt(offset + 2));
        entity.setHeight(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setWidth(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setImage(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTxt(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Only the key column is read, so the key can be looked up without building the whole
        // entity.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public boolean hasKey(CltAttr entity) {
        // A null id means the entity has no key yet.
        return entity.getId() != null;
    }

    /**
     * The table name is wrapped in double quotes so SQLite takes it as a literal identifier.
     */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + TABLENAME + "\"";
        db.execSQL(sql);
    }

    /**
     * With ifNotExists true, calling this on an existing table is a no-op; with false, it fails.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        String sql = "CREATE TABLE " + constraint + "\"" + TABLENAME + "\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"QUESTION_ID\" TEXT," + // 1: questionId
                "\"MARK\" INTEGER NOT NULL ," + // 2: mark
                "\"HEIGHT\" TEXT," + // 3: height
                "\"WIDTH\" TEXT," + // 4: width
                "\"IMAGE\" TEXT," + // 5: image
                "\"TXT\" TEXT" + // 6: txt
                ");";

        db.execSQL(sql);
    }

    /**
     * The synchronized block ensures only one thread builds and assigns the shared query; after
     * that, each call binds through forCurrentThread so threads don't share parameter state.
     */
    public List<CltAttr> queryByQuestionId(String questionId) {
        synchronized (this) {
            if (query == null) {
                QueryBuilder<CltAttr> queryBuilder = queryBuilder();
                // Null here is just a placeholder that creates parameter slot 0 for later binding.
                queryBuilder.where(Properties.QuestionId.eq((Object) null));
                query = queryBuilder.build();
            }
        }
        // 设置参数的值
        Query<CltAttr> query = this.query.forCurrentThread();
        // Parameter 0 is the QUESTION_ID condition added when the query was built.
        query.setParameter(0, questionId);
        // Runs the query and returns all matches as a list, which is empty when nothing matches.
        return query.list();
    }

}
