package com.rennemex.rconcise.download;

import com.rennemex.rconcise.database.annotation.Entity;
import com.rennemex.rconcise.database.annotation.FieldName;
import com.rennemex.rconcise.task.ReqTask;

/**
 * Record of one download: the target file is its identity.
 */
@Entity("download_info")
public class DownloadItem extends BaseItem<DownloadItem> {
    /**
     * Status values, the same numbers the app uses for lessons: 1 waiting (new, cancelled or
     * broken off by an error), 3 downloading, 4 paused, 5 finished, 6 refused by the server.
     */
    static final int WAITING = 1;
    static final int RUNNING = 3;
    static final int PAUSED = 4;
    static final int DONE = 5;
    static final int FAILED = 6;

    public int id;
    public String url;
    @FieldName("file_path")
    public String filePath;
    @FieldName("curr_len")
    public long currLen;
    @FieldName("total_len")
    public long totalLen;
    public Integer status;
    /**
     * Transient, so the live request task is kept out of persistence.
     */
    public transient ReqTask reqTask;
}
