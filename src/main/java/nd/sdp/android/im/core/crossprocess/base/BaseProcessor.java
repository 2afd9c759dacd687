/*
 * Common base for notification handlers: each holds a non-null Android context and the integer
 * code it answers to, and returns that code through getCode.
 */
package nd.sdp.android.im.core.crossprocess.base;

import android.content.Context;

import com.nd.sdp.im.transportlayer.event.NotificationCallback;

public abstract class BaseProcessor implements NotificationCallback {

    /**
     * 当前通知句柄的消息代码
     */
    protected int code = 0;
    
    /**
     * 上下文
     */
    protected Context context = null;
    
    public BaseProcessor(Context context, int pCode) {
        // 检查确保所有数据不为空，保证后面的工作不出错
        if(context == null) {
            throw new IllegalArgumentException("Param context can not be null.");
        }
        this.context = context;
        this.code = pCode;
    }

    @Override
    public int getCode() {
        return this.code;
    }

    @Override
    public boolean isReady() {
        // Subclasses that do not override this always report not ready.
        return false;
    }
}
