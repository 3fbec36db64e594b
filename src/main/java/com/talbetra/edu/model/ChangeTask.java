package com.talbetra.edu.model;

public class ChangeTask {

    /**
     * id : 25
     * content : 任务完成情况
     * created_at : 1546615740
     * code : 2000
     * msg : 查询成功
     * neatly : null
     * trim : null
     * score : null
     * status : 0
     */

    public int id;
    public String content;
    public String created_at;
    public int code;
    public String msg;
    public int task_extent;
    /**
     * neatly, trim and score are ints although the sample shows null; a JSON null leaves them 0.
     */
    public int neatly;
    public int trim;
    public int unionid;
    public int score;
    public int status;
    public int task_full;
}
