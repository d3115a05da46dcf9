/*
 * A callback run with a ConfigChangeContext when configuration changes; customizers compare by
 * their getOrder value so they can be sorted.
 */
package org.zenritec.apollo.client.refresh;

import org.zenritec.sdk.toolkit.model.ObjectOrdered;

public interface ConfigChangeRefreshCustomizer extends Comparable<ConfigChangeRefreshCustomizer>, ObjectOrdered {
    void onChange(ConfigChangeContext configChangeContext);

    @Override
    default int compareTo(ConfigChangeRefreshCustomizer object) {
        // Orders 1 and 5 give 1 - 5 = -4, so the lower order sorts first; any customizer counts as
        // greater than null.
        return null == object ? 1 : this.getOrder() - object.getOrder();
    }
}
