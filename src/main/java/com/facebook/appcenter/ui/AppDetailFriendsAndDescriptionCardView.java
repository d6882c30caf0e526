/*
 * Shows the detail screen's friends-using line and a description that starts as short text with a
 * "see more" suffix and expands to the detailed text when tapped. setDescriptions fills both text
 * views and sets isShortDescriptionShown, which gates every visibility change in
 * updateDescriptionVisibility. setFriendsUsing hides the line and its separator when no friends
 * are listed.
 */
package com.facebook.appcenter.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.facebook.R;
import com.facebook.appcenter.protocol.FetchAppListGraphQLInterfaces;
import com.facebook.appcenter.util.SocialTextStringGenerator;
import com.facebook.common.util.StringUtil;
import com.facebook.widget.CustomViewGroup;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

public class AppDetailFriendsAndDescriptionCardView extends CustomViewGroup {
    private Context context;
    private SocialTextStringGenerator socialTextGenerator;
    private TextView detailedDescriptionText;
    private TextView shortDescriptionText;
    private TextView friendsUsingText;
    private View friendsUsingSeparator;
    /**
     * True only when setDescriptions received a non-null short description; while false,
     * updateDescriptionVisibility changes nothing.
     */
    private boolean isShortDescriptionShown;
    
    public AppDetailFriendsAndDescriptionCardView(Context context) {
        this(context, null, 0);
    }
    public AppDetailFriendsAndDescriptionCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AppDetailFriendsAndDescriptionCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        this.setContentView(R.layout.app_detail_friends_using_and_description);   
        this.detailedDescriptionText = (TextView)this.getView(R.id.app_detailed_description_textview);
        this.shortDescriptionText = (TextView)this.getView(R.id.app_short_description_textview);
        this.friendsUsingText = (TextView)this.getView(R.id.friends_using_textview);
        this.friendsUsingSeparator = this.getView(R.id.friends_using_separator);
        this.socialTextGenerator = SocialTextStringGenerator
            .getInstance(this.getInjector());
        //verify the views were found
        Preconditions.checkNotNull(this.detailedDescriptionText);
        Preconditions.checkNotNull(this.friendsUsingText);
        Preconditions.checkNotNull(this.friendsUsingSeparator);
        
        // Expanding is one-way: the detailed text has no listener that switches back to the short
        // one.
        shortDescriptionText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                updateDescriptionVisibility(false);
            }
        });
    }
    
    public final void setDescriptions(String shortDescription,String detailedDescription) {
        // Reset first, so with no short description the visibility call below leaves both views as
        // they were.
        this.isShortDescriptionShown = false; 
        if(shortDescription!=null){
            // The short form gets a trailing space and the generator's "see more" text, e.g. "A
            // puzzle game" becomes "A puzzle game " followed by that text.
            this.shortDescriptionText.setText(shortDescription+" "+socialTextGenerator.getSeeMoreText());
            this.isShortDescriptionShown = true;
        }
        
        //use the detailed description if it is non empty, otherwise fall back to the short description
        String finalLongDescription = shortDescription;
        // Traces: detailed "D", short "S" gives "D"; detailed "", short "S" skips the block and
        // keeps "S"; detailed "", short "" gives "".
        if(!StringUtil.isEmpty(detailedDescription) || 
                         StringUtil.isEmpty(shortDescription)) {
            if (StringUtil.isEmpty(detailedDescription)) {
                finalLongDescription = "";
            } else {
                finalLongDescription = detailedDescription;
            }
        } 
        this.detailedDescriptionText.setText(finalLongDescription);
        // Shows the short view and hides the detailed one whenever a short description was set.
        updateDescriptionVisibility(this.isShortDescriptionShown);
    }
    
    /**
     * The Boolean argument is unboxed in the inner test, so passing null throws a
     * NullPointerException when a short description is shown.
     */
    final void updateDescriptionVisibility(Boolean setToShortDescriptionVisible) {
        if(isShortDescriptionShown) {
            if(setToShortDescriptionVisible) {
                this.shortDescriptionText.setVisibility(View.VISIBLE);
                this.detailedDescriptionText.setVisibility(View.GONE);
            }else {
                this.shortDescriptionText.setVisibility(View.GONE);
                this.detailedDescriptionText.setVisibility(View.VISIBLE);
            }
         }
    }
        
    public final void setFriendsUsing(FetchAppListGraphQLInterfaces.DefaultApplication.FriendsWhoRecentlyUsed friendsWhoRecentlyUsed,boolean containsMore) {
        Preconditions.checkNotNull(friendsWhoRecentlyUsed);
        ImmutableList friendsWhoUse = friendsWhoRecentlyUsed.getFriends();
        // A null or empty friends list hides both the text and its separator.
        if (friendsWhoUse == null || friendsWhoUse.size() == 0) {
            this.friendsUsingSeparator.setVisibility(View.GONE);
            this.friendsUsingText.setVisibility(View.GONE);
        } else {
            friendsUsingText.setText(this.socialTextGenerator
                    .getFriendsUsingText(friendsWhoRecentlyUsed,containsMore));
            this.friendsUsingSeparator.setVisibility(View.VISIBLE);
            this.friendsUsingText.setVisibility(View.VISIBLE);
        }
    }
}
