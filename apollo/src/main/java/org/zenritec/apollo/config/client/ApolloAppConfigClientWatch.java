/*
 * Apollo-specific watch type with no behaviour of its own; it only forwards the context refresher
 * to the parent watch.
 */
package org.zenritec.apollo.config.client;

import org.zenritec.core.bootstrap.config.client.AppConfigClientWatch;
import org.zenritec.core.context.refresh.AppContextRefresher;

public class ApolloAppConfigClientWatch extends AppConfigClientWatch {

    public ApolloAppConfigClientWatch(AppContextRefresher refresher) {
        super(refresher);
    }

}
