/*
 * Identifies an upload by its local id and says whether its result should be acted on.
 * MediaUploadEventListener builds one from each broadcast.
 */
package com.facebook.photos.upload.operation;

/**
 * An upload of photos, by the id the app gave it; an upload whose result nobody waits for (a
 * retry of one already reported, say) is marked to ignore its result.
 */
public class UploadOperation {
    /**
     * Null when the broadcast carried no local id.
     */
    private final String localId;
    private final boolean ignoreResult;

    public UploadOperation(String localId, boolean ignoreResult) {
        this.localId = localId;
        this.ignoreResult = ignoreResult;
    }

    public String getLocalId() {
        return localId;
    }

    public boolean shouldIgnoreResult() {
        return ignoreResult;
    }
}
