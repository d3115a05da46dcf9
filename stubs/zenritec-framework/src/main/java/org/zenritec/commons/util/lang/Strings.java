/*
 * Stand-in for the maker's framework (org.zenritec.commons / core / sdk.toolkit), which can't be had:
 * only the members this project calls.
 */
package org.zenritec.commons.util.lang;

import org.springframework.util.StringUtils;

public abstract class Strings {

    private Strings() {
    }

    public static String join(String[] parts) {
        return String.join(",", parts);
    }

    public static String trimToNull(String str) {
        return blank(str) ? null : str.trim();
    }

    public static boolean notBlank(String str) {
        return StringUtils.hasText(str);
    }

    public static boolean blank(String str) {
        return !notBlank(str);
    }

    public static boolean isNotEmpty(String str) {
        return StringUtils.hasLength(str);
    }
}
