/*
 * Turns Apollo client settings from the Spring environment into JVM system properties and
 * bootstrap provider properties, then loads one Apollo property source for each configured
 * namespace. Each hook first reads the enabled flag and does nothing when it is absent or false.
 * prepareEnvironment runs the init steps in groups, and its last step fills validNamespaces.
 * loadRemotePropertySource later reads that list, so it only finds namespaces after
 * prepareEnvironment has run on this instance. Every value that is written goes to
 * System.setProperty under an Apollo name, and also to SpringBootstrapApolloProviderManager under
 * the configurable key.
 */
package org.zenritec.apollo.config.client;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.springframework.core.env.CompositePropertySource;
import org.springframework.core.env.ConfigurableEnvironment;
import org.springframework.core.env.Environment;
import org.zenritec.apollo.config.ApolloAppConfigClientInfo;
import org.zenritec.apollo.sdk.config.ApolloClientNamespaceInfo;
import org.zenritec.apollo.constants.ApolloConstants;
import org.zenritec.apollo.constants.ApolloSystemPropertiesConstants;
import org.zenritec.apollo.env.ApolloPropertySource;
import org.zenritec.apollo.env.ApolloPropertySourceBuilder;
import org.zenritec.apollo.env.ApolloPropertySourceFileFormat;
import org.zenritec.apollo.provider.SpringBootstrapApolloProviderManager;
import org.zenritec.apollo.util.ApolloUtil;
import org.zenritec.commons.constants.SystemPropertiesConstants;
import org.zenritec.commons.util.Colls;
import org.zenritec.core.bootstrap.config.AbstractAppPropertySourceLocator;
import org.zenritec.core.bootstrap.config.client.ConfigMapPropertySourceRepository;
import org.zenritec.core.context.refresh.AppContextRefresher;

/**
 * Keeps the names of the environment properties it reads, not their values, so one instance can be
 * pointed at a different key set through the long constructor.
 */
public class ApolloAppPropertySourceLocator extends AbstractAppPropertySourceLocator<ApolloPropertySource> {
    /**
     * The key whose boolean value turns Apollo on; prepareEnvironment, loadRemotePropertySource
     * and loadPropertySourceIfPresent each check it again.
     */
    private String configEnabledKey;

    private String configEnvKey;
    private String configDcKey;
    private String configMetaServerKey;
    private String configAccessKeySecretKey;
    private String configAppIdKey;
    private String configPropertyOrderEnabledKey;
    private String configClusterKey;
    private String configCachePathKey;
    private String configAutoUpdateInjectedKey;

    private String configRefreshIntervalMinutesKey;
    private String configLoadQpsKey;
    private String configConnectTimeoutKey;
    private String configPollQpsKey;
    private String configReadTimeoutKey;


    private String configPollInitialDelayMillsKey;
    private String configMaxCacheSizeKey;
    private String configBootstrapNamespacesKey;
    private String configWatchInitialDelayKey;

    /**
     * Supplies the bootstrap namespace list in initNamespaces; the constructor rejects null, so
     * later dereferences of this field need no null check.
     */
    private ApolloAppConfigClientInfo apolloAppConfigClientInfo;
    /**
     * Starts as null and is filled only by initNamespaces, so it stays null if Apollo is disabled
     * or prepareEnvironment never ran, and loadRemotePropertySource then only logs a warning.
     */
    private List<ApolloClientNamespaceInfo> validNamespaces;


    /**
     * Uses the standard Zodiac key constants for every setting, so callers only have to supply the
     * client info.
     */
    public ApolloAppPropertySourceLocator(ApolloAppConfigClientInfo apolloAppConfigClientInfo) {
        this(ApolloSystemPropertiesConstants.Zodiac.SPRING_BOOTSTRAP_CONFIG_APOLLO_ENABLED,
                ApolloSystemPropertiesConstants.Zodiac.SPRING_BOOTSTRAP_CONFIG_APOLLO_ENV,
                ApolloSystemPropertiesConstants.Zodiac.SPRING_BOOTSTRAP_CONFIG_APOLLO_DC,
                ApolloSystemPropertiesConstants.Zodiac.SPRING_BOOTSTRAP_CONFIG_APOLLO_META_SERVER,
                ApolloSystemPropertiesConstants.Zodiac.SPRING_BOOTSTRAP_CONFIG_APOLLO_ACCESS_KEY_SECRET,
                ApolloSystemPropertiesConstants.Zodiac.SPRING_BOOTSTRAP_CONFIG_APOLLO_APP_ID,
                ApolloSystemPropertiesConstants.Zodiac.SPRING_BOOTSTRAP_CONFIG_APOLLO_PROPERTY_ORDER_ENABLED,
                ApolloSystemPropertiesConstants.Zodiac.SPRING_BOOTSTRAP_CONFIG_APOLLO_CLUSTER,
                ApolloSystemPropertiesConstants.Zodiac.SPRING_BOOTSTRAP_CONFIG_APOLLO_CACHE_PATH,
                ApolloSystemPropertiesConstants.Zodiac.SPRING_BOOTSTRAP_CONFIG_APOLLO_AUTO_UPDATE_INJECTED,
                ApolloSystemPropertiesConstants.Zodiac.SPRING_BOOTSTRAP_CONFIG_APOLLO_REFRESH_INTERVAL_MINUTES,
                ApolloSystemPropertiesConstants.Zodiac.SPRING_BOOTSTRAP_CONFIG_APOLLO_LOAD_QPS,
                ApolloSystemPropertiesConstants.Zodiac.SPRING_BOOTSTRAP_CONFIG_APOLLO_CONNECT_TIMEOUT_MILLS,
                ApolloSystemPropertiesConstants.Zodiac.SPRING_BOOTSTRAP_CONFIG_APOLLO_POLL_QPS,
                ApolloSystemPropertiesConstants.Zodiac.SPRING_BOOTSTRAP_CONFIG_APOLLO_READ_TIMEOUT_MILLS,
                ApolloSystemPropertiesConstants.Zodiac.SPRING_BOOTSTRAP_CONFIG_APOLLO_POLL_INITIAL_DELAY_MILLS,
                ApolloSystemPropertiesConstants.Zodiac.SPRING_BOOTSTRAP_CONFIG_APOLLO_MAX_CACHE_SIZE,
                ApolloSystemPropertiesConstants.Zodiac.SPRING_BOOTSTRAP_CONFIG_APOLLO_BOOTSTRAP_NAMESPACES,
                ApolloSystemPropertiesConstants.Zodiac.SPRING_BOOTSTRAP_CONFIG_APOLLO_WATCH_INITIAL_DELAY,
                apolloAppConfigClientInfo);
    }

    public ApolloAppPropertySourceLocator(String configEnabledKey,
                                          String configEnvKey,
                                          String configDcKey,
                                          String configMetaServerKey,
                                          String configAccessKeySecretKey,
                                          String configAppIdKey,
                                          String configPropertyOrderEnabledKey,
                                          String configClusterKey,
                                          String configCachePathKey,
                                          String configAutoUpdateInjectedKey,
                                          String configRefreshIntervalMinutesKey,
                                          String configLoadQpsKey,
                                          String configConnectTimeoutKey,
                                          String configPollQpsKey,
                                          String configReadTimeoutKey,
                                          String configPollInitialDelayMillsKey,
                                          String configMaxCacheSizeKey,
                                          String configBootstrapNamespacesKey,
                                          String configWatchInitialDelayKey,
                                          ApolloAppConfigClientInfo apolloAppConfigClientInfo) {
        this.configEnabledKey = configEnabledKey;
        this.configEnvKey = configEnvKey;
        this.configDcKey = configDcKey;
        this.configMetaServerKey = configMetaServerKey;
        this.configAccessKeySecretKey = configAccessKeySecretKey;
        this.configAppIdKey = configAppIdKey;
        this.configPropertyOrderEnabledKey = configPropertyOrderEnabledKey;
        this.configClusterKey = configClusterKey;
        this.configCachePathKey = configCachePathKey;
        this.configAutoUpdateInjectedKey = configAutoUpdateInjectedKey;
        this.configRefreshIntervalMinutesKey = configRefreshIntervalMinutesKey;
        this.configLoadQpsKey = configLoadQpsKey;
        this.configConnectTimeoutKey = configConnectTimeoutKey;
        this.configPollQpsKey = configPollQpsKey;
        this.configReadTimeoutKey = configReadTimeoutKey;
        this.configPollInitialDelayMillsKey = configPollInitialDelayMillsKey;
        this.configMaxCacheSizeKey = configMaxCacheSizeKey;
        this.configBootstrapNamespacesKey = configBootstrapNamespacesKey;
        this.configWatchInitialDelayKey = configWatchInitialDelayKey;
        // Fails with NullPointerException at construction instead of later, when initNamespaces
        // dereferences the info.
        this.apolloAppConfigClientInfo = Objects.requireNonNull(apolloAppConfigClientInfo);
    }

    /**
     * A fixed value; nothing in this class reads it.
     */
    public int getPriority() {
        return 100;
    }

    @Override
    protected ApolloPropertySourceBuilder obtainPropertySourceBuilder(Environment environment) {
        // The format comes from the refresh-format property and defaults to "properties" when it
        // is unset.
        ApolloPropertySourceFileFormat fileFormat = new ApolloPropertySourceFileFormat(
                environment.getProperty(ApolloSystemPropertiesConstants.Zodiac.APOLLO_REFRESH_FORMAT, "properties")
        );
        // The connect timeout here is read from the fixed APOLLO_CONNECT_TIMEOUT_MILLS constant
        // key, not from configConnectTimeoutKey, and falls back to the library default widened to
        // long.
        return new ApolloPropertySourceBuilder(
                environment.getProperty(ApolloSystemPropertiesConstants.Zodiac.APOLLO_CONNECT_TIMEOUT_MILLS, long.class,
                        (long) ApolloConstants.DEFAULT_CONNECT_TIMEOUT_MILLS),
                fileFormat
        );
    }

    protected void prepareEnvironment(ConfigurableEnvironment configurableEnvironment) {
        // A missing key counts as false, so Apollo stays off unless it is switched on explicitly,
        // and no system property is touched.
        boolean apolloEnabled = configurableEnvironment.getProperty(this.configEnabledKey, boolean.class, false);
        if (!apolloEnabled) {
            return;
        }
        // initializeMoreProperties must run here, because it is the only place that sets
        // validNamespaces, which loadRemotePropertySource depends on.
        initializeFoundationProperties(configurableEnvironment);
        initializeApplicationProperties(configurableEnvironment);
        initializeRefreshProperties(configurableEnvironment);
        initializeMoreProperties(configurableEnvironment);
    }

    protected void loadRemotePropertySource(ConfigurableEnvironment environment, CompositePropertySource compositePropertySource) {
        boolean apolloEnabled = environment.getProperty(this.configEnabledKey, boolean.class, false);
        if (!apolloEnabled) {
            return;
        }
        // Handles both null (prepare step skipped) and an empty configured list, logs a warning,
        // and adds nothing.
        if (Colls.emptyColl(validNamespaces)) {
            log.warn("No namespace specified for Apollo, please check .");
            return;
        }
        // Each namespace becomes its own source; dc and env are resolved again on every pass from
        // the same keys that initEnv and initDc used.
        for (ApolloClientNamespaceInfo namespace : validNamespaces) {
            String name = namespace.getName();
            String fileFormat = namespace.getFileFormat();
            // Passing refreshable as true means loadApolloPropertySource always builds a fresh
            // source here and never returns the cached one, even after a context refresh.
            ApolloPropertySource apolloPropertySource = loadApolloPropertySource(fileFormat, true,
                    ApolloUtil.obtainApolloDc(configDcKey, environment),
                    ApolloUtil.obtainApolloEnv(configEnvKey, environment),
                    name
            );
            addFirstPropertySource(compositePropertySource, apolloPropertySource, false);
        }
    }

    /**
     * Only checks the enabled flag; whether it is on or off, this override adds no source to
     * compositePropertySource.
     */
    protected void loadPropertySourceIfPresent(ConfigurableEnvironment environment, CompositePropertySource compositePropertySource) {
        boolean apolloEnabled = environment.getProperty(this.configEnabledKey, boolean.class, false);
        if (!apolloEnabled) {
            return;
        }
    }

    /**
     * Writes the environment and data-centre values, each only when its helper returns non-null.
     */
    protected final void initializeFoundationProperties(ConfigurableEnvironment environment) {
        initEnv(environment);
        initDc(environment);
    }

    /**
     * The app id, cluster and cache path are written without a null check, so their ApolloUtil
     * helpers must return a non-null value, because the write calls toString on it.
     */
    protected final void initializeApplicationProperties(ConfigurableEnvironment environment) {
        initMetaServer(environment);
        initAccessKeySecret(environment);
        initAppId(environment);
        initPropertyOrderEnabled(environment);
        initCluster(environment);
        initCacheDir(environment);
        initAutoUpdateInjectedSpringProperties(environment);
    }

    /**
     * Numeric settings are written only when positive, so a zero or negative value leaves any
     * existing system property as it was; host address and host name are always written.
     */
    protected final void initializeRefreshProperties(ConfigurableEnvironment environment) {
        initRefreshInterval(environment);
        initLoadQps(environment);
        initConnectTimeout(environment);
        initReadTimeout(environment);
        initLongPollQps(environment);
        initLongPollingInitialDelayInMills(environment);
        initConfigCacheSize(environment);

        initHostAddress(environment);
        initHostname(environment);
    }

    protected final void initializeMoreProperties(ConfigurableEnvironment environment) {
        initNamespaces(environment);
    }


    /**
     * The environment is published under the plain system property "env" and under the
     * configurable key, and is skipped entirely when the helper returns null.
     */
    protected void initEnv(ConfigurableEnvironment environment) {
        String env = ApolloUtil.obtainApolloEnv(this.configEnvKey, environment);
        if (env != null) {
            configApolloSystemProperty("env", env);
            configApolloBootstrapProperty(configEnvKey, env);
        }
    }

    /**
     * The data centre goes to the "idc" system property; a null result writes nothing.
     */
    protected void initDc(ConfigurableEnvironment environment) {
        String dc = ApolloUtil.obtainApolloDc(this.configDcKey, environment);
        if (dc != null) {
            configApolloSystemProperty("idc", dc);
            configApolloBootstrapProperty(this.configDcKey, dc);
        }
    }

    /**
     * A null meta server leaves the APOLLO_META system property unset rather than overwriting it.
     */
    protected void initMetaServer(ConfigurableEnvironment environment) {
        String server = ApolloUtil.obtainApolloMetaServer(this.configMetaServerKey, environment);
        if (server != null) {
            configApolloSystemProperty(ApolloSystemPropertiesConstants.Apollo.APOLLO_META, server);
            configApolloBootstrapProperty(this.configMetaServerKey, server);
        }
    }

    /**
     * The secret is copied into a JVM-wide system property, so any code in the process can read it
     * back with System.getProperty.
     */
    protected void initAccessKeySecret(ConfigurableEnvironment environment) {
        String secret = ApolloUtil.obtainApolloAccesskeySecret(this.configAccessKeySecretKey, environment);
        if (secret != null) {
            configApolloSystemProperty(ApolloSystemPropertiesConstants.Apollo.APOLLO_ACCESSKEY_SECRET, secret);
            configApolloBootstrapProperty(this.configAccessKeySecretKey, secret);
        }
    }

    /**
     * No null guard here, unlike initEnv, so a null app id would fail at toString inside
     * configApolloSystemProperty.
     */
    protected void initAppId(ConfigurableEnvironment environment) {
        String appId = ApolloUtil.obtainApolloAppId(this.configAppIdKey, environment);
        configApolloSystemProperty("app.id", appId);
        configApolloBootstrapProperty(this.configAppIdKey, appId);
    }

    /**
     * The boolean is stored as the string "true" or "false" in both places.
     */
    protected void initPropertyOrderEnabled(ConfigurableEnvironment environment) {
        boolean propertyOrderEnabled = ApolloUtil.obtainPropertyOrderEnabled(this.configPropertyOrderEnabledKey, environment);
        configApolloSystemProperty("apollo.property.order.enable", propertyOrderEnabled);
        configApolloBootstrapProperty(this.configPropertyOrderEnabledKey, propertyOrderEnabled);
    }

    /**
     * Written unconditionally; a null cluster would throw when converted to a string.
     */
    protected void initCluster(ConfigurableEnvironment environment) {
        String cluster = ApolloUtil.obtainApolloCluster(this.configClusterKey, environment);
        configApolloSystemProperty(ApolloSystemPropertiesConstants.Apollo.APOLLO_CLUSTER, cluster);
        configApolloBootstrapProperty(this.configClusterKey, cluster);
    }

    /**
     * Written unconditionally under APOLLO_CACHE_DIR and the configured cache-path key.
     */
    protected void initCacheDir(ConfigurableEnvironment environment) {
        String cacheDir = ApolloUtil.obtainApolloCachePath(this.configCachePathKey, environment);
        configApolloSystemProperty(ApolloSystemPropertiesConstants.Apollo.APOLLO_CACHE_DIR, cacheDir);
        configApolloBootstrapProperty(this.configCachePathKey, cacheDir);
    }

    /**
     * The boolean result is stored as text; whichever way it resolves, the property is always set.
     */
    protected void initAutoUpdateInjectedSpringProperties(ConfigurableEnvironment environment) {
        boolean autoUpdateInjected = ApolloUtil.obtainApolloAutoUpdateInjected(this.configAutoUpdateInjectedKey, environment);
        configApolloSystemProperty(ApolloSystemPropertiesConstants.Apollo.APOLLO_AUTO_UPDATE_INJECTED_SPRING_PROPERTIES, autoUpdateInjected);
        configApolloBootstrapProperty(this.configAutoUpdateInjectedKey, autoUpdateInjected);
    }

    /**
     * Example: a resolved value of 5 sets the refresh-interval property to "5"; 0 or -1 writes
     * nothing.
     */
    protected void initRefreshInterval(ConfigurableEnvironment environment) {
        int minutes = ApolloUtil.obtainApolloRefreshIntervalMinutes(this.configRefreshIntervalMinutesKey, environment);
        if (minutes > 0) {
            configApolloSystemProperty(ApolloSystemPropertiesConstants.Apollo.APOLLO_REFRESH_INTERVAL, minutes);
            configApolloBootstrapProperty(this.configRefreshIntervalMinutesKey, minutes);
        }
    }

    /**
     * Only positive rates are written; non-positive values are ignored without a warning.
     */
    protected void initLoadQps(ConfigurableEnvironment environment) {
        int qps = ApolloUtil.obtainApolloLoadQps(this.configLoadQpsKey, environment);
        if (qps > 0) {
            configApolloSystemProperty(ApolloSystemPropertiesConstants.Apollo.APOLLO_LOAD_CONFIG_QPS, qps);
            configApolloBootstrapProperty(this.configLoadQpsKey, qps);
        }
    }

    /**
     * The timeout is a long and is written only when it is above zero, for example 3000 becomes
     * "3000".
     */
    protected void initConnectTimeout(ConfigurableEnvironment environment) {
        long timeout = ApolloUtil.obtainApolloConnectTimeout(this.configConnectTimeoutKey, environment);
        if (timeout > 0) {
            configApolloSystemProperty(ApolloSystemPropertiesConstants.Apollo.APOLLO_CONNECT_TIMEOUT, timeout);
            configApolloBootstrapProperty(this.configConnectTimeoutKey, timeout);
        }
    }

    /**
     * Same positive-only rule as the connect timeout, under the read-timeout names.
     */
    protected void initReadTimeout(ConfigurableEnvironment environment) {
        long timeout = ApolloUtil.obtainApolloReadTimeout(this.configReadTimeoutKey, environment);
        if (timeout > 0) {
            configApolloSystemProperty(ApolloSystemPropertiesConstants.Apollo.APOLLO_READ_TIMEOUT, timeout);
            configApolloBootstrapProperty(this.configReadTimeoutKey, timeout);
        }
    }

    /**
     * A positive long-poll rate is written to both the system property and the poll-rate key.
     */
    protected void initLongPollQps(ConfigurableEnvironment environment) {
        int qps = ApolloUtil.obtainApolloPollQps(this.configPollQpsKey, environment);
        if (qps > 0) {
            configApolloSystemProperty(ApolloSystemPropertiesConstants.Apollo.APOLLO_LONG_POLL_QPS, qps);
            configApolloBootstrapProperty(this.configPollQpsKey, qps);
        }
    }

    /**
     * The delay is resolved through obtainApolloWatchInitialDelay using the poll-initial-delay
     * key, and is written only when it is above zero.
     */
    protected void initLongPollingInitialDelayInMills(ConfigurableEnvironment environment) {
        long delay = ApolloUtil.obtainApolloWatchInitialDelay(this.configPollInitialDelayMillsKey, environment);
        if (delay > 0) {
            configApolloSystemProperty(ApolloSystemPropertiesConstants.Apollo.APOLLO_LONG_POLLING_INITIAL_DELAY_IN_MILLS, delay);
            configApolloBootstrapProperty(this.configPollInitialDelayMillsKey, delay);
        }
    }

    /**
     * The cache size is written only when positive; a size of 0 leaves the Apollo property unset.
     */
    protected void initConfigCacheSize(ConfigurableEnvironment environment) {
        long size = ApolloUtil.obtainApolloMaxCacheSize(this.configMaxCacheSizeKey, environment);
        if (size > 0) {
            configApolloSystemProperty(ApolloSystemPropertiesConstants.Apollo.APOLLO_CONFIG_CACHE_SIZE, size);
            configApolloBootstrapProperty(this.configMaxCacheSizeKey, size);
        }
    }

    protected void initHostAddress(ConfigurableEnvironment environment) {
        String hostAddr = environment.getProperty(SystemPropertiesConstants.Zodiac.SPRING_APP_IP_ADDRESS, "127.0.0.1");
        configApolloSystemProperty(ApolloSystemPropertiesConstants.Apollo.APOLLO_HOST_ADDRESS, hostAddr);
    }

    /**
     * Falls back to "localhost" when no host name is configured, and like the address it is
     * written only as a system property.
     */
    protected void initHostname(ConfigurableEnvironment environment) {
        String hostname = environment.getProperty(SystemPropertiesConstants.Zodiac.SPRING_APP_HOST, "localhost");
        configApolloSystemProperty(ApolloSystemPropertiesConstants.Apollo.APOLLO_HOST_NAME, hostname);
    }

    /**
     * Prefers the namespaces from the client info's bootstrap section and only replaces them with
     * the application group when that list is null, not when it is empty.
     */
    protected void initNamespaces(ConfigurableEnvironment environment) {
        validNamespaces = apolloAppConfigClientInfo.getBootstrap().getNamespaces();
        if (null == validNamespaces) {
            // The fallback is a one-element list named after the application group property, whose
            // value may itself be unset.
            log.warn("No bootstrap namespace '{}' specified, use '{}' replaced.", configBootstrapNamespacesKey, SystemPropertiesConstants.Zodiac.SPRING_APP_GROUP);
            String group = environment.getProperty(SystemPropertiesConstants.Zodiac.SPRING_APP_GROUP);
            // This list is what loadRemotePropertySource iterates, so with this fallback exactly
            // one namespace, the group, is loaded.
            validNamespaces = Colls.list(new ApolloClientNamespaceInfo().setName(group));
        }
        String namespaces = null;
        if (null != validNamespaces) {
            // Duplicate names collapse in first-seen order, for example [application, common,
            // application] joins to "application,common"; an empty list gives the empty string,
            // not null.
            namespaces = validNamespaces.stream().map(ApolloClientNamespaceInfo::getName)
                    .distinct().collect(Collectors.joining(","));
        } else {
            namespaces = ApolloUtil.obtainApolloBootstrapNamespaces(this.configBootstrapNamespacesKey, environment);
        }

        // The joined list is published under the Apollo bootstrap-namespaces constant in both
        // stores; no configurable key is used here.
        if (null != namespaces) {
            log.debug("Apollo bootstrap namespaces: {}", namespaces);
            configApolloSystemProperty(ApolloSystemPropertiesConstants.Apollo.APOLLO_BOOTSTRAP_NAMESPACES, namespaces);
            configApolloBootstrapProperty(ApolloSystemPropertiesConstants.Apollo.APOLLO_BOOTSTRAP_NAMESPACES, namespaces);
        } else {
            log.debug("No valid bootstrap namespaces for Apollo, please check.");
        }
    }

    /**
     * Returns the cached source from the repository only when the context has already been
     * refreshed and the caller asked for a non-refreshable source; in every other case it builds a
     * new one through the builder obtained from the base class.
     */
    private ApolloPropertySource loadApolloPropertySource(String fileFormat,
                                                          boolean refreshable,
                                                          String dc,
                                                          String env,
                                                          String namespace) {
        // Before the first refresh the count is 0, so even a non-refreshable request falls through
        // to building a source.
        if (AppContextRefresher.getRefreshCount() != 0L && !refreshable) {
            return (ApolloPropertySource) ConfigMapPropertySourceRepository.getConfigPropertySource(dc, env, namespace);
        }
        // The builder receives true as its refresh flag whatever refreshable was.
        return getPropertySourceBuilder().buildPropertySource(fileFormat, true, dc, env, namespace);
    }

    /**
     * Converts with toString so booleans and numbers become their text form; a null value throws
     * NullPointerException before the manager is called.
     */
    private void configApolloBootstrapProperty(String name, Object value) {
        SpringBootstrapApolloProviderManager.configBootstrapProperty(name, value.toString());
    }

    /**
     * Sets a process-wide JVM property, so the value is visible to every component in the same JVM
     * and replaces any earlier value with that name.
     */
    private void configApolloSystemProperty(String name, Object value) {
        System.setProperty(name, value.toString());
    }
}
