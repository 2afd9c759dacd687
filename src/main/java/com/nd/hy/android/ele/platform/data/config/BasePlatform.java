/*
 * Seven deployment environments, each supplying a base URL and a mock flag through PlatformConfig.
 * MOCK and DEV return the same dev URL and differ only in isMock, which is true for MOCK alone.
 * RELEASE and PARTY_HOME resolve to the same host, and only the PRE_FORMAL URL ends with a slash.
 */
package com.nd.hy.android.ele.platform.data.config;

/**
 * 平台的版本：mock测试\dev开发\test方案\pre预发布\prod发布\awsso\亲情家园。
 */
public enum  BasePlatform implements PlatformConfig {
    /**
     * Mock mode still reports the dev host, so anything built from getBaseUrl points at a real
     * address even while mock is on.
     */
    MOCK {
        @Override
        public String getBaseUrl() {
            return DEV_BASE_URL;
        }

        @Override
        public boolean isMock() {
            return true;
        }
    },
    DEV {
        @Override
        public String getBaseUrl() {
            return DEV_BASE_URL;
        }

        @Override
        public boolean isMock() {
            return false;
        }
    },
    TEST {
        @Override
        public String getBaseUrl() {
            return TEST_BASE_URL;
        }

        @Override
        public boolean isMock() {
            return false;
        }
    },
    PRE_FORMAL {
        @Override
        public String getBaseUrl() {
            return FORMAL_BASE_URL;
        }

        @Override
        public boolean isMock() {
            return false;
        }
    },
    RELEASE {
        @Override
        public String getBaseUrl() {
            return RELEASE_BASE_URL;
        }

        @Override
        public boolean isMock() {
            return false;
        }
    },
    AWS {
        @Override
        public String getBaseUrl() {
            return AWS_BASE_URL;
        }

        @Override
        public boolean isMock() {
            return false;
        }
    },
    PARTY_HOME {
        @Override
        public String getBaseUrl() {
            return PARTY_HOME_BASE_URL;
        }

        @Override
        public boolean isMock() {
            return false;
        }
    };

    /**
     * These constants follow the enum values, which Java requires to come first. The bodies read
     * them only inside methods, which run after these fields are set.
     */
    private static final String DEV_BASE_URL = "http://dev.cloud.example";
    private static final String TEST_BASE_URL = "http://test.cloud.example";
    private static final String FORMAL_BASE_URL = "http://r.cloud.example/";
    private static final String RELEASE_BASE_URL = "http://cloud.example";
    private static final String AWS_BASE_URL = "http://aws.cloud.example";
    private static final String PARTY_HOME_BASE_URL = "http://cloud.example";
}
