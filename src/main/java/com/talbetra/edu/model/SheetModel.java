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
                 * if no row matches, an answered option is graded wrong.
                 */
                public void isRight(long examId, int examNumber) {
                    TestQuestion testQuestion = EduApp.sInst.questionDao.queryBuilder()
                            .where(TestQuestionDao.Properties.ExamId.eq(examId), TestQuestionDao.Properties.ExamNumber.eq(examNumber))
                            .unique();
                    String examAnswer = testQuestion == null ? null : testQuestion.getExamAnswer();
                    // An empty or null option counts as unanswered, whatever the stored answer is.
                    if (TextUtils.isEmpty(this.option)) {
                        this.status = 0;
                        this.isDone = false;
                    } else {
                        // For example "a" against "A" gives status 1. Full-width commas in the
                        // stored answer count as commas, as in AnswerFragment.
                        this.status = this.option.equalsIgnoreCase(examAnswer == null ? null : examAnswer.replaceAll("，", ",")) ? 1 : 2;
                        this.isDone = true;
                    }
                }
            }
        }
    }
}
