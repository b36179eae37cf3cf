/*
 * Treats null and empty collections alike, so callers can test both in one call.
 */
package com.bririzo.ehp.util;

import java.util.Collection;

public class CollectionUtil {

    public static boolean isBlank(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
