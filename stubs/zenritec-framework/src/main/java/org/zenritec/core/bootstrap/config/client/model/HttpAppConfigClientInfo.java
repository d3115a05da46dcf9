/*
 * Stand-in for the maker's framework (org.zenritec.commons / core / sdk.toolkit), which can't be had:
 * only the members this project calls.
 */
package org.zenritec.core.bootstrap.config.client.model;

import org.springframework.core.env.Environment;

/**
 * Settings of a client of a config server reached over HTTP.
 */
public abstract class HttpAppConfigClientInfo {

    private String profile;
    private String clientId;
    private String label;
    private String[] uri;
    private String clientSecret;
    private int connectTimeout = 1000;
    private int readTimeout = 5000;
    private final WatchInfo watch = new WatchInfo();

    protected HttpAppConfigClientInfo() {
    }

    protected HttpAppConfigClientInfo(Environment environment) {
        String[] activeProfiles = environment.getActiveProfiles();
        this.profile = activeProfiles.length > 0 ? activeProfiles[0] : null;
        this.clientId = environment.getProperty("spring.application.name");
    }

    public String getProfile() {
        return profile;
    }

    public HttpAppConfigClientInfo setProfile(String profile) {
        this.profile = profile;
        return this;
    }

    public String getClientId() {
        return clientId;
    }

    public HttpAppConfigClientInfo setClientId(String clientId) {
        this.clientId = clientId;
        return this;
    }

    public String getLabel() {
        return label;
    }

    public HttpAppConfigClientInfo setLabel(String label) {
        this.label = label;
        return this;
    }

    public String[] getUri() {
        return uri;
    }

    public HttpAppConfigClientInfo setUri(String[] uri) {
        this.uri = uri;
        return this;
    }

    public String getClientSecret() {
        return clientSecret;
    }

    public HttpAppConfigClientInfo setClientSecret(String clientSecret) {
        this.clientSecret = clientSecret;
        return this;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public HttpAppConfigClientInfo setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
        return this;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public HttpAppConfigClientInfo setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
        return this;
    }

    public WatchInfo getWatch() {
        return watch;
    }

    protected abstract HttpAppConfigClientInfo newConfigClientInfo();

    public static class WatchInfo {

        private long initialDelay;

        public long getInitialDelay() {
            return initialDelay;
        }

        public WatchInfo setInitialDelay(long initialDelay) {
            this.initialDelay = initialDelay;
            return this;
        }
    }
}
