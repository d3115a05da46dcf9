/*
 * Defines Apollo property-key names as interface constants in two nested groups. Zodiac holds
 * kebab-case keys under the spring.bootstrap.config.apollo and apollo prefixes, and Apollo holds
 * the Apollo client's own spellings such as app.id, apollo.meta and apollo.cacheDir. Most keys are
 * derived from a prefix constant, so changing a prefix changes every key built on it. Keys joined
 * with + are compile-time constants, while keys built with String.format are computed at class
 * initialisation and cannot be used in annotation attributes or switch case labels.
 */
package org.zenritec.apollo.constants;

/**
 * 对应spring.bootstrap.config
 */
public interface ApolloSystemPropertiesConstants {
    /**
     * Most suffixes appear under both prefixes, for example SPRING_BOOTSTRAP_CONFIG_APOLLO_ENV and
     * APOLLO_ENV both end in .env.
     */
    interface Zodiac {


        String SPRING_BOOTSTRAP_CONFIG_APOLLO_PREFIX = "spring.bootstrap.config.apollo";

        /**
         * Joined with + from a constant, so it stays a compile-time constant:
         * spring.bootstrap.config.apollo.enabled.
         */
        String SPRING_BOOTSTRAP_CONFIG_APOLLO_ENABLED = SPRING_BOOTSTRAP_CONFIG_APOLLO_PREFIX + ".enabled";

        /**
         * String.format substitutes the prefix for %s, giving
         * spring.bootstrap.config.apollo.app-id.
         */
        String SPRING_BOOTSTRAP_CONFIG_APOLLO_APP_ID = String.format("%s.app-id", SPRING_BOOTSTRAP_CONFIG_APOLLO_PREFIX);

        String SPRING_BOOTSTRAP_CONFIG_APOLLO_CLUSTER = String.format("%s.cluster", SPRING_BOOTSTRAP_CONFIG_APOLLO_PREFIX);

        String SPRING_BOOTSTRAP_CONFIG_APOLLO_AUTO_UPDATE_INJECTED = String.format("%s.auto-update-injected", SPRING_BOOTSTRAP_CONFIG_APOLLO_PREFIX);

        String SPRING_BOOTSTRAP_CONFIG_APOLLO_ACCESS_KEY_SECRET = String.format("%s.access-key-secret", SPRING_BOOTSTRAP_CONFIG_APOLLO_PREFIX);

        String SPRING_BOOTSTRAP_CONFIG_APOLLO_ENV = String.format("%s.env", SPRING_BOOTSTRAP_CONFIG_APOLLO_PREFIX);

        String SPRING_BOOTSTRAP_CONFIG_APOLLO_DC = String.format("%s.dc", SPRING_BOOTSTRAP_CONFIG_APOLLO_PREFIX);

        String SPRING_BOOTSTRAP_CONFIG_APOLLO_META_SERVER = String.format("%s.meta-server", SPRING_BOOTSTRAP_CONFIG_APOLLO_PREFIX);

        String SPRING_BOOTSTRAP_CONFIG_APOLLO_CACHE_PATH = String.format("%s.cache-path", SPRING_BOOTSTRAP_CONFIG_APOLLO_PREFIX);

        String SPRING_BOOTSTRAP_CONFIG_APOLLO_PROPERTY_ORDER_ENABLED = String.format("%s.property-order-enabled", SPRING_BOOTSTRAP_CONFIG_APOLLO_PREFIX);

        String SPRING_BOOTSTRAP_CONFIG_APOLLO_REFRESH_INTERVAL_MINUTES = String.format("%s.refresh-interval-minutes", SPRING_BOOTSTRAP_CONFIG_APOLLO_PREFIX);

        String SPRING_BOOTSTRAP_CONFIG_APOLLO_LOAD_QPS = String.format("%s.load-qps", SPRING_BOOTSTRAP_CONFIG_APOLLO_PREFIX);

        String SPRING_BOOTSTRAP_CONFIG_APOLLO_CONNECT_TIMEOUT_MILLS = String.format("%s.connect-timeout-mills", SPRING_BOOTSTRAP_CONFIG_APOLLO_PREFIX);

        String SPRING_BOOTSTRAP_CONFIG_APOLLO_READ_TIMEOUT_MILLS = String.format("%s.read-timeout-mills", SPRING_BOOTSTRAP_CONFIG_APOLLO_PREFIX);

        String SPRING_BOOTSTRAP_CONFIG_APOLLO_POLL_QPS = String.format("%s.poll-qps", SPRING_BOOTSTRAP_CONFIG_APOLLO_PREFIX);

        String SPRING_BOOTSTRAP_CONFIG_APOLLO_POLL_INITIAL_DELAY_MILLS = String.format("%s.poll-initial-delay-mills", SPRING_BOOTSTRAP_CONFIG_APOLLO_PREFIX);

        String SPRING_BOOTSTRAP_CONFIG_APOLLO_MAX_CACHE_SIZE = String.format("%s.max-cache-size", SPRING_BOOTSTRAP_CONFIG_APOLLO_PREFIX);

        /**
         * The two-segment suffix gives spring.bootstrap.config.apollo.bootstrap.namespaces, while
         * the apollo-side APOLLO_BOOTSTRAP_NAMESPACES is apollo.bootstrap.namespaces.
         */
        String SPRING_BOOTSTRAP_CONFIG_APOLLO_BOOTSTRAP_NAMESPACES = String.format("%s.bootstrap.namespaces", SPRING_BOOTSTRAP_CONFIG_APOLLO_PREFIX);

        /**
         * Uses dotted segments instead of kebab-case, giving
         * spring.bootstrap.config.apollo.watch.initial.delay, and has no twin under the apollo
         * prefix.
         */
        String SPRING_BOOTSTRAP_CONFIG_APOLLO_WATCH_INITIAL_DELAY = String.format("%s.watch.initial.delay", SPRING_BOOTSTRAP_CONFIG_APOLLO_PREFIX);

        /**
         * The keys that follow repeat the suffixes above under apollo, so apollo.app-id mirrors
         * spring.bootstrap.config.apollo.app-id.
         */
        String APOLLO_PREFIX = "apollo";

        String APOLLO_ENABLED = APOLLO_PREFIX + ".enabled";

        String APOLLO_APP_ID = String.format("%s.app-id", APOLLO_PREFIX);

        String APOLLO_CLUSTER = String.format("%s.cluster", APOLLO_PREFIX);

        String APOLLO_AUTO_UPDATE_INJECTED = String.format("%s.auto-update-injected", APOLLO_PREFIX);

        String APOLLO_ACCESS_KEY_SECRET = String.format("%s.access-key-secret", APOLLO_PREFIX);

        String APOLLO_ENV = String.format("%s.env", APOLLO_PREFIX);

        String APOLLO_DC = String.format("%s.dc", APOLLO_PREFIX);

        String APOLLO_META_SERVER = String.format("%s.meta-server", APOLLO_PREFIX);

        String APOLLO_CACHE_PATH = String.format("%s.cache-path", APOLLO_PREFIX);

        String APOLLO_PROPERTY_ORDER_ENABLED = String.format("%s.property-order-enabled", APOLLO_PREFIX);

        String APOLLO_REFRESH_INTERVAL_MINUTES = String.format("%s.refresh-interval-minutes", APOLLO_PREFIX);

        String APOLLO_LOAD_QPS = String.format("%s.load-qps", APOLLO_PREFIX);

        String APOLLO_CONNECT_TIMEOUT_MILLS = String.format("%s.connect-timeout-mills", APOLLO_PREFIX);

        String APOLLO_READ_TIMEOUT_MILLS = String.format("%s.read-timeout-mills", APOLLO_PREFIX);

        String APOLLO_POLL_QPS = String.format("%s.poll-qps", APOLLO_PREFIX);

        String APOLLO_POLL_INITIAL_DELAY_MILLS = String.format("%s.poll-initial-delay-mills", APOLLO_PREFIX);

        String APOLLO_MAX_CACHE_SIZE = String.format("%s.max-cache-size", APOLLO_PREFIX);

        /**
         * These two host keys have no twin under the spring.bootstrap.config.apollo prefix.
         */
        String APOLLO_LOCAL_HOST_ADDR = String.format("%s.local-host-addr", APOLLO_PREFIX);
        String APOLLO_LOCAL_HOSTNAME = String.format("%s.local-hostname", APOLLO_PREFIX);


        /**
         * Written as a literal rather than derived from APOLLO_PREFIX, so it does not follow a
         * change to that constant.
         */
        String APOLLO_BOOTSTRAP_PREFIX = "apollo.bootstrap";

        String APOLLO_BOOTSTRAP_ENABLED = APOLLO_BOOTSTRAP_PREFIX + ".enabled";

        String APOLLO_BOOTSTRAP_EAGER_LOAD_ENABLED = String.format("%s.eager-load-enabled", APOLLO_BOOTSTRAP_PREFIX);

        String APOLLO_BOOTSTRAP_NAMESPACES = String.format("%s.namespaces", APOLLO_BOOTSTRAP_PREFIX);

        /**
         * Built in two steps: this gives apollo.refresh, and APOLLO_REFRESH_FORMAT appends .format
         * to give apollo.refresh.format.
         */
        String APOLLO_REFRESH_PREFIX = String.format("%s.refresh", APOLLO_PREFIX);

        String APOLLO_REFRESH_FORMAT = String.format("%s.format", APOLLO_REFRESH_PREFIX);

    }

    /**
     * Several field names repeat those in Zodiac with different values; APOLLO_APP_ID is
     * apollo.app.id here but apollo.app-id there, so references must name the nested interface.
     */
    interface Apollo {

        String APOLLO_PREFIX = "apollo";

        /**
         * APP_ID, ENV and DC are bare keys with no apollo prefix, separate from APOLLO_APP_ID and
         * APOLLO_ENV below.
         */
        String APP_ID = "app.id";

        String ENV = "env";

        String DC = "dc";

        String APOLLO_AUTO_UPDATE_INJECTED_SPRING_PROPERTIES = String.format("%s.autoUpdateInjectedSpringProperties", APOLLO_PREFIX);

        String APOLLO_ACCESSKEY_SECRET = String.format("%s.accesskey.secret", APOLLO_PREFIX);


        String APOLLO_CLUSTER = String.format("%s.cluster", APOLLO_PREFIX);

        String APOLLO_CACHE_DIR = String.format("%s.cacheDir", APOLLO_PREFIX);

        String APOLLO_META = String.format("%s.meta", APOLLO_PREFIX);


        /**
         * A literal rather than a formatted value, so it is a compile-time constant and ignores
         * changes to APOLLO_PREFIX.
         */
        String APOLLO_PROPERTY_ORDER_ENABLE = "apollo.property.order.enable";

        /**
         * unit: minute
         */
        String APOLLO_REFRESH_INTERVAL = String.format("%s.refreshInterval", APOLLO_PREFIX);

        /**
         * unit: num
         */
        String APOLLO_LOAD_CONFIG_QPS = String.format("%s.loadConfigQPS", APOLLO_PREFIX);

        /**
         * unit: mills
         */
        String APOLLO_CONNECT_TIMEOUT = String.format("%s.connectTimeout", APOLLO_PREFIX);

        /**
         * unit: mills
         */
        String APOLLO_READ_TIMEOUT = String.format("%s.readTimeout", APOLLO_PREFIX);

        /**
         * unit: num
         */
        String APOLLO_LONG_POLL_QPS = String.format("%s.longPollQPS", APOLLO_PREFIX);


        /**
         * unit: mills
         */
        String APOLLO_LONG_POLLING_INITIAL_DELAY_IN_MILLS = String.format("%s.longPollingInitialDelayInMills", APOLLO_PREFIX);

        /**
         * unit: num
         */
        String APOLLO_CONFIG_CACHE_SIZE = String.format("%s.configCacheSize", APOLLO_PREFIX);


        String APOLLO_HOST_ADDRESS = String.format("%s.host.address", APOLLO_PREFIX);
        String APOLLO_HOST_NAME = String.format("%s.host.name", APOLLO_PREFIX);

        String APOLLO_APP_ID = String.format("%s.app.id", APOLLO_PREFIX);

        String APOLLO_ENV = String.format("%s.env", APOLLO_PREFIX);

        /**
         * These three bootstrap keys have the same values as their namesakes in Zodiac.
         */
        String APOLLO_BOOTSTRAP_PREFIX = "apollo.bootstrap";

        String APOLLO_BOOTSTRAP_ENABLED = APOLLO_BOOTSTRAP_PREFIX + ".enabled";

        String APOLLO_BOOTSTRAP_NAMESPACES = String.format("%s.namespaces", APOLLO_BOOTSTRAP_PREFIX);

    }
}
