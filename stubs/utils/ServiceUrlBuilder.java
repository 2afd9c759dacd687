/*
 * Stand-in for the maker's service address builder (package utils), outside code that is not in this repo.
 * A service's base address comes from the setting "service.<name>.url" (a system property, e.g. the local
 * stand-in server); without it the address is http://<name>.<environment>.service.example/. The suffix
 * (an api version such as "v0.1/") is appended.
 */
package utils;

public class ServiceUrlBuilder {

    public static String build(String service, Object environment, String suffix) {
        String base = System.getProperty("service." + service + ".url");
        if (base == null || base.isEmpty()) {
            base = "http://" + service + "." + String.valueOf(environment).toLowerCase() + ".service.example/";
        }
        if (!base.endsWith("/")) {
            base += "/";
        }
        return base + (suffix == null ? "" : suffix);
    }
}
