/*
 * Fragment screen that sums up a pending gift order (recipient, product and SKU, card, payment
 * card and cost totals) and lets the user place it. onCreateView finds the views, makes this class
 * the click listener and starts in a loading state. The execute button stays disabled until the
 * totals request from buildRequests comes back through onData to showTotals. updateContent runs on
 * resume and after a saved credit card is restored; it rebinds each section from the shared order
 * state and chooses which buttons show. Clicking execute reuses an existing order id, routes to
 * credits payment, or places the order asynchronously; a failure with code 4502 clears the order
 * id and fetches the totals again.
 */
package com.facebook.gifts.lib.views;

import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.gifts.lib.GiftsServiceHandler;
import com.facebook.gifts.lib.billing.CreditCardUtils;
import com.facebook.gifts.lib.content.ContentConstants;
import com.facebook.gifts.lib.content.model.CreditCard;
import com.facebook.gifts.lib.content.model.OrderTotals;
import com.facebook.gifts.lib.util.Utils;
import com.facebook.graphql.error.GraphQLError;
import com.facebook.graphql.model.GraphQLCatchallNode;
import com.facebook.graphql.model.GraphQLGiftProduct;
import com.facebook.graphql.model.GraphQLGiftProductSku;
import com.facebook.widget.images.UrlImage;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.HashMap;
import java.util.Map;

/**
 * Displays the user's card information, and allows them to execute an order.
 */
public class OrderReviewView extends BaseGiftsFragment implements View.OnClickListener {
  /**
   * Tappable rows. onCreateView makes this fragment the click listener of each, and onClick tells
   * them apart by view id.
   */
  private View cardCell;
  private View productCell;
  private View recipientCell;

  private UrlImage cardIcon;
  private TextView cardTitle;
  private TextView cardInfo;

  private UrlImage creditCardIcon;
  private TextView creditCardInfo;

  private UrlImage productImage;
  private TextView productName;
  private TextView skuName;
  private TextView price;

  private UrlImage recipientAvatar;
  private TextView recipientTitle;
  private TextView shareOnTimeline;

  /**
   * Totals block. It stays invisible behind emptyView from showLoading until showTotals fills it.
   */
  private TextView orderSubtotalValue;
  private TextView orderShippingValue;
  private TextView orderDiscountValue;
  private TextView orderShippingLabel;
  private TextView orderTotalValue;
  /**
   * These two are shown only when the discount is above zero and are removed otherwise.
   */
  private View discountLayout;
  private View discountDivider;

  private TextView termsApplyLink;
  private TextView termsInfo;

  /**
   * updateContent and handleOrderResult show either executeOrderButton alone or confirmationText
   * together with sendMoreGiftsButton.
   */
  private Button executeOrderButton;
  private Button sendMoreGiftsButton;
  private TextView confirmationText;
  private View emptyView;
  private View orderTotalsLayout;
  private View paymentInformationLayout;
  private View paymentInfoHeader;

  @Override
  public final View onCreateView(
      final LayoutInflater inflater,
      final ViewGroup container) {
    // Passing false leaves attaching the view to the caller; the container only supplies layout
    // parameters.
    final View view = inflater.inflate(
        com.facebook.R.layout.order_review,
        container,
        false);

    // Each cell's children are looked up inside that cell rather than the whole view, so the
    // lookup stays within the cell's own layout.
    recipientCell = view.findViewById(com.facebook.R.id.layout_recipient_cell);
    recipientAvatar = (UrlImage) recipientCell.findViewById(
        com.facebook.R.id.urlimage_recipient_avatar);
    recipientTitle = (TextView) recipientCell.findViewById(
        com.facebook.R.id.text_recipient_title);
    shareOnTimeline = (TextView) recipientCell.findViewById(
        com.facebook.R.id.text_share_on_timeline);

    productCell = view.findViewById(com.facebook.R.id.layout_product_cell);
    productImage = (UrlImage) productCell.findViewById(com.facebook.R.id.urlimage_product);
    productName = (TextView) productCell.findViewById(com.facebook.R.id.text_product_name);
    skuName = (TextView) productCell.findViewById(com.facebook.R.id.text_sku_name);
    price = (TextView) productCell.findViewById(com.facebook.R.id.text_price);

    cardCell = view.findViewById(com.facebook.R.id.layout_card_cell);
    cardIcon = (UrlImage) cardCell.findViewById(com.facebook.R.id.urlimage_card_icon);
    cardTitle = (TextView) cardCell.findViewById(com.facebook.R.id.text_card_title);
    cardInfo = (TextView) cardCell.findViewById(com.facebook.R.id.text_card_info);

    creditCardIcon = (UrlImage) view.findViewById(com.facebook.R.id.urlimage_credit_card_icon);
    creditCardInfo = (TextView) view.findViewById(com.facebook.R.id.text_credit_card_info);
    paymentInformationLayout = view.findViewById(com.facebook.R.id.layout_payment_information);
    paymentInfoHeader = view.findViewById(com.facebook.R.id.payment_info_header);

    orderSubtotalValue = (TextView) view.findViewById(com.facebook.R.id.text_order_subtotal_value);
    orderShippingLabel = (TextView) view.findViewById(com.facebook.R.id.text_order_shipping);
    orderShippingValue = (TextView) view.findViewById(com.facebook.R.id.text_order_shipping_value);
    orderDiscountValue = (TextView) view.findViewById(com.facebook.R.id.text_order_discount_value);
    discountLayout = view.findViewById(com.facebook.R.id.layout_order_totals_discount);
    discountDivider = view.findViewById(com.facebook.R.id.divider_discount_block);
    orderTotalValue = (TextView) view.findViewById(com.facebook.R.id.text_order_total_value);
    emptyView = view.findViewById(com.facebook.R.id.empty_view);
    orderTotalsLayout = view.findViewById(com.facebook.R.id.layout_order_totals);

    termsApplyLink = (TextView) view.findViewById(com.facebook.R.id.text_terms_apply_link);
    termsInfo = (TextView) view.findViewById(com.facebook.R.id.text_terms_info);

    executeOrderButton = (Button) view.findViewById(com.facebook.R.id.button_execute_order);
    sendMoreGiftsButton = (Button) view.findViewById(com.facebook.R.id.button_send_more_gifts);
    confirmationText = (TextView) view.findViewById(com.facebook.R.id.confirmation_text);

    // Every clickable view goes to onClick below, which must list each of these ids to act on it.
    cardCell.setOnClickListener(this);
    productCell.setOnClickListener(this);
    recipientCell.setOnClickListener(this);
    executeOrderButton.setOnClickListener(this);
    sendMoreGiftsButton.setOnClickListener(this);
    termsApplyLink.setOnClickListener(this);
    paymentInformationLayout.setOnClickListener(this);

    ((TextView) view.findViewById(com.facebook.R.id.gift_details_header).findViewById(
        com.facebook.R.id.text_header)).setText(com.facebook.R.string.order_review_details_header);
    ((TextView) view.findViewById(com.facebook.R.id.payment_info_header).findViewById(
        com.facebook.R.id.text_header)).setText(com.facebook.R.string.order_review_payment_header);

    // Start hidden and disabled; nothing can be ordered until totals arrive and showTotals enables
    // the button.
    showLoading();

    return view;
  }

  /**
   * Only a bundle holding "credit_card" changes anything; the restored card goes into the order
   * state and the screen is rebound, so the button switches to its buy text.
   */
  @Override
  public final void onRestoreState(final Bundle savedState) {
    if (savedState.containsKey("credit_card")) {
      final CreditCard creditCard = savedState.getParcelable("credit_card");
      getOrderState().setCreditCard(creditCard);
      updateContent();
    }
  }

  /**
   * Used at creation and again after a 4502 failure. INVISIBLE keeps the totals' space in the
   * layout, and showTotals undoes all three steps.
   */
  final void showLoading() {
    executeOrderButton.setEnabled(false);
    orderTotalsLayout.setVisibility(View.INVISIBLE);
    emptyView.setVisibility(View.VISIBLE);
  }

  /**
   * A single request, keyed by the FETCH_ORDER_TOTALS name. onData reads its result under the same
   * key, so the two must stay in step.
   */
  @Override
  public final Map<String, ListenableFuture> buildRequests() {
    final Map<String, ListenableFuture> requests = new HashMap<String, ListenableFuture>();
    requests.put(GiftsServiceHandler.FETCH_ORDER_TOTALS.getName(),
        getOrderState().fetchOrderTotals(getRequestContext()));

    return requests;
  }

  /**
   * Errors that arrive after the fragment has left its activity are dropped without showing
   * anything.
   */
  @Override
  public final void onError(final Throwable throwable) {
    if (isAdded()) {
      showError(throwable);
    }
  }

  /**
   * The value under the totals key is the OrderTotals produced by the request built in
   * buildRequests.
   */
  @Override
  public final void onData(final Map<String, Object> map) {
    showTotals((OrderTotals) map.get(GiftsServiceHandler.FETCH_ORDER_TOTALS.getName()));
  }

  /**
   * Installs a key listener on the root view. Returning true from onKey consumes the event, so
   * isKeyHandled decides whether keys such as back reach the default handling.
   */
  @Override
  public final void onViewCreated(final View v, final Bundle savedInstanceState) {
    super.onViewCreated(v, savedInstanceState);
    v.setOnKeyListener(new View.OnKeyListener() {
      @Override
      public boolean onKey(
          final View v,
          final int keyCode,
          final KeyEvent event) {
        return getOrderState().isKeyHandled();
      }
    });
  }

  /**
   * Rebinding on every resume shows any change made to the shared order state by the screens this
   * one navigates to, such as the card picker or payment screens.
   */
  @Override
  public final void onResume() {
    super.onResume();
    updateContent();
  }

  /**
   * Rebinds all four sections, then the terms text, then the button area. Recipient gender picks
   * one of three terms strings, and any value other than "FEMALE" or "MALE", including null, uses
   * the unknown wording.
   */
  private void updateContent() {
    bindRecipient();
    bindProduct();
    bindCard();
    bindPayment();

    String infoText;
    if ("FEMALE".equals(getOrderState().getRecipient().gender)) {
      infoText = getContext().getString(
          com.facebook.R.string.order_review_terms_post_info_female,
          getViewUtils().formatName(getOrderState().getRecipient().name));
    } else if ("MALE".equals(getOrderState().getRecipient().gender)) {
      infoText = getContext().getString(
          com.facebook.R.string.order_review_terms_post_info_male,
          getViewUtils().formatName(getOrderState().getRecipient().name));
    } else {
      infoText = getContext().getString(
          com.facebook.R.string.order_review_terms_post_info_unknown,
          getViewUtils().formatName(getOrderState().getRecipient().name));
    }

    termsInfo.setText(infoText);

    // Hide the execute order button if the order has been placed
    if (getViewUtils().isCreditsEnabled() && getOrderState().getOrderId() != null) {
      executeOrderButton.setVisibility(View.GONE);
      confirmationText.setVisibility(View.VISIBLE);
      sendMoreGiftsButton.setVisibility(View.VISIBLE);

    } else {
      sendMoreGiftsButton.setVisibility(View.GONE);
      confirmationText.setVisibility(View.GONE);
      executeOrderButton.setVisibility(View.VISIBLE);

      // if card is already added, show "Buy" text
      if (getOrderState().getCreditCard() != null) {
        final String executeTitle = getContext().getString(
            com.facebook.R.string.order_review_button_buy_gift,
            getViewUtils().formatName(getOrderState().getRecipient().name));
        executeOrderButton.setText(executeTitle);
        executeOrderButton.setBackgroundResource(com.facebook.R.drawable.button_green);

      } else {
        executeOrderButton.setText(com.facebook.R.string.order_review_button_checkout);
        executeOrderButton.setBackgroundResource(com.facebook.R.drawable.button_blue);
      }
    }
  }

  /**
   * A missing profile picture gives a null URL, so the avatar receives null image parameters
   * instead of failing on parse.
   */
  private void bindRecipient() {
    final GraphQLCatchallNode recipient = getOrderState().getRecipient();
    recipientTitle.setText(recipient.name);

    final String imageUrl =
        recipient.profilePicture != null
            ? recipient.profilePicture.uriString
            : null;

    recipientAvatar.setImageParams(imageUrl != null ? Uri.parse(imageUrl) : null);

    int message;
    // The gendered wording and the check icon are used only when sharing is on. Otherwise the
    // disabled text is shown and all compound drawables are cleared.
    if (getOrderState().isShareOnTimeline()) {
      if ("FEMALE".equals(getOrderState().getRecipient().gender)) {
        message = com.facebook.R.string.order_review_share_on_timeline_female;
      } else if ("MALE".equals(getOrderState().getRecipient().gender)) {
        message = com.facebook.R.string.order_review_share_on_timeline_male;
      } else {
        message = com.facebook.R.string.order_review_share_on_timeline_unknown;
      }
      shareOnTimeline.setText(message);
      shareOnTimeline.setCompoundDrawablesWithIntrinsicBounds(
          com.facebook.R.drawable.timeline_check, 0, 0, 0);

    } else {
      message = com.facebook.R.string.order_review_share_on_timeline_disabled;
      shareOnTimeline.setText(message);
      shareOnTimeline.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }
  }

  /**
   * Enabling the button here makes receiving totals the gate for ordering. Gift card products
   * label the second line as processing rather than shipping.
   */
  private void showTotals(final OrderTotals totals) {
    executeOrderButton.setEnabled(true);

    orderSubtotalValue.setText(getViewUtils().formatAmount(totals.getSubTotal()));
    if (getOrderState().getProduct().isGiftCardProduct()) {
      orderShippingLabel.setText(com.facebook.R.string.order_review_cost_totals_processing);
    } else {
      orderShippingLabel.setText(com.facebook.R.string.order_review_cost_totals_shipping);
    }
    orderShippingValue.setText(getViewUtils().formatAmount(totals.getShippingTotal()));

    // Only a positive discount shows its row. For example, a discount of 0 hides both the row and
    // its divider, and the old discount text is left unchanged.
    if (totals.getDiscount() > 0) {
      discountLayout.setVisibility(View.VISIBLE);
      discountDivider.setVisibility(View.VISIBLE);
      orderDiscountValue.setText(getViewUtils().formatAmount(totals.getDiscount()));
    } else {
      discountLayout.setVisibility(View.GONE);
      discountDivider.setVisibility(View.GONE);
    }

    orderTotalValue.setText(getViewUtils().formatAmount(totals.getGrandTotal()));

    orderTotalsLayout.setVisibility(View.VISIBLE);
    emptyView.setVisibility(View.INVISIBLE);
  }

  /**
   * With no credit card, the payment section and its header are both removed. With one, the card
   * type code picks a placeholder icon, and the text combines the type name with the last four
   * digits.
   */
  private void bindPayment() {
    if (getOrderState().getCreditCard() != null) {
      paymentInformationLayout.setVisibility(View.VISIBLE);
      paymentInfoHeader.setVisibility(View.VISIBLE);

      creditCardIcon.setAdjustViewBounds(true);
      creditCardIcon.setPlaceHolderResourceId(
          CreditCardUtils.getCardIconResource(getOrderState().getCreditCard().getCardTypeCode()));

      final String paymentMsg = getContext().getString(
          com.facebook.R.string.order_review_payment_info_title,
          getOrderState().getCreditCard().getCardTypeName(),
          getOrderState().getCreditCard().getLastFourDigits());
      creditCardInfo.setText(paymentMsg);

    } else {
      paymentInformationLayout.setVisibility(View.GONE);
      paymentInfoHeader.setVisibility(View.GONE);
    }
  }

  /**
   * When no card is chosen, the cell shows an add prompt and the icon keeps whatever it had;
   * onClick opens the card picker only in this case.
   */
  private void bindCard() {
    if (getOrderState().getCard() != null) {
      cardIcon.setImageParams(getOrderState().getCard().getImage().getUri());
      cardTitle.setText(getOrderState().getCard().getTitle());
      cardInfo.setText(getOrderState().getCardMessage());

    } else {
      cardTitle.setText(com.facebook.R.string.order_review_add_card_title);
      cardInfo.setText(com.facebook.R.string.order_review_add_card_subinfo);
    }
  }

  /**
   * Chooses the price, image and SKU line. With no SKU (null or NO_SKU), it uses the product's
   * maximum price and thumbnail, and the SKU line becomes a no-SKU prompt naming the recipient.
   * With a SKU, it uses the SKU price; gift card products still use the product image, and others
   * use the SKU's image.
   */
  private void bindProduct() {
    int costToDisplay;

    String skuNameText = null;
    Uri displayImageUri = null;

    final GraphQLGiftProduct product = getOrderState().getProduct();
    final GraphQLGiftProductSku sku = getOrderState().getSku();

    final String displayName = product.getName();

    if (sku == null || sku == ContentConstants.NO_SKU) {
      costToDisplay = product.getMaxPrice();
      if (product.getPrimaryThumbImage() != null) {
        displayImageUri = product.getPrimaryThumbImage().getUri();
      }

    } else {
      // For a product whose isItunesProduct flag is set and an email stored in the order state, a
      // text built from that email replaces the SKU name.
      final String itunesEmailReceipient = getOrderState().getItunesEmail();
      if (product.isItunesProduct() && itunesEmailReceipient != null) {
        skuNameText =
            getActivity().getResources().
                getString(com.facebook.R.string.order_overview_itunes_recommend_sku_option,
                    itunesEmailReceipient);
      } else {
        skuNameText = sku.getName();
      }
      costToDisplay = sku.getPrice();

      if (product.isGiftCardProduct()) {
        if (product.getPrimaryThumbImage() != null) {
          displayImageUri = product.getPrimaryThumbImage().getUri();
        }
      } else {
        if (sku.getPrimaryThumbImage() != null) {
          displayImageUri = sku.getPrimaryThumbImage().getUri();
        }
      }
    }

    productImage.setAdjustViewBounds(true);
    productImage.setImageParams(displayImageUri);

    productName.setText(displayName);
    price.setText(getViewUtils().formatPrice(costToDisplay));

    // A negative cost hides the price entirely. For example, -1 gives GONE, while 0 is still shown
    // as a formatted price.
    price.setVisibility(costToDisplay < 0 ? View.GONE : View.VISIBLE);

    if (skuNameText != null) {
      skuName.setText(skuNameText);
    } else {
      final String name = getViewUtils().formatName(getOrderState().getRecipient().name);
      final String noSku = getActivity().getResources().
          getString(com.facebook.R.string.order_overview_no_sku_chosen_known_recipient, name);
      skuName.setText(noSku);
    }
  }

  @Override
  public void onClick(final View view) {

    // The execute button has three paths: an order already exists, no card is stored while credits
    // are enabled, or the order is placed now.
    if (view.getId() == com.facebook.R.id.button_execute_order) {
      // An existing order id skips placing the order again and goes straight to the result
      // handling.
      if (getOrderState().getOrderId() != null) {
        handleOrderResult(getOrderState().getOrderId());

      } else if (getOrderState().getCreditCard() == null && getViewUtils().isCreditsEnabled()) {
        // With no card stored and credits enabled, the user is sent to add payment first.
        getNavigator().showCreditsPayment();

      } else {
        getAnalytics().createEvent("Clicked Give Gift").send();

        // placeOrder runs asynchronously; on success its result is cast to the String order id.
        final ListenableFuture future = getOrderState().placeOrder(getRequestContext());
        Futures.addCallback(future, new FutureCallback() {
          @Override
          public void onSuccess(final Object o) {
            handleOrderId((String) o);
          }

          private void handleOrderId(final String orderId) {
            hideProgress();
            handleOrderResult(orderId);
          }

          @Override
          public void onFailure(final Throwable throwable) {
            // A screen already left shows nothing and fetches nothing.
            if (!isAdded()) {
              return;
            }
            hideProgress();

            // getGraphQLError can yield null, and that case falls through to the generic error
            // display.
            final GraphQLError error = Utils.getGraphQLError(throwable);
            // Show the error summary and reload the order totals
            if (error != null && error.code == 4502) {
              showErrorMessage(error.summary);
              // Hides the totals and disables the button again until the new totals arrive.
              showLoading();

              // Clearing the id makes the next execute tap place a fresh order instead of reusing
              // the failed one.
              getOrderState().setOrderId(null);

              // A successful refetch runs showTotals, which enables the button again; a failed one
              // shows the error.
              Futures.addCallback(getOrderState().fetchOrderTotals(getRequestContext()),
                  new FutureCallback() {
                    @Override
                    public void onSuccess(final Object o) {
                      handleTotals((OrderTotals) o);
                    }

                    private void handleTotals(final OrderTotals totals) {
                      showTotals(totals);
                    }

                    @Override
                    public void onFailure(final Throwable error) {
                      showError(error);
                    }
                  });

              // Any other error is shown as is
            } else {
              showError(throwable);
            }
          }
        });

        // The progress indicator is hidden by hideProgress in both the success path and the
        // attached failure path.
        showProgress();
      }
    } else if (view.getId() == com.facebook.R.id.button_send_more_gifts) {
      // Clears the shared order state before restarting, so the new flow begins empty.
      getOrderState().reset();
      getNavigator().restartFlow();

    } else if (view.getId() == com.facebook.R.id.text_terms_apply_link) {
      openUrl("http://www.facebook.com/gifts_terms");
    } else if (view.getId() == com.facebook.R.id.layout_recipient_cell) {
      // No action for this cell.
    } else if (view.getId() == com.facebook.R.id.layout_product_cell) {
      // No action for this cell.
    } else if (view.getId() == com.facebook.R.id.layout_card_cell) {
      // Tapping the card cell only opens the picker while no card is chosen; after that it does
      // nothing.
      if (getOrderState().getCard() == null) {
        getNavigator().showCardPicker();
      }
    } else if (view.getId() == com.facebook.R.id.layout_payment_information) {
      // Opens payment details; this layout is visible only when a credit card is stored.
      getNavigator().showPaymentInformation();
    }
  }

  /**
   * With a credit card, the view switches to the confirmation state. Without one, prepayment is
   * launched only when the product requires the sender to prepay; otherwise nothing changes.
   */
  private void handleOrderResult(final String orderId) {
    if (getOrderState().getCreditCard() != null) {
      executeOrderButton.setVisibility(View.GONE);
      sendMoreGiftsButton.setVisibility(View.VISIBLE);
      confirmationText.setVisibility(View.VISIBLE);

    } else {
      if (getOrderState().getProduct().senderMustPrepay()) {
        launchPrepayment(orderId);
      }
    }
  }

  /**
   * Fixed title text for this screen.
   */
  @Override
  public final String getTitle() {
    return "Order Review";
  }
}
