/*
 * Receives the outcome of a camera or album pick, possibly null.
 */
package app.camera;

import androidx.annotation.Nullable;

/**
 * 相機、相冊選擇後的回呼結果
 */
public interface ResultCallback<T> {
    void onResult(@Nullable T outPath);
}
