/*
 * Supplies Apollo's server settings (environment, data center, meta server address and cache
 * directory) from Spring bootstrap properties, and falls back to a wrapped ServerProvider.
 * initialize(Properties) reads each value once through configurable key names and logs them.
 * Afterwards, getProperty and the environment and data-center getters return the loaded value when
 * it is non-empty and otherwise defer to the delegate. The provider manager in this package builds
 * and registers it after initializing it with the shared bootstrap properties.
 */
package org.zenritec.apollo.client.provider;

import com.ctrip.framework.foundation.spi.provider.Provider;
import com.ctrip.framework.foundation.spi.provider.ServerProvider;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.zenritec.apollo.sdk.constants.ApolloSystemPropertiesConstants;
import org.zenritec.commons.constants.SystemPropertiesConstants;
import org.zenritec.sdk.toolkit.util.lang.StrUtil;

public class SpringBootstrapApolloServerProvider implements ServerProvider {

    protected final Logger log = LoggerFactory.getLogger(getClass());

    private final ServerProvider delegateServerProvider;
    /**
     * These are the key names used to read the bootstrap properties. The short constructor fills
     * them from the Zodiac constants, while getProperty matches incoming names against "env", "dc"
     * and the Apollo constants.
     */
    private String envKey;
    private String dcKey;
    private String metaServerKey;
    private String cachePathKey;
    private String environment;
    private String dc;
    private String cluster;
    private String metaServer;
    private String cachePath;

    public SpringBootstrapApolloServerProvider(ServerProvider delegateServerProvider) {
        this(
                ApolloSystemPropertiesConstants.Zodiac.APOLLO_ENV,
                ApolloSystemPropertiesConstants.Zodiac.APOLLO_DC,
                ApolloSystemPropertiesConstants.Zodiac.APOLLO_META_SERVER,
                ApolloSystemPropertiesConstants.Zodiac.APOLLO_CACHE_PATH,
                delegateServerProvider
        );
    }

    public SpringBootstrapApolloServerProvider(String envKey, String dcKey
            , String metaServerKey, String cachePathKey
            , ServerProvider delegateServerProvider) {
        this.envKey = envKey;
        this.dcKey = dcKey;
        this.metaServerKey = metaServerKey;
        this.cachePathKey = cachePathKey;
        this.delegateServerProvider = delegateServerProvider;
    }

    /**
     * Leaves every field null, so each lookup goes to the delegate until initialize(Properties)
     * runs.
     */
    public void initialize() {
    }

    public void initialize(InputStream inputStream) throws IOException {
        throw new UnsupportedOperationException("SpringBoot provider does not support load from stream.");
    }

    public void initialize(Properties properties) {
        this.environment = properties.getProperty(envKey);
        this.dc = properties.getProperty(dcKey);
        // The cluster is read from the Spring cluster property rather than a configurable key, and
        // it becomes "default" when that property is absent.
        this.cluster = properties.getProperty(SystemPropertiesConstants.Zodiac.SPRING_APP_CLUSTER, "default");
        this.metaServer = properties.getProperty(metaServerKey);
        this.cachePath = properties.getProperty(cachePathKey);

        log.info("Load Apollo properties from spring bootstrap properties: {}={}"
                        + ", {}={}, {}={}, {}={}, {}={}",
                "env", environment,
                "dc", dc,
                ApolloSystemPropertiesConstants.Apollo.APOLLO_CLUSTER, cluster,
                ApolloSystemPropertiesConstants.Apollo.APOLLO_META, metaServer,
                ApolloSystemPropertiesConstants.Apollo.APOLLO_CACHE_DIR, cachePath
        );
    }

    @Override
    public String getProperty(String name, String defaultValue) {
        // Names match case-insensitively, so "ENV" or "Env" also return the bootstrap environment.
        // An empty loaded value falls through to the delegate together with the caller's default.
        if ("env".equalsIgnoreCase(name) && StrUtil.isNotEmpty(this.environment)) {
            return environment;
        }
        if ("dc".equalsIgnoreCase(name) && StrUtil.isNotEmpty(this.dc)) {
            return dc;
        }
        if (ApolloSystemPropertiesConstants.Apollo.APOLLO_META.equalsIgnoreCase(name) && StrUtil.isNotEmpty(this.metaServer)) {
            return metaServer;
        }
        if (ApolloSystemPropertiesConstants.Apollo.APOLLO_CACHE_DIR.equalsIgnoreCase(name) && StrUtil.isNotEmpty(this.cachePath)) {
            return cachePath;
        }
        return this.delegateServerProvider.getProperty(name, defaultValue);
    }


    public Class<? extends Provider> getType() {
        return ServerProvider.class;
    }

    @Override
    public String getEnvType() {
        return StrUtil.isNotEmpty(this.environment) ? this.environment : this.delegateServerProvider.getEnvType();
    }

    @Override
    public boolean isEnvTypeSet() {
        // Returns true whenever a bootstrap environment was loaded; the delegate's answer is used
        // only when that field is null or empty.
        return StrUtil.isNotEmpty(this.environment) ? true : this.delegateServerProvider.isEnvTypeSet();
    }

    @Override
    public String getDataCenter() {
        return StrUtil.isNotEmpty(this.dc) ? this.dc : this.delegateServerProvider.getDataCenter();
    }

    @Override
    public boolean isDataCenterSet() {
        return StrUtil.isNotEmpty(this.dc) ? true : this.delegateServerProvider.isDataCenterSet();
    }
}
