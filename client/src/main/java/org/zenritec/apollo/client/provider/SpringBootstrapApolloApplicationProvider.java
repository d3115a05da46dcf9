/*
 * Supplies Apollo's application settings (app id, the auto-update-injected flag and the access key
 * secret) from Spring bootstrap properties, and falls back to a wrapped ApplicationProvider for
 * anything not set there. initialize(Properties) copies the three values into fields once. Every
 * getter then prefers a non-empty field and otherwise asks the delegate, so calls made before
 * initialize(Properties) all reach the delegate. The provider manager in this package builds it
 * around the default provider and registers it in that provider's place.
 */
package org.zenritec.apollo.client.provider;

import com.ctrip.framework.foundation.spi.provider.ApplicationProvider;
import com.ctrip.framework.foundation.spi.provider.Provider;

import java.io.InputStream;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.zenritec.apollo.sdk.constants.ApolloSystemPropertiesConstants;
import org.zenritec.sdk.toolkit.util.lang.StrUtil;

public class SpringBootstrapApolloApplicationProvider implements ApplicationProvider {

    protected final Logger log = LoggerFactory.getLogger(getClass());

    private final ApplicationProvider delegateApplicationProvider;
    /**
     * These key fields name the bootstrap properties to read. The short constructor takes them
     * from the Zodiac constants, while getProperty matches incoming names against "app.id" and the
     * Apollo constants instead.
     */
    private String appIdKey;
    private String autoUpdateInjectedKey;
    private String accessKeySecretKey;
    private String appId;
    private String autoUpdateInjectedSpringProperties;
    private String accesskeySecret;

    public SpringBootstrapApolloApplicationProvider(ApplicationProvider delegateApplicationProvider) {
        this(ApolloSystemPropertiesConstants.Zodiac.APOLLO_APP_ID, ApolloSystemPropertiesConstants.Zodiac.APOLLO_AUTO_UPDATE_INJECTED
                , ApolloSystemPropertiesConstants.Zodiac.APOLLO_ACCESS_KEY_SECRET, delegateApplicationProvider);
    }

    public SpringBootstrapApolloApplicationProvider(String appIdKey, String autoUpdateInjectedKey
            , String accessKeySecretKey, ApplicationProvider delegateApplicationProvider) {
        this.appIdKey = appIdKey;
        this.autoUpdateInjectedKey = autoUpdateInjectedKey;
        this.accessKeySecretKey = accessKeySecretKey;
        this.delegateApplicationProvider = delegateApplicationProvider;
    }

    /**
     * Does nothing, so the fields stay null and lookups go to the delegate; values arrive only
     * through initialize(Properties).
     */
    public void initialize() {

    }

    public void initialize(InputStream inputStream) {
        throw new UnsupportedOperationException("SpringBoot provider does not support load from stream.");
    }

    public void initialize(Properties properties) {
        this.appId = properties.getProperty(appIdKey);
        // A missing key yields the string "true", so this value is never empty after this call and
        // getProperty answers it directly instead of asking the delegate.
        this.autoUpdateInjectedSpringProperties = properties.getProperty(autoUpdateInjectedKey, Boolean.valueOf(true).toString());
        this.accesskeySecret = properties.getProperty(accessKeySecretKey);

        /* The access key secret is masked so it never appears in the log output. */
        log.info("Load apollo properties from spring bootstrap properties: {}={}, {}={}, {}={} .",
                "app.id", appId,
                ApolloSystemPropertiesConstants.Apollo.APOLLO_AUTO_UPDATE_INJECTED_SPRING_PROPERTIES, autoUpdateInjectedSpringProperties,
                ApolloSystemPropertiesConstants.Apollo.APOLLO_ACCESSKEY_SECRET,
                StrUtil.isNotEmpty(accesskeySecret) ? "******" : accesskeySecret
        );
    }

    @Override
    public String getProperty(String name, String defaultValue) {
        // Names are matched case-sensitively. A null or empty field lets the request pass through:
        // for example, "app.id" with no bootstrap app id goes to the delegate together with the
        // caller's default.
        if ("app.id".equals(name)
                && StrUtil.isNotEmpty(this.appId)) {
            return appId;
        }
        if (ApolloSystemPropertiesConstants.Apollo.APOLLO_AUTO_UPDATE_INJECTED_SPRING_PROPERTIES.equals(name)
                && StrUtil.isNotEmpty(this.autoUpdateInjectedSpringProperties)) {
            return autoUpdateInjectedSpringProperties;
        }
        if (ApolloSystemPropertiesConstants.Apollo.APOLLO_ACCESSKEY_SECRET.equals(name)
                && StrUtil.isNotEmpty(this.accesskeySecret)) {
            return accesskeySecret;
        }
        return delegateApplicationProvider.getProperty(name, defaultValue);
    }

    public Class<? extends Provider> getType() {
        return ApplicationProvider.class;
    }

    @Override
    public String getAppId() {
        return StrUtil.isNotEmpty(this.appId) ? this.appId : this.delegateApplicationProvider.getAppId();
    }

    @Override
    public boolean isAppIdSet() {
        // Returns true whenever a bootstrap app id was loaded, even if the delegate has none; the
        // delegate is asked only when the field is null or empty.
        return StrUtil.isNotEmpty(this.appId) ? true : this.delegateApplicationProvider.isAppIdSet();
    }

    @Override
    public String getAccessKeySecret() {
        return StrUtil.isNotEmpty(this.accesskeySecret) ? this.accesskeySecret : this.delegateApplicationProvider.getAccessKeySecret();
    }
}
