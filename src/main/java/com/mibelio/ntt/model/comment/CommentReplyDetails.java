/*
 * Holds the fields of one comment or reply as Gson reads them: author, text, counters, audit
 * status, reply target, flags and a loosely typed resource map. Unlike CommentResource, its uid is
 * an int, and it carries replyId and replyUserName in place of a files list.
 */
package com.mibelio.ntt.model.comment;

import com.google.gson.annotations.Expose;

import java.util.Map;

/**
 * A comment with its reply data, as the detail page and reply list show it.
 */
public class CommentReplyDetails {

    /**
     * uid is an int here, while CommentResource keeps it as a long, so moving a value from that
     * class into this one needs a cast.
     */
    @Expose
    private int uid;
    @Expose
    private String userName;
    @Expose
    private String headImg;
    @Expose
    private String content;
    /**
     * created is kept as the raw string from the reply; nothing here parses it.
     */
    @Expose
    private String created;
    @Expose
    private String ipAddress;
    @Expose
    private String auditStatus;
    @Expose
    private int score;
    @Expose
    private int commentCnt;
    @Expose
    private int thumbCnt;
    /**
     * replyId defaults to 0, and replyUserName to null, when the reply lacks them.
     */
    @Expose
    private long replyId;
    @Expose
    private String replyUserName;
    /**
     * The three boolean flags default to false when their keys are missing.
     */
    @Expose
    private boolean canReply;
    @Expose
    private boolean good;
    @Expose
    private boolean thumb;
    /**
     * Gson fills a Map<String, Object> with plain JSON values: objects become maps, arrays become
     * lists, and numbers become Double by default. A JSON 42 therefore reads back as 42.0 and
     * needs a cast before use as an int.
     */
    @Expose
    private Map<String, Object> resource;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public String getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getCommentCnt() {
        return commentCnt;
    }

    public void setCommentCnt(int commentCnt) {
        this.commentCnt = commentCnt;
    }

    public int getThumbCnt() {
        return thumbCnt;
    }

    public void setThumbCnt(int thumbCnt) {
        this.thumbCnt = thumbCnt;
    }

    public long getReplyId() {
        return replyId;
    }

    public void setReplyId(long replyId) {
        this.replyId = replyId;
    }

    public String getReplyUserName() {
        return replyUserName;
    }

    public void setReplyUserName(String replyUserName) {
        this.replyUserName = replyUserName;
    }

    public boolean isCanReply() {
        return canReply;
    }

    public void setCanReply(boolean canReply) {
        this.canReply = canReply;
    }

    public boolean isGood() {
        return good;
    }

    public void setGood(boolean good) {
        this.good = good;
    }

    public boolean isThumb() {
        return thumb;
    }

    public void setThumb(boolean thumb) {
        this.thumb = thumb;
    }

    public Map<String, Object> getResource() {
        return resource;
    }

    public void setResource(Map<String, Object> resource) {
        this.resource = resource;
    }

}
