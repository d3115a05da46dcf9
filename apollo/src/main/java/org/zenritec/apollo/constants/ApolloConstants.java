/*
 * Holds the shared infrastructure namespace name and the Apollo client defaults: on/off flags, a
 * five-minute refresh interval, QPS limits, millisecond timeouts and delays, and a cache size.
 */
package org.zenritec.apollo.constants;

public interface ApolloConstants {

    String INFRA_NAMESPACE = "PLATFORM.INFRA";

    boolean DEFAULT_ENABLED = false;

    boolean DEFAULT_AUTO_UPDATE_INJECTED = true;

    boolean DEFAULT_PROPERTY_ORDER_ENABLED = false;

    int DEFAULT_REFRESH_INTERVAL_MINUTES = 5;

    int DEFAULT_LOAD_QPS = 2;

    int DEFAULT_CONNECT_TIMEOUT_MILLS = 1000;

    int DEFAULT_READ_TIMEOUT_MILLS = 5000;

    int DEFAULT_POLL_QPS = 2;

    int DEFAULT_POLL_INITIAL_DELAY_MILLS = 2000;

    int DEFAULT_MAX_CACHE_SIZE = 500;
}
