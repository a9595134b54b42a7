/*
 * Resolves product variant selections, where each SkuItemPOJO holds an ordered list of
 * SkuValuePOJO, one per attribute position. findMatchingSku finds the item whose whole value list
 * equals the user's choices. filterSkuValues keeps the in-stock items that agree with the choices
 * at every other position. It then uses getSkuValuesAt to list the distinct values still possible
 * at the chosen position.
 */
package com.mivonor.brinodor.utils;

import com.brinodor.common.bean.SkuItemPOJO;
import com.brinodor.common.bean.SkuValuePOJO;
import com.brinodor.common.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class SkuUtil {

    /**
     * 从提供的 sku 列表中查找到当前用户选中的 sku item
     *
     * @param skuItems    sku 列表
     * @param skuValues   用户选中的 sku value
     * @return 返回选中的 sku item
     */
    public static SkuItemPOJO findMatchingSku(List<SkuItemPOJO> skuItems, List<SkuValuePOJO> skuValues) {
        // Returns the first item that ListUtils.isEqual matches, or null when none match.
        SkuItemPOJO selectedSku = null;

        for (SkuItemPOJO skuItem : skuItems) {
            List<SkuValuePOJO> values = skuItem.getSkuValuePOJOS();
            if (ListUtils.isEqual(values, skuValues)) {
                selectedSku = skuItem;
                break;
            }
        }

        return selectedSku;
    }

    /**
     * 获取指定位置的 sku 值项
     *
     * @param skuItems sku item 列表
     * @param position 值项所在位置
     * @return 返回对应的 sku 值项
     */
    public static List<SkuValuePOJO> getSkuValuesAt(final List<SkuItemPOJO> skuItems, final int position) {
        List<SkuValuePOJO> values = new ArrayList<>();

        // Items too short to have a value at position are skipped. Duplicates are dropped using
        // equals, and first-seen order is kept.
        for (int i = 0; i < skuItems.size(); i++) {
            SkuItemPOJO skuItem = skuItems.get(i);
            List<SkuValuePOJO> skuValues = skuItem.getSkuValuePOJOS();

            if (position < skuValues.size()) {
                SkuValuePOJO value = skuValues.get(position);
                if (!values.contains(value)) {
                    values.add(value);
                }
            }
        }

        return values;
    }

    /**
     * 在用户选择项之后过滤 sku，排除已经无库存的与联动的项
     *
     * @param skuItems 原始 sku 列表
     * @param index    选择的下标位置
     * @param skuValues 用户选择项
     */
    public static List<SkuValuePOJO> filterSkuValues(List<SkuItemPOJO> skuItems, int index, List<SkuValuePOJO> skuValues) {
        List<SkuItemPOJO> matchingSkuList = new ArrayList<>();
        for (SkuItemPOJO skuItem : skuItems) {
            // A null choice matches any value, and the position being edited is skipped so all its
            // alternatives survive. For example, choices [Red, null] with index 1 keep every
            // in-stock item whose first value is Red, then return their distinct second values.
            boolean matching = true;
            if (skuItem.getStock() <= 0) {
                // 无库存的忽略
                matching = false;
            } else {
                for (int i = 0; i < skuValues.size(); i++) {
                    if (i != index) {
                        SkuValuePOJO value = skuValues.get(i);
                        if (value == null) {
                            continue;
                        }
                        // Precondition: each item has at least as many values as skuValues,
                        // because get(i) is read for every chosen position.
                        SkuValuePOJO temp = skuItem.getSkuValuePOJOS().get(i);
                        if (!value.equals(temp)) {
                            matching = false;
                        }
                    }
                }
            }
            if (matching) {
                // 匹配到的项
                matchingSkuList.add(skuItem);
            }
        }
        return getSkuValuesAt(matchingSkuList, index);
    }
}
