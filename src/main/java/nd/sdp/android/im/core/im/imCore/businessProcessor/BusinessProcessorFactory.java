/*
 * Maps each SystemNotify kind to the processor registered for it, held in an EnumMap. Kinds with
 * no processor get one shared processor that keeps every notification. Both methods lock the
 * single enum instance, so threads that register and look up share one consistent map. A later
 * register for the same kind replaces the earlier processor.
 */
package nd.sdp.android.im.core.im.imCore.businessProcessor;

import org.json.JSONObject;

import java.util.EnumMap;
import java.util.Map;

import nd.sdp.android.im.sdk.im.enumConst.SystemNotify;

/** The processor of each kind of system notification; kinds nobody registered are kept as they are. */
public enum BusinessProcessorFactory {
    instance;

    /**
     * Answers true for any input, so a kind with no registered processor is never dropped.
     */
    private static final BusinessProcessor KEEP = new BusinessProcessor() {
        @Override
        public boolean process(SystemNotify notify, JSONObject content) {
            return true;
        }
    };
    private final Map<SystemNotify, BusinessProcessor> processors =
            new EnumMap<SystemNotify, BusinessProcessor>(SystemNotify.class);

    public synchronized void register(SystemNotify notify, BusinessProcessor processor) {
        processors.put(notify, processor);
    }

    public synchronized BusinessProcessor getBusinessProcessor(SystemNotify notify) {
        BusinessProcessor p = processors.get(notify);
        return p == null ? KEEP : p;
    }
}
