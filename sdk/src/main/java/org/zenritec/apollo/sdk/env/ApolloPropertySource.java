/*
 * A named property source over an already-built map, tagged with a data-center, environment and
 * namespace trio. Every constructor funnels into the last one. That one passes a comma-joined name
 * to the parent, trims and null-checks the three parts, and keeps them in a key array that the
 * parent reads through obtainPropertyKeyArray.
 */
package org.zenritec.apollo.sdk.env;

import java.util.Date;
import java.util.Map;
import java.util.Objects;

import org.zenritec.core.bootstrap.config.client.ConfigMapPropertySource;
import org.zenritec.sdk.toolkit.util.lang.StrUtil;

public class ApolloPropertySource extends ConfigMapPropertySource {
    private final String dc;
    private final String env;
    private final String namespace;

    private final String[] propertyKeyArray;

    /**
     * Delegates with a null time and refreshable true, via the Date overload.
     */
    protected ApolloPropertySource(Map<String, Object> source, String dc, String env,
                                   String namespace) {
        this(source, dc, env, namespace, null);
    }

    protected ApolloPropertySource(Map<String, Object> source, String dc, String env,
                                   String namespace, Date time) {
        this(source, dc, env, namespace, time, true);
    }

    protected ApolloPropertySource(Map<String, Object> source, String dc, String env,
                                   String namespace, boolean refreshable) {
        this(source, dc, env, namespace, null, refreshable);
    }

    protected ApolloPropertySource(Map<String, Object> source, String dc, String env,
                                   String namespace, Date time, boolean refreshable) {
        // The name uses the untrimmed arguments: (" a ", "dev", "app") gives " a ,dev,app", while
        // the dc field becomes "a".
        super(String.join(",", dc, env, namespace), source, time, refreshable);
        this.dc = Objects.requireNonNull(StrUtil.trimToNull(dc));
        this.env = Objects.requireNonNull(StrUtil.trimToNull(env));
        this.namespace = Objects.requireNonNull(StrUtil.trimToNull(namespace));
        // The order here is env, dc, namespace, unlike the name's dc, env, namespace.
        this.propertyKeyArray = new String[] { this.env, this.dc, this.namespace };
    }


    public String getEnv() {
        return env;
    }

    public String getDc() {
        return dc;
    }

    public String getNamespace() {
        return namespace;
    }


    @Override
    protected String[] obtainPropertyKeyArray() {
        return propertyKeyArray;
    }
}
