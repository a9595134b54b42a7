/*
 * Carries one announcement: a numeric id, a title, the content, the publish time kept as a string,
 * and a JumpPOJO. The setters do no validation, so until they are called the id stays 0 and the
 * other fields stay null.
 */
package com.brinodor.common.bean;

import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 * @apiNote 协议公告对象
 */
public class AnnouncementPOJO implements Serializable {

    /** 公告id */
    private long id;
    /** 公告标题 */
    private String title;
    /** 公告内容 */
    private String content;
    /** 公告发布时间 */
    private String issueTime;
    /** 跳转对象值对 */
    private JumpPOJO jump;

    public String getContent() {
        return content;
    }

    public long getId() {
        return id;
    }

    public String getIssueTime() {
        return issueTime;
    }

    public JumpPOJO getJump() {
        return jump;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIssueTime(String issueTime) {
        this.issueTime = issueTime;
    }

    public void setJump(JumpPOJO jump) {
        this.jump = jump;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Prints id unquoted and the three text fields in single quotes, so an empty title shows as ''
     * and an unset one shows as 'null'.
     */
    @NonNull
    @Override public String toString() {
        return "AnnouncementPOJO{" +
            "id=" + id +
            ", title='" + title + '\'' +
            ", content='" + content + '\'' +
            ", issueTime='" + issueTime + '\'' +
            ", jump=" + jump +
            '}';
    }
}
