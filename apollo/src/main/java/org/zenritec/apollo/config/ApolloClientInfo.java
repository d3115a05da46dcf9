/*
 * Standalone holder for Apollo client settings, with every value in its own field and plain
 * getters and void setters. The HTTP-based class maps several of these onto inherited properties
 * instead. Numeric defaults come from ApolloConstants, and the client starts disabled. The
 * bootstrap and refresh sub-objects are final and created eagerly, so they are changed in place
 * through their getters.
 */
package org.zenritec.apollo.config;

import org.zenritec.apollo.constants.ApolloConstants;
import org.zenritec.apollo.sdk.config.ApolloClientBootstrapInfo;
import org.zenritec.apollo.sdk.config.ApolloClientRefreshInfo;

public class ApolloClientInfo {

    /**
     * Off by default; the client stays disabled unless this is set to true.
     */
    private boolean enabled = false;

    /**
     * Application environment
     */
    private String env;

    /**
     * Data Center
     */
    private String dc;

    /**
     * Application id; no default, so it stays null until set.
     */
    private String appId;

    /**
     * Kept as one string here, whereas the HTTP-based class stores a uri array and joins it on
     * read.
     */
    private String metaServer;

    /**
     * Secret for access-key authentication; null when not configured.
     */
    private String accesskeySecret;

    /**
     * Local cache directory; null means no path has been given.
     */
    private String cachePath;

    /**
     * Property ordering is off unless this is enabled.
     */
    private boolean propertyOrderEnabled = false;

    /**
     * Injected values are auto-updated unless this is turned off.
     */
    private boolean autoUpdateInjected = true;

    /**
     * Refresh interval in minutes, as the name states, defaulted from ApolloConstants.
     */
    private int refreshIntervalMinutes = ApolloConstants.DEFAULT_REFRESH_INTERVAL_MINUTES;

    private int loadQps = ApolloConstants.DEFAULT_LOAD_QPS;

    /**
     * Connect and read timeouts are held in milliseconds, each with its own constant default.
     */
    private int connectTimeoutMills = ApolloConstants.DEFAULT_CONNECT_TIMEOUT_MILLS;

    private int readTimeoutMills = ApolloConstants.DEFAULT_READ_TIMEOUT_MILLS;

    /**
     * Poller
     */
    private int pollQps = ApolloConstants.DEFAULT_POLL_QPS;

    /**
     * Delay before the first poll, in milliseconds.
     */
    private long pollInitialDelayMills = ApolloConstants.DEFAULT_POLL_INITIAL_DELAY_MILLS;

    private long maxCacheSize = ApolloConstants.DEFAULT_MAX_CACHE_SIZE;

    /**
     * Never null, because it is final and created with the object; there is no setter.
     */
    private final ApolloClientBootstrapInfo bootstrap = new ApolloClientBootstrapInfo();

    private final ApolloClientRefreshInfo refresh = new ApolloClientRefreshInfo();

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getEnv() {
        return env;
    }

    public void setEnv(String env) {
        this.env = env;
    }

    public String getDc() {
        return dc;
    }

    public void setDc(String dc) {
        this.dc = dc;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getMetaServer() {
        return metaServer;
    }

    public void setMetaServer(String metaServer) {
        this.metaServer = metaServer;
    }

    public String getAccesskeySecret() {
        return accesskeySecret;
    }

    public void setAccesskeySecret(String accesskeySecret) {
        this.accesskeySecret = accesskeySecret;
    }

    public String getCachePath() {
        return cachePath;
    }

    public void setCachePath(String cachePath) {
        this.cachePath = cachePath;
    }

    public boolean isPropertyOrderEnabled() {
        return propertyOrderEnabled;
    }

    public void setPropertyOrderEnabled(boolean propertyOrderEnabled) {
        this.propertyOrderEnabled = propertyOrderEnabled;
    }

    public boolean isAutoUpdateInjected() {
        return autoUpdateInjected;
    }

    public void setAutoUpdateInjected(boolean autoUpdateInjected) {
        this.autoUpdateInjected = autoUpdateInjected;
    }

    public int getRefreshIntervalMinutes() {
        return refreshIntervalMinutes;
    }

    public void setRefreshIntervalMinutes(int refreshIntervalMinutes) {
        this.refreshIntervalMinutes = refreshIntervalMinutes;
    }

    public int getLoadQps() {
        return loadQps;
    }

    public void setLoadQps(int loadQps) {
        this.loadQps = loadQps;
    }

    public int getConnectTimeoutMills() {
        return connectTimeoutMills;
    }

    public void setConnectTimeoutMills(int connectTimeoutMills) {
        this.connectTimeoutMills = connectTimeoutMills;
    }

    public int getReadTimeoutMills() {
        return readTimeoutMills;
    }

    public void setReadTimeoutMills(int readTimeoutMills) {
        this.readTimeoutMills = readTimeoutMills;
    }

    public int getPollQps() {
        return pollQps;
    }

    public void setPollQps(int pollQps) {
        this.pollQps = pollQps;
    }

    public long getPollInitialDelayMills() {
        return pollInitialDelayMills;
    }

    public void setPollInitialDelayMills(long pollInitialDelayMills) {
        this.pollInitialDelayMills = pollInitialDelayMills;
    }

    public long getMaxCacheSize() {
        return maxCacheSize;
    }

    public void setMaxCacheSize(long maxCacheSize) {
        this.maxCacheSize = maxCacheSize;
    }

    public ApolloClientBootstrapInfo getBootstrap() {
        return bootstrap;
    }

    public ApolloClientRefreshInfo getRefresh() {
        return refresh;
    }

}
