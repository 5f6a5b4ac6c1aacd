/*
 * Picks a handler for a parsed response by its message type: UPGRADE gets a new
 * UpgradeMessageProcessor, while any other type is logged and yields null, as does a null builder.
 * Subclasses implement processMessage and may override getClassName, which callers use for
 * logging.
 */
package com.norvira.robotgameandroid.net.socket;

import com.norvira.message.AppMessage;
import com.norvira.newspeciessdk.utils.LogUtils2;

/*
 * socket()消息抽象类
 *
 */

public abstract class SocketMessageProcessor {

    private static final String TAG = "MHY_SocketMessageProcessor";

    public static SocketMessageProcessor getProcessor(AppMessage.Response.Builder builder) {
        if( builder==null){
            return null;
        }
        switch (builder.getType()) {
            case UPGRADE:{
                return new UpgradeMessageProcessor();
            }
            default: {
                LogUtils2.info(TAG, "未支持的socket()消息类型" + builder.getType().toString());
                return null;
            }
        }
    }

    public abstract void processMessage(AppMessage.Response.Builder builder);
    public String getClassName(){
        return TAG;
    }
}
