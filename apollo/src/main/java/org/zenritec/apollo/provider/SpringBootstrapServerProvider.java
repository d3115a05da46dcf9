/*
 * Wraps another ServerProvider and overrides the environment, data center, meta server address and
 * cache directory with values loaded by initialize(Properties). getProperty matches those names
 * case-insensitively and returns the local value only when it is non-empty; any other name, and
 * any empty local value, is answered by the wrapped provider. The env and data-center getters and
 * their is-set checks follow the same local-first precedence. Loading from an InputStream is
 * refused, and the no-argument initialize does nothing.
 */
package org.zenritec.apollo.provider;

import com.ctrip.framework.foundation.spi.provider.Provider;
import com.ctrip.framework.foundation.spi.provider.ServerProvider;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.zenritec.apollo.constants.ApolloSystemPropertiesConstants;
import org.zenritec.commons.constants.SystemPropertiesConstants;
import org.zenritec.commons.util.Strings;

public class SpringBootstrapServerProvider implements ServerProvider {
    protected Logger log = LoggerFactory.getLogger(this.getClass());

    /**
     * Fallback for every name and getter not answered locally; it is never null-checked.
     */
    private final ServerProvider delegateServerProvider;

    private String environment;

    private String dc;

    private String cluster;

    private String metaServer;

    private String cachePath;

    public SpringBootstrapServerProvider(ServerProvider delegateServerProvider) {
        this.delegateServerProvider = delegateServerProvider;
    }


    @Override
    public void initialize() {
    }

    @Override
    public void initialize(InputStream in) throws IOException {
        throw new UnsupportedOperationException("SpringBoot provider does not support load from stream.");
    }

    /**
     * Each field is null when its key is absent, which leaves that setting to the delegate; only
     * cluster gets the default "default".
     */
    public void initialize(Properties prop) {
        this.environment = prop.getProperty(ApolloSystemPropertiesConstants.APOLLO_ENV);
        this.dc = prop.getProperty(ApolloSystemPropertiesConstants.APOLLO_DC);
        this.cluster = prop.getProperty(SystemPropertiesConstants.Zodiac.SPRING_APP_CLUSTER, "default");
        this.metaServer = prop.getProperty(ApolloSystemPropertiesConstants.APOLLO_META_SERVER);
        this.cachePath = prop.getProperty(ApolloSystemPropertiesConstants.APOLLO_CACHE_PATH);

        log.info("Load Apollo properties from spring bootstrap properties: {}={}, {}={}, {}={}, {}={}, {}={}",
                "env",
                this.environment,
                "dc",
                this.dc,
                ApolloSystemPropertiesConstants.APOLLO_CLUSTER,
                this.cluster,
                ApolloSystemPropertiesConstants.APOLLO_META,
                this.metaServer,
                ApolloSystemPropertiesConstants.APOLLO_CACHE_DIR,
                this.cachePath);
    }

    @Override
    public String getProperty(String name, String defaultValue) {
        // The comparison ignores case, so "ENV" or "Env" also returns the local environment. For
        // example, an environment of "PRO" answers "env", while an empty environment passes "env"
        // to the delegate.
        if ("env".equalsIgnoreCase(name) && Strings.isNotEmpty(
                this.environment)) {
            return this.environment;
        } else if ("dc".equalsIgnoreCase(name) && Strings.isNotEmpty(
                this.dc)) {
            return this.dc;
        } else if (ApolloSystemPropertiesConstants.APOLLO_META.equalsIgnoreCase(name) && Strings
                .isNotEmpty(this.metaServer)) {
            return this.metaServer;
        } else if (ApolloSystemPropertiesConstants.APOLLO_CACHE_DIR.equalsIgnoreCase(name) && Strings
                .isNotEmpty(this.cachePath)) {
            return this.cachePath;
        }

        return this.delegateServerProvider.getProperty(name, defaultValue);
    }

    @Override
    public Class<? extends Provider> getType() {
        return ServerProvider.class;
    }

    @Override
    public String getEnvType() {
        // The local environment wins when it is non-empty; otherwise the delegate decides.
        return Strings.isNotEmpty(environment) ? environment : delegateServerProvider.getEnvType();
    }

    @Override
    public boolean isEnvTypeSet() {
        // True whenever a local environment is present, without consulting the delegate.
        return Strings.isNotEmpty(environment) ? true : delegateServerProvider.isEnvTypeSet();
    }

    @Override
    public String getDataCenter() {
        // The data center follows the same local-first rule.
        return Strings.isNotEmpty(dc) ? dc : delegateServerProvider.getDataCenter();
    }

    @Override
    public boolean isDataCenterSet() {
        return Strings.isNotEmpty(dc) ? true : delegateServerProvider.isDataCenterSet();
    }

}
