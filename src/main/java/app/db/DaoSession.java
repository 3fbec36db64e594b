/*
 * Per-session holder of the six DAOs. The constructor first clones each DaoConfig from the map
 * DaoMaster built, giving every session its own identity cache of the requested type without
 * touching the master's copies. It then builds each DAO around its config and this session. Last,
 * it registers each DAO under its entity class, so the base session's generic entity calls can
 * find it.
 */
package app.db;

import com.talbetra.edu.db.ChapterDao;
import com.talbetra.edu.db.CourseDbDao;
import com.talbetra.edu.db.LessonDao;
import com.talbetra.edu.db.MaterialDao;
import com.talbetra.edu.db.PaperDao;
import com.talbetra.edu.db.TestQuestionDao;
import com.talbetra.edu.model.Chapter;
import com.talbetra.edu.model.CourseDb;
import com.talbetra.edu.model.Lesson;
import com.talbetra.edu.model.Material;
import com.talbetra.edu.model.Paper;
import com.talbetra.edu.model.TestQuestion;

import java.util.Map;

public class DaoSession extends org.greenrobot.greendao.AbstractDaoSession {

    private final org.greenrobot.greendao.internal.DaoConfig testQuestionDaoConfig;

    private final org.greenrobot.greendao.internal.DaoConfig courseDbDaoConfig;

    private final org.greenrobot.greendao.internal.DaoConfig chapterDaoConfig;

    private final org.greenrobot.greendao.internal.DaoConfig lessonDaoConfig;

    private final org.greenrobot.greendao.internal.DaoConfig materialDaoConfig;

    private final org.greenrobot.greendao.internal.DaoConfig paperDaoConfig;

    private final TestQuestionDao testQuestionDao;
    private final CourseDbDao courseDbDao;
    private final ChapterDao chapterDao;
    private final LessonDao lessonDao;
    private final MaterialDao materialDao;
    private final PaperDao paperDao;

    public DaoSession(org.greenrobot.greendao.database.Database db, org.greenrobot.greendao.identityscope.IdentityScopeType identityScopeType, Map<Class<? extends org.greenrobot.greendao.AbstractDao<?, ?>>, org.greenrobot.greendao.internal.DaoConfig> daoConfigMap) {
        super(db);
        // If the DAO class was not registered in DaoMaster's constructor, get returns null and the
        // clone call throws.
        testQuestionDaoConfig = daoConfigMap.get(TestQuestionDao.class).clone();
        // With IdentityScopeType.None no cache is created; with Session, loaded entities are kept
        // by key for the life of this session.
        testQuestionDaoConfig.initIdentityScope(identityScopeType);

        chapterDaoConfig = daoConfigMap.get(ChapterDao.class).clone();
        chapterDaoConfig.initIdentityScope(identityScopeType);

        courseDbDaoConfig = daoConfigMap.get(CourseDbDao.class).clone();
        courseDbDaoConfig.initIdentityScope(identityScopeType);

        lessonDaoConfig = daoConfigMap.get(LessonDao.class).clone();
        lessonDaoConfig.initIdentityScope(identityScopeType);

        materialDaoConfig = daoConfigMap.get(MaterialDao.class).clone();
        materialDaoConfig.initIdentityScope(identityScopeType);

        paperDaoConfig = daoConfigMap.get(PaperDao.class).clone();
        paperDaoConfig.initIdentityScope(identityScopeType);

        // The DAOs are built only after every config has its identity scope, because each DAO
        // works through its config's cache.
        testQuestionDao = new TestQuestionDao(testQuestionDaoConfig, this);
        chapterDao = new ChapterDao(chapterDaoConfig, this);
        courseDbDao = new CourseDbDao(courseDbDaoConfig, this);
        lessonDao = new LessonDao(lessonDaoConfig, this);
        materialDao = new MaterialDao(materialDaoConfig, this);
        paperDao = new PaperDao(paperDaoConfig, this);

        // Maps each entity class to its DAO; without this, the base session's entity-typed methods
        // could not tell which DAO handles an object.
        registerDao(TestQuestion.class, testQuestionDao);
        registerDao(Chapter.class, chapterDao);
        registerDao(CourseDb.class, courseDbDao);
        registerDao(Lesson.class, lessonDao);
        registerDao(Material.class, materialDao);
        registerDao(Paper.class, paperDao);

    }

    public TestQuestionDao getTestQuestionDao() {
        return testQuestionDao;
    }

    /**
     * After this, loads go back to the database instead of returning cached objects, for example
     * after rows were changed by raw SQL outside the DAOs.
     */
    public void clearIdentityScopes() {
        chapterDaoConfig.clearIdentityScope();
        courseDbDaoConfig.clearIdentityScope();
        lessonDaoConfig.clearIdentityScope();
        materialDaoConfig.clearIdentityScope();
        paperDaoConfig.clearIdentityScope();
        testQuestionDaoConfig.clearIdentityScope();
    }

    public ChapterDao getChapterDao() {
        return chapterDao;
    }

    public CourseDbDao getCourseDbDao() {
        return courseDbDao;
    }

    public LessonDao getLessonDao() {
        return lessonDao;
    }

    public MaterialDao getMaterialDao() {
        return materialDao;
    }

    public PaperDao getPaperDao() {
        return paperDao;
    }
}
