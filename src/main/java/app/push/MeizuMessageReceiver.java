package app.push;

import org.android.agoo.mezu.MeizuPushReceiver;

/**
 * 接收处理魅族push消息时创建此类
 */
public class MeizuMessageReceiver extends MeizuPushReceiver {
}
