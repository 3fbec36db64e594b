package app.camera;

import b.b.i0;

/**
 * 相機、相冊選擇後的回呼結果
 */
public interface ResultCallback<T> {
    /**
     * T is the result type. CallbackRegistry stores callbacks raw, so each caller chooses T.
     */
    void onResult(@i0 T outPath);
}
