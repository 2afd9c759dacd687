/*
 * Maps an environment type to a base URL, putting the service name in as the subdomain of a host
 * chosen per environment.
 */
package com.nd.android.appbox.url;

import com.nd.smartcan.appfactory.keying.ProtocolConstant;

public class EnvUrlBuilder {
    public static String getEnvUrl(String serviceName, ProtocolConstant.ENV_TYPE envType) {

        String baseUrl = "";
        switch (envType) {
            case DEV:
                baseUrl = String.format("http://%s.dev.service.example/", serviceName);
                break;
            case TEST:
                baseUrl = String.format("http://%s.debug.service.example/", serviceName);
                break;
            case AWS:
                baseUrl = String.format("http://%s.aws.service.example/", serviceName);
                break;
            case PARTY_HOME:
                baseUrl = String.format("http://%s.party.service.example/", serviceName);
                break;
            case PRE_FORMAL:
                baseUrl = String.format("http://%s.beta.service.example/", serviceName);
                break;
            case FORMAL:
                baseUrl = String.format("http://%s.social.service.example/", serviceName);
                break;
            default:
                baseUrl = String.format("http://%s.social.service.example/", serviceName);
        }
        return baseUrl;
    }
}
