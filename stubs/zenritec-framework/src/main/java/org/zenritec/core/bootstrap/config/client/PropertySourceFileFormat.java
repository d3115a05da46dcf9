/*
 * Stand-in for the maker's framework (org.zenritec.commons / core / sdk.toolkit), which can't be had:
 * only the members this project calls.
 */
package org.zenritec.core.bootstrap.config.client;

import java.util.Objects;

public class PropertySourceFileFormat {

    public static final PropertySourceFileFormat PROPERTIES = new PropertySourceFileFormat("properties");

    private final String format;

    public PropertySourceFileFormat(PropertySourceFileFormat format) {
        this(format.getFormat());
    }

    public PropertySourceFileFormat(String format) {
        this.format = Objects.requireNonNull(format);
    }

    public String getFormat() {
        return format;
    }
}
