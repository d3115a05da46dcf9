/*
 * Supplies Apollo's application settings (app id, auto-update flag and access key secret) from
 * bootstrap properties, and falls back to a wrapped default application provider for anything not
 * set there. initialize(Properties) copies the three values out of the given Properties using
 * configurable keys. Every getter then answers from those copies when they are non-empty and
 * otherwise asks the delegate. Values must be loaded through initialize(Properties) before
 * lookups; until then all fields are null and every call goes to the delegate.
 */
package org.zenritec.apollo.provider;

import com.ctrip.framework.foundation.spi.provider.ApplicationProvider;
import com.ctrip.framework.foundation.spi.provider.Provider;

import java.io.InputStream;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.zenritec.apollo.constants.ApolloSystemPropertiesConstants;
import org.zenritec.commons.util.lang.Strings;

public class SpringBootstrapApolloApplicationProvider implements ApplicationProvider {
    protected final Logger log = LoggerFactory.getLogger(getClass());

    /**
     * Keys used to read the bootstrap Properties; they are separate from the names callers pass to
     * getProperty, which are the Apollo names checked there.
     */
    private String appIdKey;
    private String autoUpdateInjectedKey;
    private String accessKeySecretKey;

    private final ApplicationProvider delegateApplicationProvider;

    // user customized
    private String appId;
    /**
     * Kept as a string; initialize sets it to "true" when its key is absent, so it is only empty
     * when the property is set to an empty value.
     */
    private String autoUpdateInjectedSpringProperties;
    private String accesskeySecret;

    public SpringBootstrapApolloApplicationProvider(ApplicationProvider delegateApplicationProvider) {
        this(ApolloSystemPropertiesConstants.Zodiac.APOLLO_APP_ID,
                ApolloSystemPropertiesConstants.Zodiac.APOLLO_AUTO_UPDATE_INJECTED,
                ApolloSystemPropertiesConstants.Zodiac.APOLLO_ACCESS_KEY_SECRET, delegateApplicationProvider);
    }

    public SpringBootstrapApolloApplicationProvider(String appIdKey,
                                                    String autoUpdateInjectedKey,
                                                    String accessKeySecretKey,
                                                    ApplicationProvider delegateApplicationProvider) {
        this.appIdKey = appIdKey;
        this.autoUpdateInjectedKey = autoUpdateInjectedKey;
        this.accessKeySecretKey = accessKeySecretKey;
        this.delegateApplicationProvider = delegateApplicationProvider;
    }

    public void initialize() {
        // do nothing
    }

    /**
     * Stream loading is rejected outright; only initialize(Properties) fills the values.
     */
    public void initialize(InputStream inputStream) {
        throw new UnsupportedOperationException("SpringBoot provider does not support load from stream.");
    }

    public void initialize(Properties properties) {
        this.appId = properties.getProperty(this.appIdKey);
        this.autoUpdateInjectedSpringProperties =
                properties.getProperty(this.autoUpdateInjectedKey, Boolean.valueOf(true).toString());
        this.accesskeySecret = properties.getProperty(this.accessKeySecretKey);
        // The secret is masked when non-empty; a null or empty secret is logged as it is.
        log.info("Load apollo properties from spring bootstrap properties: {}={}, {}={}, {}={} .",
                "app.id",
                appId,
                ApolloSystemPropertiesConstants.Apollo.APOLLO_AUTO_UPDATE_INJECTED_SPRING_PROPERTIES,
                autoUpdateInjectedSpringProperties,
                ApolloSystemPropertiesConstants.Apollo.APOLLO_ACCESSKEY_SECRET,
                Strings.isNotEmpty(accesskeySecret) ? "******" : accesskeySecret);
    }

    @Override
     public String getProperty(String name, String defaultValue) {
        // Name matching is case-sensitive here. Example: with appId "demo", getProperty("app.id",
        // "x") returns "demo"; with appId null or empty it returns whatever the delegate gives for
        // ("app.id", "x").
        if ("app.id".equals(name) && Strings.isNotEmpty(appId)) {
            return appId;
        }
        if (ApolloSystemPropertiesConstants.Apollo.APOLLO_AUTO_UPDATE_INJECTED_SPRING_PROPERTIES.equals(name) && Strings.isNotEmpty(autoUpdateInjectedSpringProperties)) {
            return autoUpdateInjectedSpringProperties;
        }
        if (ApolloSystemPropertiesConstants.Apollo.APOLLO_ACCESSKEY_SECRET.equals(name) && Strings.isNotEmpty(accesskeySecret)) {
            return accesskeySecret;
        }
        // Any other name, or a matched name whose bootstrap value is empty, passes through with
        // the caller's default.
        return delegateApplicationProvider.getProperty(name, defaultValue);
    }

    public Class<? extends Provider> getType() {
        // Reports the interface rather than this class, so the provider manager can look it up
        // under ApplicationProvider.class.
        return ApplicationProvider.class;
    }

    @Override
    public String getAppId() {
        return Strings.isNotEmpty(appId) ? appId : delegateApplicationProvider.getAppId();
    }

    @Override
    public boolean isAppIdSet() {
        // Counts as set when the bootstrap id is non-empty, even if the delegate has none.
        return Strings.isNotEmpty(appId) ? true : delegateApplicationProvider.isAppIdSet();
    }

    @Override
    public String getAccessKeySecret() {
        return Strings.isNotEmpty(accesskeySecret) ? accesskeySecret : delegateApplicationProvider.getAccessKeySecret();
    }
}
