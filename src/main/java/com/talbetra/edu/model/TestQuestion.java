/*
 * Holds one exam question as a Serializable record: identifiers, exam metadata, the standard and
 * the user's answer, a status mark, and ChildAttr lists for the title, parsing, expansion,
 * material and options. Two nested greenDAO PropertyConverter classes turn those lists into a JSON
 * string for a database column and back, passing null through unchanged in both directions. A
 * question is built either with the full-argument constructor or with the no-argument one followed
 * by setters. Getters and setters only read and store fields, with no validation, and lists are
 * kept by reference.
 */
package com.talbetra.edu.model;

import app.image.JsonUtils;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * Serializable requires every field value to be serializable as well, so the ChildAttr lists
 * serialize only if ChildAttr and the concrete list classes do.
 */
public class TestQuestion implements Serializable {
    /**
     * Fixed stream version id; changing it makes previously serialized instances fail to
     * deserialize with InvalidClassException.
     */
    public static final long serialVersionUID = 36L;


    /**
     * Handles the nested shape, a list of lists of ChildAttr, which matches the options field.
     */
    public static class OptionConverter implements PropertyConverter<List<List<ChildAttr>>, String> {
        @Override
        public String convertToDatabaseValue(List<List<ChildAttr>> entityProperty) {
            // A null list is stored as null and never reaches the JSON writer.
            return entityProperty == null ? null : JsonUtils.toJson(entityProperty);
        }

        /**
         * 将数据库中的值，转换为实体类对象
         */
        @Override
        public List<List<ChildAttr>> convertToEntityProperty(String databaseValue) {
            // The anonymous TypeToken subclass keeps the full generic type that erasure would
            // lose, so the parser is told the elements are ChildAttr; the raw List cast only
            // satisfies the compiler and checks no elements.
            return databaseValue == null ? null : (List) JsonUtils.fromJson(databaseValue, new TypeToken<List<List<ChildAttr>>>() {
            }.getType());
        }
    }

    /**
     * Same scheme for a flat ChildAttr list, the shape of title, parsing, examExpansion and
     * material.
     */
    public static class EntityConverter implements PropertyConverter<List<ChildAttr>, String> {
        @Override
        public String convertToDatabaseValue(List<ChildAttr> entityProperty) {
            return entityProperty == null ? null : JsonUtils.toJson(entityProperty);
        }

        /**
         * 将数据库中的值，转换为实体类对象
         */
        @Override
        public List<ChildAttr> convertToEntityProperty(String databaseValue) {
            // A null column value returns null without calling the parser.
            return databaseValue == null ? null : (List) JsonUtils.fromJson(databaseValue, new TypeToken<List<ChildAttr>>() {
            }.getType());
        }
    }

    /**
     * Boxed Long, so null can mean "not set", while the int fields here default to 0.
     */
    private Long examId;
    // 题目id
    private Long quesId;
    // 题型
    private String examType;
    // 试题类型编号
    private int examQuesType;
    // 题目名称
    private String examQuesName;

    private String examName;

    private String examArea;

    private String examYears;

    // 题目顺序
    private int examNumber;
    // 标准答案
    private String examAnswer;
    // 我的答案
    private String myAnswer;

    private String examEquestion;

    private String examDiffLever;
    // 考点
    private String examExpoint;

    private String examExpointType;
    private String examExpointTypeTwo;

    private String examQuesSort;
    // 来源
    private String examSource;
    // 分数
    private String examQuesScore;

    /**
     * List fields start as null when the no-argument constructor is used, so callers must
     * null-check before iterating.
     */
    private List<ChildAttr> examExpansion;

    private int materialId;
    /**
     * 题组材料的列表
     */
    public List<ChildAttr> material;
    /**
     * 问题的内容
     */
    private List<ChildAttr> title;
    /**
     * 问题的解析
     */
    private List<ChildAttr> parsing;
    // 选项
    private List<List<ChildAttr>> options;

    /**
     * 当前题目的状态
     */
    private int mark;


    public String getExamAnswer() {
        return this.examAnswer;
    }

    public String getExamArea() {
        return this.examArea;
    }

    public String getExamDiffLever() {
        return this.examDiffLever;
    }

    public String getExamEquestion() {
        return this.examEquestion;
    }

    public List<ChildAttr> getExamExpansion() {
        return this.examExpansion;
    }

    public String getExamExpoint() {
        return this.examExpoint;
    }

    public String getExamExpointType() {
        return this.examExpointType;
    }

    public String getExamExpointTypeTwo() {
        return this.examExpointTypeTwo;
    }

    public Long getExamId() {
        return this.examId;
    }

    public String getExamName() {
        return this.examName;
    }

    public int getExamNumber() {
        return this.examNumber;
    }

    public String getExamQuesName() {
        return this.examQuesName;
    }

    public String getExamQuesScore() {
        return this.examQuesScore;
    }

    public String getExamQuesSort() {
        return this.examQuesSort;
    }

    public int getExamQuesType() {
        return this.examQuesType;
    }

    public String getExamSource() {
        return this.examSource;
    }

    public String getExamType() {
        return this.examType;
    }

    public String getExamYears() {
        return this.examYears;
    }

    /**
     * Returns 0 when setMark was never called.
     */
    public int getMark() {
        return this.mark;
    }

    public int getMaterialId() {
        return this.materialId;
    }

    public String getMyAnswer() {
        return this.myAnswer;
    }

    /**
     * Returns the stored list itself, so a caller's edits change this question.
     */
    public List<List<ChildAttr>> getOptions() {
        return this.options;
    }

    public List<ChildAttr> getParsing() {
        return this.parsing;
    }

    public Long getQuesId() {
        return this.quesId;
    }

    public List<ChildAttr> getTitle() {
        return this.title;
    }

    public void setExamAnswer(String examAnswer) {
        this.examAnswer = examAnswer;
    }

    public void setExamArea(String examArea) {
        this.examArea = examArea;
    }

    public void setExamDiffLever(String examDiffLever) {
        this.examDiffLever = examDiffLever;
    }

    public void setExamEquestion(String examEquestion) {
        this.examEquestion = examEquestion;
    }

    public void setExamExpansion(List<ChildAttr> examExpansion) {
        this.examExpansion = examExpansion;
    }

    public void setExamExpoint(String examExpoint) {
        this.examExpoint = examExpoint;
    }

    public void setExamExpointType(String examExpointType) {
        this.examExpointType = examExpointType;
    }

    public void setExamExpointTypeTwo(String examExpointTypeTwo) {
        this.examExpointTypeTwo = examExpointTypeTwo;
    }

    public void setExamId(Long examId) {
        this.examId = examId;
    }

    public void setExamName(String examName) {
        this.examName = examName;
    }

    public void setExamNumber(int examNumber) {
        this.examNumber = examNumber;
    }

    public void setExamQuesName(String examQuesName) {
        this.examQuesName = examQuesName;
    }

    public void setExamQuesScore(String examQuesScore) {
        this.examQuesScore = examQuesScore;
    }

    public void setExamQuesSort(String examQuesSort) {
        this.examQuesSort = examQuesSort;
    }

    public void setExamQuesType(int examQuesType) {
        this.examQuesType = examQuesType;
    }

    public void setExamSource(String examSource) {
        this.examSource = examSource;
    }

    public void setExamType(String examType) {
        this.examType = examType;
    }

    public void setExamYears(String examYears) {
        this.examYears = examYears;
    }

    public void setMark(int mark) {
        this.mark = mark;
    }

    public void setMaterialId(int materialId) {
        this.materialId = materialId;
    }

    public void setMyAnswer(String myAnswer) {
        this.myAnswer = myAnswer;
    }

    /**
     * Keeps the caller's list, and later edits to that list show through here.
     */
    public void setOptions(List<List<ChildAttr>> options) {
        this.options = options;
    }

    public void setParsing(List<ChildAttr> parsing) {
        this.parsing = parsing;
    }

    public void setQuesId(Long quesId) {
        this.quesId = quesId;
    }

    public void setTitle(List<ChildAttr> title) {
        this.title = title;
    }

    /**
     * Assigns every field except material, which stays null. Many neighbouring parameters are
     * Strings, so swapping two arguments still compiles and silently stores values in the wrong
     * fields.
     */
    public TestQuestion(Long examId, Long quesId, String examType,
                        int examQuesType, String examQuesName, String examName,
                        String examArea, String examYears, int examNumber,
                        String examAnswer, String myAnswer, String examEquestion,
                        String examDiffLever, String examExpoint, String examExpointType,
                        String examExpointTypeTwo, String examQuesSort, String examSource,
                        String examQuesScore, List<ChildAttr> examExpansion, int materialId,
                        List<ChildAttr> title, List<ChildAttr> parsing, List<List<ChildAttr>> options,
                        int mark) {
        this.examId = examId;
        this.quesId = quesId;
        this.examType = examType;
        this.examQuesType = examQuesType;
        this.examQuesName = examQuesName;
        this.examName = examName;
        this.examArea = examArea;
        this.examYears = examYears;
        this.examNumber = examNumber;
        this.examAnswer = examAnswer;
        this.myAnswer = myAnswer;
        this.examEquestion = examEquestion;
        this.examDiffLever = examDiffLever;
        this.examExpoint = examExpoint;
        this.examExpointType = examExpointType;
        this.examExpointTypeTwo = examExpointTypeTwo;
        this.examQuesSort = examQuesSort;
        this.examSource = examSource;
        this.examQuesScore = examQuesScore;
        this.examExpansion = examExpansion;
        this.materialId = materialId;
        this.title = title;
        this.parsing = parsing;
        this.options = options;
        this.mark = mark;
    }

    /**
     * Leaves references null and int fields 0, so examNumber, materialId and mark read 0 until
     * set.
     */
    public TestQuestion() {
    }
}
