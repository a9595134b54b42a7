/*
 * Carries one notification: a numeric id, title, content, creation time as text and a read marker.
 * All values are set through plain setters and printed together by toString.
 */
package com.brinodor.common.bean;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class NotificationPOJO implements Serializable {
    private long   id;         // id
    private String title;      // 标题
    private String content;    // 内容
    /**
     * Kept as a string, so no parsing or time zone handling happens here, and any sorting on it is
     * textual.
     */
    private String createTime; // 创建时间
    /**
     * The read state is an int. The getter isRead returns that int, and setRead stores any value
     * unchanged, with no range check.
     */
    private int    isRead;     // 是否已读

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int isRead() {
        return isRead;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setRead(int read) {
        this.isRead = read;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @NonNull
    @Override
    public String toString() {
        return "NotificationPOJO{"
                + "id=" + id
                + ", title='" + title + '\''
                + ", content='" + content + '\''
                + ", createTime='" + createTime + '\''
                + ", isRead=" + isRead
                + '}';
    }
}
