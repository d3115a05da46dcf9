/*
 * Builds an Apollo provider manager whose application and server providers read from a shared
 * static Properties filled by configBootstrapProperty. The constructor wraps the delegate's
 * default providers in bootstrap-aware ones, loads the static properties into them and registers
 * them with the delegate. After that, every lookup is forwarded to the delegate. Because the
 * values are copied at construction, properties must be configured before the manager is created.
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

public class SpringBootstrapApolloProviderManager implements ProviderManager {
    /**
     * Shared by all instances of the manager and written only through configBootstrapProperty.
     */
    private final static Properties bootstrapProperties = new Properties();

    protected Logger log = LoggerFactory.getLogger(getClass());

    private final ProviderManager delegateProviderManager;

    private final SpringBootstrapApolloApplicationProvider applicationProvider;
    private final SpringBootstrapApolloServerProvider serverProvider;

    public SpringBootstrapApolloProviderManager() {
        this(new DefaultProviderManager(), null, null);
    }

    protected SpringBootstrapApolloProviderManager(DefaultProviderManager delegateProviderManager,
                                                   SpringBootstrapApolloApplicationProvider applicationProvider,
                                                   SpringBootstrapApolloServerProvider springBootstrapApolloServerProvider) {
        log.info("Try to load apollo server and app config from spring bootstrap properties.");
        // 注册，加载 app config
        this.applicationProvider = null != applicationProvider ? applicationProvider : obtainApplicationProvider(
                delegateProviderManager);
        // initialize copies the current bootstrap values, so configBootstrapProperty calls made
        // after this point do not reach the provider.
        this.applicationProvider.initialize(bootstrapProperties);
        // The default provider was fetched inside obtainApplicationProvider before this register
        // call, so the wrapper falls back to the original default rather than to itself.
        delegateProviderManager.register(this.applicationProvider);

        // 注册，加载 server provider
        this.serverProvider = null != springBootstrapApolloServerProvider ? springBootstrapApolloServerProvider : this.obtainServerProvider(delegateProviderManager);
        this.serverProvider.initialize(bootstrapProperties);
        delegateProviderManager.register(this.serverProvider);

        this.delegateProviderManager = delegateProviderManager;
    }

    @Override
    public String getProperty(String name, String defaultValue) {
        // Delegated unchanged; the wrappers registered in the constructor supply the bootstrap
        // values.
        return delegateProviderManager.getProperty(name, defaultValue);
    }

    @Override
    public <T extends Provider> T provider(Class<T> clazz) {
        return delegateProviderManager.provider(clazz);
    }

    /**
     * Overridable hook, used only when the constructor receives no application provider.
     */
    protected SpringBootstrapApolloApplicationProvider obtainApplicationProvider(DefaultProviderManager delegateProviderManager){
        ApplicationProvider defaultApplicationProvider = delegateProviderManager.provider(ApplicationProvider.class);
        return new SpringBootstrapApolloApplicationProvider(defaultApplicationProvider);
    }

    protected SpringBootstrapApolloServerProvider obtainServerProvider(DefaultProviderManager delegateProviderManager){
        ServerProvider defaultServerProvider = delegateProviderManager.provider(ServerProvider.class);
        return new SpringBootstrapApolloServerProvider(defaultServerProvider);
    }

    /**
     * 提前在 context 初始化之前配置 apollo 参数
     * */
    public static synchronized void configBootstrapProperty(String name, String value){
        // Synchronized on the class so that concurrent callers make their writes one at a time; a
        // call takes effect only if it runs before the manager is constructed.
        bootstrapProperties.setProperty(name,value);
    }

}
