package com.rennemex.rconcise.internal;

/**
 * Why a download or upload did not end in success.
 */
public enum ErrorCode {
    /**
     * The target file was already downloaded; its record holds the path.
     */
    EXIST("文件已存在"),
    /**
     * The message is what getMsg returns; start passes EXIST's message as the onError msg.
     */
    NETWORK("网络连接失败"),
    RESPONSE("服务器响应失败"),
    FILE("文件读写失败"),
    CANCEL("任务已取消");

    private final String msg;

    ErrorCode(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
