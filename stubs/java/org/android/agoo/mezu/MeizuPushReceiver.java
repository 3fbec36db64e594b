// Stand-in for the Umeng/agoo Meizu push receiver (com.umeng.umsdk:meizu-umengaccs, not served here): receives nothing.
package org.android.agoo.mezu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Base of the app's Meizu receivers. There is no Meizu push channel here, so a broadcast that
 * reaches it is ignored.
 */
public class MeizuPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
