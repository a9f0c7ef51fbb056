/*
 * Holds the fields of one comment as Gson reads them: resource id and type, author, text, time,
 * counters, flags and attached Files. It shares most fields with CommentReplyDetails but keeps uid
 * as a long and has no audit status or reply target.
 */
package com.mibelio.ntt.model.comment;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * A comment on a resource, as the comment list shows it.
 */
public class CommentResource {

    /**
     * uid is a long here, unlike the int uid of CommentReplyDetails. Copying it there needs a
     * cast, and a value past the int range such as 3,000,000,000 would not keep its value.
     */
    @Expose
    private long uid;
    /**
     * resourceId is a string, so ids are compared with equals, not ==.
     */
    @Expose
    private String resourceId;
    @Expose
    private String resourceType;
    @Expose
    private String userName;
    @Expose
    private String headImg;
    @Expose
    private String content;
    /**
     * created stays the raw reply string.
     */
    @Expose
    private String created;
    @Expose
    private String ipAddress;
    /**
     * score, commentCnt and thumbCnt are ints read straight from the reply. Nothing here updates
     * them when good or thumb changes.
     */
    @Expose
    private int score;
    @Expose
    private int commentCnt;
    @Expose
    private int thumbCnt;
    @Expose
    private boolean canReply;
    @Expose
    private boolean good;
    @Expose
    private boolean thumb;
    /**
     * files stays null when the reply has no files key, so code that walks it must check for null
     * first.
     */
    @Expose
    private List<Files> files;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getResourceType() {
        return resourceType;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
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

    public List<Files> getFiles() {
        return files;
    }

    public void setFiles(List<Files> files) {
        this.files = files;
    }

}
