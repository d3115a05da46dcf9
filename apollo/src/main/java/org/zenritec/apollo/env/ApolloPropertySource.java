package org.zenritec.apollo.env;

import java.util.Date;
import java.util.Map;
import java.util.Objects;

import org.zenritec.commons.util.lang.Strings;
import org.zenritec.core.bootstrap.config.client.ConfigMapPropertySource;

public class ApolloPropertySource extends ConfigMapPropertySource {

    private final String dc;

    private final String env;

    private final String namespace;

    private final String[] propertyKeyArray;

    /**
     * Apollo PropertySource Constructor
     *
     * @param source    the properties of this source
     * @param dc        dc value , not null
     * @param env       Env, not null
     * @param namespace the namespace of apollo , not null
     */
    protected ApolloPropertySource(Map<String, Object> source, String dc, String env, String namespace) {
        this(source, dc, env, namespace, null);
    }

    /**
     * Apollo PropertySource Constructor
     *
     * @param source    the properties of this source
     * @param dc        dc value , not null
     * @param env       Env, not null
     * @param namespace the namespace of apollo , not null
     * @param ctime     Create Time , maybe null
     */
    protected ApolloPropertySource(Map<String, Object> source, String dc, String env, String namespace, Date ctime) {
        // No creation time, and the source is refreshable by default.
        this(source, dc, env, namespace, ctime, true);
    }

    /**
     * Apollo PropertySource Constructor
     *
     * @param source    the properties of this source
     * @param dc        dc value , not null
     * @param env       Env, not null
     * @param namespace the namespace of apollo , not null
     * @param refreshable  refreshable is true , the propertySource will be refresh . otherwise not refresh
     */
    protected ApolloPropertySource(Map<String, Object> source, String dc, String env, String namespace, boolean refreshable) {
        // Refreshability is chosen without a creation time.
        this(source, dc, env, namespace, null, refreshable);
    }

    /**
     * Apollo PropertySource Constructor
     *
     * @param source    the properties of this source
     * @param dc        dc value , not null
     * @param env       Env, not null
     * @param namespace the namespace of apollo , not null
     * @param ctime     Create Time , maybe null
     * @param refreshable   refreshable is true , the propertySource will be refresh . otherwise not refresh
     */
    protected ApolloPropertySource(Map<String, Object> source, String dc, String env, String namespace, Date ctime, boolean refreshable) {
        // The name keeps dc, env, namespace untrimmed and in that order. It is built before
        // validation, since super must be called first.
        super(String.join(",", dc, env, namespace), source, ctime, refreshable);

        // A value that trims to null throws NullPointerException here, after super has already
        // run.
        this.dc = Objects.requireNonNull(Strings.trimToNull(dc));
        this.env = Objects.requireNonNull(Strings.trimToNull(env));
        this.namespace = Objects.requireNonNull(Strings.trimToNull(namespace));
        // Key order is env, dc, namespace, which differs from the name order. The same array is
        // returned to callers, so any change to it alters this source's keys.
        this.propertyKeyArray = new String[]{this.env, this.dc, this.namespace};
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
        return this.propertyKeyArray;
    }
}
