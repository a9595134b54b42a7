/*
 * Represents one activity block in the shopping cart: id, title, info text, a JumpPOJO target, an
 * activation marker, the cart items under it and a selection flag. The ShopCartGoodsPOJO entries
 * in cartItemList are the goods grouped under this activity.
 */
package com.brinodor.common.bean;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.List;

public class ShopCartActivityPOJO implements Serializable {
    private long                       id;           // id
    private String                     title;        // 标题
    private String                     info;         // string 说明
    private JumpPOJO                   jump;         // 跳转链接
    /**
     * The int active flag is separate from the boolean selection flag below, and either can be set
     * without the other.
     */
    private int                        active;       // 是否已激活
    private List<ShopCartGoodsPOJO>    cartItemList; // list 购物车中单个的商品条目
    /**
     * Selection lives only in this object and is left out of toString. With no equals or hashCode
     * override, two blocks with the same id remain distinct objects in collections.
     */
    private boolean                    mIsSelected;  // 是否为已选中

    public int getActive() {
        return active;
    }

    public List<ShopCartGoodsPOJO> getCartItemList() {
        return cartItemList;
    }

    public long getId() {
        return id;
    }

    public String getInfo() {
        return info;
    }

    public JumpPOJO getJump() {
        return jump;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelected() {
        return mIsSelected;
    }

    public void setActive(int active) {
        this.active = active;
    }

    public void setCartItemList(List<ShopCartGoodsPOJO> cartItemList) {
        this.cartItemList = cartItemList;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setJump(JumpPOJO jump) {
        this.jump = jump;
    }

    public void setSelected(boolean selected) {
        this.mIsSelected = selected;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @NonNull
    @Override
    public String toString() {
        return "ShopCartActivityPOJO{"
                + "id=" + id
                + ", title='" + title + '\''
                + ", info='" + info + '\''
                + ", jump=" + jump
                + ", active=" + active
                + ", cartItemList=" + cartItemList
                + '}';
    }
}
