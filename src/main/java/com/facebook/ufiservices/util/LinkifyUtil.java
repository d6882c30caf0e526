/*
 * Turns UFI text into clickable spans that open URLs through the injected intent builder.
 * linkifyEntities links each entity range to the URL that GraphQLLinkExtractor gives for the
 * entity's type and id. linkifyName links a node's whole name to the node's url in a resource
 * colour. linkifyWebUrls adds Android's web links. Each link from the first two is a LinkSpan
 * drawn without underline.
 */
package com.facebook.ufiservices.util;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.util.Linkify;
import android.view.View;

import com.facebook.graphql.model.GraphQLCatchallNode;
import com.facebook.graphql.model.GraphQLTextWithEntities;
import com.facebook.graphql.util.GraphQLLinkExtractor;
import com.facebook.intent.feed.IFeedIntentBuilder;
import com.fasterxml.jackson.databind.JsonNode;

import javax.inject.Inject;

/**
 * Makes the names in UFI texts links that open what they name.
 */
public class LinkifyUtil {
    private final IFeedIntentBuilder intentBuilder;
    private final Context context;

    @Inject
    public LinkifyUtil(IFeedIntentBuilder intentBuilder, Context context) {
        this.intentBuilder = intentBuilder;
        this.context = context;
    }

    /** Also makes the web addresses of the text links. */
    public static CharSequence linkifyWebUrls(Spannable text) {
        // The spannable passed in is changed in place and returned.
        Linkify.addLinks(text, Linkify.WEB_URLS);
        return text;
    }

    /** The text with each entity it names (a mention) linked to the entity. */
    public Spannable linkifyEntities(GraphQLTextWithEntities text, JsonNode trackingData) {
        // A null text or null string gives an empty result.
        SpannableStringBuilder linked = new SpannableStringBuilder(text == null || text.text == null ? "" : text.text);
        if (text != null && text.ranges != null) {
            for (GraphQLTextWithEntities.Range range : text.ranges) {
                // Ranges with no entity, or that run past the end, are skipped. For "Hi Ann"
                // (length 6), offset 3 with length 3 is linked over 3 to 6, while offset 4 with
                // length 3 ends at 7 and is skipped.
                if (range.entity != null && range.offset + range.length <= linked.length()) {
                    // Colour 0 leaves entity links in the default link colour.
                    linked.setSpan(new LinkSpan(GraphQLLinkExtractor.getInstance().getLinkUrl(range.entity.objectType, range.entity.id), 0),
                            range.offset, range.offset + range.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return linked;
    }

    /** The node's name, linked to the node, in the colour. */
    public CharSequence linkifyName(GraphQLCatchallNode node, JsonNode trackingData, int colorResId) {
        SpannableString name = new SpannableString(node.name == null ? "" : node.name);
        // A null or empty name gives a zero-length span. The colour is resolved from its resource
        // id once per call.
        name.setSpan(new LinkSpan(node.url, context.getResources().getColor(colorResId)), 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return name;
    }

    /**
     * An inner class, so clicks can reach the intent builder; a click opens the url with the
     * clicked view's context.
     */
    private class LinkSpan extends ClickableSpan {
        private final String url;
        private final int color;

        LinkSpan(String url, int color) {
            this.url = url;
            this.color = color;
        }

        @Override
        public void onClick(View widget) {
            intentBuilder.openUrl(widget.getContext(), url);
        }

        @Override
        public void updateDrawState(TextPaint paint) {
            // super sets the link colour and an underline. The underline is then turned off, and
            // the colour is replaced only when one was given, since 0 means none.
            super.updateDrawState(paint);
            paint.setUnderlineText(false);
            if (color != 0) {
                paint.setColor(color);
            }
        }
    }
}
