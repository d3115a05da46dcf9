/*
 * Stand-in for the maker's framework (org.zenritec.commons / core / sdk.toolkit), which can't be had:
 * only the members this project calls.
 */
package org.zenritec.sdk.toolkit.util.lang;

import org.zenritec.commons.util.lang.Strings;

public abstract class ObjUtil {

    private ObjUtil() {
    }

    public static String join(String[] parts) {
        return Strings.join(parts);
    }
}
