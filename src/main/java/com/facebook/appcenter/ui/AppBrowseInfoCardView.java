/*
 * Fills one list card from an application: logo, name, star rating and a description line. The
 * description prefers text about friends who recently used the app and falls back to the app's own
 * description text when that is empty.
 */
package com.facebook.appcenter.ui;

import android.content.Context;
import android.net.Uri;
import android.widget.RatingBar;
import android.widget.TextView;

import com.facebook.R;
import com.facebook.appcenter.protocol.FetchAppListGraphQLInterfaces;
import com.facebook.appcenter.util.SocialTextStringGenerator;
import com.facebook.common.util.StringUtil;
import com.facebook.widget.CustomRelativeLayout;
import com.facebook.widget.images.UrlImage;
import com.google.common.base.Preconditions;

public class AppBrowseInfoCardView extends CustomRelativeLayout implements BindableInfoCardView {
    private final UrlImage logoImage;
    private final TextView nameText;
    private final RatingBar ratingBar;
    private final TextView descriptionText;
    /**
     * Taken from the injector once per card and reused for every bind call.
     */
    private SocialTextStringGenerator socialTextGenerator;
    
    public AppBrowseInfoCardView(Context context) {
        super(context, null, 0);
        setContentView(R.layout.fragment_app_browse_list_item);
        this.logoImage = (UrlImage)getView(R.id.application_logo);
        Preconditions.checkNotNull(this.logoImage);
        this.nameText = (TextView)getView(R.id.app_name);
        Preconditions.checkNotNull(this.nameText);
        this.ratingBar = (RatingBar)getView(R.id.app_star_rating);
        Preconditions.checkNotNull(this.ratingBar);
        this.descriptionText = (TextView)getView(R.id.app_description);
        Preconditions.checkNotNull(this.descriptionText);
        this.socialTextGenerator = SocialTextStringGenerator
            .getInstance(this.getInjector());
    }

    @Override
    public final void bind(FetchAppListGraphQLInterfaces.DefaultApplication application) {
        Preconditions.checkNotNull(application);
        // The app name also becomes the content description read out by accessibility services.
        setContentDescription(application.getName());
        this.nameText.setText(application.getName());
        // An empty friends text means the app description is used instead, and that description
        // must then be non-null or checkNotNull throws.
        String description = this.socialTextGenerator.getFriendsUsingText(application.getFriendsWhoRecentlyUsed(),
                application.containsMoreFriends());
        if (StringUtil.isEmpty(description)) {
            Preconditions.checkNotNull(application.getDescription());
            description = application.getDescription().getText();
        }
        this.descriptionText.setText(description);
        // A negative rating skips setRating, so the bar keeps whatever rating it already showed.
        if (application.getStarRating() >= 0) {
            this.ratingBar.setRating((float)application.getStarRating());
        }
        
        // Only the first logo is used; with no logos, or a null first entry, the image is left
        // unchanged.
        if (application.getLogos() != null && !application.getLogos().isEmpty()) {
            FetchAppListGraphQLInterfaces.DefaultImage image =
                application.getLogos().get(0);
            if (image != null) {
                this.logoImage.setImageParams(Uri.parse(image.getUri()));
            }
        }
    }
}
