/*
 * Static helpers that check collections, SparseArray and arrays while tolerating null, plus list
 * comparison and null filtering.
 */
package com.brinodor.common.util;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Null-safe helpers for lists and arrays: a null container counts as empty, with size 0.
 */
public class ListUtils {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(SparseArray<?> array) {
        return array == null || array.size() == 0;
    }

    public static int getSize(Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }

    public static int getSize(Object[] array) {
        return array == null ? 0 : array.length;
    }

    /**
     * Same size and equal elements in the same order. Two nulls are equal; null never equals a
     * non-null list.
     */
    public static boolean isEqual(List<?> a, List<?> b) {
        // Covers both lists being null as well as the same instance passed twice.
        if (a == b) {
            return true;
        }
        if (a == null || b == null || a.size() != b.size()) {
            return false;
        }
        for (int i = 0; i < a.size(); i++) {
            // Compares elements pairwise with ObjectUtils.equal, so order matters: [1, 2] and [2,
            // 1] differ.
            if (!ObjectUtils.equal(a.get(i), b.get(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns a new list without the null entries, in the original order; the given list is left
     * unchanged. A null list gives an empty one.
     */
    public static <T> ArrayList<T> removeNulls(ArrayList<T> list) {
        ArrayList<T> result = new ArrayList<>();
        if (list == null) {
            return result;
        }
        // Checks each item by reference against null; an item whose own fields are empty is still
        // kept.
        for (T item : list) {
            if (item != null) {
                result.add(item);
            }
        }
        return result;
    }
}
