/*
 * Describes one upload as an entity for the upload_info table, where each annotated field names
 * its column and the request task is held alongside the stored values.
 */
package com.rennemex.rconcise.upload;

import com.rennemex.rconcise.database.annotation.Entity;
import com.rennemex.rconcise.database.annotation.FieldName;
import com.rennemex.rconcise.download.BaseItem;
import com.rennemex.rconcise.task.ReqTask;

@Entity("upload_info")
public class UploadItem extends BaseItem<UploadItem>{
    @FieldName("task_type")
    public String taskType;
    @FieldName("user_id")
    public String userId;
    public String url;
    @FieldName("file_name")
    public String fileName;
    public Integer id;
    @FieldName("file_path")
    public String filePath;
    @FieldName("curr_len")
    public Long currLen;
    @FieldName("total_len")
    public Long totalLen;
    @FieldName("start_time")
    public String startTime;
    @FieldName("end_time")
    public String endTime;
    @FieldName("stop_mode")
    public Integer stopMode;
    public Integer priority;
    public Integer status;
    /**
     * Marked transient, so Java serialization leaves this live task reference out of any
     * serialized copy of the item.
     */
    public transient ReqTask reqTask;
}
