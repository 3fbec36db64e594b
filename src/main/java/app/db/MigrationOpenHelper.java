/*
 * Open helper that migrates the six entity tables through DbMigrator on upgrade instead of
 * dropping them. The migration runs only when the stored version is lower than the new one, and a
 * listener reports the outcome by logging it.
 */
package app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.talbetra.edu.db.ChapterDao;
import com.talbetra.edu.db.CourseDbDao;
import com.talbetra.edu.db.LessonDao;
import com.talbetra.edu.db.MaterialDao;
import com.talbetra.edu.db.PaperDao;
import com.talbetra.edu.db.TestQuestionDao;

import app.image.LogUtils2;

public class MigrationOpenHelper extends DaoMaster.DropAllOpenHelper {

    public MigrationOpenHelper(Context context, String name) {
        super(context, name);
    }

    public MigrationOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    /**
     * Left empty so the drop-and-recreate inherited from DropAllOpenHelper never runs. greenDAO
     * forwards its SQLiteDatabase onUpgrade to this overload, so the super call below reaches this
     * empty body.
     */
    @Override
    public void onUpgrade(org.greenrobot.greendao.database.Database db, int oldVersion, int newVersion) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {

        super.onUpgrade(database, oldVersion, newVersion);

        LogUtils2.log("MigrationHelper----" + oldVersion + "---先前和更新之后的版本---" + newVersion + "----");

        /**
         * 判断是否为版本升级
         */
        if (oldVersion < newVersion) {

            /**
             * 开启升级
             */
            LogUtils2.log("MigrationHelper: 进行数据库升级");
            /**
             * 具体升级逻辑直接调用升级工具即可
             */
            new DbMigrator().setListener(new DbMigrator.MigrationListener() {

                @Override
                public void onSuccess() {
                    LogUtils2.log("MigrationHelper: 进行数据库升级 ===> 成功");
                }

                @Override
                public void onFailure(String message) {
                    LogUtils2.log("MigrationHelper: 升级失败日志 ===> " + message);
                }
            }).migrate(database, ChapterDao.class, CourseDbDao.class, LessonDao.class, MaterialDao.class, PaperDao.class, TestQuestionDao.class);
            // Logged once migrate returns, whichever listener callback ran; a failure is only
            // logged, not rethrown.
            LogUtils2.log("MigrationHelper: 进行数据库升级--完成");
        }
    }
}
