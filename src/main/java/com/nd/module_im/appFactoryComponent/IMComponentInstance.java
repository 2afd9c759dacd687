package com.nd.module_im.appFactoryComponent;

/**
 * Holds the IM component that the framework created, for code that is not handed it (such as the
 * recent contact presenter registering its life cycle listener).
 */
public enum IMComponentInstance {
    INSTANCE;

    private IMComponent mIMComponent;

    public IMComponent getIMComponent() {
        return mIMComponent;
    }

    public void setIMComponent(IMComponent component) {
        mIMComponent = component;
    }
}
