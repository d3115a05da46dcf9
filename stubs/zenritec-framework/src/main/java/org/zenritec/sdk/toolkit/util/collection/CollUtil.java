/*
 * Stand-in for the maker's framework (org.zenritec.commons / core / sdk.toolkit), which can't be had:
 * only the members this project calls.
 */
package org.zenritec.sdk.toolkit.util.collection;

import java.util.Collection;
import java.util.List;

import org.zenritec.commons.util.Colls;

public abstract class CollUtil {

    private CollUtil() {
    }

    public static boolean isEmptyColl(Collection<?> collection) {
        return Colls.isEmpty(collection);
    }

    @SafeVarargs
    public static <T> List<T> list(T... elements) {
        return Colls.list(elements);
    }
}
