/*
 * Stand-in for the maker's framework (org.zenritec.commons / core / sdk.toolkit), which can't be had:
 * only the members this project calls.
 */
package org.zenritec.core.bootstrap.config.client;

import java.util.Date;
import java.util.Map;

import org.springframework.core.env.MapPropertySource;

public abstract class ConfigMapPropertySource extends MapPropertySource {

    private final Date time;
    private final boolean refreshable;

    protected ConfigMapPropertySource(String name, Map<String, Object> source, Date time, boolean refreshable) {
        super(name, source);
        this.time = null != time ? time : new Date();
        this.refreshable = refreshable;
    }

    /**
     * The keys this source stands under.
     */
    protected abstract String[] obtainPropertyKeyArray();
}
