/*
 * Single shared dispatcher for QR code work: it fires an app-level decode event for a bitmap and
 * routes decoded text to an action chosen by URL prefix. The constructor registers one
 * QrCodeAction per prefix for login, group and official account codes, and
 * getActivityWithQRCodeType runs each action whose prefix appears in the text.
 */
package com.nd.module_im.qrcode;

import android.content.Context;
import android.graphics.Bitmap;

import com.nd.module_im.qrcode.action.QrCodePspAction;
import com.nd.module_im.qrcode.action.QrcodeGroupAction;
import com.nd.module_im.qrcode.action.QrCodeAction;
import com.nd.module_im.qrcode.action.LoginQrCodeAction;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public enum  QrcodeOperation {
    INSTANCE;

    private static final String EVENT_QUCODE_CLICK_DECODE = "qrcode_decode";
    private static final String PARAMS_KEY_IMAGE = "image";

    private Map<String, QrCodeAction> mActionMap =  new HashMap<>();


    QrcodeOperation() {
        mActionMap = new HashMap<>();
        mActionMap.put("http://im.example/s/login/", new LoginQrCodeAction());
        mActionMap.put("http://im.example/s/group/", new QrcodeGroupAction());
        mActionMap.put("http://im.example/s/official/", new QrCodePspAction());
    }

    public boolean isQRCode(){
        return true;
    }

    /**
     * 触发二维码解码事件
     * @param bmp
     */
    public void decodeQRCode(Context context , Bitmap bmp) {
        MapScriptable param = new MapScriptable();
        param.put(PARAMS_KEY_IMAGE , bmp);
        // Only fires the event with the bitmap under the image key; nothing is decoded or returned
        // here.
        AppFactory.instance().triggerEvent(context, EVENT_QUCODE_CLICK_DECODE , param);
    }


    public Bitmap getQRCodeImage(String value){
        return null;
    }

    /**
     * 根据二维码类型 跳转相应的内容
     * @param context
     */
    public void getActivityWithQRCodeType(Context context,String qrContent){
        if(qrContent != null){
            Set<Map.Entry<String,QrCodeAction>> keySet = mActionMap.entrySet();
            for(Map.Entry<String, QrCodeAction> entry : keySet){
                // Matching uses contains rather than a prefix check, so text that embeds more than
                // one registered prefix runs every matching action, in HashMap order; null or
                // unmatched text does nothing.
                if (qrContent.contains(entry.getKey())){
                    entry.getValue().handle(context,qrContent);
                }
            }
        }
    }

}
