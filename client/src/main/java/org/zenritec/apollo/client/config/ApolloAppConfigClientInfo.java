/*
 * Holds the settings for an Apollo configuration client. Apollo terms (env, appId, cluster, meta
 * server, access key secret, connect and read timeouts, poll initial delay) are mapped onto
 * properties inherited from HttpAppConfigClientInfo. Apollo-only options such as dc, cache path,
 * rate limits and cache size are kept in this class's own fields. Most setters return this so
 * calls can be chained. The bootstrap and refresh sub-settings are single objects per instance
 * that callers change in place.
 */
package org.zenritec.apollo.client.config;

import org.springframework.core.env.Environment;
import org.zenritec.apollo.sdk.config.ApolloClientBootstrapInfo;
import org.zenritec.apollo.sdk.config.ApolloClientRefreshInfo;
import org.zenritec.apollo.sdk.constants.ApolloConstants;
import org.zenritec.core.bootstrap.config.client.model.HttpAppConfigClientInfo;
import org.zenritec.sdk.toolkit.util.lang.ObjUtil;

/**
 * Apollo 配置客户端信息
 */
public class ApolloAppConfigClientInfo extends HttpAppConfigClientInfo {

    private String                     dc;
    private String                     cachePath;
    /**
     * Property ordering is off and injected-value auto update is on unless set otherwise; the
     * numeric defaults come from ApolloConstants.
     */
    private boolean                    propertyOrderEnabled = false;
    private boolean                    autoUpdateInjected   = true;
    private int                        refreshIntervalMinutes = ApolloConstants.DEFAULT_REFRESH_INTERVAL_MINUTES;
    private int                        loadQps                = ApolloConstants.DEFAULT_LOAD_QPS;
    private int                        pollQps                = ApolloConstants.DEFAULT_POLL_QPS;
    private long                       maxCacheSize           = ApolloConstants.DEFAULT_MAX_CACHE_SIZE;

    /**
     * Created with the instance and never replaced, since there is no setter; callers configure it
     * through the getter.
     */
    private final ApolloClientBootstrapInfo bootstrap            = new ApolloClientBootstrapInfo();
    private final ApolloClientRefreshInfo   refresh              = new ApolloClientRefreshInfo();
    
    /**
     * Used only by newConfigClientInfo, so instances made there get no Environment and the base is
     * built through its no-argument constructor.
     */
    private ApolloAppConfigClientInfo() {
    }

    /**
     * Hands the Spring Environment to the base class.
     */
    public ApolloAppConfigClientInfo(Environment environment) {
        super(environment);
    }

    /**
     * The env is the inherited profile, so getEnv and getProfile always agree.
     */
    public String getEnv() {
        return getProfile();
    }

    public ApolloAppConfigClientInfo setEnv(String env) {
        setProfile(env);
        return this;
    }

    public String getDc() {
        return dc;
    }

    public ApolloAppConfigClientInfo setDc(String dc) {
        this.dc = dc;
        return this;
    }

    public String getAppId() {
        return getClientId();
    }

    public ApolloAppConfigClientInfo setAppId(String appId) {
        setClientId(appId);
        return this;
    }

    public String getCluster() {
        return getLabel();
    }

    public ApolloAppConfigClientInfo setCluster(String cluster) {
        setLabel(cluster);
        return this;
    }

    /**
     * Joins the inherited URI array into one string, and gives "" rather than null when no URI has
     * been set.
     */
    public String getMetaServer() {
        final String[] uri = getUri();
        return null != uri? ObjUtil.join(uri):"";
    }

    /**
     * Stores the whole string as one element, so a value listing several servers stays a single
     * URI entry.
     */
    public ApolloAppConfigClientInfo setMetaServer(String metaServer) {
        setUri(new String[]{metaServer});
        return this;
    }

    /**
     * The access key secret is the inherited client secret.
     */
    public String getAccesskeySecret() {
        return getClientSecret();
    }

    public ApolloAppConfigClientInfo setAccesskeySecret(String accesskeySecret) {
        setClientSecret(accesskeySecret);
        return this;
    }

    public String getCachePath() {
        return cachePath;
    }

    public ApolloAppConfigClientInfo setCachePath(String cachePath) {
        this.cachePath = cachePath;
        return this;
    }

    public boolean isPropertyOrderEnabled() {
        return propertyOrderEnabled;
    }

    public ApolloAppConfigClientInfo setPropertyOrderEnabled(boolean propertyOrderEnabled) {
        this.propertyOrderEnabled = propertyOrderEnabled;
        return this;
    }

    public boolean isAutoUpdateInjected() {
        return autoUpdateInjected;
    }

    public ApolloAppConfigClientInfo setAutoUpdateInjected(boolean autoUpdateInjected) {
        this.autoUpdateInjected = autoUpdateInjected;
        return this;
    }

    public int getRefreshIntervalMinutes() {
        return refreshIntervalMinutes;
    }

    public ApolloAppConfigClientInfo setRefreshIntervalMinutes(int refreshIntervalMinutes) {
        this.refreshIntervalMinutes = refreshIntervalMinutes;
        return this;
    }

    public int getLoadQps() {
        return loadQps;
    }

    public ApolloAppConfigClientInfo setLoadQps(int loadQps) {
        this.loadQps = loadQps;
        return this;
    }

    public int getPollQps() {
        return pollQps;
    }

    public ApolloAppConfigClientInfo setPollQps(int pollQps) {
        this.pollQps = pollQps;
        return this;
    }

    public long getMaxCacheSize() {
        return maxCacheSize;
    }

    public ApolloAppConfigClientInfo setMaxCacheSize(long maxCacheSize) {
        this.maxCacheSize = maxCacheSize;
        return this;
    }
    /**
     * Connect and read timeouts are read from and written to the inherited timeout properties.
     */
    public int getConnectTimeoutMills() {
        return getConnectTimeout();
    }

    /**
     * Unlike most setters here this returns void, so it cannot be chained.
     */
    public void setConnectTimeoutMills(int connectTimeoutMills) {
        setConnectTimeout(connectTimeoutMills);
    }

    public int getReadTimeoutMills() {
        return getReadTimeout();
    }

    public void setReadTimeoutMills(int readTimeoutMills) {
        setReadTimeout(readTimeoutMills);
    }

    /**
     * The poll initial delay lives on the inherited watch object; these accessors read and write
     * that object, not a field here.
     */
    public long getPollInitialDelayMills() {
        return getWatch().getInitialDelay();
    }

    public void setPollInitialDelayMills(long pollInitialDelayMills) {
        getWatch().setInitialDelay(pollInitialDelayMills);
    }

    public  ApolloClientBootstrapInfo getBootstrap() {
        return bootstrap;
    }

    /**
     * Declared final, so subclasses cannot return a different refresh object.
     */
    public final ApolloClientRefreshInfo getRefresh() {
        return refresh;
    }

    /**
     * Gives base-class code that asks for a fresh instance this Apollo subtype, built without an
     * Environment.
     */
    @Override
    protected ApolloAppConfigClientInfo newConfigClientInfo() {
        return new ApolloAppConfigClientInfo();
    }
}
