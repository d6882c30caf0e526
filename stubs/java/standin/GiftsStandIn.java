/*
 * The stand-in server's gifts area (see StandInServer): the gift catalog (product categories,
 * products, greeting cards), people, coupons, mailing addresses, order totals and order
 * submission, and the iTunes top content and search, answered from gifts.json. Payment goes
 * through PaymentStandIn, which never takes one. Submitted orders ("gift_order") and saved
 * addresses ("gift_mailing_address") are recorded.
 */
package standin;

import static standin.StandInServer.find;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.util.Locale;

public final class GiftsStandIn implements StandInServer.Area {
    private final StandInServer server;
    private final JsonNode data;
    private final PaymentStandIn payment;
    private int orderCount;

    GiftsStandIn(StandInServer server) throws IOException {
        this.server = server;
        this.data = server.readData("gifts.json");
        this.payment = new PaymentStandIn(server);
    }

    /** Changes a product's price, as the shop may between a quote and an order. */
    public synchronized void setPrice(String productId, int cents) {
        ((ObjectNode) find(data.get("products"), productId)).put("max_price", cents);
    }

    @Override
    public synchronized boolean handle(StandInServer.Request request) throws IOException {
        if (payment.handle(request)) {
            return true;
        }
        JsonNode params = request.queryParams;
        ObjectNode reply = server.mapper.createObjectNode();
        String query = request.queryName != null ? request.queryName : request.method + " " + request.path;
        switch (query) {
            case "GiftProductCategoriesQuery":
                reply.putObject("viewer").putObject("gift_product_categories").set("nodes", data.get("product_categories"));
                break;
            case "GiftProductsQuery":
            case "GiftProductsByCategoryQuery":
                String category = params.path("category_id").asText();
                boolean all = "GiftProductsQuery".equals(query);
                ArrayNode nodes = reply.putObject(all ? "viewer" : category).putObject("gift_products").putArray("nodes");
                for (JsonNode product : data.get("products")) {
                    if ((all || inCategory(product, category)) && nodes.size() < params.path("num_products").asInt(20)) {
                        nodes.add(product(product));
                    }
                }
                break;
            case "GiftProductQuery":
                JsonNode product = find(data.get("products"), params.path("product_id").asText());
                reply.set(params.path("product_id").asText(), product == null ? null : product(product));
                break;
            case "GiftCardCategoriesQuery":
                reply.putObject("viewer").putObject("gift_card_categories").set("nodes", data.get("card_categories"));
                break;
            case "GiftCardFrontsQuery":
                ArrayNode fronts = reply.putObject(params.path("category_id").asText()).putObject("card_fronts").putArray("nodes");
                for (JsonNode front : data.get("card_fronts")) {
                    if (front.path("category").asText().equals(params.path("category_id").asText())
                            && fronts.size() < params.path("limit").asInt()) {
                        fronts.addObject().put("id", front.path("id").asText()).put("title", front.path("title").asText())
                                .set("image", server.image(front.get("image")));
                    }
                }
                break;
            case "GiftCouponInfoQuery":
                JsonNode coupon = find(data.get("coupons"), params.path("coupon_id").asText());
                if (coupon == null) {
                    request.error(4510, "This coupon is not valid.");
                    return true;
                }
                reply.putObject("gift_coupon").put("id", coupon.path("id").asText());
                break;
            case "GiftMyBasicUserInfoQuery":
                reply.set("me", user(data.get("sender")));
                break;
            case "GiftBasicUserInfoQuery":
                JsonNode user = find(data.get("recipients"), params.path("profile_id").asText());
                reply.set(params.path("profile_id").asText(), user == null ? null : user(user));
                break;
            case "GiftPotentialRecipientsQuery":
                ArrayNode edges = reply.putObject("viewer").putObject("gift_potential_recipients").putArray("edges");
                String typed = params.path("query").asText().toLowerCase(Locale.US);
                for (JsonNode recipient : data.get("recipients")) {
                    if (recipient.path("name").asText().toLowerCase(Locale.US).contains(typed)
                            && edges.size() < params.path("max_results").asInt()) {
                        ObjectNode edge = edges.addObject();
                        edge.set("ineligibility_reason", recipient.get("ineligibility_reason"));
                        edge.set("node", user(recipient));
                    }
                }
                break;
            case "GiftSenderMailingAddressesQuery":
                reply.putObject("viewer").putObject("mailing_addresses").set("nodes", data.get("mailing_addresses"));
                break;
            case "GiftSaveMailingAddressMutation":
                ObjectNode address = server.mapper.createObjectNode()
                        .put("id", "addr-" + (data.get("mailing_addresses").size() + 1))
                        .put("name", params.path("street").asText() + ", " + params.path("city").asText() + " "
                                + params.path("postal_code").asText());
                ((ArrayNode) data.get("mailing_addresses")).add(address);
                server.record("gift_mailing_address", params);
                reply.putObject("gift_save_mailing_address").set("address", address);
                break;
            case "GiftOrderTotalsQuery":
                JsonNode totals = totals(params);
                if (totals == null) {
                    request.error(100, "Unknown product: " + params.path("product_id").asText());
                    return true;
                }
                reply.set("gift_order_totals", totals);
                break;
            case "GiftSubmitOrderMutation":
                return submit(request, params);
            case "GET me/gift_itunes_top_content":
                ArrayNode content = reply.putArray("data");
                String mediaTypes = request.form.getOrDefault("media_types", "[]");
                for (JsonNode item : data.get("itunes_content")) {
                    if (mediaTypes.contains("\"" + item.path("media_type").asText() + "\"")
                            && content.size() < Integer.parseInt(request.form.getOrDefault("limit", "10"))) {
                        content.add(item);
                    }
                }
                break;
            case "GET me/gift_itunes_search_results":
                ArrayNode results = reply.putArray("results");
                String text = request.form.getOrDefault("query", "").toLowerCase(Locale.US);
                for (JsonNode item : data.get("itunes_content")) {
                    if ((item.path("name").asText() + " " + item.path("artist_name").asText()).toLowerCase(Locale.US).contains(text)) {
                        results.add(item);
                    }
                }
                break;
            default:
                return false;
        }
        request.reply(reply);
        return true;
    }

    /**
     * Places (or, given an order id, pays for) an order: refused with 4502 when the total the
     * sender saw is no longer the price, otherwise as the payment service answers.
     */
    private boolean submit(StandInServer.Request request, JsonNode params) throws IOException {
        JsonNode totals = totals(params);
        ObjectNode order = ((ObjectNode) params).deepCopy();
        ObjectNode error;
        if (totals == null) {
            error = server.mapper.createObjectNode().put("code", 100).put("message", "Unknown product");
        } else if (totals.path("total").asInt() != params.path("total").asInt()) {
            error = server.mapper.createObjectNode().put("code", 4502)
                    .put("message", "The price of this gift has changed. Check the new total.");
        } else {
            JsonNode product = find(data.get("products"), params.path("product_id").asText());
            error = payment.charge(params.path("payment_method").asText(), product.path("sender_must_prepay").asBoolean());
        }
        if (error != null) {
            server.record("gift_order", order.put("status", "refused").put("error", error.path("code").asInt()));
            request.error(error.path("code").asInt(), error.path("message").asText());
            return true;
        }
        String giftId = params.path("order_id").asText().isEmpty() ? "gift-" + (++orderCount) : params.path("order_id").asText();
        server.record("gift_order", order.put("status", "unpaid").put("gift_id", giftId));
        ObjectNode reply = server.mapper.createObjectNode();
        reply.putObject("gift_order_submit").put("gift_id", giftId);
        request.reply(reply);
        return true;
    }

    /** The totals of an order of the product: its price and shipping, less the coupon's amount. */
    private ObjectNode totals(JsonNode params) {
        JsonNode product = find(data.get("products"), params.path("product_id").asText());
        if (product == null) {
            return null;
        }
        int subtotal = product.path("max_price").asInt();
        int shipping = product.path("shipping").asInt();
        JsonNode coupon = find(data.get("coupons"), params.path("coupon_id").asText());
        int discount = coupon == null ? 0 : Math.min(subtotal, coupon.path("amount_off").asInt());
        return server.mapper.createObjectNode()
                .put("id", "cart-" + product.path("id").asText() + "-" + params.path("recipient_id").asText())
                .put("subtotal", subtotal).put("shipping", shipping).put("discount", discount)
                .put("total", subtotal + shipping - discount);
    }

    private boolean inCategory(JsonNode product, String categoryId) {
        for (JsonNode category = find(data.get("product_categories"), product.path("category").asText());
                category != null; category = find(data.get("product_categories"), category.path("parent_id").asText())) {
            if (category.path("id").asText().equals(categoryId)) {
                return true;
            }
        }
        return false;
    }

    private ObjectNode product(JsonNode product) {
        ObjectNode node = server.mapper.createObjectNode();
        node.put("id", product.path("id").asText());
        node.put("name", product.path("name").asText());
        node.put("max_price", product.path("max_price").asInt());
        node.set("primary_thumb_image", server.image(product.get("image")));
        node.put("is_itunes_product", product.path("is_itunes_product").asBoolean());
        node.put("is_gift_card_product", product.path("is_gift_card_product").asBoolean());
        node.put("sender_must_prepay", product.path("sender_must_prepay").asBoolean());
        return node;
    }

    private ObjectNode user(JsonNode user) {
        ObjectNode node = server.mapper.createObjectNode();
        node.put("id", user.path("id").asText());
        node.put("name", user.path("name").asText());
        node.set("gender", user.get("gender"));
        node.set("profile_picture", server.image(user.get("picture")));
        return node;
    }
}
