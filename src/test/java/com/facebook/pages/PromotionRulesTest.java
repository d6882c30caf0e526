/*
 * Checks StoryPromotionViewHelper's budget sampling and index lookup, and the Parcel round trips
 * of two promotion results, with no server rule. budgets builds StoryPromotionBudget objects by
 * deserializing JSON with Jackson; each has a reach of four times its value and a fixed reach
 * interval of 1 to 2. values reads the value fields back in list order, so each assertion compares
 * the sampled order and not just the members.
 */
package com.facebook.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Parcel;

import com.facebook.graphql.model.GraphQLStory;
import com.facebook.pages.promotion.model.StoryPromotionBudget;
import com.facebook.pages.promotion.protocol.FetchStoryPromotionBasicInfoResult;
import com.facebook.pages.promotion.protocol.FetchStoryPromotionBudgetResult;
import com.facebook.pages.promotion.ui.StoryPromotionViewHelper;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.collect.ImmutableList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PromotionRulesTest {
    private static ArrayList<StoryPromotionBudget> budgets(int... values) throws Exception {
        ArrayList<StoryPromotionBudget> budgets = new ArrayList<>();
        for (int value : values) {
            // For 100 the JSON is
            // {"currency":"USD","value":100,"reach":400,"reach_interval":{"lower":1,"upper":2}}.
            budgets.add(new ObjectMapper().readValue("{\"currency\":\"USD\",\"value\":" + value
                    + ",\"reach\":" + value * 4 + ",\"reach_interval\":{\"lower\":1,\"upper\":2}}", StoryPromotionBudget.class));
        }
        return budgets;
    }

    private static List<Integer> values(List<StoryPromotionBudget> budgets) {
        List<Integer> values = new ArrayList<>();
        for (StoryPromotionBudget budget : budgets) {
            values.add(budget.value);
        }
        return values;
    }

    @Test
    public void moreThanFiveBudgetsAreSampledToFiveKeepingTheSelectedOne() throws Exception {
        int[] eight = {1200, 100, 10000, 400, 200, 3000, 700, 5000};
        // Sorted, with the empty budget first: the middle and the largest always, the selected one in its half.
        assertEquals(List.of(0, 400, 700, 3000, 10000), values(StoryPromotionViewHelper.sampleBudgets(budgets(eight), 400, false)));
        assertEquals(List.of(0, 100, 700, 3000, 10000), values(StoryPromotionViewHelper.sampleBudgets(budgets(eight), 0, true)));
        assertEquals(List.of(0, 200, 700, 5000, 10000), values(StoryPromotionViewHelper.sampleBudgets(budgets(eight), 5000, false)));
        ImmutableList<StoryPromotionBudget> five = StoryPromotionViewHelper.sampleBudgets(budgets(eight), 0, false);
        // five is sampled with no selection and false. 250 maps to index 2, and 10000, the largest
        // budget that every sample keeps, maps to the last index, 4.
        assertEquals(2, StoryPromotionViewHelper.findBudgetIndex(five, 250));
        assertEquals(4, StoryPromotionViewHelper.findBudgetIndex(five, 10000));
    }

    @Test
    public void noBudgetsSampleToNone() throws Exception {
        // An empty list and null both give null rather than an empty list, so callers must check
        // for null.
        assertNull(StoryPromotionViewHelper.sampleBudgets(new ArrayList<StoryPromotionBudget>(), 0, false));
        assertNull(StoryPromotionViewHelper.sampleBudgets(null, 0, false));
    }

    @Test
    public void promotionResultsTravelAsParcels() throws Exception {
        Parcel parcel = Parcel.obtain();
        // Both results share one parcel, so after the rewind the CREATOR reads must follow the
        // write order.
        new FetchStoryPromotionBasicInfoResult("Fresh bread", GraphQLStory.PageStoryPromotionStatus.ACTIVE, "6001", 2500)
                .writeToParcel(parcel, 0);
        new FetchStoryPromotionBudgetResult(budgets(100, 200), true, false, "No card").writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        FetchStoryPromotionBasicInfoResult post = FetchStoryPromotionBasicInfoResult.CREATOR.createFromParcel(parcel);
        assertEquals("Fresh bread", post.message);
        assertEquals(GraphQLStory.PageStoryPromotionStatus.ACTIVE, post.status);
        assertEquals(2500, post.budget);
        FetchStoryPromotionBudgetResult page = FetchStoryPromotionBudgetResult.CREATOR.createFromParcel(parcel);
        assertEquals(List.of(100, 200), values(page.getBudgets()));
        // The upper bound 2 comes from the JSON's reach_interval, which shows the nested interval
        // survives parcelling.
        assertEquals(2, page.getBudgets().get(1).reachInterval.upperBound);
        assertEquals("No card", page.paymentInfo);
    }
}
