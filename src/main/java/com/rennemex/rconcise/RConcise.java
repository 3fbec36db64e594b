package com.rennemex.rconcise;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Entry point of the request library: holds the HTTP clients, each registered once under a name
 * (the app registers "talbetra" and "talbetra_graphql" when it starts).
 */
public class RConcise {
    private static final RConcise INST = new RConcise();

    private final Map<String, RClient> clients = new ConcurrentHashMap<>();

    private RConcise() {
    }

    public static RConcise inst() {
        return INST;
    }

    /**
     * Registers (or replaces) the client named key. Relative request paths are resolved against
     * baseUrl; timeoutMs is used as connect and read timeout. Default headers are added on the
     * returned client with {@link RClient#header}.
     */
    public RClient register(String key, String baseUrl, int timeoutMs) {
        RClient client = new RClient(baseUrl, timeoutMs);
        clients.put(key, client);
        return client;
    }

    /**
     * Returns the client registered under key; an unknown key is a set-up error and throws.
     */
    public RClient rClient(String key) {
        RClient client = clients.get(key);
        if (client == null) {
            throw new IllegalArgumentException("No client registered as \"" + key + "\"");
        }
        return client;
    }
}
