/*
 * Stand-in for the maker's framework (org.zenritec.commons / core / sdk.toolkit), which can't be had:
 * only the members this project calls.
 */
package org.zenritec.core.bootstrap.config;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.cloud.bootstrap.config.PropertySourceLocator;
import org.springframework.core.env.CompositePropertySource;
import org.springframework.core.env.ConfigurableEnvironment;
import org.springframework.core.env.Environment;
import org.springframework.core.env.PropertySource;
import org.zenritec.core.bootstrap.config.client.ConfigMapPropertySource;
import org.zenritec.core.bootstrap.config.client.ConfigMapPropertySourceBuilder;

/**
 * A Spring Cloud {@link PropertySourceLocator}: prepares the environment, then loads the sources into one
 * {@link CompositePropertySource}.
 */
public abstract class AbstractAppPropertySourceLocator<T extends ConfigMapPropertySource>
        implements PropertySourceLocator {

    protected final Logger log = LoggerFactory.getLogger(getClass());

    private ConfigMapPropertySourceBuilder<T> propertySourceBuilder;

    @Override
    public PropertySource<?> locate(Environment environment) {
        if (!(environment instanceof ConfigurableEnvironment)) {
            return null;
        }
        ConfigurableEnvironment configurableEnvironment = (ConfigurableEnvironment) environment;
        this.propertySourceBuilder = obtainPropertySourceBuilder(environment);
        prepareEnvironment(configurableEnvironment);
        CompositePropertySource compositePropertySource = new CompositePropertySource(propertySourceBuilder.id());
        loadPropertySourceIfPresent(configurableEnvironment, compositePropertySource);
        loadRemotePropertySource(configurableEnvironment, compositePropertySource);
        return compositePropertySource;
    }

    public ConfigMapPropertySourceBuilder<T> getPropertySourceBuilder() {
        return propertySourceBuilder;
    }

    protected abstract ConfigMapPropertySourceBuilder<T> obtainPropertySourceBuilder(Environment environment);

    protected abstract void prepareEnvironment(ConfigurableEnvironment environment);

    protected abstract void loadRemotePropertySource(ConfigurableEnvironment environment,
            CompositePropertySource compositePropertySource);

    protected abstract void loadPropertySourceIfPresent(ConfigurableEnvironment environment,
            CompositePropertySource compositePropertySource);

    protected void addFirstPropertySource(CompositePropertySource compositePropertySource,
            PropertySource<?> propertySource, boolean ignoreEmpty) {
        if (ignoreEmpty && propertySource instanceof ConfigMapPropertySource
                && ((ConfigMapPropertySource) propertySource).getSource().isEmpty()) {
            return;
        }
        compositePropertySource.addFirstPropertySource(propertySource);
    }
}
