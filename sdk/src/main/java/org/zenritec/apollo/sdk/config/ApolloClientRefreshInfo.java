/*
 * Refresh filters made of a format, namespaces, keys and prefixes. Keys and prefixes start null,
 * while namespaces and format have defaults.
 */
package org.zenritec.apollo.sdk.config;

import java.util.List;

import org.zenritec.commons.util.Colls;

public class ApolloClientRefreshInfo {

    private String format = "properties";

    private List<String> namespaces;

    private List<String> keys;

    private List<String> prefixes;

    /**
     * Seeds namespaces with the single entry "PLATFORM.INFRA" through the setter. A later
     * setNamespaces call replaces this list rather than adding to it.
     */
    public ApolloClientRefreshInfo() {
        setNamespaces(Colls.list(new String[] {"PLATFORM.INFRA"}));
    }

    public String getFormat() {
        return format;
    }

    /**
     * Unlike the other setters, this returns void, so it cannot be chained.
     */
    public void setFormat(String format) {
        this.format = format;
    }

    public List<String> getNamespaces() {
        return namespaces;
    }

    public ApolloClientRefreshInfo setNamespaces(List<String> namespaces) {
        this.namespaces = namespaces;
        return this;
    }

    public List<String> getKeys() {
        return keys;
    }

    public ApolloClientRefreshInfo setKeys(List<String> keys) {
        this.keys = keys;
        return this;
    }

    public List<String> getPrefixes() {
        return prefixes;
    }

    public ApolloClientRefreshInfo setPrefixes(List<String> prefixes) {
        this.prefixes = prefixes;
        return this;
    }

}
