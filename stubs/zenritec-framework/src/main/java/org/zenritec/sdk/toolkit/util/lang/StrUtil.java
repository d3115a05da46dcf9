/*
 * Stand-in for the maker's framework (org.zenritec.commons / core / sdk.toolkit), which can't be had:
 * only the members this project calls.
 */
package org.zenritec.sdk.toolkit.util.lang;

import org.zenritec.commons.util.lang.Strings;

public abstract class StrUtil {

    private StrUtil() {
    }

    public static String trimToNull(String str) {
        return Strings.trimToNull(str);
    }

    public static boolean isNotBlank(String str) {
        return Strings.notBlank(str);
    }

    public static boolean isBlank(String str) {
        return Strings.blank(str);
    }

    public static boolean isNotEmpty(String str) {
        return Strings.isNotEmpty(str);
    }
}
