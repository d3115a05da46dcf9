/*
 * Default values for the Apollo client settings: an infrastructure namespace name, on/off flags, a
 * refresh interval, request-rate limits, timeouts, a poll delay and a cache capacity.
 */
package org.zenritec.apollo.sdk.constants;

/**
 * Every field here is a compile-time constant, so the compiler copies its value into each class
 * that reads it; changing one means recompiling those classes.
 */
public interface ApolloConstants {

    /**
     * 基础设施配置。
     */
    String INFRA_NAMESPACE = "PLATFORM.INFRA";

    /**
     * 是否启用apollo.
     */
    boolean DEFAULT_ENABLED = false;

    /**
     * 是否自动更新注入的spring属性。
     */
    boolean DEFAULT_AUTO_UPDATE_INJECTED = true;

    /**
     * 使用顶部apollo配置优先.
     */
    boolean DEFAULT_PROPERTY_ORDER_ENABLED = false;

    /**
     * 配置实时更新的频率。
     */
    int DEFAULT_REFRESH_INTERVAL_MINUTES = 5;

    /**
     * Apollo客户端从配置中心获取配置和通知的频率限制（每秒请求多少次）。
     */
    int DEFAULT_LOAD_QPS = 2;

    /**
     * 连接超时时间。
     */
    int DEFAULT_CONNECT_TIMEOUT_MILLS = 1000;

    /**
     * 读取超时时间。
     */
    int DEFAULT_READ_TIMEOUT_MILLS = 5000;

    /**
     * 更新远程配置的频率限制（每秒轮询多少次）。
     */
    int DEFAULT_POLL_QPS = 2;

    /**
     * 长轮询的初始延迟。
     */
    int DEFAULT_POLL_INITIAL_DELAY_MILLS = 2000;

    /**
     * 内存缓存容量.
     */
    int DEFAULT_MAX_CACHE_SIZE = 500;

}
