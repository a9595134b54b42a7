/*
 * Null-tolerant equality and varargs hashing over Arrays.hashCode, for writing equals and
 * hashCode.
 */
package com.brinodor.common.util;

import java.util.Arrays;

public class ObjectUtils {

    public static int hash(Object... objects) {
        return Arrays.hashCode(objects);
    }

    public static boolean equal(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

}
