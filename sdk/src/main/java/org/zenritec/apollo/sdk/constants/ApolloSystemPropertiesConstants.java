/*
 * Property key names for Apollo settings, held as strings in two nested interfaces. Zodiac holds
 * hyphenated keys such as app-id and cache-path, under the spring.bootstrap.config.apollo prefix
 * and under the plain apollo prefix. Apollo holds largely the same settings spelled in dotted and
 * camel-case form, such as app.id, apollo.cacheDir and apollo.meta. Nearly all keys are built by
 * joining the shared APOLLO_PREFIX or a derived prefix with a suffix, so a key's full text only
 * shows after that join. No method here reads or writes any value; only the key names are defined.
 */
package org.zenritec.apollo.sdk.constants;

/**
 * Apollo相关系统属性常量。
 */
public interface ApolloSystemPropertiesConstants {

    /**
     * Shared root for both nested interfaces. Changing it renames every key built from it, e.g.
     * Zodiac.APOLLO_APP_ID "apollo.app-id" and Apollo.APOLLO_META "apollo.meta". Apollo.APP_ID
     * "app.id", ENV "env" and DC "dc" do not use it and would stay as they are.
     */
    String APOLLO_PREFIX = "apollo";

    /**
     * Hyphenated key names in two parallel sets: SPRING_BOOTSTRAP_CONFIG_APOLLO_* under
     * "spring.bootstrap.config.apollo" and APOLLO_* under "apollo". For example,
     * SPRING_BOOTSTRAP_CONFIG_APOLLO_CACHE_PATH is "spring.bootstrap.config.apollo.cache-path" and
     * APOLLO_CACHE_PATH is "apollo.cache-path". Only the first set has WATCH_INITIAL_DELAY, which
     * is dotted: "spring.bootstrap.config.apollo.watch.initial.delay". Only the second has the
     * local host keys, bootstrap enabled/eager-load and the refresh keys. Keys built with
     * String.format are not compile-time constants and are set when the interface initializes.
     * Those built with + from literals, such as SPRING_BOOTSTRAP_CONFIG_APOLLO_ENABLED, are copied
     * into readers.
     */
    interface Zodiac {

        /**
         * Apollo配置属性前缀。
         */
        String SPRING_BOOTSTRAP_CONFIG_APOLLO_PREFIX = "spring.bootstrap.config.apollo";

        /**
         * Apollo开启。
         */
        String SPRING_BOOTSTRAP_CONFIG_APOLLO_ENABLED = SPRING_BOOTSTRAP_CONFIG_APOLLO_PREFIX + ".enabled";

        /**
         * Apollo 应用编号.
         */
        String SPRING_BOOTSTRAP_CONFIG_APOLLO_APP_ID = String.format("%s.app-id",
                SPRING_BOOTSTRAP_CONFIG_APOLLO_PREFIX);

        /**
         * Apollo集群.
         */
        String SPRING_BOOTSTRAP_CONFIG_APOLLO_CLUSTER = String.format("%s.cluster",
                SPRING_BOOTSTRAP_CONFIG_APOLLO_PREFIX);

        /**
         * 是否自动更新注入的spring属性。
         */
        String SPRING_BOOTSTRAP_CONFIG_APOLLO_AUTO_UPDATE_INJECTED = String.format("%s.auto-update-injected",
                SPRING_BOOTSTRAP_CONFIG_APOLLO_PREFIX);

        /**
         * Apollo秘钥.
         */
        String SPRING_BOOTSTRAP_CONFIG_APOLLO_ACCESS_KEY_SECRET = String.format("%s.access-key-secret",
                SPRING_BOOTSTRAP_CONFIG_APOLLO_PREFIX);

        /**
         * Apollo环境.
         */
        String SPRING_BOOTSTRAP_CONFIG_APOLLO_ENV = String.format("%s.env",
                SPRING_BOOTSTRAP_CONFIG_APOLLO_PREFIX);

        /**
         * Apollo机房.
         */
        String SPRING_BOOTSTRAP_CONFIG_APOLLO_DC = String.format("%s.dc",
                SPRING_BOOTSTRAP_CONFIG_APOLLO_PREFIX);

        /**
         * Apollo Meta服务端获取地址.
         */
        String SPRING_BOOTSTRAP_CONFIG_APOLLO_META_SERVER = String.format("%s.meta-server",
                SPRING_BOOTSTRAP_CONFIG_APOLLO_PREFIX);

        /**
         * Apollo缓存目录路径.
         */
        String SPRING_BOOTSTRAP_CONFIG_APOLLO_CACHE_PATH = String.format("%s.cache-path",
                SPRING_BOOTSTRAP_CONFIG_APOLLO_PREFIX);

        /**
         * Apollo使用顶部配置属性覆盖下面的配置属性。
         */
        String SPRING_BOOTSTRAP_CONFIG_APOLLO_PROPERTY_ORDER_ENABLED = String.format("%s.property-order-enabled",
                SPRING_BOOTSTRAP_CONFIG_APOLLO_PREFIX);

        /**
         * 配置实时更新的频率.
         */
        String SPRING_BOOTSTRAP_CONFIG_APOLLO_REFRESH_INTERVAL_MINUTES = String.format("%s.refresh-interval-minutes",
                SPRING_BOOTSTRAP_CONFIG_APOLLO_PREFIX);

        /**
         * Apollo客户端从配置中心获取配置和通知的频率限制（每秒请求多少次）。
         */
        String SPRING_BOOTSTRAP_CONFIG_APOLLO_LOAD_QPS = String.format("%s.load-qps",
                SPRING_BOOTSTRAP_CONFIG_APOLLO_PREFIX);

        /**
         * 连接超时时间 .
         */
        String SPRING_BOOTSTRAP_CONFIG_APOLLO_CONNECT_TIMEOUT_MILLS = String.format("%s.connect-timeout-mills",
                SPRING_BOOTSTRAP_CONFIG_APOLLO_PREFIX);

        /**
         * 读取超时时间.
         */
        String SPRING_BOOTSTRAP_CONFIG_APOLLO_READ_TIMEOUT_MILLS = String.format("%s.read-timeout-mills",
                SPRING_BOOTSTRAP_CONFIG_APOLLO_PREFIX);

        /**
         * 更新远程配置的频率限制（每秒轮询多少次）。
         */
        String SPRING_BOOTSTRAP_CONFIG_APOLLO_POLL_QPS = String.format("%s.poll-qps",
                SPRING_BOOTSTRAP_CONFIG_APOLLO_PREFIX);

        /**
         * 长轮训的初始延迟时间.
         */
        String SPRING_BOOTSTRAP_CONFIG_APOLLO_POLL_INITIAL_DELAY_MILLS = String.format("%s.poll-initial-delay-mills",
                SPRING_BOOTSTRAP_CONFIG_APOLLO_PREFIX);

        /**
         * 内存缓存容量.
         */
        String SPRING_BOOTSTRAP_CONFIG_APOLLO_MAX_CACHE_SIZE = String.format("%s.max-cache-size",
                SPRING_BOOTSTRAP_CONFIG_APOLLO_PREFIX);

        /**
         * Apollo名称空间列表，split(",")。
         */
        String SPRING_BOOTSTRAP_CONFIG_APOLLO_BOOTSTRAP_NAMESPACES = String.format("%s.bootstrap.namespaces",
                SPRING_BOOTSTRAP_CONFIG_APOLLO_PREFIX);

        /**
         * Apollo监控初始化延迟时间。
         */
        String SPRING_BOOTSTRAP_CONFIG_APOLLO_WATCH_INITIAL_DELAY = String.format("%s.watch.initial.delay",
                SPRING_BOOTSTRAP_CONFIG_APOLLO_PREFIX);

        /**
         * Apollo配置开关。
         */
        String APOLLO_ENABLED = APOLLO_PREFIX + ".enabled";

        /**
         * Apollo的应用id。
         */
        String APOLLO_APP_ID = String.format("%s.app-id", APOLLO_PREFIX);

        /**
         * Apollo集群。
         */
        String APOLLO_CLUSTER = String.format("%s.cluster", APOLLO_PREFIX);

        /**
         * 是否自动更新注入的spring属性。
         */
        String APOLLO_AUTO_UPDATE_INJECTED = String.format("%s.auto-update-injected", APOLLO_PREFIX);

        /**
         *  Apollo秘钥。
         */
        String APOLLO_ACCESS_KEY_SECRET = String.format("%s.access-key-secret", APOLLO_PREFIX);

        /**
         * Apollo环境。
         */
        String APOLLO_ENV= String.format("%s.env", APOLLO_PREFIX);

        /**
         * Apollo机房。
         */
        String APOLLO_DC = String.format("%s.dc", APOLLO_PREFIX);


        /**
         * Apollo Meta服务端获取地址.
         */
        String APOLLO_META_SERVER = String.format("%s.meta-server", APOLLO_PREFIX);

        /**
         * Apollo缓存目录路径.
         */
        String APOLLO_CACHE_PATH = String.format("%s.cache-path", APOLLO_PREFIX);

        /**
         * 使用顶部配置属性覆盖下面的配置属性。
         */
        String APOLLO_PROPERTY_ORDER_ENABLED = String.format("%s.property-order-enabled", APOLLO_PREFIX);

        /**
         * 配置实时更新的频率。
         */
        String APOLLO_REFRESH_INTERVAL_MINUTES = String.format("%s.refresh-interval-minutes", APOLLO_PREFIX);

        /**
         * 客户端从配置中心获取配置和通知的频率限制（每秒请求多少次）。
         */
        String APOLLO_LOAD_QPS = String.format("%s.load-qps", APOLLO_PREFIX);

        /**
         * 连接超时时间.
         */
        String APOLLO_CONNECT_TIMEOUT_MILLS = String.format("%s.connect-timeout-mills", APOLLO_PREFIX);

        /**
         * 读取超时时间.
         */
        String APOLLO_READ_TIMEOUT_MILLS = String.format("%s.read-timeout-mills", APOLLO_PREFIX);

        /**
         * 更新远程配置的频率限制（每秒轮询多少次）。
         */
        String APOLLO_POLL_QPS = String.format("%s.poll-qps", APOLLO_PREFIX);

        /**
         * 长轮训的初始延迟时间.
         */
        String APOLLO_POLL_INITIAL_DELAY_MILLS = String.format("%s.poll-initial-delay-mills", APOLLO_PREFIX);

        /**
         * 内存缓存容量.
         */
        String APOLLO_MAX_CACHE_SIZE = String.format("%s.max-cache-size", APOLLO_PREFIX);

        /**
         * Apollo配置本地主机IP地址。
         */
        String APOLLO_LOCAL_HOST_ADDR = String.format("%s.local-host-addr", APOLLO_PREFIX);

        /**
         * Apollo配置本地主机名称。
         */
        String APOLLO_LOCAL_HOSTNAME = String.format("%s.local-hostname", APOLLO_PREFIX);

        //bootstrap

        String APOLLO_BOOTSTRAP_PREFIX = APOLLO_PREFIX + ".bootstrap";

        /**
         * 是否从apollo中加载PropertySource。
         */
        String APOLLO_BOOTSTRAP_ENABLED = APOLLO_BOOTSTRAP_PREFIX + ".enabled";

        /**
         * apollo配置提前加载的开关。
         */
        String APOLLO_BOOTSTRAP_EAGER_LOAD_ENABLED = String.format("%s.eager-load-enabled", APOLLO_BOOTSTRAP_PREFIX);

        /**
         * Apollo配置的命名空间名称,用逗号分隔。
         */
        String APOLLO_BOOTSTRAP_NAMESPACES = String.format("%s.namespaces", APOLLO_BOOTSTRAP_PREFIX);

        //spring refresh

        String APOLLO_REFRESH_PREFIX = String.format("%s.refresh", APOLLO_PREFIX);

        /**
         * Resolves to "apollo.refresh.format" through APOLLO_REFRESH_PREFIX ("apollo.refresh").
         * Interface fields initialize in textual order, and a simple-name reference to a field
         * declared further down would be an illegal forward reference. So the prefix must stay
         * above this line. The Apollo interface has no refresh key.
         */
        String APOLLO_REFRESH_FORMAT = String.format("%s.format", APOLLO_REFRESH_PREFIX);
    }

    /**
     * Dotted and camel-case spelling of the settings. APP_ID, ENV and DC are bare ("app.id",
     * "env", "dc"), while APOLLO_APP_ID "apollo.app.id" and APOLLO_ENV "apollo.env" give prefixed
     * spellings. Some names equal a Zodiac key: APOLLO_CLUSTER "apollo.cluster", APOLLO_ENV,
     * APOLLO_BOOTSTRAP_ENABLED and APOLLO_BOOTSTRAP_NAMESPACES resolve to the same text in both.
     * Others differ only in spelling: eager load is "apollo.bootstrap.eagerLoad.enabled" here but
     * "apollo.bootstrap.eager-load-enabled" in Zodiac, and the cache path is "apollo.cacheDir"
     * against "apollo.cache-path".
     */
    interface Apollo {
        /**
         * 应用id
         */
        String APP_ID = "app.id";

        /**
         * 环境
         */
        String ENV = "env";

        /**
         * 机房（DataCenter简写）
         */
        String DC = "dc";

        /**
         * 是否自动更新注入的spring属性
         */
        String APOLLO_AUTO_UPDATE_INJECTED_SPRING_PROPERTIES = String.format("%s.autoUpdateInjectedSpringProperties",
                APOLLO_PREFIX);

        /**
         * accesskey秘钥
         */
        String APOLLO_ACCESSKEY_SECRET = String.format("%s.accesskey.secret", APOLLO_PREFIX);

        /**
         * 集群名称
         */
        String APOLLO_CLUSTER = String.format("%s.cluster", APOLLO_PREFIX);

        /**
         * 配置缓存路径
         */
        String APOLLO_CACHE_DIR = String.format("%s.cacheDir", APOLLO_PREFIX);

        /**
         * apollo元服务器地址
         */
        String APOLLO_META = String.format("%s.meta", APOLLO_PREFIX);

        /**
         *  使用顶部配置属性覆盖下面的配置属性
         */
        String APOLLO_PROPERTY_ORDER_ENABLE = APOLLO_PREFIX + ".property.order.enable";

        /**
         * 配置实时更新的频率。单位：分钟
         */
        String APOLLO_REFRESH_INTERVAL = String.format("%s.refreshInterval", APOLLO_PREFIX);

        /**
         * 客户端从配置中心获取配置和通知的频率限制（每秒请求多少次）。
         */
        String APOLLO_LOAD_CONFIG_QPS = String.format("%s.loadConfigQPS", APOLLO_PREFIX);

        /**
         * 设置连接超时时间（m s）
         */
        String APOLLO_CONNECT_TIMEOUT = String.format("%s.connectTimeout", APOLLO_PREFIX);

        /**
         * 设置读取超时时间（m s）
         */
        String APOLLO_READ_TIMEOUT = String.format("%s.readTimeout", APOLLO_PREFIX);

        /**
         * 更新远程配置的频率限制（每秒轮询多少次）
         */
        String APOLLO_LONG_POLL_QPS = String.format("%s.longPollQPS", APOLLO_PREFIX);

        /**
         * 长轮询初始启动延迟（m s）
         */
        String APOLLO_LONG_POLLING_INITIAL_DELAY_IN_MILLS = String.format("%s.longPollingInitialDelayInMills",
                APOLLO_PREFIX);

        /**
         * 内存中配置缓存大小
         */
        String APOLLO_CONFIG_CACHE_SIZE = String.format("%s.configCacheSize", APOLLO_PREFIX);

        /**
         * 本地主机地址，例如 192.168.1.1,uses ALL inet address
         */
        String APOLLO_HOST_ADDRESS = String.format("%s.host.address", APOLLO_PREFIX);

        /**
         * 本地主机名
         */
        String APOLLO_HOST_NAME = String.format("%s.host.name", APOLLO_PREFIX);

        /**
         * App ID
         */
        String APOLLO_APP_ID = String.format("%s.app.id", APOLLO_PREFIX);

        /**
         * Environment
         */
        String APOLLO_ENV = String.format("%s.env", APOLLO_PREFIX);

        /** Apollo引导配置属性前缀。 */
        String APOLLO_BOOTSTRAP_PREFIX = APOLLO_PREFIX + ".bootstrap";

        /** 是否从apollo中加载PropertySource。 */
        String APOLLO_BOOTSTRAP_ENABLED = APOLLO_BOOTSTRAP_PREFIX + ".enabled";

        /** apollo配置提前加载的开关。 */
        String APOLLO_BOOTSTRAP_EAGER_LOAD_ENABLED = APOLLO_BOOTSTRAP_PREFIX + ".eagerLoad.enabled";

        /** Apollo配置的命名空间名称,用逗号分隔。 */
        String APOLLO_BOOTSTRAP_NAMESPACES = String.format("%s.namespaces", APOLLO_BOOTSTRAP_PREFIX);

    }
}
