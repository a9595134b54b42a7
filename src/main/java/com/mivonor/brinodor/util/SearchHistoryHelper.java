/*
 * Keeps a most-recent-first list of search strings in preferences under pre_search_history;
 * addHistory reads, edits and writes the whole list back.
 */
package com.mivonor.brinodor.util;

import android.text.TextUtils;

import com.brinodor.common.util.PreferenceStore;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索历史配置
 */
public class SearchHistoryHelper {

    public static List<String> readHistory(List<String> history) {
        return PreferenceStore.getObject("pre_search_history", history, new TypeToken<ArrayList<String>>() {
        });
    }


    public static void addHistory(String content) {
        List<String> list = readHistory(new ArrayList<>());
        // An existing entry moves to the front; if it is already first, nothing is written.
        if (list.size() > 0 && list.contains(content)) {
            if (TextUtils.equals(content, list.get(0))) {
                return;
            } else {
                list.remove(content);
            }
        }
        list.add(0, content);
        // A list reaching 15 loses its last entry, so a 14-entry history stays at 14.
        if (list.size() >= 15) {
            list.remove(list.size() - 1);
        }
        PreferenceStore.putList("pre_search_history", list);
    }
}
