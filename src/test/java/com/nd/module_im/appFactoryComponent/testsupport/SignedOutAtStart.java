package com.nd.module_im.appFactoryComponent.testsupport;

import org.junit.AfterClass;
import org.junit.BeforeClass;

/** For a test class whose app starts with no user signed in (ImEvents.startSignedOut), the default user after it. */
public abstract class SignedOutAtStart {
    @BeforeClass
    public static void signedOutAtStart() {
        ImEvents.startSignedOut();
    }

    @AfterClass
    public static void defaultUserAgain() {
        ImEvents.restoreSignIn();
    }
}
