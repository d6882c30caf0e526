/*
 * Activity that plays the video at its intent's data URI and finishes when playback completes. The
 * item and the action text come from intent extras.
 */
package com.facebook.feed.platformads;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.facebook.R;
import com.facebook.base.activity.FbFragmentActivity;
import com.facebook.graphql.model.GraphQLDigitalGoodFeedUnitItem;

/**
 * Plays a digital-good item's video (the intent's data), with the item's action below it.
 */
public class DigitalGoodsVideoPlayer extends FbFragmentActivity {
    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        super.onActivityCreate(savedInstanceState);
        setContentView(R.layout.digital_goods_video_player);
        VideoView video = (VideoView) findViewById(R.id.digital_goods_video);
        final GraphQLDigitalGoodFeedUnitItem item = (GraphQLDigitalGoodFeedUnitItem) getIntent().getSerializableExtra("item");
        TextView action = (TextView) findViewById(R.id.digital_goods_video_action);
        action.setText(getIntent().getStringExtra("action_text"));
        // The action is hidden when the intent carries no item, because the click handler builds
        // an action from that item.
        action.setVisibility(item == null ? View.GONE : View.VISIBLE);
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes a null tracking node, so the click event has no tn parameter.
                new DigitalGoodItemAction(item, DigitalGoodsVideoPlayer.this, null).perform();
            }
        });
        video.setVideoURI(getIntent().getData());
        // Closing the activity on completion ends the screen as soon as the video stops.
        video.setOnCompletionListener(player -> finish());
        video.start();
    }
}
