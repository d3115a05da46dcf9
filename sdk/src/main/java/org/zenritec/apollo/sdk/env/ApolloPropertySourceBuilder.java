/*
 * Creates Apollo-backed property sources for a parent builder that passes three key arguments in
 * the order data center, environment, namespace. loadDataInternal fetches the namespace's raw text
 * from Apollo's ConfigService in the configured file format. newPropertySource wraps a property
 * map in an ApolloPropertySource. Both reject any key array that is null or not exactly three
 * long.
 */
package org.zenritec.apollo.sdk.env;

import com.ctrip.framework.apollo.ConfigFile;
import com.ctrip.framework.apollo.ConfigService;

import java.util.Date;
import java.util.Map;
import java.util.Objects;

import org.zenritec.core.bootstrap.config.AppPropertySourceExeption;
import org.zenritec.core.bootstrap.config.client.ConfigMapPropertySourceBuilder;
import org.zenritec.core.bootstrap.config.client.PropertySourceFileFormat;

public class ApolloPropertySourceBuilder extends ConfigMapPropertySourceBuilder<ApolloPropertySource> {
    /**
     * Defaults to PROPERTIES; the other constructors replace it and reject null.
     */
    private ApolloPropertySourceFileFormat fileFormat = new ApolloPropertySourceFileFormat(
            PropertySourceFileFormat.PROPERTIES);

    public ApolloPropertySourceBuilder() {
    }

    public ApolloPropertySourceBuilder(ApolloPropertySourceFileFormat fileFormat) {
        this.fileFormat = Objects.requireNonNull(fileFormat);
    }

    public ApolloPropertySourceBuilder(long timeout,
                                       ApolloPropertySourceFileFormat fileFormat) {
        // Only this constructor sets the parent's timeout; the others keep whatever the parent's
        // no-argument constructor sets.
        super(timeout);
        this.fileFormat = Objects.requireNonNull(fileFormat);
    }


    @Override
    public String id() {
        return "Apollo";
    }

    @Override
    protected ApolloPropertySource newPropertySource(Map<String, Object> properties,
                                                     boolean refreshable, Date time, String... keyArgs) {
        return newApolloPropertySource(properties, refreshable, time, keyArgs);
    }

    @Override
    protected String loadDataInternal(long timeout, String... keyArgs) {
        if (null != keyArgs && keyArgs.length == 3) {
            String namespace = keyArgs[2];
            // Only the namespace is sent to Apollo; dc and env serve as labels on the resulting
            // source.
            ConfigFile apolloConfigFile = ConfigService.getConfigFile(namespace,fileFormat.toApolloConfigFileFormat());
            // A missing file, or one without content, yields an empty string rather than null.
            return null != apolloConfigFile && apolloConfigFile.hasContent()
                    ? apolloConfigFile.getContent()
                    : "";
        } else {
            throw new AppPropertySourceExeption(
                    "Illegal propertySource keyArgs %s for %s .", keyArgs, id());
        }
    }

    protected ApolloPropertySource newApolloPropertySource(
            Map<String, Object> properties, boolean refreshable, Date time,
            String... keyArgs) {
        if (null != keyArgs && keyArgs.length == 3) {
            // Positions map as [0] dc, [1] env, [2] namespace.
            return new ApolloPropertySource(properties,
                    keyArgs[0], keyArgs[1], keyArgs[2], time, refreshable);
        } else {
            throw new AppPropertySourceExeption(
                    "Illegal propertySource keyArgs %s for %s .", keyArgs, id());
        }
    }
}
