/*
 * Wires the boost and insights features into the injector: all five operation types go to one
 * handler class, and two fragment factories build the boost screen and the insights screen from an
 * Intent. Each factory is looked up by the int its getFragmentType returns, and it reads its ids
 * from the Intent's string extras.
 */
package com.facebook.pages.promotion.module;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.facebook.common.fragmentconstants.FragmentConstants;
import com.facebook.common.fragmentfactory.IFragmentFactory;
import com.facebook.inject.Binder;
import com.facebook.inject.Module;
import com.facebook.pages.promotion.protocol.StoryPromotionServiceHandler;
import com.facebook.pages.promotion.ui.BoostPostFragment;
import com.facebook.pages.promotion.ui.StoryInsightsFragment;

/**
 * A page post's boost and insights: their operations and their screens in the fragment host.
 */
public class PagesPromotionModule implements Module {
    @Override
    public void configure(Binder binder) {
        // Every type maps to the same StoryPromotionServiceHandler class, which branches on the
        // type itself, so a new operation needs both a registration here and a branch in
        // handleOperation.
        binder.registerHandler(StoryPromotionServiceHandler.FETCH_STORY_PROMOTION_BUDGET, StoryPromotionServiceHandler.class);
        binder.registerHandler(StoryPromotionServiceHandler.FETCH_STORY_PROMOTION_BASIC_INFO, StoryPromotionServiceHandler.class);
        binder.registerHandler(StoryPromotionServiceHandler.FETCH_STORY_INSIGHTS, StoryPromotionServiceHandler.class);
        binder.registerHandler(StoryPromotionServiceHandler.CREATE_STORY_PROMOTION_CAMPAIGN, StoryPromotionServiceHandler.class);
        binder.registerHandler(StoryPromotionServiceHandler.ADD_PAYMENT_METHOD, StoryPromotionServiceHandler.class);
        binder.registerFragmentFactory(new IFragmentFactory() {
            @Override
            public Fragment createFragment(Intent intent) {
                // Needs both the page id and the post id; getStringExtra returns null for an
                // absent extra, and that null is passed on as is.
                return BoostPostFragment.newInstance(intent.getStringExtra("page_id"), intent.getStringExtra("post_id"));
            }

            @Override
            public int getFragmentType() {
                return FragmentConstants.PAGES_BOOST_POST_FRAGMENT;
            }
        });
        binder.registerFragmentFactory(new IFragmentFactory() {
            @Override
            public Fragment createFragment(Intent intent) {
                // The insights screen takes only the post id from the Intent.
                return StoryInsightsFragment.newInstance(intent.getStringExtra("post_id"));
            }

            @Override
            public int getFragmentType() {
                return FragmentConstants.PAGES_STORY_INSIGHTS_FRAGMENT;
            }
        });
    }
}
