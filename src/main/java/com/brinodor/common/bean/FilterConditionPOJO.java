/*
 * Describes one filter option: the title and jump text; int codes for type, layout and selection
 * mode; raw Gson JsonObject nodes; MaskKeyPOJO display nodes; and left and right range strings.
 * Custom writeObject and readObject carry nodes as a list of JSON strings, while every other field
 * goes through default serialization.
 */
package com.brinodor.common.bean;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @apiNote 筛选类型数据类
 */
public class FilterConditionPOJO implements Serializable {

    /** 筛选名称 */
    private TextPOJO title;
    /** 筛选跳转名称 */
    private TextPOJO jumpText;
    /** 筛选类型 */
    private int type;
    /** 布局类型 */
    private int layoutType;
    /** 选择方式 */
    private int selectType;
    /** 筛选节点列表 */
    private List<JsonObject> nodes;
    /** 用于显示的筛选节点 */
    private List<MaskKeyPOJO> displayNodes;
    /** 左边范围 */
    private String mLeftRange;
    /** 右边范围 */
    private String mRightRange;

    public List<MaskKeyPOJO> getDisplayNodes() {
        return displayNodes;
    }

    public TextPOJO getJumpText() {
        return jumpText;
    }

    public int getLayoutType() {
        return layoutType;
    }

    public String getLeftRange() {
        return mLeftRange;
    }

    public List<JsonObject> getNodes() {
        return nodes;
    }

    public String getRightRange() {
        return mRightRange;
    }

    public int getSelectType() {
        return selectType;
    }

    public TextPOJO getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public void setDisplayNodes(List<MaskKeyPOJO> displayNodes) {
        this.displayNodes = displayNodes;
    }

    public void setJumpText(TextPOJO jumpText) {
        this.jumpText = jumpText;
    }

    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
    }

    public void setLeftRange(String mLeftRange) {
        this.mLeftRange = mLeftRange;
    }

    public void setNodes(List<JsonObject> nodes) {
        this.nodes = nodes;
    }

    public void setRightRange(String mRightRange) {
        this.mRightRange = mRightRange;
    }

    public void setSelectType(int selectType) {
        this.selectType = selectType;
    }

    public void setTitle(TextPOJO title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Writes the default fields with nodes set to null, then writes nodes separately as a list of
     * strings; readObject must read them back in this same order.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        List<JsonObject> raw = nodes;
        // Clears nodes so that defaultWriteObject does not write the JsonObject list itself.
        nodes = null;
        try {
            out.defaultWriteObject();
        } finally {
            nodes = raw;
        }
        ArrayList<String> json = null;
        if (raw != null) {
            json = new ArrayList<>();
            for (JsonObject o : raw) {
                // A null entry stays null, so positions are kept: nodes [{"a":1}, null] become the
                // strings {"a":1} and null.
                json.add(o == null ? null : o.toString());
            }
        }
        // Writes null when nodes was null, and readObject turns that back into a null field rather
        // than an empty list.
        out.writeObject(json);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // Reads the default fields first, matching the write order.
        in.defaultReadObject();
        List<?> json = (List<?>) in.readObject();
        if (json != null) {
            Gson gson = new Gson();
            nodes = new ArrayList<>();
            for (Object s : json) {
                // Parses each string back into a JsonObject with a fresh Gson; null entries stay
                // null, so the list keeps its original length and order.
                nodes.add(s == null ? null : gson.fromJson((String) s, JsonObject.class));
            }
        }
    }

    @NonNull @Override public String toString() {
        return "FilterConditionPOJO{" +
            "title=" + title +
            ", jumpText=" + jumpText +
            ", type=" + type +
            ", layoutType=" + layoutType +
            ", selectType=" + selectType +
            ", nodes=" + nodes +
            ", displayNodes=" + displayNodes +
            ", mLeftRange='" + mLeftRange + '\'' +
            ", mRightRange='" + mRightRange + '\'' +
            '}';
    }
}
