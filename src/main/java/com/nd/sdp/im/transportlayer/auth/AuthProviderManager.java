/*
 * Hands out one shared AuthProvider that matches the connection's current encryption flag: AES
 * when isEncryptionEnabled() is true, plaintext otherwise.
 */
package com.nd.sdp.im.transportlayer.auth;

import com.nd.sdp.im.transportlayer.innnerManager.ConnectionState;
import com.nd.sdp.im.transportlayer.innnerManager.TransportLayerInnerFactory;

public class AuthProviderManager
{
    public static AuthProviderManager instance = null;
    private AuthProvider provider = null;

    public static AuthProviderManager getInstance()
    {
        if (instance == null)
        {
            instance = new AuthProviderManager();
        }
        return instance;
    }

    /**
     * 根据是否登录成功获取解码类
     */
    public AuthProvider getProvider()
    {
        boolean encrypt = isEncryptionEnabled();
        if (encrypt)
        {
            // The cached provider is replaced only when its type no longer matches the flag.
            // Flipping encryption therefore drops the old instance and any AES session key it
            // held, while repeated calls with the same flag return the same object.
            if (provider == null || !(provider instanceof AesAuthProvider))
            {
                provider = new AesAuthProvider();
            }

            return provider;
        }
        else
        {
            if (provider == null || !(provider instanceof NoEncryptAuthProvider))
            {
                provider = new NoEncryptAuthProvider();
            }
            return provider;
        }
    }

    /**
     * 登录是否成功
     *
     * @return 是否已经验证成功
     */
    protected boolean isEncryptionEnabled() {
        // The flag is read on every call, so getProvider follows changes on the connection state.
        ConnectionState loginInfoProvider = TransportLayerInnerFactory.getInstance().getLoginInfoProvider();

        return loginInfoProvider.isEncrypt();
    }
}
