/*
 * Holds one photo's state in mutable fields behind getters and setters. Only the id is fixed at
 * construction; every other field starts at the Java default (null, 0 or false) until set. The
 * cache update writes the uri and size, while the gallery pages and snowflake rows read the rest.
 * Everyone who gets a photo from the cache shares the same instance, so a setter call shows up
 * wherever that photo is next bound.
 */
package com.facebook.photos.consumptiongallery;

import android.text.SpannableString;

/**
 * A photo as the gallery shows it: the image, its caption and its likes and comments.
 */
public class ConsumptionPhoto {
    /**
     * The cache key; final so an entry can never move under another id.
     */
    private final long id;
    private long ownerId;
    private String ownerName;
    /**
     * May be null; the gallery page then clears its image instead of parsing it.
     */
    private String uri;
    private int width;
    private int height;
    private boolean canEdit;
    /**
     * A SpannableString so the caption can carry link spans that the gallery page makes clickable.
     */
    private SpannableString caption;
    /**
     * canViewerLike and canViewerComment enable the buttons; doesViewerLike picks Like or Unlike
     * and the opposite value sent on a tap.
     */
    private boolean canViewerLike;
    private boolean canViewerComment;
    private boolean doesViewerLike;
    /**
     * The counts select and fill the plural strings of the counts line.
     */
    private int likeCount;
    private int commentCount;

    public ConsumptionPhoto(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

    public long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(long ownerId) {
        this.ownerId = ownerId;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public boolean canEdit() {
        return canEdit;
    }

    public void setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
    }

    public SpannableString getCaption() {
        return caption;
    }

    public void setCaption(SpannableString caption) {
        this.caption = caption;
    }

    public boolean canViewerLike() {
        return canViewerLike;
    }

    public void setCanViewerLike(boolean canViewerLike) {
        this.canViewerLike = canViewerLike;
    }

    public boolean canViewerComment() {
        return canViewerComment;
    }

    public void setCanViewerComment(boolean canViewerComment) {
        this.canViewerComment = canViewerComment;
    }

    public boolean doesViewerLike() {
        return doesViewerLike;
    }

    public void setDoesViewerLike(boolean doesViewerLike) {
        this.doesViewerLike = doesViewerLike;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }
}
