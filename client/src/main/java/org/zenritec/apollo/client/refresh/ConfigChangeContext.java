/*
 * A read-only view of one Apollo config change: which keys changed in which namespace, the details
 * of each change, and the Spring context to refresh against.
 */
package org.zenritec.apollo.client.refresh;

import com.ctrip.framework.apollo.model.ConfigChange;

import java.util.Set;

import org.springframework.context.ApplicationContext;

public interface ConfigChangeContext {
    Set<String> changedKeys();
    ConfigChange getChange(String key);
    boolean isChanged(String key);
    String namespace();
    ApplicationContext applicationContext();
}
