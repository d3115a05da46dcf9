/*
 * Wraps a PropertySourceFileFormat and turns its format string into Apollo's ConfigFileFormat,
 * which ApolloPropertySourceBuilder hands to ConfigService.getConfigFile.
 */
package org.zenritec.apollo.env;

import com.ctrip.framework.apollo.core.enums.ConfigFileFormat;

import org.zenritec.core.bootstrap.config.client.PropertySourceFileFormat;

/**
 * Apollo 配置文件格式
 *
 */
public class ApolloPropertySourceFileFormat extends PropertySourceFileFormat {


    public ApolloPropertySourceFileFormat(ApolloPropertySourceFileFormat propertySourceFileFormat) {
        // The cast selects the PropertySourceFileFormat constructor; without it this call would
        // resolve to itself.
        this((PropertySourceFileFormat) propertySourceFileFormat);
    }

    public ApolloPropertySourceFileFormat(PropertySourceFileFormat propertySourceFileFormat) {
        super(propertySourceFileFormat);
    }

    public ApolloPropertySourceFileFormat(String format) {
        super(format);
    }


    public ConfigFileFormat toApolloConfigFileFormat() {
        return ConfigFileFormat.fromString(this.getFormat());
    }


}
