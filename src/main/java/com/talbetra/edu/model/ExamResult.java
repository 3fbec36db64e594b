/*
 * Extends Base with one exam's result in DataX; score and useTime are Strings while rightNum is an
 * int.
 */
package com.talbetra.edu.model;

import java.util.List;

/**
 * 试卷成绩
 */
public class ExamResult extends Base {

    public DataX data;

    public static class DataX {
        public String commitTime;
        public String score;
        public String examName;
        public int rightNum;
        public String useTime;
        public List<Section> section;
        /**
         * Groups records under a section name, reusing SheetModel.Sheet.Section.Record.
         */
        public static class Section {
            public String name;
            public List<SheetModel.Sheet.Section.Record> data;
        }

    }
}
