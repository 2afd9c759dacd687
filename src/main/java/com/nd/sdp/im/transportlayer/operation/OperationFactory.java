/*
 * Maps integer request codes to handler objects and resolves a request bundle to its handler. The
 * constructor registers fifteen handlers into a map that all later lookups share: codes 10001 and
 * 10002, then 10021 to 10034 without 10022. getInstance builds one factory lazily, from the
 * transport layer's application context, on its first call. A caller gets the handler with
 * getOperation and then calls its execute, passing the same bundle. register refuses a code
 * already held by a different class, so each code resolves to a single handler.
 */
package com.nd.sdp.im.transportlayer.operation;

import android.content.Context;
import android.os.Bundle;

import com.nd.sdp.im.transportlayer.TransportLayerFactory;
import com.nd.sdp.im.transportlayer.Utils.TransportLogger;
import com.nd.sdp.im.transportlayer.operation.handler.ConvMsgInfoOperation;
import com.nd.sdp.im.transportlayer.operation.handler.ConvReadOperation;
import com.nd.sdp.im.transportlayer.operation.handler.DeleteConvMsgOperation;
import com.nd.sdp.im.transportlayer.operation.handler.DeleteConvsOperation;
import com.nd.sdp.im.transportlayer.operation.handler.DeleteMessageOperation;
import com.nd.sdp.im.transportlayer.operation.handler.InboxQueryOperation;
import com.nd.sdp.im.transportlayer.operation.handler.LoginOperation;
import com.nd.sdp.im.transportlayer.operation.handler.LogoutOperation;
import com.nd.sdp.im.transportlayer.operation.handler.PartnerInfoOperation;
import com.nd.sdp.im.transportlayer.operation.handler.ReceiptOperation;
import com.nd.sdp.im.transportlayer.operation.handler.RevokeMessageOperation;
import com.nd.sdp.im.transportlayer.operation.handler.SaveMessageOperation;
import com.nd.sdp.im.transportlayer.operation.handler.SendMessageOperation;
import com.nd.sdp.im.transportlayer.operation.handler.UidListOperation;
import com.nd.sdp.im.transportlayer.operation.handler.UpdateMessageOperation;

import java.util.HashMap;
import java.util.Map;

public class OperationFactory {
    private static OperationFactory instance = null;
    /**
     * Keyed by code, with one handler object kept per code and reused for every request that
     * carries that code.
     */
    private Map<Integer, BaseOperation> operations = new HashMap<>();
    private Context context = null;

    /**
     * Throws on a null context before anything is registered. The context is passed on only to the
     * login and logout handlers.
     */
    public OperationFactory(Context pContext) {
        if (pContext == null) {
            throw new IllegalArgumentException("Can not Init OperationProcessorFactory with a null Context");
        }
        context = pContext;

        // These codes must match the CODE value that senders put in the bundle. For example, CODE
        // 10025 resolves to SendMessageOperation.
        register(new LoginOperation(context, 10001));
        register(new LogoutOperation(context, 10002));
        register(new RevokeMessageOperation(10021));
        register(new ReceiptOperation(10023));
        register(new UidListOperation(10024));
        register(new SendMessageOperation(10025));
        register(new DeleteMessageOperation(10026));
        register(new UpdateMessageOperation(10027));
        register(new ConvReadOperation(10028));
        register(new DeleteConvsOperation(10029));
        register(new InboxQueryOperation(10030));
        register(new SaveMessageOperation(10031));
        register(new ConvMsgInfoOperation(10032));
        register(new DeleteConvMsgOperation(10033));
        register(new PartnerInfoOperation(10034));

    }

    public static OperationFactory getInstance() {
        if (instance == null) {
            // Created on the first call from the context held by TransportLayerFactory. If that
            // context is null, the constructor throws here.
            instance = new OperationFactory(TransportLayerFactory.getInstance().getAppContext());
        }
        return instance;
    }

    /**
     * Looks up the operation registered for the code stored in the bundle.
     *
     * @param parent bundle holding the operation code
     * @return the registered operation, or null if the code is not positive or unknown
     */
    public Operation getOperation(Bundle parent) {
        // A missing CODE reads as 0 and, like any negative code, is turned into a null result by
        // the next check. A positive code with no entry, such as 10022, also yields null from the
        // map.
        int code = parent.getInt("CODE", 0);
        Operation processor = null;
        if (code <= 0) {
            return null;
        }
        processor = operations.get(code);
        // Logged under the "CoreService" tag, including when the lookup misses and the processor
        // is null.
        TransportLogger.logDebug("CoreService", "Processor:" + processor + " Code:" + code);
        return processor;
    }

    /**
     * Registers an operation under its code; registering the same class again is ignored.
     *
     * @param operation operation to register
     */
    public void register(BaseOperation operation) {
        // Code 0 is refused because it is the value that getOperation treats as absent.
        if (operation == null || operation.getCode() == 0) {
            throw new IllegalArgumentException("RegisterEvent Argument Error");
        }
        BaseOperation opExist = operations.get(operation.getCode());
        if (opExist != null) {
            // Class names are compared ignoring case. Registering the same class again keeps the
            // first instance and drops the new one, while a different class throws.
            if (!opExist.getClass().getCanonicalName().equalsIgnoreCase(operation.getClass().getCanonicalName())) {
                throw new IllegalArgumentException("This code" + operation.getCode() + " is Already Register to Another Handler:" + opExist.getClass().getCanonicalName());
            }
        } else {
            operations.put(operation.getCode(), operation);
        }
    }

}
