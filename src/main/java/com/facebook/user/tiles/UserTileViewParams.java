/*
 * Names the user whose tile to show. It is made only through forUser, since the constructor is
 * private, and it carries the key and nothing else.
 */
package com.facebook.user.tiles;

import com.facebook.user.model.UserKey;

/**
 * Whose tile (profile picture) to show.
 */
public final class UserTileViewParams {
    private final UserKey userKey;

    private UserTileViewParams(UserKey userKey) {
        this.userKey = userKey;
    }

    public static UserTileViewParams forUser(UserKey userKey) {
        return new UserTileViewParams(userKey);
    }

    public UserKey getUserKey() {
        return userKey;
    }
}
