/*
 * One namespace entry, defaulting to the name "application" and the format "properties"; setters
 * return this for chaining.
 */
package org.zenritec.apollo.sdk.config;

public class ApolloClientNamespaceInfo {

    private String name = "application";

    private String fileFormat = "properties";

    public String getName() {
        return name;
    }

    public ApolloClientNamespaceInfo setName(String name) {
        this.name = name;
        return this;
    }

    public String getFileFormat() {
        return fileFormat;
    }

    public ApolloClientNamespaceInfo setFileFormat(String fileFormat) {
        this.fileFormat = fileFormat;
        return this;
    }

}
