/*
 * Holds a group id and a search string, both fixed at construction and either possibly null, for a
 * group member search.
 */
package com.facebook.tagging.protocol;

/**
 * Which group's members to search, by name.
 */
public class FetchGroupMembersParams {
    private final Long groupId;
    private final String query;

    FetchGroupMembersParams(Long groupId, String query) {
        this.groupId = groupId;
        this.query = query;
    }

    public Long getGroupId() {
        return groupId;
    }

    public String getQuery() {
        return query;
    }
}
