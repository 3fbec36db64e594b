package com.talbetra.edu.model;

import android.text.TextUtils;

import com.talbetra.edu.EduApp;
import com.talbetra.edu.db.TestQuestionDao;

import java.util.List;

/**
 * Answer sheet for a paper, split into named sections.
 */
public class SheetModel extends Base {
    public Sheet data;

    public static class Sheet {
        public List<Section> section;

        public static class Section {
            public String name;
            public List<Record> data;

            public static class Record {
                public int examNumber;
                public int num;
                public String option;
                public boolean isDone;
                /**
                 * 0 not answered, 1 right, 2 wrong, as set by isRight.
                 */
                public int status; //0 1 2

                /**
                 * Looks up the stored question and grades option against it, case-insensitive;
                 * this throws if no row matches, because unique() then gives null.
                 */
                public void isRight(long examId, int examNumber) {
                    TestQuestion testQuestion = EduApp.sInst.questionDao.queryBuilder()
                            .where(TestQuestionDao.Properties.ExamId.eq(examId), TestQuestionDao.Properties.ExamNumber.eq(examNumber))
                            .unique();
                    String examAnswer = testQuestion.getExamAnswer();
                    // An empty or null option counts as unanswered, whatever the stored answer is.
                    if (TextUtils.isEmpty(this.option)) {
                        this.status = 0;
                        this.isDone = false;
                    } else {
                        // For example "a" against "A" gives status 1.
                        this.status = examAnswer.equalsIgnoreCase(this.option) ? 1 : 2;
                        this.isDone = true;
                    }
                }
            }
        }
    }
}
