/*
 * Stand-in for the maker's framework (org.zenritec.commons / core / sdk.toolkit), which can't be had:
 * only the members this project calls.
 */
package org.zenritec.commons.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class Colls {

    private Colls() {
    }

    @SafeVarargs
    public static <T> List<T> list(T... elements) {
        return arrayList(elements);
    }

    @SafeVarargs
    public static <T> List<T> arrayList(T... elements) {
        return new ArrayList<>(Arrays.asList(elements));
    }

    @SafeVarargs
    public static <T> Set<T> set(T... elements) {
        return new LinkedHashSet<>(Arrays.asList(elements));
    }

    public static <K, V> Map<K, V> map() {
        return new LinkedHashMap<>();
    }

    public static boolean isEmpty(Collection<?> collection) {
        return null == collection || collection.isEmpty();
    }

    public static boolean emptyColl(Collection<?> collection) {
        return isEmpty(collection);
    }
}
