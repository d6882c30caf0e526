/*
 * The stand-in server's messaging and pages areas (see StandInServer), answered from orca.json and
 * pages.json. Messaging: threads with their participants and users (GET threads/{id}), a text
 * sent to threads (POST broadcasts, each message recorded as "message") and the users' tiles
 * (GET {user id}/picture). Pages: a page's boost budgets and ad account
 * (BoostedPagePostAdAccountQuery), a post's promotion (StoryPromotionBasicInfoQuery) and insights
 * (StoryInsightsQuery), and boosting a post (POST {post id}/promotions, recorded as "promotion").
 * Boosting is a payment: the ad account has no payment method, whatever pages.json says, so a boost
 * is refused as unpaid and so is adding a payment method (POST {page id}/payment_methods); only a
 * test's own call to addPaymentMethod() changes that.
 */
package standin;

import static standin.StandInServer.find;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class OrcaPagesStandIn implements StandInServer.Area {
    /** The error codes the app reads: a boost without a payment method, a refused payment method. */
    static final int NO_PAYMENT_METHOD = 1359;
    static final int PAYMENT_METHOD_REFUSED = 1360;

    private static final Pattern THREAD = Pattern.compile("threads/([^/]+)");
    private static final Pattern PICTURE = Pattern.compile("([^/]+)/picture");
    private static final Pattern PROMOTIONS = Pattern.compile("([^/]+)/promotions");
    private static final Pattern PAYMENT_METHODS = Pattern.compile("([^/]+)/payment_methods");

    private final StandInServer server;
    private final JsonNode orca;
    private final JsonNode pages;
    private int nextId = 1;
    private boolean hasPaymentMethod;

    OrcaPagesStandIn(StandInServer server) throws IOException {
        this.server = server;
        this.orca = server.readData("orca.json");
        this.pages = server.readData("pages.json");
    }

    /** Gives every page's ad account a payment method, so that boosts are paid for. Tests only. */
    public synchronized void addPaymentMethod() {
        hasPaymentMethod = true;
    }

    @Override
    public synchronized boolean handle(StandInServer.Request request) throws IOException {
        if (request.queryName != null) {
            return graphql(request);
        }
        Matcher m;
        if ("GET".equals(request.method) && (m = THREAD.matcher(request.path)).matches()) {
            JsonNode thread = find(orca.get("threads"), m.group(1));
            if (thread == null) {
                request.error(100, "Unknown thread: " + m.group(1));
                return true;
            }
            ObjectNode reply = server.mapper.createObjectNode();
            reply.putObject("thread").put("id", thread.get("id").asText()).put("name", thread.get("name").asText())
                    .put("snippet", thread.get("snippet").asText()).set("participants", thread.get("participants"));
            ArrayNode users = reply.putArray("users");
            for (JsonNode participant : thread.get("participants")) {
                JsonNode user = find(orca.get("users"), participant.get("id").asText());
                users.addObject().put("id", user.get("id").asText()).put("name", user.get("name").asText());
            }
            request.reply(reply);
        } else if ("POST".equals(request.method) && "broadcasts".equals(request.path)) {
            ArrayNode results = server.mapper.createArrayNode();
            for (String threadId : request.form.get("thread_ids").split(",")) {
                ObjectNode thread = (ObjectNode) find(orca.get("threads"), threadId);
                if (thread == null) {
                    request.error(100, "Unknown thread: " + threadId);
                    return true;
                }
                String id = "m_" + nextId++;
                thread.put("snippet", request.form.get("text"));
                server.record("message", results.addObject().put("thread_id", threadId).put("id", id).put("text", request.form.get("text")));
            }
            request.reply(server.mapper.createObjectNode().set("results", results));
        } else if ("GET".equals(request.method) && (m = PICTURE.matcher(request.path)).matches()
                && find(orca.get("users"), m.group(1)) != null) {
            server.image(request.exchange, find(orca.get("users"), m.group(1)).get("tile").asText());
        } else if ("POST".equals(request.method) && (m = PROMOTIONS.matcher(request.path)).matches()) {
            boost(request, m.group(1));
        } else if ("POST".equals(request.method) && (m = PAYMENT_METHODS.matcher(request.path)).matches()) {
            request.error(PAYMENT_METHOD_REFUSED, "Payment methods cannot be added here");
        } else {
            return false;
        }
        return true;
    }

    private boolean graphql(StandInServer.Request request) throws IOException {
        ObjectNode reply = server.mapper.createObjectNode();
        if ("BoostedPagePostAdAccountQuery".equals(request.queryName)) {
            String id = request.queryParams.path("page_id").asText();
            JsonNode page = find(pages.get("pages"), id);
            reply.set(id, page == null ? null : boostInfo(page));
        } else if ("StoryPromotionBasicInfoQuery".equals(request.queryName)
                || "StoryInsightsQuery".equals(request.queryName)) {
            String id = request.queryParams.path("story_id").asText();
            JsonNode post = find(pages.get("posts"), id);
            ObjectNode node = null;
            if (post != null) {
                node = server.mapper.createObjectNode().put("id", id).put("message", post.get("message").asText());
                node.set("promotion_info", post.get("promotion"));
                node.set("insights", post.get("insights"));
                ObjectNode feedback = node.putObject("feedback");
                for (String name : new String[] {"likers", "comments", "reshares"}) {
                    feedback.putObject(name).put("count", post.get("feedback").get(name).asInt());
                }
            }
            reply.set(id, node);
        } else {
            return false;
        }
        request.reply(reply);
        return true;
    }

    /** A page as PagePostPromotionInfoFragment gives it. */
    private ObjectNode boostInfo(JsonNode page) {
        ObjectNode node = server.mapper.createObjectNode();
        node.putObject("__type__").put("name", "Page");
        ObjectNode admin = node.putObject("admin_info");
        admin.put("can_viewer_promote_for_page", page.get("can_viewer_promote").asBoolean());
        ObjectNode recommendations = admin.putObject("post_budget_recommendations");
        recommendations.put("count", page.get("budget_recommendations").size());
        ArrayNode nodes = recommendations.putArray("nodes");
        for (JsonNode budget : page.get("budget_recommendations")) {
            ObjectNode recommendation = nodes.addObject();
            recommendation.put("estimated_reach", budget.get("estimated_reach").asInt());
            recommendation.putObject("budget").put("amount", budget.get("amount").asInt())
                    .put("currency", budget.get("currency").asText());
            recommendation.putObject("reach_interval").put("lower_bound", budget.get("lower").asInt())
                    .put("upper_bound", budget.get("upper").asInt());
        }
        admin.putObject("ad_account_for_boosted_post").put("has_funding_source", hasPaymentMethod)
                .put("payment_info", hasPaymentMethod ? "Test card" : "No payment method on the ad account");
        return node;
    }

    /** Boosting is paid from the page's ad account: without a payment method it is refused. */
    private void boost(StandInServer.Request request, String postId) throws IOException {
        JsonNode post = find(pages.get("posts"), postId);
        JsonNode page = post == null ? null : find(pages.get("pages"), request.form.get("page_id"));
        if (page == null) {
            request.error(100, "Unknown post or page");
        } else if (!hasPaymentMethod) {
            request.error(NO_PAYMENT_METHOD, "The ad account has no payment method");
        } else {
            ObjectNode promotion = (ObjectNode) post.get("promotion");
            promotion.put("status", "PENDING").put("campaign_id", String.valueOf(6100 + nextId++))
                    .put("budget", Integer.parseInt(request.form.get("budget")));
            server.record("promotion", server.mapper.createObjectNode().put("post_id", postId)
                    .put("budget", promotion.get("budget").asInt()).put("currency", request.form.get("currency")));
            request.reply(promotion);
        }
    }
}
