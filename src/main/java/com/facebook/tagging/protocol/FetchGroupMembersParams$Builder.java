/*
 * A fluent builder. Setters return this for chaining, and build passes whatever was set, with null
 * for anything unset, to the params constructor.
 */
package com.facebook.tagging.protocol;

public class FetchGroupMembersParams$Builder {
    private Long groupId;
    private String query;

    public FetchGroupMembersParams$Builder setGroupId(Long groupId) {
        this.groupId = groupId;
        return this;
    }

    public FetchGroupMembersParams$Builder setQuery(String query) {
        this.query = query;
        return this;
    }

    public FetchGroupMembersParams build() {
        return new FetchGroupMembersParams(groupId, query);
    }
}
