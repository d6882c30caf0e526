package com.facebook.gifts;

import static com.facebook.testing.StandInRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.R;
import com.facebook.fbservice.ops.BlueServiceOperationFactory;
import com.facebook.fbservice.service.OperationParams;
import com.facebook.fbservice.service.OperationType;
import com.facebook.gifts.lib.GiftsClient;
import com.facebook.gifts.lib.GiftsOrder;
import com.facebook.gifts.lib.GiftsServiceHandler;
import com.facebook.gifts.lib.ui.GiftsActivity;
import com.facebook.inject.FbInjector;
import com.facebook.testing.StandInRule;
import com.fasterxml.jackson.databind.JsonNode;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;
import java.util.List;

import standin.GiftsStandIn;

@RunWith(RobolectricTestRunner.class)
public class GiftsTest {
    @Rule
    public final StandInRule standIn = new StandInRule();

    /**
     * Kept from the last launch so a test can recreate the same activity, as the coupon test does.
     */
    private ActivityController<GiftsActivity> controller;

    /**
     * Extras come as key, value pairs read two at a time, so an odd count makes extras[i + 1]
     * throw ArrayIndexOutOfBoundsException.
     */
    private GiftsActivity launch(String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GiftsActivity.class);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        // setup() runs the activity through its start-up lifecycle before the views are read.
        controller = Robolectric.buildActivity(GiftsActivity.class, intent).setup();
        return controller.get();
    }

    /** Opens the order review of the product for Maria and waits for its totals. */
    private GiftsActivity review(String productId, String... more) throws Exception {
        // The fixed recipient and product pairs go first, then any caller pairs, so
        // review("p-tea", "coupon_id", "WELCOME5") gives six extras.
        String[] extras = new String[4 + more.length];
        System.arraycopy(new String[] {"recipient_id", "601", "product_id", productId}, 0, extras, 0, 4);
        System.arraycopy(more, 0, extras, 4, more.length);
        GiftsActivity activity = launch(extras);
        // The button can be shown before the totals load, so the wait also needs it to be enabled.
        waitUntil(() -> shows(activity, R.id.button_execute_order) && view(activity, R.id.button_execute_order).isEnabled());
        return activity;
    }

    private static View view(GiftsActivity activity, int id) {
        return activity.findViewById(id);
    }

    private static String text(GiftsActivity activity, int id) {
        return ((TextView) view(activity, id)).getText().toString();
    }

    private static boolean shows(GiftsActivity activity, int id) {
        View view = view(activity, id);
        // Null-safe, because a screen that is not on display has no such view. isShown also needs
        // every ancestor to be visible.
        return view != null && view.isShown();
    }

    /** Clicks the row of a list whose title is the text. */
    private static void clickRow(GiftsActivity activity, int listId, String title) {
        // Only the list's direct children are scanned, and each is matched on the exact text of
        // its gifts_row_title.
        ViewGroup list = (ViewGroup) view(activity, listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (title.equals(((TextView) row.findViewById(R.id.gifts_row_title)).getText().toString())) {
                row.performClick();
                return;
            }
        }
        fail("No row " + title);
    }

    private static String totals(GiftsActivity activity) {
        // Yields text such as "$25.00 + Shipping $4.99 - none = $29.99". The shipping label is
        // read too, so "Processing" shows for gift cards, and "none" stands in whenever the
        // discount row is hidden.
        return text(activity, R.id.text_order_subtotal_value) + " + " + text(activity, R.id.text_order_shipping) + " "
                + text(activity, R.id.text_order_shipping_value) + " - "
                + (shows(activity, R.id.layout_order_totals_discount) ? text(activity, R.id.text_order_discount_value) : "none")
                + " = " + text(activity, R.id.text_order_total_value);
    }

    private List<JsonNode> records(String kind) {
        return standIn.server().getRecords(kind);
    }

    @Test
    public void opensAtTheProductPickAndGoesOnToTheOrderReview() throws Exception {
        // Without a product_id the activity opens on the product picker rather than the review.
        GiftsActivity activity = launch("recipient_id", "601", "entry_point", "birthday");
        waitUntil(() -> shows(activity, R.id.gifts_products) && ((ViewGroup) view(activity, R.id.gifts_products)).getChildCount() == 3);
        assertEquals("Choose a gift for Maria", text(activity, R.id.gifts_product_picker_title));

        clickRow(activity, R.id.gifts_products, "Chocolate Truffles");
        waitUntil(() -> shows(activity, R.id.layout_order_totals));

        assertEquals("Maria Lopez", text(activity, R.id.text_recipient_title));
        assertEquals("Maria will choose the size, color or flavor", text(activity, R.id.text_sku_name));
        assertEquals("$25.00 + Shipping $4.99 - none = $29.99", totals(activity));
        assertEquals("Maria will be told about the gift and can choose how she gets it.", text(activity, R.id.text_terms_info));
        assertEquals("Checkout", text(activity, R.id.button_execute_order));
        // Matched against the latest "Selected Product" line; each part only needs to occur
        // somewhere in that message.
        assertEvent("Selected Product", "module=gifts", "product_id=p-truffles", "sender_id=600", "recipient_id=601",
                "entry_point=birthday");

        // A card picked on the card picker shows in the review.
        view(activity, R.id.layout_card_cell).performClick();
        // The card picker counts as loaded once both card fronts are shown.
        waitUntil(() -> shows(activity, R.id.gifts_card_fronts) && ((ViewGroup) view(activity, R.id.gifts_card_fronts)).getChildCount() == 2);
        ((EditText) view(activity, R.id.gifts_card_message)).setText("Happy birthday!");
        clickRow(activity, R.id.gifts_card_fronts, "Cake");
        waitUntil(() -> shows(activity, R.id.layout_order_totals));
        assertEquals("Cake", text(activity, R.id.text_card_title));
        assertEquals("Happy birthday!", text(activity, R.id.text_card_info));
    }

    /** The last event of the name that the app logged has all the parts. */
    private static void assertEvent(String name, String... parts) {
        // The loop keeps overwriting last, so the latest matching message wins. The trailing space
        // stops one name from matching a longer name that starts with it.
        String last = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AnalyticsLogger")) {
            last = item.msg.startsWith(name + " ") ? item.msg : last;
        }
        for (String part : parts) {
            // If no message matched, last is null and the assertion fails with a null message.
            assertTrue(last, last != null && last.contains(part));
        }
    }

    @Test
    public void giveGiftWithoutAPaymentIsRefusedAndLeavesNoOrder() throws Exception {
        GiftsActivity activity = review("p-truffles");

        view(activity, R.id.button_execute_order).performClick();
        waitUntil(() -> shows(activity, R.id.gifts_error_text));

        assertEquals("Add a payment method to send this gift.", text(activity, R.id.gifts_error_text));
        // A refused order never gets an id, and the checkout button stays on screen so the user
        // can try again.
        assertNull(order(activity).getOrderId());
        assertTrue(shows(activity, R.id.button_execute_order));
        assertEquals("refused", records("gift_order").get(0).path("status").asText());
        // The stored total is in cents, 2999 against the $29.99 shown on the review.
        assertEquals("2999", records("gift_order").get(0).path("total").asText());
        assertEvent("Clicked Give Gift", "module=gifts", "sender_id=600", "recipient_id=601");
        assertEvent("Order Failed", "error_code=1359");
    }

    private static GiftsOrder order(GiftsActivity activity) {
        return activity.getInjector().getInstance(GiftsOrder.class);
    }

    @Test
    public void aPrepaidGiftCardGoesToPaymentWhereTheCardIsCheckedAndRefused() throws Exception {
        GiftsActivity activity = review("p-coffee-card");
        // A gift card's shipping is its processing.
        assertEquals("$15.00 + Processing $1.50 - none = $16.50", totals(activity));

        view(activity, R.id.button_execute_order).performClick();
        waitUntil(() -> shows(activity, R.id.gifts_billing_address) && text(activity, R.id.gifts_billing_address).length() > 0);

        // Unlike the refused order, this one is placed first and given an id, then left unpaid
        // until the card step.
        assertEquals("gift-1", order(activity).getOrderId());
        assertEquals("unpaid", records("gift_order").get(0).path("status").asText());
        assertEquals("Pay for the gift before it is sent", text(activity, R.id.gifts_payment_title));
        assertEquals("Billing address: 12 Elm Street, Springfield 12345", text(activity, R.id.gifts_billing_address));
        EditText number = (EditText) view(activity, R.id.gifts_card_number);
        number.setText("4111111111111112");
        // The field groups the sixteen digits in fours as they are typed.
        assertEquals("4111 1111 1111 1112", number.getText().toString());
        ((EditText) view(activity, R.id.gifts_card_expiry_month)).setText("12");
        ((EditText) view(activity, R.id.gifts_card_expiry_year)).setText("2030");

        // A number failing the checksum is never sent.
        view(activity, R.id.gifts_save_card).performClick();
        // No wait is needed here, because the checksum error is set at once on the click with no
        // server round trip.
        assertEquals("Enter a valid card number", text(activity, R.id.gifts_error_text));

        number.setText("4111111111111111");
        view(activity, R.id.gifts_save_card).performClick();
        // The wait needs both the server record and the error text, since the save completes
        // asynchronously.
        waitUntil(() -> !records("credit_card_save").isEmpty() && text(activity, R.id.gifts_error_text).startsWith("The card"));

        assertEquals("The card was not saved (error 2)", text(activity, R.id.gifts_error_text));
        assertEquals(1, records("credit_card_save").size());
        assertEquals("1111", records("credit_card_save").get(0).path("last_four").asText());
        // The refused card is not attached to the order.
        assertNull(order(activity).getCreditCard());

        // Back on the review, the order placed is paid for, never placed again.
        activity.onBackPressed();
        waitUntil(() -> shows(activity, R.id.button_execute_order));
        view(activity, R.id.button_execute_order).performClick();
        waitUntil(() -> shows(activity, R.id.gifts_payment_title));
        // One gift_order record after the second click shows that the existing order went on to
        // payment and no new order was placed.
        assertEquals(1, records("gift_order").size());
    }

    @Test
    public void withCreditsEnabledGiveGiftAsksForCreditsWhichAreRefused() throws Exception {
        // The property is cleared in finally so the credits path cannot leak into other tests.
        System.setProperty("gk.native_payments_enabled", "YES");
        try {
            GiftsActivity activity = review("p-tea");

            view(activity, R.id.button_execute_order).performClick();
            waitUntil(() -> shows(activity, R.id.gifts_credits_pay) && view(activity, R.id.gifts_credits_pay).isEnabled());
            // The credits total matches the review, $18.00 + $3.99 = $21.99.
            assertEquals("Pay $21.99 with credits", text(activity, R.id.gifts_credits_total));
            view(activity, R.id.gifts_credits_pay).performClick();
            waitUntil(() -> shows(activity, R.id.gifts_error_text));

            assertEquals("You do not have enough credits for this gift.", text(activity, R.id.gifts_error_text));
            assertEquals("credits", records("gift_order").get(0).path("payment_method").asText());
            assertNull(order(activity).getOrderId());
        } finally {
            System.clearProperty("gk.native_payments_enabled");
        }
    }

    @Test
    public void aChangedPriceIsRefusedWith4502AndTheTotalsReload() throws Exception {
        GiftsActivity activity = review("p-tea");
        assertEquals("$18.00 + Shipping $3.99 - none = $21.99", totals(activity));
        // The price moves from 1800 to 2000 cents after the review loaded, so the order is sent
        // with a stale total.
        standIn.server().area(GiftsStandIn.class).setPrice("p-tea", 2000);

        view(activity, R.id.button_execute_order).performClick();
        // After the refusal the review reloads, and the new total is $20.00 + $3.99 = $23.99.
        // Waiting on that text and the enabled button covers the reload.
        waitUntil(() -> text(activity, R.id.text_order_total_value).equals("$23.99") && view(activity, R.id.button_execute_order).isEnabled());

        assertEquals("The price of this gift has changed. Check the new total.", text(activity, R.id.gifts_error_text));
        assertEquals(4502, records("gift_order").get(0).path("error").asInt());
        assertNull(order(activity).getOrderId());
    }

    @Test
    public void aCouponShowsItsDiscountRowAlsoAfterTheActivityIsRecreated() throws Exception {
        GiftsActivity activity = review("p-tea", "coupon_id", "WELCOME5");
        // $18.00 + $3.99 - $5.00 = $16.99, with the discount row shown.
        assertEquals("$18.00 + Shipping $3.99 - $5.00 = $16.99", totals(activity));

        // Recreating builds a new activity instance, so the totals and product name must come back
        // from the state it restored.
        GiftsActivity recreated = controller.recreate().get();
        waitUntil(() -> shows(recreated, R.id.button_execute_order) && view(recreated, R.id.button_execute_order).isEnabled());
        assertEquals("$18.00 + Shipping $3.99 - $5.00 = $16.99", totals(recreated));
        assertEquals("Tea Sampler", text(recreated, R.id.text_product_name));
    }

    @Test
    public void categoriesAreFetchedOnceITunesContentComesOverRestAndUnknownOperationsAreRefused() throws Exception {
        FbInjector injector = FbInjector.get(RuntimeEnvironment.getApplication());
        GiftsClient client = new GiftsClient(injector.getInstance(BlueServiceOperationFactory.class));
        // Calling getProductCategories a second time sends no new query, which is why the query
        // list that follows holds a single entry.
        assertEquals(3, client.getProductCategories().get().getCount());
        // filterCategories(null) leaves 2 of the 3 categories.
        assertEquals(2, client.getProductCategories().get().filterCategories(null).getCount());
        // Only GraphQL queries are listed here, and this check runs before the iTunes fetch.
        assertEquals(Collections.singletonList("GiftProductCategoriesQuery"), standIn.server().getQueries());
        // The iTunes content comes over REST.
        assertEquals("Morning Song", client.getITunesContent(new String[] {"music"}, 10).get().getItem(0).getName());

        GiftsServiceHandler handler = injector.getInstance(GiftsServiceHandler.class);
        try {
            // An operation type the handler does not know makes it throw, and the message names
            // the type.
            handler.handleOperation(new OperationParams(new OperationType("gifts_unknown"), new Bundle()));
            fail();
        } catch (IllegalArgumentException expected) {
            assertEquals("unknown operation type: gifts_unknown", expected.getMessage());
        }
    }

    @Test
    public void backspaceOverASeparatorDeletesTheDigitBeforeIt() throws Exception {
        GiftsActivity activity = review("p-coffee-card");
        view(activity, R.id.button_execute_order).performClick();
        waitUntil(() -> shows(activity, R.id.gifts_card_number));
        EditText number = (EditText) view(activity, R.id.gifts_card_number);
        number.setText("378282246310005");
        // A fifteen-digit number starting 37 is grouped 4-6-5 rather than in fours.
        assertEquals("3782 822463 10005", number.getText().toString());

        number.setText("41111111");
        Editable text = number.getText();
        // Offset 5 is just after the separator space in "4111 1111".
        Selection.setSelection(text, 5);
        // This deletes only the space, as a backspace would. The formatter then removes the digit
        // before it, so eight digits become seven: "4111 111".
        text.delete(4, 5);

        assertEquals("4111 111", number.getText().toString());
    }
}
