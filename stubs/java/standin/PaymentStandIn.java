/*
 * A stand-in for the payment service that gift orders go through (see StandInServer and
 * GiftsStandIn), which cannot be had. It never takes a payment: the sender has no saved cards,
 * saving a card is refused, a card or credits charge is refused, and an order that the sender is
 * to prepay is left unpaid. Card saves are recorded ("credit_card_save") without the number.
 */
package standin;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;

final class PaymentStandIn implements StandInServer.Area {
    /** The general error code of a refused card save: the payment service keeps no new cards. */
    static final int CARD_NOT_SAVED = 2;

    private final StandInServer server;

    PaymentStandIn(StandInServer server) {
        this.server = server;
    }

    @Override
    public boolean handle(StandInServer.Request request) throws IOException {
        JsonNode params = request.queryParams;
        ObjectNode reply = server.mapper.createObjectNode();
        if ("GiftCreditCardsQuery".equals(request.queryName)) {
            ObjectNode account = reply.putObject("viewer").putObject("personal_payment_account");
            account.put("id", "payment-account");
            account.putArray("credit_cards");
        } else if ("GiftSaveCreditCardMutation".equals(request.queryName)) {
            String number = params.path("card_number").asText();
            server.record("credit_card_save", server.mapper.createObjectNode()
                    .put("last_four", number.length() > 4 ? number.substring(number.length() - 4) : number)
                    .put("expiry_month", params.path("expiry_month").asText())
                    .put("expiry_year", params.path("expiry_year").asText())
                    .put("billing_address_id", params.path("billing_address_id").asText())
                    .put("result", "refused"));
            ObjectNode answer = reply.putObject("gift_save_credit_card");
            answer.putNull("credit_card");
            answer.putObject("error_fields").put("general", CARD_NOT_SAVED).putObject("fields");
        } else {
            return false;
        }
        request.reply(reply);
        return true;
    }

    /**
     * Answers a charge for an order: the error that refuses it, or null when the order may wait,
     * unpaid, for the sender to prepay it.
     */
    ObjectNode charge(String paymentMethod, boolean senderMustPrepay) {
        if ("card".equals(paymentMethod)) {
            return error(1357, "The card could not be charged.");
        } else if ("credits".equals(paymentMethod)) {
            return error(1358, "You do not have enough credits for this gift.");
        } else if (senderMustPrepay) {
            return null;
        }
        return error(1359, "Add a payment method to send this gift.");
    }

    private ObjectNode error(int code, String message) {
        return server.mapper.createObjectNode().put("code", code).put("message", message);
    }
}
