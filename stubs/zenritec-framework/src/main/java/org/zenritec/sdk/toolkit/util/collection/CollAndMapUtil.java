/*
 * Stand-in for the maker's framework (org.zenritec.commons / core / sdk.toolkit), which can't be had:
 * only the members this project calls.
 */
package org.zenritec.sdk.toolkit.util.collection;

import java.util.List;
import java.util.Map;

import org.zenritec.commons.util.Colls;

public abstract class CollAndMapUtil {

    private CollAndMapUtil() {
    }

    @SafeVarargs
    public static <T> List<T> arrayList(T... elements) {
        return Colls.arrayList(elements);
    }

    public static <K, V> Map<K, V> map() {
        return Colls.map();
    }
}
