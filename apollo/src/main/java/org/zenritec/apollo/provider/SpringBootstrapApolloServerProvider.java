/*
 * Supplies Apollo's server settings (environment, data center, cluster, meta server address and
 * cache directory) from bootstrap properties, and falls back to a wrapped default server provider.
 * initialize(Properties) reads the values through configurable keys. The getters and getProperty
 * answer from those values when they are non-empty, and otherwise from the delegate. Until
 * initialize(Properties) runs, every field is null and all calls pass straight to the delegate.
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
import org.zenritec.commons.util.lang.Strings;

public class SpringBootstrapApolloServerProvider implements ServerProvider {
    protected final Logger log = LoggerFactory.getLogger(getClass());

    /**
     * Keys used to read the bootstrap Properties; there is no cluster key because the cluster
     * comes from a fixed Spring cluster property.
     */
    private String envKey;
    private String dcKey;
    private String metaServerKey;
    private String cachePathKey;

    private final ServerProvider delegateServerProvider;

    private String environment;
    private String dc;
    private String cluster;
    private String metaServer;
    private String cachePath;

    public SpringBootstrapApolloServerProvider(ServerProvider delegateServerProvider) {
        this(ApolloSystemPropertiesConstants.Zodiac.APOLLO_ENV,
                ApolloSystemPropertiesConstants.Zodiac.APOLLO_DC,
                ApolloSystemPropertiesConstants.Zodiac.APOLLO_META_SERVER,
                ApolloSystemPropertiesConstants.Zodiac.APOLLO_CACHE_PATH, delegateServerProvider);
    }

    public SpringBootstrapApolloServerProvider(String envKey,
                                               String dcKey,
                                               String metaServerKey,
                                               String cachePathKey,
                                               ServerProvider delegateServerProvider) {
        this.envKey = envKey;
        this.dcKey = dcKey;
        this.metaServerKey = metaServerKey;
        this.cachePathKey = cachePathKey;
        this.delegateServerProvider = delegateServerProvider;
    }

    public void initialize() {
        // do nothing;
    }

    public void initialize(InputStream inputStream) throws IOException {
        // Stream loading is rejected; only initialize(Properties) fills the values.
        throw new UnsupportedOperationException("SpringBoot provider does not support load from stream.");
    }

    public void initialize(Properties properties) {
        // A missing key leaves its field null, which makes every lookup for that value fall back
        // to the delegate; only the cluster gets a default, "default".
        this.environment = properties.getProperty(this.envKey);
        this.dc = properties.getProperty(this.dcKey);
        // Apollo is same as spring cluster
        this.cluster = properties.getProperty(SystemPropertiesConstants.Zodiac.SPRING_APP_CLUSTER, "default");
        this.metaServer = properties.getProperty(this.metaServerKey);
        this.cachePath = properties.getProperty(this.cachePathKey);
        log.info("Load Apollo properties from spring bootstrap properties: {}={}, {}={}, {}={}, {}={}, {}={}",
                "env",
                environment,
                "dc",
                dc,
                ApolloSystemPropertiesConstants.Apollo.APOLLO_CLUSTER,
                cluster,
                ApolloSystemPropertiesConstants.Apollo.APOLLO_META,
                metaServer,
                ApolloSystemPropertiesConstants.Apollo.APOLLO_CACHE_DIR,
                cachePath);
    }

    @Override
    public String getProperty(String name, String defaultValue) {
        // Names are matched ignoring case, so "ENV" or "Env" also return the bootstrap
        // environment. Example: with environment "DEV", getProperty("env", null) returns "DEV";
        // when it is empty, the delegate's answer for ("env", null) is returned.
        if ("env".equalsIgnoreCase(name) && Strings.isNotEmpty(environment)) {
            return environment;
        }
        if ("dc".equalsIgnoreCase(name) && Strings.isNotEmpty(dc)) {
            return dc;
        }
        if (ApolloSystemPropertiesConstants.Apollo.APOLLO_META.equalsIgnoreCase(name) && Strings.isNotEmpty(metaServer)) {
            return metaServer;
        }

        if (ApolloSystemPropertiesConstants.Apollo.APOLLO_CACHE_DIR.equalsIgnoreCase(name) && Strings.isNotEmpty(cachePath)) {
            return cachePath;
        }

        // Any other name, the cluster included, goes to the delegate with the caller's default.
        return delegateServerProvider.getProperty(name, defaultValue);
    }

    public Class<? extends Provider> getType() {
        // Reports the interface, so the provider manager can look this provider up under
        // ServerProvider.class.
        return ServerProvider.class;
    }

    @Override
    public String getEnvType() {
        return Strings.isNotEmpty(environment) ? environment : delegateServerProvider.getEnvType();
    }

    @Override
    public boolean isEnvTypeSet() {
        // Counts as set when the bootstrap environment is non-empty, regardless of the delegate.
        return Strings.isNotEmpty(environment) ? true : delegateServerProvider.isEnvTypeSet();
    }

    @Override
    public String getDataCenter() {
        // A non-empty bootstrap data center wins; otherwise the delegate's value is returned.
        return Strings.isNotEmpty(dc) ? dc : delegateServerProvider.getDataCenter();
    }

    @Override
    public boolean isDataCenterSet() {
        return Strings.isNotEmpty(dc) ? true : delegateServerProvider.isDataCenterSet();
    }
}
