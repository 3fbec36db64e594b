/*
 * Plain holder for three values, with public fields plus getters and setters that read and write
 * them directly without any checks.
 */
package com.talbetra.edu.model;

/**
 * 下载SplashBg
 */
public class DownloadSplashBgEntity {

    public int jsonParseError;
    public String networkError;
    /**
     * A long, unlike the int jsonParseError and String networkError beside it.
     */
    public long networkFailure;

    public int getJsonParseError() {
        return jsonParseError;
    }

    public void setJsonParseError(int jsonParseError) {
        this.jsonParseError = jsonParseError;
    }

    public String getNetworkError() {
        return networkError;
    }

    public void setNetworkError(String networkError) {
        this.networkError = networkError;
    }

    public long getNetworkFailure() {
        return networkFailure;
    }

    public void setNetworkFailure(long networkFailure) {
        this.networkFailure = networkFailure;
    }

    /**
     * Sets all three fields at once; the no-argument constructor below leaves them 0, null and 0.
     */
    public DownloadSplashBgEntity(int jsonParseError, String networkError, long networkFailure) {
        this.jsonParseError = jsonParseError;
        this.networkError = networkError;
        this.networkFailure = networkFailure;
    }

    public DownloadSplashBgEntity() {

    }


}
