/*
 * Holds one row made by PhotoResultsLayoutUtil; nodes, specs and positions are parallel lists, and
 * index i of each describes the same photo.
 */
package com.facebook.graphsearch.results.photos;

import com.facebook.graphql.model.GraphQLNode;
import com.google.common.collect.ImmutableList;

/**
 * One row of photo results: its photo nodes, their specs and their positions, in the same order.
 */
public class PhotoResultListItem {
    private final ImmutableList<GraphQLNode> nodes;
    private final ImmutableList<PhotoSpec> photoSpecs;
    private final ImmutableList<PhotoPosition> photoPositions;

    /**
     * Positions are made here, one for each node. For example, row 7 with three nodes gives (7,0),
     * (7,1) and (7,2). The specs are taken as given and are expected to match the nodes in length.
     */
    PhotoResultListItem(int row, ImmutableList<GraphQLNode> nodes, ImmutableList<PhotoSpec> photoSpecs) {
        this.nodes = nodes;
        this.photoSpecs = photoSpecs;
        ImmutableList.Builder<PhotoPosition> positions = ImmutableList.builder();
        for (int i = 0; i < nodes.size(); i++) {
            positions.add(new PhotoPosition(row, i));
        }
        this.photoPositions = positions.build();
    }

    public ImmutableList<GraphQLNode> getNodes() {
        return nodes;
    }

    public ImmutableList<PhotoSpec> getPhotoSpecs() {
        return photoSpecs;
    }

    public ImmutableList<PhotoPosition> getPhotoPositions() {
        return photoPositions;
    }
}
