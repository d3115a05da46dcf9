/*
 * Stand-in for the maker's framework (org.zenritec.commons / core / sdk.toolkit), which can't be had:
 * only the members this project calls.
 */
package org.zenritec.core.bootstrap.config.client;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The property sources built so far, by their key arguments.
 */
public abstract class ConfigMapPropertySourceRepository {

    private static final Map<String, ConfigMapPropertySource> SOURCES = new ConcurrentHashMap<>();

    private ConfigMapPropertySourceRepository() {
    }

    public static ConfigMapPropertySource getConfigPropertySource(String... keyArgs) {
        return SOURCES.get(String.join(",", keyArgs));
    }

    static void putConfigPropertySource(ConfigMapPropertySource source, String... keyArgs) {
        SOURCES.put(String.join(",", keyArgs), source);
    }
}
