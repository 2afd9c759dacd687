/*
 * Routes cross-process notifications to their handlers. The constructor builds one handler per
 * integer code and stores each in a map keyed by that code. getProcessor then reads the "CODE"
 * entry of an incoming Bundle and returns the matching handler, or null. Some handlers also
 * receive the single message cache passed in, while the rest need only the context. getInstance
 * builds one shared factory lazily from the current user's context and the IM manager's cache.
 */
package nd.sdp.android.im.core.crossprocess.base;

import android.content.Context;
import android.os.Bundle;

import com.nd.sdp.im.transportlayer.event.NotificationCallback;

import java.util.HashMap;
import java.util.Map;

import nd.sdp.android.im.core.CurrentUser2;
import nd.sdp.android.im.core.crossprocess.handler.ArriveMessageReceiver;
import nd.sdp.android.im.core.crossprocess.handler.CompleteFinishedProcessor;
import nd.sdp.android.im.core.crossprocess.handler.ConnectionStatusProcessor;
import nd.sdp.android.im.core.crossprocess.handler.ConvMessageResponseProcessor;
import nd.sdp.android.im.core.crossprocess.handler.ConvReadCursorsReceiver;
import nd.sdp.android.im.core.crossprocess.handler.DelayedStartIMProcessor;
import nd.sdp.android.im.core.crossprocess.handler.ForceOfflineReceiver;
import nd.sdp.android.im.core.crossprocess.handler.HistoryMessageProcessor;
import nd.sdp.android.im.core.crossprocess.handler.InboxMessageResponseProcessor;
import nd.sdp.android.im.core.crossprocess.handler.LoginTimeReceiver;
import nd.sdp.android.im.core.crossprocess.handler.NoopCachedProcessor;
import nd.sdp.android.im.core.crossprocess.handler.NoopCodecProcessor;
import nd.sdp.android.im.core.crossprocess.base.handler.NoopFifthProcessor;
import nd.sdp.android.im.core.crossprocess.base.handler.NoopFourthProcessor;
import nd.sdp.android.im.core.crossprocess.handler.NoopProcessor;
import nd.sdp.android.im.core.crossprocess.handler.NoopSecondProcessor;
import nd.sdp.android.im.core.crossprocess.handler.NoopThirdProcessor;
import nd.sdp.android.im.core.crossprocess.handler.OfflineMessageProcessor;
import nd.sdp.android.im.core.crossprocess.handler.OnlineInfoReceiver;
import nd.sdp.android.im.core.crossprocess.handler.PartnerReadCursorProcessor;
import nd.sdp.android.im.core.crossprocess.handler.PartnerReadCursorReceiver;
import nd.sdp.android.im.core.crossprocess.handler.RecallFailedReceiver;
import nd.sdp.android.im.core.crossprocess.handler.RefreshTokenRestartProcessor;
import nd.sdp.android.im.core.crossprocess.handler.RestartIMProcessor;
import nd.sdp.android.im.core.crossprocess.handler.SendFailProcessor;
import nd.sdp.android.im.core.crossprocess.handler.SendFailedReceiver;
import nd.sdp.android.im.core.crossprocess.handler.SendForbiddenProcessor;
import nd.sdp.android.im.core.crossprocess.handler.SendSuccessProcessor;
import nd.sdp.android.im.core.crossprocess.handler.StopIMProcessor;
import nd.sdp.android.im.core.crossprocess.handler.TransportExceptionProcessor;
import nd.sdp.android.im.core.crossprocess.handler.UpdateTimeRestartProcessor;
import nd.sdp.android.im.core.im.imCore.codec.manager.MessageCache;
import nd.sdp.android.im.sdk._IMManager;

public class ProcessorFactory {

    /**
     * Created lazily by getInstance and shared by all of its callers.
     */
    private static ProcessorFactory instance = null;

    /**
     * 实际存储在当前工厂的所有通知句柄
     */
    private Map<Integer, NotificationCallback> processors = new HashMap<Integer, NotificationCallback>();

    /**
     * 数据进程上下文
     */
    private Context context = null;

    /**
     * 消息列队
     */
    private MessageCache cache = null;

    public ProcessorFactory(Context pContext, MessageCache pCache) {
        // 检查确保所有数据不为空，保证后面的工作不出错
        if(pContext == null || pCache == null) {
            // Both arguments are required because every handler receives the context and several
            // also receive the cache.
            throw new IllegalArgumentException("NotifyProcessorFactory Context:" + pContext + " Cache:" + pCache);
        }

        // 初始化字段
        this.context = pContext;
        this.cache = pCache;

        // 注册各种通知句柄
        registerProcessor(new RestartIMProcessor(context, 20001));
        registerProcessor(new StopIMProcessor(context, 20002));
        registerProcessor(new UpdateTimeRestartProcessor(context, 20003));
        registerProcessor(new RefreshTokenRestartProcessor(context, 20005));
        // Registration order does not matter for lookup because the map is keyed by code, so
        // registering 20004 after 20005 is harmless.
        registerProcessor(new DelayedStartIMProcessor(context, 20004));

        registerProcessor(new ConnectionStatusProcessor(context, 20020));
        // Handlers built with the cache all get the same instance that this factory holds.
        registerProcessor(new SendFailProcessor(context, cache, 20021));
        registerProcessor(new SendForbiddenProcessor(context, cache, 20022));
        registerProcessor(new SendSuccessProcessor(context, cache, 20023));

        registerProcessor(new ConvReadCursorsReceiver(context, 20024));
        registerProcessor(new PartnerReadCursorReceiver(context,
                20025));
        registerProcessor(new ForceOfflineReceiver(context, 20026));

        registerProcessor(new LoginTimeReceiver(context, 20027));

        registerProcessor(new ArriveMessageReceiver(context, 20028));
        registerProcessor(new OfflineMessageProcessor(context, 20029));
        registerProcessor(new InboxMessageResponseProcessor(context, 20030));
        registerProcessor(new CompleteFinishedProcessor(context, 20031));
        registerProcessor(new SendFailedReceiver(context, cache, 20032));
        registerProcessor(new RecallFailedReceiver(context, cache, 20033));
        
        registerProcessor(new NoopCachedProcessor(context, cache, 20039));
        registerProcessor(new NoopCodecProcessor(context, cache, 20038));

        registerProcessor(new OnlineInfoReceiver(context, 20034));

        registerProcessor(new ConvMessageResponseProcessor(context, 20035));

        registerProcessor(new HistoryMessageProcessor(context, 20036));

        registerProcessor(new TransportExceptionProcessor(context, 20037));

        registerProcessor(new NoopProcessor(context, 20044));
        registerProcessor(new NoopSecondProcessor(context, 20040));
        registerProcessor(new NoopThirdProcessor(context, 20041));
        registerProcessor(new NoopFourthProcessor(context, 20042));
        registerProcessor(new NoopFifthProcessor(context, 20043));
        registerProcessor(new PartnerReadCursorProcessor(context, 20045));
    }

    /**
     * 生成/返回单例
     * @return 返回单例
     */
    public static synchronized ProcessorFactory getInstance() {
        // Synchronizing on the class ensures that concurrent first calls build only one factory;
        // later calls return the same instance.
        if(instance == null) {
            // This depends on CurrentUser2's context and the IM manager's cache being available at
            // the first call; a null for either makes the constructor throw
            // IllegalArgumentException.
            instance = new ProcessorFactory(CurrentUser2.getContext(), _IMManager.instance.getCache());
        }
        return instance;
    }

    /**
     * 根据当前要处理的数据返回对应的通知处理句柄
     * @param pData 要处理的数据
     * @return 返回该数据对应的通知处理句柄
     */
    public NotificationCallback getProcessor(Bundle pData) {
        NotificationCallback result = null;
        if(pData == null) {
            return result;
        }

        // A Bundle without "CODE" yields the default of 0.
        int code = pData.getInt("CODE", 0);
        // Zero and negative codes are never looked up, so they always give null. An unregistered
        // positive code, for example 20010, also gives null from the map.
        if(code > 0) {
            result = processors.get(code);
        }
        return result;
    }

    /**
     * 注册通知的处理句柄
     * @param pProcessor
     */
    public void registerProcessor(NotificationCallback pProcessor) {
        // 检查确保所有数据不为空，保证后面的工作不出错
        if(pProcessor == null) {
            // Null handlers are rejected rather than stored, so a lookup never returns a null
            // entry for a registered code.
            throw new IllegalArgumentException("RegisterEvent Argument Error");
        }

        // 取得已有的处理句柄，通知码只能有一个唯一的处理句柄
        NotificationCallback opExist = processors.get(pProcessor.getCode());
        // Re-registering a handler of the same class, compared by canonical name and ignoring
        // case, is silently ignored and keeps the first instance. A different class under the same
        // code throws.
        if(opExist != null) {
            if(!opExist.getClass().getCanonicalName().equalsIgnoreCase(pProcessor.getClass().getCanonicalName())) {
                throw new IllegalArgumentException("This code" + pProcessor.getCode() + " is Already Register to Another Processor:" + opExist.getClass().getCanonicalName());
            }
        } else {
            // The code is read from the handler again here, so a handler's getCode must return a
            // stable value.
            processors.put(pProcessor.getCode(), pProcessor);
        }
    }

}
