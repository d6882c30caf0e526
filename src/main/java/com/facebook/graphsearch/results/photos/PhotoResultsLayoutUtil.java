/*
 * Turns an ordered page of photo nodes into row items for the adapter, giving each photo its id,
 * its rect in the row and image fetch params sized to that rect. lastPage is state the caller sets
 * before each layout call. It decides whether a trailing unfilled row is emitted or returned in
 * remainingNodes for a later call.
 */
package com.facebook.graphsearch.results.photos;

import android.graphics.Rect;
import android.net.Uri;

import com.facebook.graphql.model.GraphQLNode;
import com.facebook.ui.images.fetch.FetchImageParams;
import com.google.common.collect.ImmutableList;

import java.util.List;

/**
 * Packs photo nodes, in order, into rows as wide as the bounds: photos join a row at a third of
 * the width high until they fill it (or it holds MAX_PHOTOS_PER_ROW), then the row is scaled to
 * the width. The photos of an unfilled last row are left over, unless on the last page, where
 * they make a row at that height.
 */
public class PhotoResultsLayoutUtil {
    static final int MAX_PHOTOS_PER_ROW = 4;

    private boolean lastPage;

    /** The rows laid out, and the nodes left over. */
    public static class Result {
        public final ImmutableList<PhotoResultListItem> items;
        public final List<GraphQLNode> remainingNodes;

        Result(ImmutableList<PhotoResultListItem> items, List<GraphQLNode> remainingNodes) {
            this.items = items;
            this.remainingNodes = remainingNodes;
        }
    }

    void setLastPage(boolean lastPage) {
        this.lastPage = lastPage;
    }

    /** The rows are numbered on from startRow. */
    public Result layout(ImmutableList<GraphQLNode> nodes, int startRow, Rect bounds) {
        ImmutableList.Builder<PhotoResultListItem> items = ImmutableList.builder();
        int width = bounds.width();
        // For example, width 900 gives an aimed height of 300. Two photos of aspect 1.5 sum to
        // 3.0, and 3.0 × 300 = 900 reaches the width, so the row closes at height 900 / 3.0 = 300.
        int aimedHeight = width / 3;
        int start = 0;
        double aspects = 0;
        for (int i = 0; i < nodes.size(); i++) {
            aspects += aspect(nodes.get(i));
            // A row also closes at four photos even if they are narrow, and it is then taller than
            // aimed. Four photos of aspect 0.5 sum to 2.0, so at width 900 the row is 900 / 2.0 =
            // 450 high.
            boolean full = aspects * aimedHeight >= width || i + 1 - start == MAX_PHOTOS_PER_ROW;
            if (full || (lastPage && i == nodes.size() - 1)) {
                // A last-page row that is not full keeps the aimed height, so it does not reach
                // the full width.
                int height = full ? (int) (width / aspects) : aimedHeight;
                ImmutableList.Builder<PhotoSpec> specs = ImmutableList.builder();
                for (int j = start, x = 0; j <= i; j++) {
                    GraphQLNode node = nodes.get(j);
                    // In a full row the last photo takes whatever width is left, so rounding
                    // leaves no gap. With aspects 1.2, 1.3 and 0.5 at width 900 and height 300,
                    // the widths are 360, 390 and 900 − 750 = 150.
                    int photoWidth = full && j == i ? width - x : (int) Math.round(aspect(node) * height);
                    specs.add(new PhotoSpec(Long.parseLong(node.id), new Rect(x, 0, x + photoWidth, height),
                            FetchImageParams.newBuilder(Uri.parse(node.image.uriString)).setTargetSize(photoWidth, height).build()));
                    x += photoWidth;
                }
                // Row numbers go on from startRow, one per row emitted.
                items.add(new PhotoResultListItem(startRow++, nodes.subList(start, i + 1), specs.build()));
                start = i + 1;
                aspects = 0;
            }
        }
        // The leftover is a view of the nodes after the last closed row, and it is empty when
        // every node was placed.
        return new Result(items.build(), nodes.subList(start, nodes.size()));
    }

    private static double aspect(GraphQLNode node) {
        // A missing image or a zero height counts as square, which avoids dividing by zero.
        return node.image == null || node.image.height == 0 ? 1 : node.image.width / (double) node.image.height;
    }
}
