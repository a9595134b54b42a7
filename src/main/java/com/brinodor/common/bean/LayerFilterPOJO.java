/*
 * Holds a titled list of MaskKeyPOJO nodes with a TextPOJO title. Both stay null until set, and
 * toString prints the title before the nodes.
 */
package com.brinodor.common.bean;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.List;

public class LayerFilterPOJO implements Serializable {

    /**
     * The list reference is stored and returned as it is, so changes made through either side are
     * shared.
     */
    private List<MaskKeyPOJO> nodes;

    private TextPOJO title;

    public List<MaskKeyPOJO> getNodes() {
        return nodes;
    }

    public TextPOJO getTitle() {
        return title;
    }

    public void setNodes(List<MaskKeyPOJO> nodes) {
        this.nodes = nodes;
    }

    public void setTitle(TextPOJO title) {
        this.title = title;
    }

    @Override
    @NonNull
    public String toString() {
        return "LayerFilterPOJO{" +
                "title=" + title +
                ", nodes=" + nodes +
                '}';
    }
}
