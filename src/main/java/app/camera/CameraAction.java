/*
 * Lists the camera actions: crop, start push, stop push and scan.
 */
package app.camera;

public enum CameraAction {
    /**
     * 截圖
     */
    ON_CROP,
    /**
     * 推流
     */
    TAG_OPEN_PUSH,
    /**
     * 斷流
     */
    TAG_STOP_PUSH,
    ON_SCAN,
}
