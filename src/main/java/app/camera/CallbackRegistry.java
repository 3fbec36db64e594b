/*
 * Keeps one shared, weakly keyed table of result callbacks, reached through a lazily created
 * holder instance. A caller registers a callback under some key object with put and later looks it
 * up with get using the same key. Because the table is a WeakHashMap, an entry disappears once
 * nothing else holds its key.
 */
package app.camera;

import java.util.WeakHashMap;

public class CallbackRegistry {
    public static class InstanceHolder {
        private static final CallbackRegistry INSTANCE = new CallbackRegistry();

        private InstanceHolder() {
        }

        public static CallbackRegistry getInstance() {
            return INSTANCE;
        }
    }

    public static CallbackRegistry getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Static, so every CallbackRegistry instance reads and writes this one table; get returns null
     * for an unknown or collected key.
     */
    private final static WeakHashMap<Object, ResultCallback> CALLBACKS
        = new WeakHashMap<>();

    /**
     * 註冊回呼
     *
     * @param key      鑰匙
     * @param callback 回呼
     * @return this
     */
    public CallbackRegistry put(Object key, ResultCallback callback) {
        CALLBACKS.put(key, callback);
        return this;
    }

    /**
     * 查詢回呼
     *
     * @param key 鑰匙
     * @return 回呼介面實例
     */
    public ResultCallback get(Object key) {
        return CALLBACKS.get(key);
    }
}
