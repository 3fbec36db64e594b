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

public class DaoSession extends m.a.b.c_2 {

    private final m.a.b.o.a_2 testQuestionDaoConfig;

    private final m.a.b.o.a_2 courseDbDaoConfig;

    private final m.a.b.o.a_2 chapterDaoConfig;

    private final m.a.b.o.a_2 lessonDaoConfig;

    private final m.a.b.o.a_2 materialDaoConfig;

    private final m.a.b.o.a_2 paperDaoConfig;

    private final TestQuestionDao testQuestionDao;
    private final CourseDbDao courseDbDao;
    private final ChapterDao chapterDao;
    private final LessonDao lessonDao;
    private final MaterialDao materialDao;
    private final PaperDao paperDao;

    public DaoSession(m.a.b.m.a_2 db, m.a.b.n.d_2 identityScopeType, Map<Class<? extends m.a.b.a_2<?, ?>>, m.a.b.o.a_2> daoConfigMap) {
        super(db);
        // Each config is cloned so that the identity scope set for this session does not change
        // the shared map held by DaoMaster.
        testQuestionDaoConfig = daoConfigMap.get(TestQuestionDao.class).clone();
        // Every DAO in this session gets the same identity scope type, and clearIdentityScopes
        // below clears all six together.
        testQuestionDaoConfig.d(identityScopeType);

        chapterDaoConfig = daoConfigMap.get(ChapterDao.class).clone();
        chapterDaoConfig.d(identityScopeType);

        courseDbDaoConfig = daoConfigMap.get(CourseDbDao.class).clone();
        courseDbDaoConfig.d(identityScopeType);

        lessonDaoConfig = daoConfigMap.get(LessonDao.class).clone();
        lessonDaoConfig.d(identityScopeType);

        materialDaoConfig = daoConfigMap.get(MaterialDao.class).clone();
        materialDaoConfig.d(identityScopeType);

        paperDaoConfig = daoConfigMap.get(PaperDao.class).clone();
        paperDaoConfig.d(identityScopeType);

        // The DAOs are built only after every config has been cloned and scoped, so no DAO sees an
        // unscoped config.
        testQuestionDao = new TestQuestionDao(testQuestionDaoConfig, this);
        chapterDao = new ChapterDao(chapterDaoConfig, this);
        courseDbDao = new CourseDbDao(courseDbDaoConfig, this);
        lessonDao = new LessonDao(lessonDaoConfig, this);
        materialDao = new MaterialDao(materialDaoConfig, this);
        paperDao = new PaperDao(paperDaoConfig, this);

        // Each entity class is registered against its DAO so the base session can route calls by
        // entity type; two registrations for one entity class would conflict.
        o(TestQuestion.class, testQuestionDao);
        o(Chapter.class, chapterDao);
        o(CourseDb.class, courseDbDao);
        o(Lesson.class, lessonDao);
        o(Material.class, materialDao);
        o(Paper.class, paperDao);

    }

    public TestQuestionDao getTestQuestionDao() {
        return testQuestionDao;
    }

    public void clearIdentityScopes() {
        chapterDaoConfig.a();
        courseDbDaoConfig.a();
        lessonDaoConfig.a();
        materialDaoConfig.a();
        paperDaoConfig.a();
        testQuestionDaoConfig.a();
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
