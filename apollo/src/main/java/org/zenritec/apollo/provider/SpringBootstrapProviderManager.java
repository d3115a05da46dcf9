/*
 * Builds an Apollo ProviderManager whose application and server providers are the Spring bootstrap
 * wrappers, fed from a class-wide Properties object that configBootstrapProperty fills. The
 * constructor takes each default provider from a DefaultProviderManager, wraps it, initializes the
 * wrapper from the current properties and registers it back. All later lookups are delegated to
 * that manager. Properties must therefore be configured before an instance is created, since the
 * wrappers copy their values once, at construction.
 */
package org.zenritec.apollo.provider;

import com.ctrip.framework.foundation.internals.DefaultProviderManager;
import com.ctrip.framework.foundation.spi.ProviderManager;
import com.ctrip.framework.foundation.spi.provider.ApplicationProvider;
import com.ctrip.framework.foundation.spi.provider.Provider;
import com.ctrip.framework.foundation.spi.provider.ServerProvider;

import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SpringBootstrapProviderManager implements ProviderManager {
    /**
     * Static, so every instance and every configBootstrapProperty caller share this one map.
     */
    private static Properties bootstrapProperties = new Properties();
    protected Logger log = LoggerFactory.getLogger(this.getClass());
    private final ProviderManager delegateProviderManager;

    public SpringBootstrapProviderManager() {
        this(new DefaultProviderManager());
    }

    private SpringBootstrapProviderManager(DefaultProviderManager delegateProviderManager) {
        log.info("Try to load apollo server and app config from spring bootstrap properties.");

        // The default provider is fetched before register is called, so the wrapper keeps the
        // original provider as its fallback.
        ApplicationProvider defaultApplicationProvider = delegateProviderManager.provider(ApplicationProvider.class);
        SpringBootstrapApplicationProvider applicationProvider = new SpringBootstrapApplicationProvider(
                defaultApplicationProvider);
        // Reads the shared properties as they stand at this moment.
        applicationProvider.initialize(bootstrapProperties);
        delegateProviderManager.register(applicationProvider);

        ServerProvider defaultServerProvider = delegateProviderManager.provider(ServerProvider.class);
        SpringBootstrapServerProvider serverProvider = new SpringBootstrapServerProvider(defaultServerProvider);
        serverProvider.initialize(bootstrapProperties);
        delegateProviderManager.register(serverProvider);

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
     * Writes into the shared map; changes made after a manager is constructed do not reach its
     * already initialized providers.
     */
    public synchronized static void configBootstrapProperty(String key, String value) {
        bootstrapProperties.setProperty(key, value);
    }
}
