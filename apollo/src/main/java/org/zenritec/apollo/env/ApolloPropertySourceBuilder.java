/*
 * Builds Apollo-backed property sources. loadDataInternal fetches one namespace's raw text from
 * the Apollo ConfigService in the configured file format, and newPropertySource wraps a key-value
 * map into an ApolloPropertySource. Both steps take keyArgs as exactly three values, dc, env and
 * namespace, and reject any other count with AppPropertySourceExeption.
 */
package org.zenritec.apollo.env;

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
     * Defaults to the properties format, and the constructors that take a format reject null.
     */
    private ApolloPropertySourceFileFormat fileFormat = new ApolloPropertySourceFileFormat(PropertySourceFileFormat.PROPERTIES);

    public ApolloPropertySourceBuilder() {
    }

    public ApolloPropertySourceBuilder(ApolloPropertySourceFileFormat fileFormat) {
        this.fileFormat = Objects.requireNonNull(fileFormat);
    }

    public ApolloPropertySourceBuilder(long timeout, ApolloPropertySourceFileFormat fileFormat) {
        super(timeout);
        this.fileFormat = Objects.requireNonNull(fileFormat);
    }

    @Override
    public String id() {
        return "Apollo";
    }

    @Override
    protected ApolloPropertySource newPropertySource(Map<String, Object> kvMap, boolean autoRefresh, Date ctime, String... keyArgs) {
        return newApolloPropertySource(kvMap, autoRefresh, ctime, keyArgs);
    }

    /**
     * 加载指定propertySource的配置数据 .
     * <p>
     * keyArgs <br>
     * content : dc,env,namespace
     *
     * @param timeout not used
     * @param keyArgs 内容如下: keyArgs必须有3个（内容如下） : dc , env , namespace
     * @return String Data
     */
    @Override
    protected String loadDataInternal(long timeout, String... keyArgs) {
        // Null or any count other than three is rejected before index 2 is read, so a short array
        // fails with this message instead of ArrayIndexOutOfBoundsException.
        if ((null == keyArgs) || keyArgs.length != 3) {
            throw new AppPropertySourceExeption("Illegal propertySource keyArgs %s for %s .", keyArgs, id());
        }

        // only the namespace is needed to load the data
        final String namespace = keyArgs[2];

        // load apollo config data
        ConfigFile apolloConfigFile = ConfigService.getConfigFile(namespace, fileFormat.toApolloConfigFileFormat());

        // A missing config file, or one without content, yields an empty string instead of null.
        return (null != apolloConfigFile && apolloConfigFile.hasContent()) ? apolloConfigFile.getContent() : "";
    }

    protected ApolloPropertySource newApolloPropertySource(Map<String, Object> kvMap, boolean autoRefresh, Date ctime, String... keyArgs) {
        // keyArgs : dc , env , namespace
        if ((null == keyArgs) || keyArgs.length != 3) {
            throw new AppPropertySourceExeption("Illegal propertySource keyArgs %s for %s .", keyArgs, id());
        }

        // keyArgs[0], [1] and [2] become dc, env and namespace; the constructor passes each
        // through Strings.trimToNull and requires a non-null result.
        return new ApolloPropertySource(kvMap, keyArgs[0], keyArgs[1], keyArgs[2], ctime, autoRefresh);
    }
}
