/*
 * Defines an ordered callback that runs with a ConfigChangeContext after Apollo configuration
 * changes; customizers sort by getOrder, lowest first.
 */
package org.zenritec.apollo.refresh;

import org.zenritec.sdk.toolkit.model.ObjectOrdered;

/**
 * apollo 配置变更监听的定制化实现
 * */
public interface ConfigChangeRefreshCustomizer extends Comparable<ConfigChangeRefreshCustomizer>, ObjectOrdered {

    @Override
    default int compareTo(ConfigChangeRefreshCustomizer object) {
        // Example: orders 1 and 5 give -4, so order 1 sorts first; any instance sorts after null.
        return null == object ? 1 : getOrder() - object.getOrder();
    }

    /**
     * 配置变更后的方法
     * @param configChangeContext 配置变更的上下文
     * */
    void onChange(ConfigChangeContext configChangeContext);
}
