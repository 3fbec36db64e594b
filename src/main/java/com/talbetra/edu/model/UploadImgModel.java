/*
 * Upload result of bucket name, object name and int status; SerializedName fixes the JSON keys.
 */
package com.talbetra.edu.model;

import com.google.gson.annotations.SerializedName;

public class UploadImgModel {

    @SerializedName("bucketName")
    public String bucketName;
    @SerializedName("objectName")
    public String objectName;
    @SerializedName("status")
    public int status;
}
