/*
 * Stand-in for the maker's framework (org.zenritec.commons / core / sdk.toolkit), which can't be had:
 * only the members this project calls.
 */
package org.zenritec.core.context.refresh;

import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

import org.springframework.cloud.context.refresh.LegacyContextRefresher;
import org.springframework.cloud.context.scope.refresh.RefreshScope;
import org.springframework.context.ConfigurableApplicationContext;

/**
 * Spring Cloud's context refresher, counting the refreshes.
 */
public class AppContextRefresher extends LegacyContextRefresher {

    private static final AtomicLong REFRESH_COUNT = new AtomicLong();

    public AppContextRefresher(ConfigurableApplicationContext context, RefreshScope scope) {
        super(context, scope);
    }

    public static long getRefreshCount() {
        return REFRESH_COUNT.get();
    }

    @Override
    public synchronized Set<String> refresh() {
        Set<String> keys = super.refresh();
        REFRESH_COUNT.incrementAndGet();
        return keys;
    }
}
