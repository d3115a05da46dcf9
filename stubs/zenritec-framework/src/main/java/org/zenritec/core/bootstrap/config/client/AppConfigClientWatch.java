/*
 * Stand-in for the maker's framework (org.zenritec.commons / core / sdk.toolkit), which can't be had:
 * only the members this project calls.
 */
package org.zenritec.core.bootstrap.config.client;

import java.util.Objects;

import org.zenritec.core.context.refresh.AppContextRefresher;

public class AppConfigClientWatch {

    private final AppContextRefresher contextRefresher;

    public AppConfigClientWatch(AppContextRefresher contextRefresher) {
        this.contextRefresher = Objects.requireNonNull(contextRefresher);
    }
}
