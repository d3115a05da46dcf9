/*
 * Adapts the shared PropertySourceFileFormat so its format string can be turned into Apollo's
 * ConfigFileFormat enum.
 */
package org.zenritec.apollo.sdk.env;

import com.ctrip.framework.apollo.core.enums.ConfigFileFormat;

import org.zenritec.core.bootstrap.config.client.PropertySourceFileFormat;

public class ApolloPropertySourceFileFormat extends PropertySourceFileFormat {

    public ApolloPropertySourceFileFormat(ApolloPropertySourceFileFormat format) {
        // The cast selects the PropertySourceFileFormat constructor; without it this call would
        // invoke itself and not compile.
        this((PropertySourceFileFormat) format);
    }

    public ApolloPropertySourceFileFormat(PropertySourceFileFormat format) {
        super(format);
    }

    public ApolloPropertySourceFileFormat(String format) {
        super(format);
    }

    public ConfigFileFormat toApolloConfigFileFormat(){
        return ConfigFileFormat.fromString(getFormat());
    }

}
