/*
 * Apollo-specific watch type that adds no behaviour and passes the context refresher straight to
 * AppConfigClientWatch.
 */
package org.zenritec.apollo.client.config;

import org.zenritec.core.bootstrap.config.client.AppConfigClientWatch;
import org.zenritec.core.context.refresh.AppContextRefresher;

public class ApolloAppConfigClientWatch extends  AppConfigClientWatch{
    public ApolloAppConfigClientWatch(AppContextRefresher contextRefresher) {
        super(contextRefresher);
    }
}
