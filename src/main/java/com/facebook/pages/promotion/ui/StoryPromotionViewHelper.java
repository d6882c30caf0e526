/*
 * Helpers for a promotion budget picker. The static methods choose which budgets to show, find a
 * starting index and place a budget between options by pixel offset. The instance methods format
 * budget amounts kept in minor currency units. sampleBudgets sorts the caller's list, puts an
 * empty budget at the front and cuts the list down to five entries. findBudgetIndex and
 * interpolateBudgetPosition then expect that sorted, sampled list.
 */
package com.facebook.pages.promotion.ui;

import android.content.res.Resources;

import com.facebook.common.numbers.NumberTruncationUtil;
import com.facebook.pages.promotion.model.StoryPromotionBudget;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Currency;

public class StoryPromotionViewHelper {
   private final NumberTruncationUtil numberTruncationUtil;
   private final Resources resources;

   public StoryPromotionViewHelper(Resources resources, NumberTruncationUtil numberTruncationUtil) {
      this.resources = resources;
      this.numberTruncationUtil = numberTruncationUtil;
   }

   // Picks at most five budgets (empty, low, middle, high, maximum) to show, keeping the selected budget if it matches one.
   public static ImmutableList<StoryPromotionBudget> sampleBudgets(ArrayList<StoryPromotionBudget> budgets, int selectedBudget, boolean onlyShowMinimumBudget) {
      ImmutableList<StoryPromotionBudget> sampleBudgets = null;
      if (hasValidBudgets(budgets)) {
         // Sorts the caller's list in place using the budgets' natural ordering. The insert below
         // also changes the caller's list.
         Collections.sort(budgets);
         // hasValidBudgets looked at the first element before sorting. After sorting, the empty
         // budget is added only when the smallest value is positive.
         if (budgets.get(0).value > 0) {
            budgets.add(0, new StoryPromotionBudget(""));
         }

         int numBudgetOptionsTotal = budgets.size();
         if (budgets.size() <= 5) {
            sampleBudgets = ImmutableList.copyOf(budgets);
         } else {
            // Example with 9 entries, counting the empty budget: middle is 4, option 2 is
            // (4+1)/2=2 and option 4 is (4+9)/2=6, so indexes 0, 2, 4, 6 and 8 are shown. With
            // onlyShowMinimumBudget set, option 2 becomes index 1.
            int middleIndex = numBudgetOptionsTotal / 2;
            int budgetOption2Index = onlyShowMinimumBudget ? 1 : (middleIndex + 1) / 2;
            int budgetOption4Index = (middleIndex + numBudgetOptionsTotal) / 2;
            if (selectedBudget > 0) {
               // An immutable copy is made because indexOfExactBudget takes an ImmutableList.
               ImmutableList<StoryPromotionBudget> sortedBudgets = ImmutableList.copyOf(budgets);
               int selectedBudgetIndex = indexOfExactBudget(sortedBudgets, selectedBudget);
               if (selectedBudgetIndex != -1) {
                  // The selected budget replaces option 2 only when it falls strictly between the
                  // first entry and the middle, and replaces option 4 only when it falls strictly
                  // between the middle and the last entry. The first, middle and last entries are
                  // always shown anyway.
                  if (selectedBudgetIndex > 0 && selectedBudgetIndex < middleIndex) {
                     budgetOption2Index = selectedBudgetIndex;
                  } else if (selectedBudgetIndex > middleIndex && selectedBudgetIndex < numBudgetOptionsTotal - 1) {
                     budgetOption4Index = selectedBudgetIndex;
                  }
               }
            }

            sampleBudgets = ImmutableList.of(
               budgets.get(0), budgets.get(budgetOption2Index), budgets.get(middleIndex), budgets.get(budgetOption4Index), budgets.get(budgets.size() - 1)
            );
         }
      }

      // Null when the input is null or empty, or when its first element is not positive.
      return sampleBudgets;
   }

   public static int findBudgetIndex(ImmutableList<StoryPromotionBudget> budgets, int budget) {
      // When the budget is missing or not positive, the middle index is used instead; for example,
      // index 2 of a five-entry list.
      int budgetIndex = budget > 0 ? indexOfExactBudget(budgets, budget) : -1;
      if (budgetIndex == -1) {
         budgetIndex = budgets.size() / 2;
      }

      return budgetIndex;
   }

   // Rounds up only when the fractional part is above 0.3.
   public static int roundedQuotient(int number, int divisor) {
      // Example: 14/10 is 1.4, so the result is 2, while 12/10 gives 1.
      double quotient = (double)number / (double)divisor;
      return quotient - Math.floor(quotient) > 0.3F ? (int)Math.ceil(quotient) : (int)Math.floor(quotient);
   }

   public static int clampBudget(int multiplier, int maxBudget, int originalBudget) {
      // Example: multiplier 2, maxBudget 400 and original 500 give 800, which is below 1000, so
      // the result is 800-30=770. A product of 2000 would be returned as is. A product at or below
      // the original returns the original.
      int budget = multiplier * maxBudget;
      if (budget > originalBudget) {
         if (budget > 0 && budget < 1000) {
            originalBudget = budget - multiplier * 15;
         } else {
            originalBudget = budget;
         }
      }

      return originalBudget;
   }

   public static int interpolateBudgetPosition(int budget, ImmutableList<StoryPromotionBudget> budgets, int itemWidth) {
      // Because the budget must exceed the first value, the first larger entry is at index 1 or
      // later, so i-1 is never negative. The list must be ascending.
      Preconditions.checkArgument(budget > budgets.get(0).value);

      for (int i = 0; i < budgets.size(); i++) {
         if (budgets.get(i).value > budget) {
            StoryPromotionBudget currentBudget = budgets.get(i - 1);
            StoryPromotionBudget nextBudget = budgets.get(i);
            // Example: with 500 at index 1, 1000 at index 2, width 100 and budget 750, the result
            // is 100+250*100/500=150. The division truncates toward zero.
            return (i - 1) * itemWidth + (budget - currentBudget.value) * itemWidth / (nextBudget.value - currentBudget.value);
         }
      }

      // Reached when no entry is larger than the budget.
      return -1;
   }

   public final String formatAmount(int budget, NumberFormat numberFormat) {
      return formatCurrencyAmount(budget, numberFormat, numberFormat.getCurrency());
   }

   public final String formatCurrencyAmount(int budget, NumberFormat numberFormat, Currency currency) {
      // The amount is in minor units, so it is divided by ten to the currency's fraction digits;
      // for example, 1500 with two digits becomes 15.0 before truncated formatting.
      return this.numberTruncationUtil.formatTruncated(budget / Math.pow(10.0, currency.getDefaultFractionDigits()), numberFormat);
   }

   private static int indexOfExactBudget(ImmutableList<StoryPromotionBudget> budgets, int budget) {
      int index = -1;

      for (int i = 0; i < budgets.size(); i++) {
         int currentBudget = budgets.get(i).value;
         if (budget == currentBudget) {
            return i;
         }

         if (budget < currentBudget) {
            // Stops early because the list is ascending, so no later entry can match.
            break;
         }
      }

      return index;
   }

   private static boolean hasValidBudgets(ArrayList<StoryPromotionBudget> budgets) {
      // Only the first element is checked, and it is checked before any sorting.
      return budgets != null && budgets.size() > 0 && budgets.get(0).value > 0;
   }
}
