/*
 * Members injector for PlatformServiceManager. Each call first runs the injector given for the
 * Enum supertype, then asks the VideoApi provider for a value and writes it into mClientApi. The
 * static create method and the constructor differ only in how they are called.
 */
package com.nd.hy.android.ele.platform.data.store;

import com.nd.hy.android.ele.platform.data.service.VideoApi;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class PlatformServiceManagerMembersInjector implements MembersInjector<PlatformServiceManager> {
    private final MembersInjector<Enum<PlatformServiceManager>> supertypeInjector;
    private final Provider<VideoApi> clientApiProvider;
    @Override
    public void injectMembers(PlatformServiceManager instance) {
        injectPlatformServiceManager(instance);
    }
    public PlatformServiceManagerMembersInjector(
            MembersInjector<Enum<PlatformServiceManager>> supertypeInjector,
            Provider<VideoApi> mClientApiProvider) {
        // These checks run only when Java assertions are enabled. Otherwise a null is accepted
        // here and fails later, inside injectPlatformServiceManager.
        assert supertypeInjector != null;
        this.supertypeInjector = supertypeInjector;
        assert mClientApiProvider != null;
        this.clientApiProvider = mClientApiProvider;
    }
    public void injectPlatformServiceManager(PlatformServiceManager instance) {
        // A null target fails fast with a clear message, rather than failing inside the supertype
        // injector.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Supertype members are injected before this class's own field, which keeps
        // supertype-first order.
        this.supertypeInjector.injectMembers(instance);
        // The provider is asked again on every injection call. Whether it gives a fresh or a
        // shared VideoApi depends on how the provider is scoped.
        instance.mClientApi = clientApiProvider.get();
    }
    public static MembersInjector<PlatformServiceManager> create(
             MembersInjector<Enum<PlatformServiceManager>> supertypeInjector,
            Provider<VideoApi> mClientApiProvider) {
        return new PlatformServiceManagerMembersInjector(supertypeInjector, mClientApiProvider);
    }
}
