/*
 * Subclasses the agoo Meizu push receiver without adding or overriding any behavior.
 */
package com.talbetra.edu;

import org.android.agoo.mezu.MeizuPushReceiver;

public class MeizuReceiver extends MeizuPushReceiver {

}
