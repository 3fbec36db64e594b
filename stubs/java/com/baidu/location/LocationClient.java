// Stand-in for Baidu Location's LocationClient (BaiduMapSDK_Location, not served here): no device, no fix unless a test gives one.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * There is no location device here. start() delivers no fix, unless a test has set one with
 * setTestLocation(): then each start() hands that fix to the registered listeners on the main
 * thread.
 */
public class LocationClient {

    private static BDLocation sTestLocation;

    private final List<BDAbstractLocationListener> mListeners = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mDeliverTask = this::deliver;
    private LocationClientOption mOption;

    public LocationClient(Context context) {
    }

    /**
     * Stand-in only: the fix start() delivers from now on; null for none.
     */
    public static void setTestLocation(BDLocation location) {
        sTestLocation = location;
    }

    public void setLocOption(LocationClientOption option) {
        mOption = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        mListeners.remove(listener);
    }

    public void start() {
        if (sTestLocation != null) {
            mHandler.post(mDeliverTask);
        }
    }

    public void stop() {
        mHandler.removeCallbacks(mDeliverTask);
    }

    private void deliver() {
        BDLocation location = sTestLocation;
        if (location == null) {
            return;
        }
        for (BDAbstractLocationListener listener : new ArrayList<>(mListeners)) {
            listener.onReceiveLocation(location);
        }
    }
}
