/*
 * Shows the greeting-card picker. The message field starts from the order's card message, and the
 * categories arrive through the base class's startup request and become buttons. Each button loads
 * that category's card fronts into the list, and the first category's fronts load on their own.
 * Picking a front stores it and the current message text in the order, then returns to the review.
 */
package com.facebook.gifts.lib.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.facebook.R;
import com.facebook.gifts.lib.content.model.CardCategories;
import com.facebook.gifts.lib.content.model.CardCategory;
import com.facebook.gifts.lib.content.model.CardFront;
import com.facebook.gifts.lib.content.model.CardFronts;
import com.facebook.widget.images.UrlImage;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;

import java.util.HashMap;
import java.util.Map;

/**
 * Picks the greeting card that goes with the gift, by category, with the message written on it.
 */
public class CardPickerView extends BaseGiftsFragment {
  private static final String CARD_CATEGORIES = "card_categories";
  /**
   * Passed to getCardFronts as the number of fronts and the image size for each request.
   */
  private static final int FRONTS_PER_CATEGORY = 12;
  private static final int FRONT_IMAGE_SIZE = 120;

  private EditText message;
  private ViewGroup categoryBar;
  private ViewGroup frontList;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container) {
    View view = inflater.inflate(R.layout.gifts_card_picker, container, false);
    message = (EditText) view.findViewById(R.id.gifts_card_message);
    // Text stored by an earlier pick is shown again.
    message.setText(getOrderState().getCardMessage());
    categoryBar = (ViewGroup) view.findViewById(R.id.gifts_card_categories);
    frontList = (ViewGroup) view.findViewById(R.id.gifts_card_fronts);
    return view;
  }

  @Override
  public Map<String, ListenableFuture> buildRequests() {
    Map<String, ListenableFuture> requests = new HashMap<String, ListenableFuture>();
    requests.put(CARD_CATEGORIES, getRequestContext().track(getClient().getCardCategories()));
    return requests;
  }

  @Override
  public void onData(Map<String, Object> data) {
    CardCategories categories = (CardCategories) data.get(CARD_CATEGORIES);
    // Cleared first, so a repeated onData does not duplicate the buttons.
    categoryBar.removeAllViews();
    for (int i = 0; i < categories.getCount(); i++) {
      final CardCategory category = categories.getCategory(i);
      addChoice(categoryBar, category.getName(), new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Each tap starts a new request, and the list shows whichever result arrives last.
          showFronts(category.getId());
        }
      });
    }
    // With no categories, the front list stays empty.
    if (categories.getCount() > 0) {
      showFronts(categories.getCategory(0).getId());
    }
  }

  private void showFronts(String categoryId) {
    // Tracked by the screen's request context, so fronts arriving after the view is destroyed are
    // dropped.
    Futures.addCallback(
        getRequestContext().track(getClient().getCardFronts(categoryId, FRONTS_PER_CATEGORY, FRONT_IMAGE_SIZE)),
        new FutureCallback<CardFronts>() {
          @Override
          public void onSuccess(CardFronts fronts) {
            frontList.removeAllViews();
            for (int i = 0; i < fronts.getCount(); i++) {
              final CardFront front = fronts.getCardFront(i);
              View row = addRow(frontList, front.getTitle(), null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  pick(front);
                }
              });
              ((UrlImage) row.findViewById(R.id.gifts_row_image)).setImageParams(front.getImage().getUri());
            }
          }

          @Override
          public void onFailure(Throwable throwable) {
            showError(throwable);
          }
        }, MoreExecutors.directExecutor());
  }

  private void pick(CardFront front) {
    getOrderState().setCard(front);
    // The message is read only when a front is picked, so text typed without picking a front is
    // not kept.
    getOrderState().setCardMessage(message.getText().toString());
    // Pops this screen, back to the review it was pushed over.
    getNavigator().returnToOrderReview();
  }

  @Override
  public String getTitle() {
    return "Choose a Card";
  }
}
