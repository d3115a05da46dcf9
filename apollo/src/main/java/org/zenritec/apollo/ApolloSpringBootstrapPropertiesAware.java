/*
 * Copies Apollo client settings out of the Spring environment during Spring Boot startup, but only
 * when both apollo.enabled and apollo.bootstrap.enabled are true and no property source named
 * ApolloBootstrapPropertySources exists yet. postProcessEnvironment runs four initialize steps in
 * turn. The foundation, system and namespace steps hand values to
 * SpringBootstrapApolloProviderManager.configBootstrapProperty, while the refresh step writes
 * JVM-wide system properties. Many values are resolved through a chain of fallback keys that ends
 * in a fixed default, and a key whose chain yields nothing is not written.
 */
package org.zenritec.apollo;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.env.EnvironmentPostProcessor;
import org.springframework.core.env.ConfigurableEnvironment;
import org.zenritec.apollo.client.provider.SpringBootstrapApolloProviderManager;
import org.zenritec.apollo.sdk.constants.ApolloConstants;
import org.zenritec.apollo.sdk.constants.ApolloSystemPropertiesConstants;
import org.zenritec.commons.constants.SystemPropertiesConstants;
import org.zenritec.commons.util.SystemPlatforms;

/**
 * Aware of bootstrap properties
 */
public class ApolloSpringBootstrapPropertiesAware implements EnvironmentPostProcessor {
    private static final Logger logger = LoggerFactory.getLogger(ApolloSpringBootstrapPropertiesAware.class);

    @Override
    public void postProcessEnvironment(ConfigurableEnvironment environment,
                                       SpringApplication springApplication) {
        // A missing apollo.enabled counts as false, so the post-processor does nothing unless the
        // flag is set explicitly.
        boolean apolloEnabled = environment.getProperty("apollo.enabled", Boolean.class, false);
        if (!apolloEnabled) {
            return;
        }

        // The bootstrap flag follows the same rule: absent means off, and only this case is logged
        // at debug level.
        boolean apolloBootstrapEnabled = environment
                .getProperty("apollo.bootstrap.enabled", Boolean.class, false);

        if (!apolloBootstrapEnabled) {
            logger.debug("Apollo bootstrap config is not enabled for context, see property: `{}` .",
                    "apollo.bootstrap.enabled");
            return;
        }
        logger.debug("Apollo bootstrap config is enabled for context.");

        // Returns before any initialize step when that property source is already present, so
        // nothing is written again; this method itself never adds the source.
        if (environment.getPropertySources().contains("ApolloBootstrapPropertySources")) {
            //already initialized
            return;
        }

        // The steps write through two channels: bootstrap properties for env, dc, meta server,
        // secret, app id, cluster, cache path and namespaces, and System.setProperty for polling,
        // timeout, cache size and client host settings.
        initializeFoundationProperties(environment);
        initializeSystemProperties(environment);
        initializeRefreshProperties(environment);
        initializeMoreProperties(environment);

        Boolean initializeEagerLoad = environment.getProperty(
                ApolloSystemPropertiesConstants.Zodiac.APOLLO_BOOTSTRAP_EAGER_LOAD_ENABLED, Boolean.class, false
        );

        if (!initializeEagerLoad) {
            return;
        }
    }

    /**
     * Resolves env as APOLLO_ENV, else the active-profiles property, else SPRING_APP_ENV_TYPE,
     * else "default". Because the innermost default is non-null, env is always set; for example,
     * with only the active-profiles property set to dev, the bootstrap env becomes dev.
     */
    void initializeFoundationProperties(ConfigurableEnvironment environment) {
        String env = environment.getProperty(ApolloSystemPropertiesConstants.Zodiac.APOLLO_ENV, environment
                .getProperty(SystemPropertiesConstants.Spring.SPRING_PROFILES_ACTIVE, environment
                        .getProperty(SystemPropertiesConstants.Zodiac.SPRING_APP_ENV_TYPE, "default")));
        if (env != null) {
            configApolloBootstrapProperty(ApolloSystemPropertiesConstants.Zodiac.APOLLO_ENV, env);
        }

        // This chain has no default at the end: with neither APOLLO_DC nor SPRING_APP_REGION
        // present, dc is null and no dc entry is configured.
        String dc = environment.getProperty(ApolloSystemPropertiesConstants.Zodiac.APOLLO_DC, environment
                .getProperty(SystemPropertiesConstants.Zodiac.SPRING_APP_REGION));
        if (dc != null) {
            configApolloBootstrapProperty(ApolloSystemPropertiesConstants.Zodiac.APOLLO_DC, dc);
        }
    }

    void initializeSystemProperties(ConfigurableEnvironment environment) {
        // The meta server address is forwarded only when it is given; there is no fallback key.
        String metaServer = environment.getProperty(ApolloSystemPropertiesConstants.Zodiac.APOLLO_META_SERVER);
        if (metaServer != null) {
            configApolloBootstrapProperty(ApolloSystemPropertiesConstants.Zodiac.APOLLO_META_SERVER, metaServer);
        }

        // The secret is passed through unchanged and only when present.
        String accesskeySecret = environment.getProperty(ApolloSystemPropertiesConstants.Zodiac.APOLLO_ACCESS_KEY_SECRET);
        if (accesskeySecret != null) {
            configApolloBootstrapProperty(ApolloSystemPropertiesConstants.Zodiac.APOLLO_ACCESS_KEY_SECRET, accesskeySecret);
        }

        // The app id falls back to the Spring application name key; if both are missing, nothing
        // is written for it.
        String appId = environment
                .getProperty(ApolloSystemPropertiesConstants.Zodiac.APOLLO_APP_ID, environment
                        .getProperty(SystemPropertiesConstants.Spring.SPRING_APP_NAME));
        if (appId != null) {
            configApolloBootstrapProperty(ApolloSystemPropertiesConstants.Zodiac.APOLLO_APP_ID, appId);
        }

        // Always written, as "true" or "false", because the read defaults to false; it goes under
        // the literal key apollo.property.order.enable rather than a constant.
        boolean orderEnabled = environment
                .getProperty(ApolloSystemPropertiesConstants.Zodiac.APOLLO_PROPERTY_ORDER_ENABLED, Boolean.class, false);
        configApolloBootstrapProperty("apollo.property.order.enable", String.valueOf(orderEnabled));

        // Cluster comes from SPRING_APP_CLUSTER, else SPRING_APP_GROUP, else "default", and is
        // stored under APOLLO_CLUSTER; with only the group set to blue, the cluster is blue.
        String cluster = environment.getProperty(
                SystemPropertiesConstants.Zodiac.SPRING_APP_CLUSTER,
                environment.getProperty(SystemPropertiesConstants.Zodiac.SPRING_APP_GROUP, "default"));
        if (cluster != null) {
            configApolloBootstrapProperty(ApolloSystemPropertiesConstants.Zodiac.APOLLO_CLUSTER, cluster);
        }

        // When APOLLO_CACHE_PATH is absent, the cache path is the JVM temporary directory taken
        // from SystemPlatforms, so a cache path entry is always written.
        final String defaultCachePath = SystemPlatforms.JAVA_IO_TMPDIR;
        String cachePath = environment.getProperty(ApolloSystemPropertiesConstants.Zodiac.APOLLO_CACHE_PATH, defaultCachePath);
        configApolloBootstrapProperty(ApolloSystemPropertiesConstants.Zodiac.APOLLO_CACHE_PATH, cachePath);

        // Stored as the raw string, without boolean conversion, and only when present.
        String autoUpdateInjectedSpringProperties = environment
                .getProperty(ApolloSystemPropertiesConstants.Zodiac.APOLLO_AUTO_UPDATE_INJECTED);
        if (autoUpdateInjectedSpringProperties != null) {
            configApolloBootstrapProperty(ApolloSystemPropertiesConstants.Zodiac.APOLLO_AUTO_UPDATE_INJECTED,
                    autoUpdateInjectedSpringProperties);
        }
    }

    /**
     * Writes each value with System.setProperty, so these settings are process-wide and overwrite
     * any value already set under the same key, including one passed on the command line. Each
     * read falls back to an ApolloConstants default when its Zodiac key is absent.
     */
    void initializeRefreshProperties(ConfigurableEnvironment environment) {
        Integer refreshInterval = environment.getProperty(
                ApolloSystemPropertiesConstants.Zodiac.APOLLO_REFRESH_INTERVAL_MINUTES, Integer.class, ApolloConstants.DEFAULT_REFRESH_INTERVAL_MINUTES
        );
        if (refreshInterval != null) {
            configApolloSystemProperty(ApolloSystemPropertiesConstants.Apollo.APOLLO_REFRESH_INTERVAL, refreshInterval);
        }

        Integer loadQps = environment.getProperty(
                ApolloSystemPropertiesConstants.Zodiac.APOLLO_LOAD_QPS, Integer.class, ApolloConstants.DEFAULT_LOAD_QPS
        );
        if (loadQps != null) {
            configApolloSystemProperty(ApolloSystemPropertiesConstants.Apollo.APOLLO_LOAD_CONFIG_QPS, loadQps);
        }

        Integer connectTimeoutMills = environment.getProperty(
                ApolloSystemPropertiesConstants.Zodiac.APOLLO_CONNECT_TIMEOUT_MILLS, Integer.class, ApolloConstants.DEFAULT_CONNECT_TIMEOUT_MILLS
        );
        if (connectTimeoutMills != null) {
            configApolloSystemProperty(ApolloSystemPropertiesConstants.Apollo.APOLLO_CONNECT_TIMEOUT, connectTimeoutMills);
        }

        Integer readTimeoutMills = environment.getProperty(
                ApolloSystemPropertiesConstants.Zodiac.APOLLO_READ_TIMEOUT_MILLS, Integer.class, ApolloConstants.DEFAULT_READ_TIMEOUT_MILLS
        );
        if (readTimeoutMills != null) {
            configApolloSystemProperty(ApolloSystemPropertiesConstants.Apollo.APOLLO_READ_TIMEOUT, readTimeoutMills);
        }

        //POLL qps
        Integer pollQps = environment.getProperty(
                ApolloSystemPropertiesConstants.Zodiac.APOLLO_POLL_QPS, Integer.class, ApolloConstants.DEFAULT_POLL_QPS
        );
        if (pollQps != null) {
            configApolloSystemProperty(ApolloSystemPropertiesConstants.Apollo.APOLLO_LONG_POLL_QPS, pollQps);
        }

        //POLL initial delay mills
        Long pollInitialDelayMills = environment.getProperty(
                ApolloSystemPropertiesConstants.Zodiac.APOLLO_POLL_INITIAL_DELAY_MILLS, Long.class, (long) ApolloConstants.DEFAULT_POLL_INITIAL_DELAY_MILLS
        );
        // Read as Long, so the default is widened with a cast to match the requested type.
        if (pollInitialDelayMills != null) {
            configApolloSystemProperty(ApolloSystemPropertiesConstants.Apollo.APOLLO_LONG_POLLING_INITIAL_DELAY_IN_MILLS,
                    pollInitialDelayMills);
        }

        Integer maxCacheSize = environment.getProperty(
                ApolloSystemPropertiesConstants.Zodiac.APOLLO_MAX_CACHE_SIZE, Integer.class, ApolloConstants.DEFAULT_MAX_CACHE_SIZE
        );
        if (maxCacheSize != null) {
            configApolloSystemProperty(ApolloSystemPropertiesConstants.Apollo.APOLLO_CONFIG_CACHE_SIZE, maxCacheSize);
        }


        String clientHost = environment.getProperty(SystemPropertiesConstants.Zodiac.SPRING_APP_HOST, "localhost");
        if (clientHost != null) {
            configApolloSystemProperty(ApolloSystemPropertiesConstants.Apollo.APOLLO_HOST_NAME, clientHost);
        }

        String clientIP = environment.getProperty(SystemPropertiesConstants.Zodiac.SPRING_APP_IP_ADDRESS, "127.0.0.1");
        if (clientIP != null) {
            configApolloSystemProperty(ApolloSystemPropertiesConstants.Apollo.APOLLO_HOST_ADDRESS, clientIP);
        }
    }

    /**
     * Namespaces fall back to SPRING_APP_GROUP when no explicit list is configured; the result,
     * possibly null, is logged either way.
     */
    void initializeMoreProperties(ConfigurableEnvironment environment) {
        String namespaces = environment.getProperty(ApolloSystemPropertiesConstants.Zodiac.APOLLO_BOOTSTRAP_NAMESPACES);
        if (null == namespaces) {
            namespaces = environment.getProperty(SystemPropertiesConstants.Zodiac.SPRING_APP_GROUP);
        }

        if (namespaces != null) {
            configApolloBootstrapProperty(ApolloSystemPropertiesConstants.Zodiac.APOLLO_BOOTSTRAP_NAMESPACES, namespaces);
        }

        logger.debug("Apollo bootstrap namespaces: {}", namespaces);
    }

    /**
     * Converts val with toString, so a null val would throw NullPointerException; the callers here
     * either check for null first or pass a defaulted value.
     */
    private void configApolloBootstrapProperty(String key, Object val) {
        SpringBootstrapApolloProviderManager.configBootstrapProperty(key, val.toString());
    }

    /**
     * Also converts val with toString; values arriving here are Integer, Long or String.
     */
    private void configApolloSystemProperty(String key, Object val) {
        System.setProperty(key, val.toString());
    }
}
