/*
 * Describes a jump target: a type code, a path string and an optional title. equals and hashCode
 * both use all three fields, and ImagePOJO relies on them when it compares its own jump.
 */
package com.brinodor.common.bean;

import androidx.annotation.NonNull;

import com.brinodor.common.util.ObjectUtils;

import java.io.Serializable;

public class JumpPOJO implements Serializable {

    // 跳转类型
    private int jumpType;

    // h5、原生页面、小程序相对路径
    private String jumpData;

    // web或跳转的标题
    private String title;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        JumpPOJO jumpPOJO = (JumpPOJO) o;
        // Because of the getClass test, a subclass never equals a JumpPOJO. The int type is
        // compared before the two strings.
        return jumpType == jumpPOJO.jumpType &&
                ObjectUtils.equal(jumpData, jumpPOJO.jumpData) &&
                ObjectUtils.equal(title, jumpPOJO.title);
    }

    public String getJumpData() {
        return jumpData;
    }

    public int getJumpType() {
        return jumpType;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals, so equal jumps give the same hash input.
        return ObjectUtils.hash(jumpType, jumpData, title);
    }

    public void setJumpData(String jumpData) {
        this.jumpData = jumpData;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @NonNull
    @Override
    public String toString() {
        return "JumpPOJO{" +
                "jumpType=" + jumpType +
                ", jumpData='" + jumpData + '\'' +
                ", title='" + title + '\'' +
                '}';
    }
}
