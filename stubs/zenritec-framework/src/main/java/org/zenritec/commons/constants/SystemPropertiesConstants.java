/*
 * Stand-in for the maker's framework (org.zenritec.commons / core / sdk.toolkit), which can't be had:
 * only the members this project calls.
 */
package org.zenritec.commons.constants;

public interface SystemPropertiesConstants {

    interface Spring {
        String SPRING_PROFILES_ACTIVE = "spring.profiles.active";
        String SPRING_APP_NAME = "spring.application.name";
    }

    interface Zodiac {
        String SPRING_APP_ENV_TYPE = "spring.application.env-type";
        String SPRING_APP_REGION = "spring.application.region";
        String SPRING_APP_CLUSTER = "spring.application.cluster";
        String SPRING_APP_GROUP = "spring.application.group";
        String SPRING_APP_HOST = "spring.application.host";
        String SPRING_APP_IP_ADDRESS = "spring.application.ip-address";
    }
}
