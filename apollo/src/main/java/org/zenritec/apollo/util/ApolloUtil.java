/*
 * Static helpers that read Apollo configuration namespaces into Properties or string maps,
 * register change listeners on namespaces, and resolve client settings from a Spring Environment.
 * Namespace names are trimmed, and blank names are skipped rather than rejected. When several
 * namespaces are merged, putIfAbsent keeps the value from the first namespace that defines a key.
 * Each settings resolver reads an explicit key first, then for some settings a shared application
 * property, then a default, and a null Environment returns that default or null without any
 * lookup.
 */
package org.zenritec.apollo.util;

import com.ctrip.framework.apollo.Config;
import com.ctrip.framework.apollo.ConfigChangeListener;
import com.ctrip.framework.apollo.ConfigService;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.springframework.core.env.Environment;
import org.zenritec.apollo.config.ApolloAppConfigClientInfo;
import org.zenritec.apollo.constants.ApolloConstants;
import org.zenritec.apollo.constants.ApolloSystemPropertiesConstants;
import org.zenritec.commons.constants.SystemPropertiesConstants;
import org.zenritec.commons.util.Colls;
import org.zenritec.commons.util.SystemPlatforms;
import org.zenritec.commons.util.lang.Strings;

/**
 * Holds no fields, and every method is static, so calls share no state apart from whatever
 * ConfigService itself holds per namespace.
 */
public class ApolloUtil {

    /**
     * A null or blank namespace returns an empty Properties without calling ConfigService, so
     * callers never need to null-check the result. Otherwise every property name the namespace
     * reports is copied with its current value.
     */
    public static Properties getConfigProperties(String namespace) {
        final Properties configProperties = new Properties();
        final String ns = Strings.trimToNull(namespace);
        if (null == ns) {
            return configProperties;
        }

        final Config config = ConfigService.getConfig(ns);
        for (final String name : config.getPropertyNames()) {
            configProperties.putIfAbsent(name, config.getProperty(name, null));
        }
        return configProperties;
    }

    /**
     * A null or zero-length array gives an empty result. Otherwise namespaces are merged in array
     * order, so for ["a", "b"], where both define key x, the value of x comes from "a".
     */
    public static Properties getConfigProperties(String[] namespaces) {
        final Properties configProperties = new Properties();
        if (null == namespaces || namespaces.length < 1) {
            return configProperties;
        }
        // The array is turned into a collection so the shared merge loop in appendConfigProperties
        // does the work.
        final Collection<String> namespacesList = Colls.arrayList(namespaces);
        appendConfigProperties(namespacesList, configProperties);
        return configProperties;
    }

    /**
     * Same contract as the array overload; an empty collection yields an empty Properties, and
     * earlier namespaces in iteration order win on duplicate keys.
     */
    public static Properties getConfigProperties(Collection<String> namespaces) {
        final Properties configProperties = new Properties();
        if (Colls.isEmpty(namespaces)) {
            return configProperties;
        }
        appendConfigProperties(namespaces, configProperties);
        return configProperties;
    }

    /**
     * Map counterpart of the single-namespace Properties reader, with the same blank-namespace
     * rule and the same copying of each reported property name.
     */
    public static Map<String, String> getConfigMap(String namespace) {
        final Map<String, String> configProperties = Colls.map();
        final String ns = Strings.trimToNull(namespace);
        if (null == ns) {
            return configProperties;
        }

        final Config config = ConfigService.getConfig(ns);
        for (final String name : config.getPropertyNames()) {
            configProperties.putIfAbsent(name, config.getProperty(name, null));
        }
        return configProperties;
    }

    /**
     * Merges into the map in array order through appendConfigMap, so the first namespace defining
     * a key keeps it.
     */
    public static Map<String, String> getConfigMap(String[] namespaces) {
        final Map<String, String> configProperties = Colls.map();
        if (null == namespaces || namespaces.length < 1) {
            return configProperties;
        }
        final Collection<String> namespacesList = Colls.arrayList(namespaces);
        appendConfigMap(namespacesList, configProperties);
        return configProperties;
    }

    /**
     * An empty collection returns an empty map; otherwise the collection's iteration order decides
     * which namespace wins on shared keys.
     */
    public static Map<String, String> getConfigMap(Collection<String> namespaces) {
        final Map<String, String> configProperties = Colls.map();
        if (Colls.isEmpty(namespaces)) {
            return configProperties;
        }
        appendConfigMap(namespaces, configProperties);
        return configProperties;
    }

    /**
     * Passes an empty key set and null prefixes, so addConfigChangeListenerInternal takes the
     * unfiltered branch and the listener hears changes to every key.
     */
    public static void addConfigChangeListener(String namespace, ConfigChangeListener listener) {
        addConfigChangeListener(namespace, listener, Collections.emptySet(), null);
    }

    public static void addConfigChangeListener(String namespace, ConfigChangeListener listener,
            String[] interestedKeys, String[] interestedKeyPrefixes) {
        // Empty arrays become null rather than empty sets, so only non-empty arrays act as
        // filters; the internal check treats both the same way.
        final Set<String> keys = null != interestedKeys && interestedKeys.length > 0
                ? Colls.set(interestedKeys)
                : null;
        final Set<String> prefixes = null != interestedKeyPrefixes && interestedKeyPrefixes.length > 0
                ? Colls.set(interestedKeyPrefixes)
                : null;
        addConfigChangeListener(namespace, listener, keys, prefixes);
    }

    /**
     * A blank namespace or a null listener is ignored silently rather than raising an error.
     */
    public static void addConfigChangeListener(String namespace, ConfigChangeListener listener,
            Set<String> interestedKeys, Set<String> interestedKeyPrefixes) {
        final String ns = Strings.trimToNull(namespace);
        if (null == ns || null == listener) {
            return;
        }
        addConfigChangeListenerInternal(ns, listener, interestedKeys, interestedKeyPrefixes);
    }

    /**
     * Registers the same listener and filters on each non-blank namespace in the array. Blank
     * entries are skipped, and an empty array or a null listener does nothing.
     */
    public static void addConfigChangeListener(String[] namespaces, ConfigChangeListener listener,
            Set<String> interestedKeys, Set<String> interestedKeyPrefixes) {
        if (null == namespaces || namespaces.length < 1 || null == listener) {
            return;
        }
        for (final String namespace : namespaces) {
            final String ns = Strings.trimToNull(namespace);
            if (null == ns) {
                continue;
            }
            addConfigChangeListenerInternal(ns, listener, interestedKeys, interestedKeyPrefixes);
        }
    }

    /**
     * Collection form of the array overload. Each non-blank namespace gets the same listener and
     * the same key and prefix filters.
     */
    public static void addConfigChangeListener(Collection<String> namespaces, ConfigChangeListener listener,
            Set<String> interestedKeys, Set<String> interestedKeyPrefixes) {
        if (Colls.isEmpty(namespaces) || null == listener) {
            return;
        }
        for (final String namespace : namespaces) {
            final String ns = Strings.trimToNull(namespace);
            if (null == ns) {
                continue;
            }
            addConfigChangeListenerInternal(ns, listener, interestedKeys, interestedKeyPrefixes);
        }
    }

    /**
     * Adds into a Properties object the caller supplies, so keys already present in it are kept
     * and never overwritten. The namespaces argument is iterated without a null check.
     */
    public static void appendConfigProperties(Collection<String> namespaces, Properties configProperties) {
        for (final String namespace : namespaces) {
            final String ns = Strings.trimToNull(namespace);
            if (null == ns) {
                continue;
            }

            final Config config = ConfigService.getConfig(ns);
            for (final String name : config.getPropertyNames()) {
                configProperties.putIfAbsent(name, config.getProperty(name, null));
            }
        }
    }

    /**
     * Map form of appendConfigProperties. Entries already in the target map, and keys from earlier
     * namespaces, take precedence over later ones.
     */
    public static void appendConfigMap(Collection<String> namespaces, Map<String, String> configProperties) {
        for (final String namespace : namespaces) {
            final String ns = Strings.trimToNull(namespace);
            if (null == ns) {
                continue;
            }

            final Config config = ConfigService.getConfig(ns);
            for (final String name : config.getPropertyNames()) {
                configProperties.putIfAbsent(name, config.getProperty(name, null));
            }
        }
    }

    /**
     * Passes an empty cluster key, so the explicit-key lookup is skipped. The result comes from
     * the application cluster property, then the application group property, then "default".
     */
    public static String obtainApolloCluster(Environment environment) {
        return obtainApolloCluster("", environment);
    }

    /**
     * Precedence is a non-blank cluster from the client info, then the Environment chain. With a
     * null Environment the client value is returned as is, which may be null or blank.
     */
    public static String obtainApolloCluster(ApolloAppConfigClientInfo apolloAppConfigClientInfo,
            Environment environment) {
        String cluster = null;
        if (null != apolloAppConfigClientInfo) {
            cluster = apolloAppConfigClientInfo.getCluster();
        }
        if (Strings.notBlank(cluster)) {
            return cluster;
        }
        if (null == environment) {
            return cluster;
        }
        // The inner lookup supplies the fallback for the outer one. With no cluster and group "g1"
        // the result is "g1", and with neither set it is "default".
        cluster = environment.getProperty(SystemPropertiesConstants.Zodiac.SPRING_APP_CLUSTER,
                environment.getProperty(SystemPropertiesConstants.Zodiac.SPRING_APP_GROUP, "default"));
        return cluster;
    }

    /**
     * A null Environment returns null even when a key is given. A blank key or a blank value under
     * that key falls through to the cluster, group, "default" chain.
     */
    public static String obtainApolloCluster(String clusterKey, Environment environment) {
        String cluster = null;
        if (null == environment) {
            return cluster;
        }
        if (Strings.notBlank(clusterKey)) {
            cluster = environment.getProperty(clusterKey);
        }
        if (Strings.notBlank(cluster)) {
            return cluster;
        }
        if (null != environment) {
            cluster = environment.getProperty(SystemPropertiesConstants.Zodiac.SPRING_APP_CLUSTER,
                    environment.getProperty(SystemPropertiesConstants.Zodiac.SPRING_APP_GROUP, "default"));
        }
        return cluster;
    }

    /**
     * The value falls back to SystemPlatforms.JAVA_IO_TMPDIR when the Environment is null, the key
     * is blank, or the property is missing or blank.
     */
    public static String obtainApolloCachePath(String cachePathKey, Environment environment) {
        String cachePath = null;

        if (null != environment && Strings.notBlank(cachePathKey)) {
            cachePath = environment.getProperty(cachePathKey);
        }

        if (Strings.blank(cachePath)) {
            cachePath = SystemPlatforms.JAVA_IO_TMPDIR;
        }

        return cachePath;
    }

    /**
     * Resolves the environment through the fixed APOLLO_ENV key and the shared fallback chain.
     */
    public static String obtainApolloEnv(Environment environment) {
        return obtainApolloEnv(ApolloSystemPropertiesConstants.Zodiac.APOLLO_ENV, environment);
    }

    /**
     * Same resolution as obtainApolloEnv, but keyed by the bootstrap-config form of the setting.
     */
    public static String obtainSpringBootstrapApolloEnv(Environment environment) {
        return obtainApolloEnv(ApolloSystemPropertiesConstants.Zodiac.SPRING_BOOTSTRAP_CONFIG_APOLLO_ENV, environment);
    }

    /**
     * A null Environment yields null. Otherwise a non-blank value under envKey wins, and the
     * method then falls back to the active Spring profiles.
     */
    public static String obtainApolloEnv(String envKey, Environment environment) {
        String env = null;
        if (null == environment) {
            return env;
        }

        if (Strings.notBlank(envKey)) {
            env = environment.getProperty(envKey);
        }
        if (Strings.notBlank(env)) {
            return env;
        }
        // The active-profiles string is returned unsplit, so "dev,local" comes back as the env
        // "dev,local". When it is unset, the environment-type property is used, then "default".
        env = environment.getProperty("spring.profiles.active",
                environment.getProperty(SystemPropertiesConstants.Zodiac.SPRING_APP_ENV_TYPE, "default"));
        return env;
    }

    /**
     * Falls back to the Spring application name, with no further default, so the result can be
     * null.
     */
    public static String obtainApolloAppId(String appIdKey, Environment environment) {
        String appId = null;
        if (null == environment) {
            return appId;
        }

        if (Strings.notBlank(appIdKey)) {
            appId = environment.getProperty(appIdKey);
        }
        if (Strings.notBlank(appId)) {
            return appId;
        }
        appId = environment.getProperty(SystemPropertiesConstants.Spring.SPRING_APP_NAME);
        return appId;
    }

    /**
     * Falls back to the application group property as one raw string. Any splitting into separate
     * namespaces is left to the caller.
     */
    public static String obtainApolloBootstrapNamespaces(String namespacesKey, Environment environment) {
        String namespaces = null;
        if (null == environment) {
            return namespaces;
        }

        if (Strings.notBlank(namespacesKey)) {
            namespaces = environment.getProperty(namespacesKey);
        }
        if (Strings.notBlank(namespaces)) {
            return namespaces;
        }
        namespaces = environment.getProperty(SystemPropertiesConstants.Zodiac.SPRING_APP_GROUP);
        return namespaces;
    }

    /**
     * Falls back to the application region property and may return null when neither is set.
     */
    public static String obtainApolloDc(String dcKey, Environment environment) {
        String dc = null;
        if (null == environment) {
            return dc;
        }

        if (Strings.notBlank(dcKey)) {
            dc = environment.getProperty(dcKey);
        }
        if (Strings.notBlank(dc)) {
            return dc;
        }
        dc = environment.getProperty(SystemPropertiesConstants.Zodiac.SPRING_APP_REGION);
        return dc;
    }

    /**
     * Has no fallback property. The result is null when the Environment is null, the key is blank,
     * or the property is unset.
     */
    public static String obtainApolloMetaServer(String metaServerKey, Environment environment) {
        String metaServer = null;
        if (null == environment) {
            return metaServer;
        }

        if (Strings.notBlank(metaServerKey)) {
            metaServer = environment.getProperty(metaServerKey);
        }
        return metaServer;
    }

    /**
     * Defaults to true both when the Environment is null and when the key is blank or the property
     * is absent.
     */
    public static boolean obtainApolloAutoUpdateInjected(String autoUpdateInjectedKey, Environment environment) {
        boolean autoUpdateInjected = true;
        if (null == environment) {
            return autoUpdateInjected;
        }

        if (Strings.notBlank(autoUpdateInjectedKey)) {
            autoUpdateInjected = environment.getProperty(autoUpdateInjectedKey, boolean.class, true);
        }
        return autoUpdateInjected;
    }

    /**
     * The ApolloConstants default is used for a null Environment, a blank key, or a missing
     * property.
     */
    public static int obtainApolloLoadQps(String loadQpsKey, Environment environment) {
        int loadQps = ApolloConstants.DEFAULT_LOAD_QPS;
        if (null == environment) {
            return loadQps;
        }

        if (Strings.notBlank(loadQpsKey)) {
            loadQps = environment.getProperty(loadQpsKey, int.class, ApolloConstants.DEFAULT_LOAD_QPS);
        }
        return loadQps;
    }

    /**
     * Same default-then-key pattern as the load QPS, using the poll default.
     */
    public static int obtainApolloPollQps(String pollQpsKey, Environment environment) {
        int pollQps = ApolloConstants.DEFAULT_POLL_QPS;
        if (null == environment) {
            return pollQps;
        }

        if (Strings.notBlank(pollQpsKey)) {
            pollQps = environment.getProperty(pollQpsKey, int.class, ApolloConstants.DEFAULT_POLL_QPS);
        }
        return pollQps;
    }

    /**
     * The property is read as an int and then widened to the long return type.
     */
    public static long obtainApolloPollInitialDelay(String pollInitialDelayKey, Environment environment) {
        long pollInitialDelay = ApolloConstants.DEFAULT_POLL_INITIAL_DELAY_MILLS;
        if (null == environment) {
            return pollInitialDelay;
        }

        if (Strings.notBlank(pollInitialDelayKey)) {
            pollInitialDelay = environment
                    .getProperty(pollInitialDelayKey, int.class, ApolloConstants.DEFAULT_POLL_INITIAL_DELAY_MILLS);
        }
        return pollInitialDelay;
    }

    /**
     * Read as an int and widened to long. The ApolloConstants default applies when nothing is
     * configured.
     */
    public static long obtainApolloConnectTimeout(String connectTimeoutKey, Environment environment) {
        long connectTimeout = ApolloConstants.DEFAULT_CONNECT_TIMEOUT_MILLS;
        if (null == environment) {
            return connectTimeout;
        }

        if (Strings.notBlank(connectTimeoutKey)) {
            connectTimeout = environment
                    .getProperty(connectTimeoutKey, int.class, ApolloConstants.DEFAULT_CONNECT_TIMEOUT_MILLS);
        }
        return connectTimeout;
    }

    /**
     * Same int-read, long-return pattern as the connect timeout, with its own default.
     */
    public static long obtainApolloReadTimeout(String readTimeoutKey, Environment environment) {
        long readTimeout = ApolloConstants.DEFAULT_READ_TIMEOUT_MILLS;
        if (null == environment) {
            return readTimeout;
        }

        if (Strings.notBlank(readTimeoutKey)) {
            readTimeout = environment.getProperty(readTimeoutKey, int.class, ApolloConstants.DEFAULT_READ_TIMEOUT_MILLS);
        }
        return readTimeout;
    }

    /**
     * Returns the ApolloConstants refresh interval unless a non-blank key names a configured
     * value.
     */
    public static int obtainApolloRefreshIntervalMinutes(String refreshIntervalMinutesKey, Environment environment) {
        int refreshIntervalMinutes = ApolloConstants.DEFAULT_REFRESH_INTERVAL_MINUTES;
        if (null == environment) {
            return refreshIntervalMinutes;
        }

        if (Strings.notBlank(refreshIntervalMinutesKey)) {
            refreshIntervalMinutes = environment
                    .getProperty(refreshIntervalMinutesKey, int.class, ApolloConstants.DEFAULT_REFRESH_INTERVAL_MINUTES);
        }
        return refreshIntervalMinutes;
    }

    /**
     * Has no fallback or default. The result is null whenever the key is blank, the property is
     * unset, or the Environment is null.
     */
    public static String obtainApolloAccesskeySecret(String accesskeySecretKey, Environment environment) {
        String accesskeySecret = null;
        if (null == environment) {
            return accesskeySecret;
        }

        if (Strings.notBlank(accesskeySecretKey)) {
            accesskeySecret = environment.getProperty(accesskeySecretKey);
        }
        return accesskeySecret;
    }

    /**
     * Read as an int and widened to long, so the configured size is parsed with int conversion.
     */
    public static long obtainApolloMaxCacheSize(String maxCacheSizeKey, Environment environment) {
        long maxCacheSize = ApolloConstants.DEFAULT_MAX_CACHE_SIZE;
        if (null == environment) {
            return maxCacheSize;
        }

        if (Strings.notBlank(maxCacheSizeKey)) {
            maxCacheSize = environment
                    .getProperty(maxCacheSizeKey, int.class, ApolloConstants.DEFAULT_MAX_CACHE_SIZE);
        }
        return maxCacheSize;
    }

    /**
     * Defaults to false, so ordering stays off unless the key is set to true.
     */
    public static boolean obtainPropertyOrderEnabled(String propertyOrderEnabledKey, Environment environment) {
        boolean propertyOrderEnabled = false;
        if (null == environment) {
            return propertyOrderEnabled;
        }

        if (Strings.notBlank(propertyOrderEnabledKey)) {
            propertyOrderEnabled = environment.getProperty(propertyOrderEnabledKey, boolean.class,
                    false);
        }
        return propertyOrderEnabled;
    }

    /**
     * The literal 180000 appears twice, as the null-Environment result and as the lookup default,
     * so both must change together.
     */
    public static long obtainApolloWatchInitialDelay(String watchInitialDelayKey, Environment environment) {
        long watchInitialDelay = 180000L;
        if (null == environment) {
            return watchInitialDelay;
        }

        if (Strings.notBlank(watchInitialDelayKey)) {
            // The int value is widened to long on assignment.
            watchInitialDelay = environment.getProperty(watchInitialDelayKey, int.class,
                    180000);
        }
        return watchInitialDelay;
    }

    /**
     * Chooses the Apollo registration form. When both the key set and the prefix set are empty,
     * the listener is added for all keys. Otherwise both are passed on, so a keys-only filter such
     * as {"a"} with null prefixes still goes to the filtered overload.
     */
    private static void addConfigChangeListenerInternal(String namespace, ConfigChangeListener listener,
            Set<String> interestedKeys, Set<String> interestedKeyPrefixes) {
        final Config config = ConfigService.getConfig(namespace);
        if (Colls.isEmpty(interestedKeys) && Colls.isEmpty(interestedKeyPrefixes)) {
            config.addChangeListener(listener);
        } else {
            config.addChangeListener(listener, interestedKeys, interestedKeyPrefixes);
        }
    }

}
