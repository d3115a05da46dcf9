/*
 * Wraps another ApplicationProvider and answers the app id, the auto-update-injected flag and the
 * access key secret from values loaded by initialize(Properties), handing every other name to the
 * wrapped provider. Each lookup checks the local field with Strings.isNotEmpty first, so an empty
 * local value is treated like a missing one and also goes to the delegate. Until
 * initialize(Properties) runs, all fields are null and every call falls through to the delegate.
 * Initializing from an InputStream is refused.
 */
package org.zenritec.apollo.provider;

import com.ctrip.framework.foundation.spi.provider.ApplicationProvider;
import com.ctrip.framework.foundation.spi.provider.Provider;

import java.io.InputStream;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.zenritec.apollo.constants.ApolloSystemPropertiesConstants;
import org.zenritec.commons.util.Strings;

public class SpringBootstrapApplicationProvider implements ApplicationProvider {
    protected Logger log = LoggerFactory.getLogger(this.getClass());

    /**
     * Fallback for every lookup this class cannot answer; it is not null-checked.
     */
    private final ApplicationProvider delegateApplicationProvider;

    private String appId;
    private String autoUpdateInjectedSpringProperties;
    private String accesskeySecret;

    public SpringBootstrapApplicationProvider(ApplicationProvider delegateApplicationProvider) {
        this.delegateApplicationProvider = delegateApplicationProvider;
    }

    /**
     * Does nothing; the overrides are loaded only by initialize(Properties).
     */
    @Override
    public void initialize() {
    }

    @Override
    public void initialize(InputStream in) {
        throw new UnsupportedOperationException("SpringBoot provider does not support load from stream.");
    }

    public void initialize(Properties prop) {
        this.appId = prop.getProperty(ApolloSystemPropertiesConstants.APOLLO_APP_ID);
        // Defaults to "true" when the key is absent, so this field is non-empty unless the
        // property is set to an empty string.
        this.autoUpdateInjectedSpringProperties = prop
                .getProperty(ApolloSystemPropertiesConstants.APOLLO_AUTO_UPDATE_INJECTED, Boolean.valueOf(true).toString());
        this.accesskeySecret = prop.getProperty(ApolloSystemPropertiesConstants.APOLLO_ACCESS_KEY_SECRET);

        // A non-empty secret is logged as a mask, while a null or empty one is logged as it is.
        log.info("Load apollo properties from spring bootstrap properties: {}={}, {}={}, {}={} .",
                "app.id", this.appId,
                ApolloSystemPropertiesConstants.APOLLO_AUTO_UPDATE_INJECTED_SPRING_PROPERTIES,
                this.autoUpdateInjectedSpringProperties,
                ApolloSystemPropertiesConstants.APOLLO_ACCESSKEY_SECRET,
                Strings.isNotEmpty(this.accesskeySecret) ? "******" : this.accesskeySecret);
    }

    @Override
    public String getProperty(String name, String defaultValue) {
        // Name matching is exact and case-sensitive; for example, "app.id" with appId "demo"
        // returns "demo", while "APP.ID" goes to the delegate.
        if ("app.id".equals(name) && Strings.isNotEmpty(this.appId)) {
            return this.appId;
        } else if (ApolloSystemPropertiesConstants.APOLLO_AUTO_UPDATE_INJECTED_SPRING_PROPERTIES.equals(name) && Strings.isNotEmpty(this.autoUpdateInjectedSpringProperties)) {
            return this.autoUpdateInjectedSpringProperties;
        } else if (ApolloSystemPropertiesConstants.APOLLO_ACCESSKEY_SECRET.equals(name) && Strings.isNotEmpty(this.accesskeySecret)) {
            return this.accesskeySecret;
        }

        return this.delegateApplicationProvider.getProperty(name, defaultValue);
    }

    @Override
    public Class<? extends Provider> getType() {
        return ApplicationProvider.class;
    }

    @Override
    public String getAppId() {
        // Uses the same precedence as getProperty: a non-empty local value first, the delegate
        // otherwise.
        return Strings.isNotEmpty(appId) ? appId : delegateApplicationProvider.getAppId();
    }

    @Override
    public boolean isAppIdSet() {
        // Reports true whenever a local app id exists, without asking the delegate.
        return Strings.isNotEmpty(appId) ? true : delegateApplicationProvider.isAppIdSet();
    }

    @Override
    public String getAccessKeySecret() {
        return Strings.isNotEmpty(accesskeySecret) ? accesskeySecret : delegateApplicationProvider.getAccessKeySecret();
    }
}
