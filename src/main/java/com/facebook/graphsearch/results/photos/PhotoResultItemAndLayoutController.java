package com.facebook.graphsearch.results.photos;

import android.graphics.Rect;

import com.facebook.graphql.model.GraphQLGraphSearchQuery;
import com.facebook.graphql.model.GraphQLGraphSearchResultsEdge;
import com.facebook.graphql.model.GraphQLNode;
import com.google.common.collect.ImmutableList;

import java.util.List;

/**
 * Lays out result nodes into list items and hands the same items to the adapter and the gallery
 * controller. Nodes that do not fit are kept for the next layout.
 */
public class PhotoResultItemAndLayoutController {
    private final PhotoResultsLayoutUtil layoutUtil;

    private final PhotoResultsListAdapter listAdapter;

    private final PhotoGalleryController galleryController;

    /**
     * Holds onto the nodes left over after the previous layout, to be added to the end of the
     * next layout procedure.
     */
    private List<GraphQLNode> pendingNodes;

    PhotoResultItemAndLayoutController(
            PhotoResultsLayoutUtil layoutUtil,
            PhotoResultsListAdapter listAdapter,
            PhotoGalleryController galleryController) {
        this.layoutUtil = layoutUtil;
        this.listAdapter = listAdapter;
        this.galleryController = galleryController;
    }

    /* package */ final void clearPendingNodes() {
        this.pendingNodes = null;
    }

    /* package */ final void layoutFromQuery(GraphQLGraphSearchQuery query, Rect contentBounds) {
        // Lays out the query's nodes followed by the nodes left over from the previous layout.
        layoutNodes(collectNodesFromEdges(query.results.edges), contentBounds);
    }

    /**
     * Lays out again the photo nodes already in the list adapter, followed by any pending nodes,
     * when the layout is invalidated and the adapter is not empty.
     */
    /* package */ final void relayoutItems(boolean isInvalidated, Rect contentBounds) {
        // A valid layout, or an empty adapter, has nothing to lay out again.
        if (!isInvalidated || listAdapter.isEmpty()) {
            return;  // No need to update
        }
        // Combine input and existing data to layout all from the start
        ImmutableList<GraphQLNode> combinedNodes = collectNodesFromItems(listAdapter.getItems());
        // The gallery and the adapter are emptied before layout, so getCount() is 0 and the layout
        // restarts from the first row.
        galleryController.reset();
        listAdapter.clear();
        layoutNodes(combinedNodes, contentBounds);
    }

    private void layoutNodes(ImmutableList<GraphQLNode> inputNodes, Rect contentBounds) {
        // Passing the current count lets the new items continue after the rows already in the
        // adapter.
        PhotoResultsLayoutUtil.Result layoutResult = layoutUtil.layout(
                inputNodes, listAdapter.getCount(), contentBounds);

        // Both receive the same items in the same order, which keeps the gallery's photo ids in
        // line with the list rows.
        galleryController.addItems(layoutResult.items);
        listAdapter.addItems(layoutResult.items);
        // Overwrites the old pending nodes. Both callers have already folded them into inputNodes.
        pendingNodes = layoutResult.remainingNodes;
    }

    /**
     * @return The photo nodes of the given edges, followed by any pending nodes.
     */
    private ImmutableList<GraphQLNode> collectNodesFromEdges(
            List<GraphQLGraphSearchResultsEdge> edges) {
        ImmutableList.Builder<GraphQLNode> nodesBuilder = new ImmutableList.Builder<>();
        for (GraphQLGraphSearchResultsEdge edge : edges) {
            nodesBuilder.add(edge.node);
        }
        appendPendingNodes(nodesBuilder);
        return nodesBuilder.build();
    }

    /**
     * @return The photo nodes from the given result items, followed by any pending nodes.
     * This is useful for when the placements of previous items are to be re-calculated.
     */
    private ImmutableList<GraphQLNode> collectNodesFromItems(ImmutableList<PhotoResultListItem> items) {
        ImmutableList.Builder<GraphQLNode> nodesBuilder = new ImmutableList.Builder<>();
        for (PhotoResultListItem item : items) {
            nodesBuilder.addAll(item.getNodes());
        }
        appendPendingNodes(nodesBuilder);
        return nodesBuilder.build();
    }

    private void appendPendingNodes(ImmutableList.Builder<GraphQLNode> nodesBuilder) {
        if (pendingNodes != null && !pendingNodes.isEmpty()) {
            nodesBuilder.addAll(pendingNodes);
        }
    }
}
