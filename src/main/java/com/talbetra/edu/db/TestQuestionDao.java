/*
 * Maps TestQuestion objects to and from rows of the TEST_QUESTION SQLite table through greenDAO's
 * AbstractDao, with quesId stored in the "_id" primary-key column. The Properties ordinals, the
 * column order in createTable, the 1-based bind indices in both bindValues methods and the cursor
 * offsets in both readEntity methods all follow one fixed sequence of 25 columns, so a change to
 * one must be made to all. Four list-valued fields go through converter instances and are stored
 * as TEXT. Each null field becomes SQL NULL, and each NULL column comes back as null. One query is
 * built lazily and cached, and it loads the questions whose EXAM_ID matches a given id.
 */
package com.talbetra.edu.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.talbetra.edu.model.ChildAttr;
import com.talbetra.edu.model.TestQuestion;

import app.db.DaoSession;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Keyed by the Long quesId; readKey, getKey, hasKey and updateKeyAfterInsert all work on that one
 * field.
 */
public class TestQuestionDao extends AbstractDao<TestQuestion, Long> {

    /**
     * Matches the quoted table name that createTable and dropTable write into their SQL.
     */
    public static final String TABLENAME = "TEST_QUESTION";

    /**
     * Each Property holds an ordinal, a Java type, a field name, a primary-key flag and a column
     * name; the ordinal equals the column's position in createTable and in the cursor, so ExamId
     * is column 0 and QuesId is column 1.
     */
    public static class Properties {
        public final static Property ExamId = new Property(0, Long.class, "examId", false, "EXAM_ID");
        /**
         * The only property flagged as primary key; it is bound to the column "_id", which readKey
         * finds at offset + 1 rather than at offset + 0.
         */
        public final static Property QuesId = new Property(1, Long.class, "quesId", true, "_id");
        public final static Property ExamType = new Property(2, String.class, "examType", false, "EXAM_TYPE");
        /**
         * The int.class properties (ExamQuesType, ExamNumber, MaterialId, Mark) are primitive, so
         * they have no null state and their columns are declared NOT NULL.
         */
        public final static Property ExamQuesType = new Property(3, int.class, "examQuesType", false, "EXAM_QUES_TYPE");
        public final static Property ExamQuesName = new Property(4, String.class, "examQuesName", false, "EXAM_QUES_NAME");
        public final static Property ExamName = new Property(5, String.class, "examName", false, "EXAM_NAME");
        public final static Property ExamArea = new Property(6, String.class, "examArea", false, "EXAM_AREA");
        public final static Property ExamYears = new Property(7, String.class, "examYears", false, "EXAM_YEARS");
        public final static Property ExamNumber = new Property(8, int.class, "examNumber", false, "EXAM_NUMBER");
        public final static Property ExamAnswer = new Property(9, String.class, "examAnswer", false, "EXAM_ANSWER");
        public final static Property MyAnswer = new Property(10, String.class, "myAnswer", false, "MY_ANSWER");
        public final static Property ExamEquestion = new Property(11, String.class, "examEquestion", false, "EXAM_EQUESTION");
        public final static Property ExamDiffLever = new Property(12, String.class, "examDiffLever", false, "EXAM_DIFF_LEVER");
        public final static Property ExamExpoint = new Property(13, String.class, "examExpoint", false, "EXAM_EXPOINT");
        public final static Property ExamExpointType = new Property(14, String.class, "examExpointType", false, "EXAM_EXPOINT_TYPE");
        public final static Property ExamExpointTypeTwo = new Property(15, String.class, "examExpointTypeTwo", false, "EXAM_EXPOINT_TYPE_TWO");
        public final static Property ExamQuesSort = new Property(16, String.class, "examQuesSort", false, "EXAM_QUES_SORT");
        public final static Property ExamSource = new Property(17, String.class, "examSource", false, "EXAM_SOURCE");
        public final static Property ExamQuesScore = new Property(18, String.class, "examQuesScore", false, "EXAM_QUES_SCORE");
        public final static Property ExamExpansion = new Property(19, String.class, "examExpansion", false, "EXAM_EXPANSION");
        public final static Property MaterialId = new Property(20, int.class, "materialId", false, "MATERIAL_ID");
        public final static Property Title = new Property(21, String.class, "title", false, "TITLE");
        public final static Property Parsing = new Property(22, String.class, "parsing", false, "PARSING");
        public final static Property Options = new Property(23, String.class, "options", false, "OPTIONS");
        public final static Property Mark = new Property(24, int.class, "mark", false, "MARK");
    }

    /**
     * There is one converter instance per list column, and each is used in both directions:
     * convertToDatabaseValue when binding and convertToEntityProperty when reading;
     * OptionConverter handles the nested List<List<ChildAttr>> of options.
     */
    private final TestQuestion.EntityConverter examExpansionConverter = new TestQuestion.EntityConverter();
    private final TestQuestion.EntityConverter titleConverter = new TestQuestion.EntityConverter();
    private final TestQuestion.EntityConverter parsingConverter = new TestQuestion.EntityConverter();
    private final TestQuestion.OptionConverter optionsConverter = new TestQuestion.OptionConverter();

    /**
     * Used when no DaoSession is supplied.
     */
    public TestQuestionDao(DaoConfig config) {
        super(config);
    }

    /**
     * Hands the DaoSession to AbstractDao along with the config, so this DAO is tied to that
     * session.
     */
    public TestQuestionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, the statement becomes "CREATE TABLE IF NOT EXISTS ..." and
        // does nothing if the table already exists; when false, creating an existing table fails.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order here must match the Properties ordinals shown in the trailing comments,
        // because reads use positional cursor offsets; "_id" as INTEGER PRIMARY KEY makes it the
        // SQLite rowid, which updateKeyAfterInsert relies on.
        db.execSQL("CREATE TABLE " + constraint + "\"TEST_QUESTION\" (" +
                "\"EXAM_ID\" INTEGER," + // 0: examId
                "\"_id\" INTEGER PRIMARY KEY ," + // 1: quesId
                "\"EXAM_TYPE\" TEXT," + // 2: examType
                "\"EXAM_QUES_TYPE\" INTEGER NOT NULL ," + // 3: examQuesType
                "\"EXAM_QUES_NAME\" TEXT," + // 4: examQuesName
                "\"EXAM_NAME\" TEXT," + // 5: examName
                "\"EXAM_AREA\" TEXT," + // 6: examArea
                "\"EXAM_YEARS\" TEXT," + // 7: examYears
                "\"EXAM_NUMBER\" INTEGER NOT NULL ," + // 8: examNumber
                "\"EXAM_ANSWER\" TEXT," + // 9: examAnswer
                "\"MY_ANSWER\" TEXT," + // 10: myAnswer
                "\"EXAM_EQUESTION\" TEXT," + // 11: examEquestion
                "\"EXAM_DIFF_LEVER\" TEXT," + // 12: examDiffLever
                "\"EXAM_EXPOINT\" TEXT," + // 13: examExpoint
                "\"EXAM_EXPOINT_TYPE\" TEXT," + // 14: examExpointType
                "\"EXAM_EXPOINT_TYPE_TWO\" TEXT," + // 15: examExpointTypeTwo
                "\"EXAM_QUES_SORT\" TEXT," + // 16: examQuesSort
                "\"EXAM_SOURCE\" TEXT," + // 17: examSource
                "\"EXAM_QUES_SCORE\" TEXT," + // 18: examQuesScore
                "\"EXAM_EXPANSION\" TEXT," + // 19: examExpansion
                "\"MATERIAL_ID\" INTEGER NOT NULL ," + // 20: materialId
                "\"TITLE\" TEXT," + // 21: title
                "\"PARSING\" TEXT," + // 22: parsing
                "\"OPTIONS\" TEXT," + // 23: options
                "\"MARK\" INTEGER NOT NULL );"); // 24: mark
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQL error instead of being a
        // no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TEST_QUESTION\"";
        db.execSQL(sql);
    }

    /**
     * Fills a reusable insert or update statement from the entity; the bind index is always the
     * property ordinal plus one, so examType at ordinal 2 goes to index 3.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, TestQuestion entity) {
        // The statement may be reused across entities, so old bindings are cleared first; any
        // nullable field skipped below then stays NULL instead of keeping the previous entity's
        // value.
        stmt.clearBindings();

        Long examId = entity.getExamId();
        if (examId != null) {
            stmt.bindLong(1, examId);
        }

        // A null quesId leaves index 2 unbound (NULL), so on insert SQLite picks the next rowid,
        // which updateKeyAfterInsert then writes back.
        Long quesId = entity.getQuesId();
        if (quesId != null) {
            stmt.bindLong(2, quesId);
        }

        String examType = entity.getExamType();
        if (examType != null) {
            stmt.bindString(3, examType);
        }
        // Primitive int fields are bound without a null check, which satisfies the NOT NULL
        // constraint on their columns.
        stmt.bindLong(4, entity.getExamQuesType());

        String examQuesName = entity.getExamQuesName();
        if (examQuesName != null) {
            stmt.bindString(5, examQuesName);
        }

        String examName = entity.getExamName();
        if (examName != null) {
            stmt.bindString(6, examName);
        }

        String examArea = entity.getExamArea();
        if (examArea != null) {
            stmt.bindString(7, examArea);
        }

        String examYears = entity.getExamYears();
        if (examYears != null) {
            stmt.bindString(8, examYears);
        }
        stmt.bindLong(9, entity.getExamNumber());

        String examAnswer = entity.getExamAnswer();
        if (examAnswer != null) {
            stmt.bindString(10, examAnswer);
        }

        String myAnswer = entity.getMyAnswer();
        if (myAnswer != null) {
            stmt.bindString(11, myAnswer);
        }

        String examEquestion = entity.getExamEquestion();
        if (examEquestion != null) {
            stmt.bindString(12, examEquestion);
        }

        String examDiffLever = entity.getExamDiffLever();
        if (examDiffLever != null) {
            stmt.bindString(13, examDiffLever);
        }

        String examExpoint = entity.getExamExpoint();
        if (examExpoint != null) {
            stmt.bindString(14, examExpoint);
        }

        String examExpointType = entity.getExamExpointType();
        if (examExpointType != null) {
            stmt.bindString(15, examExpointType);
        }

        String examExpointTypeTwo = entity.getExamExpointTypeTwo();
        if (examExpointTypeTwo != null) {
            stmt.bindString(16, examExpointTypeTwo);
        }

        String examQuesSort = entity.getExamQuesSort();
        if (examQuesSort != null) {
            stmt.bindString(17, examQuesSort);
        }

        String examSource = entity.getExamSource();
        if (examSource != null) {
            stmt.bindString(18, examSource);
        }

        String examQuesScore = entity.getExamQuesScore();
        if (examQuesScore != null) {
            stmt.bindString(19, examQuesScore);
        }

        // Stored only as the converter's string form; a null list is left unbound and reads back
        // as null, not as an empty list.
        List<ChildAttr> examExpansion = entity.getExamExpansion();
        if (examExpansion != null) {
            stmt.bindString(20, examExpansionConverter.convertToDatabaseValue(examExpansion));
        }
        stmt.bindLong(21, entity.getMaterialId());

        List<ChildAttr> title = entity.getTitle();
        if (title != null) {
            stmt.bindString(22, titleConverter.convertToDatabaseValue(title));
        }

        List<ChildAttr> parsing = entity.getParsing();
        if (parsing != null) {
            stmt.bindString(23, parsingConverter.convertToDatabaseValue(parsing));
        }

        // The options list goes through OptionConverter rather than EntityConverter because its
        // type is a list of lists.
        List<List<ChildAttr>> options = entity.getOptions();
        if (options != null) {
            stmt.bindString(24, optionsConverter.convertToDatabaseValue(options));
        }
        // Index 25 is the last placeholder, matching the 25th column, MARK.
        stmt.bindLong(25, entity.getMark());
    }

    /**
     * Same bindings as the DatabaseStatement version above but for a raw Android SQLiteStatement;
     * any change to the column mapping must be made in both methods.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, TestQuestion entity) {
        // Cleared for the same reason as in the other bindValues method: nullable fields that are
        // skipped must end up NULL.
        stmt.clearBindings();

        Long examId = entity.getExamId();
        if (examId != null) {
            stmt.bindLong(1, examId);
        }

        Long quesId = entity.getQuesId();
        if (quesId != null) {
            stmt.bindLong(2, quesId);
        }

        String examType = entity.getExamType();
        if (examType != null) {
            stmt.bindString(3, examType);
        }
        stmt.bindLong(4, entity.getExamQuesType());

        String examQuesName = entity.getExamQuesName();
        if (examQuesName != null) {
            stmt.bindString(5, examQuesName);
        }

        String examName = entity.getExamName();
        if (examName != null) {
            stmt.bindString(6, examName);
        }

        String examArea = entity.getExamArea();
        if (examArea != null) {
            stmt.bindString(7, examArea);
        }

        String examYears = entity.getExamYears();
        if (examYears != null) {
            stmt.bindString(8, examYears);
        }
        stmt.bindLong(9, entity.getExamNumber());

        String examAnswer = entity.getExamAnswer();
        if (examAnswer != null) {
            stmt.bindString(10, examAnswer);
        }

        String myAnswer = entity.getMyAnswer();
        if (myAnswer != null) {
            stmt.bindString(11, myAnswer);
        }

        String examEquestion = entity.getExamEquestion();
        if (examEquestion != null) {
            stmt.bindString(12, examEquestion);
        }

        String examDiffLever = entity.getExamDiffLever();
        if (examDiffLever != null) {
            stmt.bindString(13, examDiffLever);
        }

        String examExpoint = entity.getExamExpoint();
        if (examExpoint != null) {
            stmt.bindString(14, examExpoint);
        }

        String examExpointType = entity.getExamExpointType();
        if (examExpointType != null) {
            stmt.bindString(15, examExpointType);
        }

        String examExpointTypeTwo = entity.getExamExpointTypeTwo();
        if (examExpointTypeTwo != null) {
            stmt.bindString(16, examExpointTypeTwo);
        }

        String examQuesSort = entity.getExamQuesSort();
        if (examQuesSort != null) {
            stmt.bindString(17, examQuesSort);
        }

        String examSource = entity.getExamSource();
        if (examSource != null) {
            stmt.bindString(18, examSource);
        }

        String examQuesScore = entity.getExamQuesScore();
        if (examQuesScore != null) {
            stmt.bindString(19, examQuesScore);
        }

        List<ChildAttr> examExpansion = entity.getExamExpansion();
        if (examExpansion != null) {
            stmt.bindString(20, examExpansionConverter.convertToDatabaseValue(examExpansion));
        }
        stmt.bindLong(21, entity.getMaterialId());

        List<ChildAttr> title = entity.getTitle();
        if (title != null) {
            stmt.bindString(22, titleConverter.convertToDatabaseValue(title));
        }

        List<ChildAttr> parsing = entity.getParsing();
        if (parsing != null) {
            stmt.bindString(23, parsingConverter.convertToDatabaseValue(parsing));
        }

        List<List<ChildAttr>> options = entity.getOptions();
        if (options != null) {
            stmt.bindString(24, optionsConverter.convertToDatabaseValue(options));
        }
        stmt.bindLong(25, entity.getMark());
    }

    /**
     * offset is the position of this entity's first column in the cursor, which can be non-zero
     * when the row holds other columns first; the key is the second column.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1);
    }

    /**
     * Builds a new entity from one cursor row; the constructor arguments must follow the column
     * order, since each is read by position.
     */
    @Override
    public TestQuestion readEntity(Cursor cursor, int offset) {
        // Nullable columns are checked with isNull before reading, so NULL becomes null; int
        // columns are read directly, relying on their NOT NULL declaration.
        TestQuestion entity = new TestQuestion( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // examId
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // quesId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // examType
                cursor.getInt(offset + 3), // examQuesType
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // examQuesName
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // examName
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // examArea
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // examYears
                cursor.getInt(offset + 8), // examNumber
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // examAnswer
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // myAnswer
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // examEquestion
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // examDiffLever
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // examExpoint
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // examExpointType
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // examExpointTypeTwo
                cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // examQuesSort
                cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // examSource
                cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // examQuesScore
                cursor.isNull(offset + 19) ? null : examExpansionConverter.convertToEntityProperty(cursor.getString(offset + 19)), // examExpansion
                cursor.getInt(offset + 20), // materialId
                cursor.isNull(offset + 21) ? null : titleConverter.convertToEntityProperty(cursor.getString(offset + 21)), // title
                cursor.isNull(offset + 22) ? null : parsingConverter.convertToEntityProperty(cursor.getString(offset + 22)), // parsing
                cursor.isNull(offset + 23) ? null : optionsConverter.convertToEntityProperty(cursor.getString(offset + 23)), // options
                cursor.getInt(offset + 24) // mark
        );
        // Returns the new entity without touching any identity cache; that is left to the
        // AbstractDao caller.
        return entity;
    }

    /**
     * Overwrites every field of an existing entity from the cursor row, using the same offsets and
     * converters as the constructor version, so a refreshed entity ends up the same as a newly
     * read one.
     */
    @Override
    public void readEntity(Cursor cursor, TestQuestion entity, int offset) {
        entity.setExamId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setQuesId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setExamType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setExamQuesType(cursor.getInt(offset + 3));
        entity.setExamQuesName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setExamName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setExamArea(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setExamYears(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setExamNumber(cursor.getInt(offset + 8));
        entity.setExamAnswer(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setMyAnswer(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setExamEquestion(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setExamDiffLever(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setExamExpoint(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setExamExpointType(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setExamExpointTypeTwo(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setExamQuesSort(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setExamSource(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setExamQuesScore(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        // A NULL column sets the list to null rather than skipping the setter, so any earlier list
        // on the entity is dropped.
        entity.setExamExpansion(cursor.isNull(offset + 19) ? null : examExpansionConverter.convertToEntityProperty(cursor.getString(offset + 19)));
        entity.setMaterialId(cursor.getInt(offset + 20));
        entity.setTitle(cursor.isNull(offset + 21) ? null : titleConverter.convertToEntityProperty(cursor.getString(offset + 21)));
        entity.setParsing(cursor.isNull(offset + 22) ? null : parsingConverter.convertToEntityProperty(cursor.getString(offset + 22)));
        entity.setOptions(cursor.isNull(offset + 23) ? null : optionsConverter.convertToEntityProperty(cursor.getString(offset + 23)));
        // Reading by position means MARK must stay at offset + 24 to line up with bind index 25.
        entity.setMark(cursor.getInt(offset + 24));
    }

    /**
     * Called after an insert with the new rowid; because "_id" is INTEGER PRIMARY KEY, that rowid
     * is the primary key. For example, rowId 42 sets quesId to 42 and returns 42.
     */
    @Override
    public final Long updateKeyAfterInsert(TestQuestion entity, long rowId) {
        entity.setQuesId(rowId);
        return rowId;
    }

    /**
     * Unlike hasKey, this accepts a null entity and returns null.
     */
    @Override
    public Long getKey(TestQuestion entity) {
        if (entity != null) {
            return entity.getQuesId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TestQuestion entity) {
        // Expects a non-null entity; an entity whose quesId has not yet been set, or was not
        // assigned by an insert, reports false.
        return entity.getQuesId() != null;
    }

    /**
     * Returning true lets AbstractDao update existing rows and refresh loaded entities through the
     * three-argument readEntity.
     */
    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    /** Internal query to resolve the "questions" to-many relationship of Paper. */
    public List<TestQuestion> _queryPaper_Questions(Long exam_id) {
        // Locking on this ensures only one thread builds and caches the shared query on first use.
        synchronized (this) {
            if (paper_QuestionsQuery == null) {
                QueryBuilder<TestQuestion> queryBuilder = queryBuilder();
                // The null passed to eq is a placeholder for parameter 0, which is replaced per
                // call by setParameter below.
                queryBuilder.where(Properties.ExamId.eq(null));
                paper_QuestionsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own Query instance, so setting the parameter here
        // cannot disturb a call running on another thread with a different exam id.
        Query<TestQuestion> query = paper_QuestionsQuery.forCurrentThread();
        // Parameter 0 is the single EXAM_ID condition, so the list holds the rows whose EXAM_ID
        // equals exam_id.
        query.setParameter(0, exam_id);
        return query.list();
    }

    /**
     * Null until the first call to _queryPaper_Questions; it is only assigned inside the
     * synchronized block and is reused afterwards.
     */
    private Query<TestQuestion> paper_QuestionsQuery;

}
