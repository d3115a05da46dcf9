/*
 * Bootstrap settings: an enabled switch and an eager-load flag, both false by default, plus the
 * list of namespaces to load. Each setter returns this for chaining.
 */
package org.zenritec.apollo.sdk.config;

import java.util.List;

import org.zenritec.commons.util.Colls;

public class ApolloClientBootstrapInfo {

    public static final boolean DEFAULT_ENABLED = false;
    public static final boolean DEFAULT_EAGER_LOAD_ENABLED = false;

    private boolean enabled = DEFAULT_ENABLED;

    /**
     * Starts from Colls.list() rather than null. setNamespaces stores the given reference without
     * copying, so passing null makes getNamespaces return null.
     */
    private List<ApolloClientNamespaceInfo> namespaces = Colls.list();

    private boolean eagerLoadEnabled = DEFAULT_EAGER_LOAD_ENABLED;

    public boolean isEnabled() {
        return enabled;
    }

    public ApolloClientBootstrapInfo setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public List<ApolloClientNamespaceInfo> getNamespaces() {
        return namespaces;
    }

    public ApolloClientBootstrapInfo setNamespaces(List<ApolloClientNamespaceInfo> namespaces) {
        this.namespaces = namespaces;
        return this;
    }

    public boolean isEagerLoadEnabled() {
        return eagerLoadEnabled;
    }

    public ApolloClientBootstrapInfo setEagerLoadEnabled(boolean eagerLoadEnabled) {
        this.eagerLoadEnabled = eagerLoadEnabled;
        return this;
    }

}
