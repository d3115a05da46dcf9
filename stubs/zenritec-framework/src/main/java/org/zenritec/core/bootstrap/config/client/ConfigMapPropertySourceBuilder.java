/*
 * Stand-in for the maker's framework (org.zenritec.commons / core / sdk.toolkit), which can't be had:
 * only the members this project calls.
 */
package org.zenritec.core.bootstrap.config.client;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import org.springframework.boot.env.PropertySourceLoader;
import org.springframework.core.env.EnumerablePropertySource;
import org.springframework.core.env.PropertySource;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.core.io.support.SpringFactoriesLoader;
import org.zenritec.core.bootstrap.config.AppPropertySourceExeption;

/**
 * Loads a source's text, parses it in its file format with Spring Boot's property source loaders,
 * builds the property source and keeps it in {@link ConfigMapPropertySourceRepository}.
 */
public abstract class ConfigMapPropertySourceBuilder<T extends ConfigMapPropertySource> {

    private static final long DEFAULT_TIMEOUT = 3000L;

    private final long timeout;

    protected ConfigMapPropertySourceBuilder() {
        this(DEFAULT_TIMEOUT);
    }

    protected ConfigMapPropertySourceBuilder(long timeout) {
        this.timeout = timeout;
    }

    public abstract String id();

    protected abstract T newPropertySource(Map<String, Object> properties, boolean refreshable, Date time,
            String... keyArgs);

    protected abstract String loadDataInternal(long timeout, String... keyArgs);

    public T buildPropertySource(String fileFormat, boolean refreshable, String... keyArgs) {
        String data = loadDataInternal(timeout, keyArgs);
        T source = newPropertySource(parse(fileFormat, data, keyArgs), refreshable, new Date(), keyArgs);
        ConfigMapPropertySourceRepository.putConfigPropertySource(source, keyArgs);
        return source;
    }

    private Map<String, Object> parse(String fileFormat, String data, String... keyArgs) {
        for (PropertySourceLoader loader : SpringFactoriesLoader.loadFactories(PropertySourceLoader.class,
                getClass().getClassLoader())) {
            if (Arrays.asList(loader.getFileExtensions()).contains(fileFormat)) {
                Map<String, Object> properties = new LinkedHashMap<>();
                try {
                    ByteArrayResource resource = new ByteArrayResource(data.getBytes(StandardCharsets.UTF_8));
                    for (PropertySource<?> document : loader.load(String.join(",", keyArgs), resource)) {
                        for (String name : ((EnumerablePropertySource<?>) document).getPropertyNames()) {
                            properties.putIfAbsent(name, document.getProperty(name));
                        }
                    }
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
                return properties;
            }
        }
        throw new AppPropertySourceExeption("Unsupported file format %s for %s .", fileFormat, id());
    }
}
