package org.zenritec.apollo.client.config;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.env.Environment;
import org.zenritec.apollo.sdk.constants.ApolloSystemPropertiesConstants;

/**
 * Spring Cloud bootstrap 配置：创建 Apollo 配置客户端信息与 PropertySourceLocator。
 */
@Configuration(proxyBeanMethods = false)
@EnableConfigurationProperties
public class ApolloAppPropertySourceBootstrapConfiguration {

    /**
     * Spring Boot binds properties under the Apollo bootstrap prefix onto the returned object
     * after construction.
     */
    @Bean
    @ConfigurationProperties(prefix = ApolloSystemPropertiesConstants.Zodiac.SPRING_BOOTSTRAP_CONFIG_APOLLO_PREFIX)
    public ApolloAppConfigClientInfo apolloAppConfigClientInfo(Environment environment) {
        return new ApolloAppConfigClientInfo(environment);
    }

    /**
     * The locator gets this same bound instance, so the namespaces that initNamespaces reads are
     * the bound ones.
     */
    @Bean
    public ApolloAppPropertySourceLocator apolloAppPropertySourceLocator(
            ApolloAppConfigClientInfo apolloAppConfigClientInfo) {
        return new ApolloAppPropertySourceLocator(apolloAppConfigClientInfo);
    }
}
