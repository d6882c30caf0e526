/*
 * Checks that PhotoResultsLayoutUtil packs photos into rows that fill a 300-pixel width. Rows are
 * scaled so that each row's natural widths at height 100 span the width, and nodes that do not
 * fill a row are held back until the util is told it has the last page. The nodes helper builds
 * nodes with ids counting from 1, a fixed height of 100 and the given widths.
 */
package com.facebook.graphsearch.results.photos;

import static org.junit.Assert.assertEquals;

import android.graphics.Rect;

import com.facebook.graphql.model.GraphQLImage;
import com.facebook.graphql.model.GraphQLNode;
import com.google.common.collect.ImmutableList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhotoResultsLayoutUtilTest {
    /** Rows fill the width; an unfilled last row waits for the last page. */
    @Test
    public void packsRowsToTheWidth() {
        ImmutableList<GraphQLNode> nodes = nodes(150, 100, 100, 200, 100, 100);
        PhotoResultsLayoutUtil util = new PhotoResultsLayoutUtil();
        Rect bounds = new Rect(0, 0, 300, 500);
        // The second argument is 5, and the second row's photo is asserted to be at row 6.
        PhotoResultsLayoutUtil.Result result = util.layout(nodes, 5, bounds);
        assertEquals(2, result.items.size());
        assertEquals(ImmutableList.of(nodes.get(5)), result.remainingNodes);
        // The first row is 150 + 100 + 100 = 350 wide, so scaling it to 300 gives a height of
        // about 85. Its third photo ends at the right edge.
        assertEquals(new Rect(213, 0, 300, 85), result.items.get(0).getPhotoSpecs().get(2).getBounds());
        // The second row is 200 + 100, which already fills 300 at height 100.
        assertEquals(new Rect(200, 0, 300, 100), result.items.get(1).getPhotoSpecs().get(1).getBounds());
        assertEquals(6, result.items.get(1).getPhotoPositions().get(1).row);

        util.setLastPage(true);
        // Once the last page is set, the leftover width-100 node is laid out as a third row at its
        // natural 100 by 100.
        result = util.layout(nodes, 0, bounds);
        assertEquals(0, result.remainingNodes.size());
        assertEquals(new Rect(0, 0, 100, 100), result.items.get(2).getPhotoSpecs().get(0).getBounds());

        result = util.layout(nodes(50, 50, 50, 50, 50), 0, bounds);
        assertEquals(4, result.items.get(0).getNodes().size());
        // Four 50-wide photos total 200, and scaling by 1.5 gives 75 by 150 each, so the fourth
        // spans 225 to 300.
        assertEquals(new Rect(225, 0, 300, 150), result.items.get(0).getPhotoSpecs().get(3).getBounds());
    }

    private static ImmutableList<GraphQLNode> nodes(int... widths) {
        ImmutableList.Builder<GraphQLNode> nodes = ImmutableList.builder();
        for (int i = 0; i < widths.length; i++) {
            GraphQLNode node = new GraphQLNode();
            node.id = String.valueOf(i + 1);
            node.image = new GraphQLImage();
            node.image.uriString = "http://x/";
            node.image.width = widths[i];
            node.image.height = 100;
            nodes.add(node);
        }
        return nodes.build();
    }
}
