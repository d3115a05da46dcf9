/*
 * Installs the bootstrap-backed application and server providers into an Apollo
 * DefaultProviderManager and then forwards every lookup to that manager. Values come from one
 * static Properties object that configBootstrapProperty fills. The constructor hands it to each
 * provider's initialize(Properties), which copies the values into fields. Properties must
 * therefore be configured before the manager is built, and later calls do not change providers
 * that already exist.
 */
package org.zenritec.apollo.client.provider;

import com.ctrip.framework.foundation.internals.DefaultProviderManager;
import com.ctrip.framework.foundation.spi.ProviderManager;
import com.ctrip.framework.foundation.spi.provider.ApplicationProvider;
import com.ctrip.framework.foundation.spi.provider.Provider;
import com.ctrip.framework.foundation.spi.provider.ServerProvider;

import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SpringBootstrapApolloProviderManager implements ProviderManager {

    /**
     * Shared by all instances of this class; written only through configBootstrapProperty.
     */
    private static Properties bootstrapProperties = new Properties();

    protected Logger log = LoggerFactory.getLogger(getClass());

    private final ProviderManager delegateProviderManager;
    private final SpringBootstrapApolloApplicationProvider applicationProvider;
    private final SpringBootstrapApolloServerProvider serverProvider;

    public SpringBootstrapApolloProviderManager() {
        // Passing null for both providers makes the protected constructor build wrappers around
        // the delegate's current defaults.
        this(new DefaultProviderManager(), null, null);
    }

    protected SpringBootstrapApolloProviderManager(DefaultProviderManager delegateProviderManager
            , SpringBootstrapApolloApplicationProvider applicationProvider
            , SpringBootstrapApolloServerProvider springBootstrapApolloServerProvider) {
        log.info("Try to load apollo server and app config from spring bootstrap properties.");
        // The existing provider is looked up before the wrapper is registered, so the wrapper
        // receives the default provider as its delegate rather than itself.
        this.applicationProvider = null != applicationProvider ? applicationProvider : obtainApplicationProvider(delegateProviderManager);
        this.applicationProvider.initialize(bootstrapProperties);
        delegateProviderManager.register(this.applicationProvider);

        this.serverProvider = null != springBootstrapApolloServerProvider ? springBootstrapApolloServerProvider : obtainServerProvider(delegateProviderManager);
        this.serverProvider.initialize(bootstrapProperties);
        delegateProviderManager.register(this.serverProvider);

        // Assigned only after both registrations, so getProperty and provider reach a manager that
        // already holds the wrappers.
        this.delegateProviderManager = delegateProviderManager;
    }

    @Override
    public String getProperty(String name, String defaultValue) {
        return this.delegateProviderManager.getProperty(name, defaultValue);
    }

    @Override
    public <T extends Provider> T provider(Class<T> clazz) {
        return this.delegateProviderManager.provider(clazz);
    }

    /**
     * Subclasses can override this to supply another wrapper; this one uses the Zodiac key names
     * through the short constructor.
     */
    protected SpringBootstrapApolloApplicationProvider obtainApplicationProvider(DefaultProviderManager delegateProviderManager) {
        ApplicationProvider defaultApplicationProvider = delegateProviderManager.provider(ApplicationProvider.class);
        return new SpringBootstrapApolloApplicationProvider(defaultApplicationProvider);
    }

    protected SpringBootstrapApolloServerProvider obtainServerProvider(DefaultProviderManager delegateProviderManager) {
        ServerProvider defaultServerProvider = delegateProviderManager.provider(ServerProvider.class);
        return new SpringBootstrapApolloServerProvider(defaultServerProvider);
    }

    public synchronized static void configBootstrapProperty(String key, String value) {
        bootstrapProperties.setProperty(key, value);
    }
}
