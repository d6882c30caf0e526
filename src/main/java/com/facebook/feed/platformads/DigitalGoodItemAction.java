/*
 * Decides once, when built, whether the item's app can be launched, and picks the action text to
 * match. perform later logs a digital_good_click event and starts the chosen intent. The app
 * intent is resolved only in the constructor, so an install or removal after that is not seen by
 * the same object.
 */
package com.facebook.feed.platformads;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.facebook.analytics.logger.AnalyticsLogger;
import com.facebook.analytics.logger.HoneyClientEvent;
import com.facebook.analytics.view.tracking.TrackingNodes;
import com.facebook.content.SecureContextHelper;
import com.facebook.graphql.model.GraphQLDigitalGoodFeedUnitItem;
import com.facebook.inject.FbInjector;
import com.google.common.base.Strings;

/**
 * What a tap on a digital-good item does: opens its app when the device has it, else its store
 * page, else its web page. The action's text says which.
 */
public class DigitalGoodItemAction {
    public final GraphQLDigitalGoodFeedUnitItem item;
    public final String actionText;
    private final Context context;
    private final TrackingNodes.TrackingNode trackingNode;
    private final Intent appIntent;

    public DigitalGoodItemAction(GraphQLDigitalGoodFeedUnitItem item, Context context, TrackingNodes.TrackingNode trackingNode) {
        this.item = item;
        this.context = context;
        this.trackingNode = trackingNode;
        // Must run before actionText is set, because actionText depends on appIntent.
        this.appIntent = findAppIntent(item, context);
        this.actionText = appIntent != null ? item.applinkActionText : item.actionText;
    }

    /**
     * The intent that opens the item's app, or null when the device does not have it.
     */
    private static Intent findAppIntent(GraphQLDigitalGoodFeedUnitItem item, Context context) {
        if (Strings.isNullOrEmpty(item.androidIntentPackage)) {
            return null;
        }
        Intent intent;
        // An explicit class gives a VIEW intent aimed at that component; otherwise the package's
        // launch intent is used, and a package with none gives null.
        if (!Strings.isNullOrEmpty(item.androidIntentClass)) {
            intent = new Intent(Intent.ACTION_VIEW).setComponent(new ComponentName(item.androidIntentPackage, item.androidIntentClass));
        } else {
            intent = context.getPackageManager().getLaunchIntentForPackage(item.androidIntentPackage);
            if (intent == null) {
                return null;
            }
        }
        // Data and applink extras are added only when non-empty, and they apply to both kinds of
        // intent.
        if (!Strings.isNullOrEmpty(item.androidIntentDataUrl)) {
            intent.setData(Uri.parse(item.androidIntentDataUrl));
        }
        if (!Strings.isNullOrEmpty(item.androidApplinkArgs)) {
            intent.putExtra("al_applink_data", item.androidApplinkArgs);
        }
        PackageManager packageManager = context.getPackageManager();
        // This final check drops any intent that no activity on the device can handle, so an
        // explicit class that is not installed also gives null.
        return intent.resolveActivity(packageManager) != null ? intent : null;
    }

    public void perform() {
        // A non-empty store url wins over the web fallback.
        String url = !Strings.isNullOrEmpty(item.storeUrl) ? item.storeUrl : item.webFallbackUrl;
        // The app intent comes first, then the url; with neither, intent stays null and only the
        // event is logged.
        Intent intent = appIntent != null ? appIntent : url == null ? null : new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        HoneyClientEvent event = new HoneyClientEvent("digital_good_click")
                .addParameter("target", appIntent != null ? "app" : !Strings.isNullOrEmpty(item.storeUrl) ? "store" : "web");
        if (trackingNode != null) {
            // The tracking node's enum name is sent lowercased.
            event.addParameter("tn", trackingNode.name().toLowerCase());
        }
        if (item.getTrackingCodes() != null) {
            event.addParameter("tracking", item.getTrackingCodes());
        }
        FbInjector injector = FbInjector.get(context);
        injector.getInstance(AnalyticsLogger.class).logEvent(event);
        if (intent != null) {
            // The event is logged before the launch, so a click is logged even when no intent is
            // started.
            injector.getInstance(SecureContextHelper.class).startActivity(intent, context);
        }
    }
}
