/*
 * Describes one image: its URL, original size and aspect ratio, corner labels and jump target.
 * equals and hashCode cover all six fields, so two images count as the same only when the URL, the
 * size, the ratio, every label in order and the jump all match. This lets the type act as a set
 * member, a map key or an element in list comparisons.
 */
package com.brinodor.common.bean;

import androidx.annotation.NonNull;

import com.brinodor.common.util.ObjectUtils;

import java.io.Serializable;
import java.util.List;

public class ImagePOJO implements Serializable {

    private String url;

    // 原始图片的宽高比例
    private double proportion;

    // 原始图的宽
    private int imgWidth;

    // 原始图的高
    private int imgHeight;

    // 标签角标
    private List<LabelPOJO> labelList;

    // 跳转信息
    private JumpPOJO jump;

    /**
     * Leaves numbers at zero and references null; the other constructor sets only the URL.
     */
    public ImagePOJO() {
    }

    public ImagePOJO(String url) {
        this.url = url;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ImagePOJO that = (ImagePOJO) o;
        // Double.compare makes two NaN ratios compare equal and keeps 0.0 and -0.0 apart. Because
        // of the getClass test above, a subclass instance never equals a plain ImagePOJO.
        return Double.compare(that.proportion, proportion) == 0 &&
                imgWidth == that.imgWidth &&
                imgHeight == that.imgHeight &&
                ObjectUtils.equal(url, that.url) &&
                ObjectUtils.equal(labelList, that.labelList) &&
                ObjectUtils.equal(jump, that.jump);
    }

    public int getImgHeight() {
        return imgHeight;
    }

    public int getImgWidth() {
        return imgWidth;
    }

    public JumpPOJO getJump() {
        return jump;
    }

    public List<LabelPOJO> getLabelList() {
        return labelList;
    }

    public double getProportion() {
        return proportion;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public int hashCode() {
        // Hashes the same six fields that equals compares, so equal objects give equal input.
        // Every field has a setter, so changing one while the object sits in a HashSet or serves
        // as a map key leaves it filed under its old hash.
        return ObjectUtils.hash(url, proportion, imgWidth, imgHeight, labelList, jump);
    }

    public void setImgHeight(int imgHeight) {
        this.imgHeight = imgHeight;
    }

    public void setImgWidth(int imgWidth) {
        this.imgWidth = imgWidth;
    }

    public void setJump(JumpPOJO jump) {
        this.jump = jump;
    }

    public void setLabelList(List<LabelPOJO> labelList) {
        this.labelList = labelList;
    }

    public void setProportion(double proportion) {
        this.proportion = proportion;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @NonNull
    @Override
    public String toString() {
        return "ImagePOJO{" +
                "url='" + url + '\'' +
                ", proportion=" + proportion +
                ", imgWidth=" + imgWidth +
                ", imgHeight=" + imgHeight +
                ", labelList=" + labelList +
                ", jump=" + jump +
                '}';
    }
}
