/*
 * Robolectric tests pin down how feed attachments become views: which view type a style list
 * picks, which class the factory builds for each type and how the recycle pool files it, and how
 * an inline video experiment changes the video classes. They also cover how the multi-share
 * carousel keeps or resets its page, when a substory page hides its feedback bar, and how taps are
 * reported under the double-tap-to-like flag. Each test starts from the host activity built in
 * openHost, which is the context for views and for injector lookups. The helpers attachment and
 * story build just enough model for each case.
 */
package com.facebook.feed.ui.attachments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.facebook.R;
import com.facebook.abtest.qe.bootstrap.framework.QuickExperimentController;
import com.facebook.abtest.qe.bootstrap.framework.QuickExperimentSpec;
import com.facebook.analytics.logger.AnalyticsLogger;
import com.facebook.base.activity.FragmentChromeActivity;
import com.facebook.common.fragmentconstants.FragmentConstants;
import com.facebook.feed.renderer.StoryRenderContext;
import com.facebook.feed.renderer.recycle.FeedRecyclableViewPoolManager;
import com.facebook.feed.ui.attachments.StoryAttachmentView.StoryAttachmentViewType;
import com.facebook.graphql.enums.GraphQLObjectType;
import com.facebook.graphql.model.GraphQLStory;
import com.facebook.graphql.model.GraphQLStoryActionLink;
import com.facebook.graphql.model.GraphQLStoryAttachment;
import com.facebook.inject.Binder;
import com.facebook.inject.FbInjector;
import com.facebook.photos.annotation.IsDoubleTapToLikeEnabled;
import com.facebook.photos.experiments.NoCropExperiment;
import com.facebook.testing.StandInRule;
import com.facebook.video.abtest.FullScreenVideoPlayerExperiment;
import com.facebook.video.abtest.InlineVideoPlayerAlphaExperiment;
import com.facebook.video.abtest.InlineVideoPlayerBetaExperiment;
import com.facebook.video.abtest.InlineVideoPlayerExperiment;
import com.facebook.widget.CustomLinearLayout;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AttachmentRulesTest {
    @Rule
    public final StandInRule standIn = new StandInRule();

    private FragmentChromeActivity activity;

    @Before
    public void openHost() {
        // setup() drives the activity through create, start and resume, so the news feed fragment
        // named by the extra is attached before any test looks up instances through it.
        activity = Robolectric.buildActivity(FragmentChromeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FragmentChromeActivity.class)
                        .putExtra(FragmentChromeActivity.EXTRA_FRAGMENT_TYPE, FragmentConstants.NATIVE_NEWS_FEED_FRAGMENT)).setup().get();
    }

    /**
     * The styles become the attachment's style list in order; with no arguments the list is empty,
     * which getViewType maps to BASE.
     */
    private static GraphQLStoryAttachment attachment(String... styles) {
        GraphQLStoryAttachment attachment = new GraphQLStoryAttachment();
        attachment.styleList = Arrays.asList(styles);
        return attachment;
    }

    /**
     * Wraps the single attachment in a resizable ArrayList rather than handing over the fixed-size
     * Arrays.asList view. The tests drop the returned story and call this only before binding the
     * attachment, giving each story its own id.
     */
    private static GraphQLStory story(String id, GraphQLStoryAttachment attachment) {
        GraphQLStory story = new GraphQLStory();
        story.id = id;
        story.setAttachments(new ArrayList<GraphQLStoryAttachment>(Arrays.asList(attachment)));
        return story;
    }

    @Test
    public void factoryBuildsEachStyleAsTheClassThePoolKeepsItUnder() {
        StoryAttachmentViewFactory factory = FbInjector.get(activity).getInstance(StoryAttachmentViewFactory.class);
        // Walks every view type, so a new enum value fails here unless createView builds exactly
        // the class getViewClass reports. assertSame on the Class objects demands that exact
        // class, not a subclass, and the type name labels any failure.
        for (StoryAttachmentViewType type : StoryAttachmentViewType.values()) {
            assertSame(type.name(), factory.getViewClass(type), factory.createView(activity, type).getClass());
        }
        // Under the controller the injector supplies, a plain video maps to the full-screen-only
        // class; the next test flips this.
        assertEquals(StoryAttachmentViewVideoFullScreenOnly.class, factory.getViewClass(StoryAttachmentViewType.VIDEO));

        // No style gives BASE, a known style gives its own type, and an unrecognised style gives
        // FALLBACK rather than null.
        assertEquals(StoryAttachmentViewType.BASE, StoryAttachmentsSection.getViewType(attachment()));
        assertEquals(StoryAttachmentViewType.SHARE_LARGE_IMAGE, StoryAttachmentsSection.getViewType(attachment("share_large_image")));
        assertEquals(StoryAttachmentViewType.FALLBACK, StoryAttachmentsSection.getViewType(attachment("unknown_style")));
        // A share attachment whose action link has object type AddFriendActionLink resolves to
        // ADD_FRIEND, so the action links are weighed along with the style.
        GraphQLStoryAttachment person = attachment("share");
        GraphQLStoryActionLink addFriend = new GraphQLStoryActionLink();
        addFriend.objectType = new GraphQLObjectType("AddFriendActionLink");
        person.actionLinks = Arrays.asList(addFriend);
        assertEquals(StoryAttachmentViewType.ADD_FRIEND, StoryAttachmentsSection.getViewType(person));

        FeedRecyclableViewPoolManager pool = FbInjector.get(activity).getInstance(FeedRecyclableViewPoolManager.class);
        CustomLinearLayout parent = new CustomLinearLayout(activity);
        StoryAttachmentView view = factory.createView(activity, StoryAttachmentViewType.BASE);
        parent.addView(view);
        // Recycling detaches the view, as the child count of zero shows, and files it under its
        // runtime class. Fetching by the factory's class for BASE returns that same instance,
        // after which a lookup by StoryAttachmentViewBase.class finds nothing.
        pool.recycleView(view.getClass(), view, parent);
        assertEquals(0, parent.getChildCount());
        assertSame(view, pool.getRecycledView(factory.getViewClass(StoryAttachmentViewType.BASE)));
        assertNull(pool.getRecycledView(StoryAttachmentViewBase.class));
    }

    @Test
    public void anInlineVideoExperimentMakesVideosPlayInline() {
        // Answers getConfig with an enabled config only for InlineVideoPlayerBetaExperiment and
        // defers every other spec to the normal controller; the cast to C is unchecked, hence the
        // suppression.
        QuickExperimentController inlineOn = new QuickExperimentController(FbInjector.get(activity).getInstance(AnalyticsLogger.class)) {
            @Override
            @SuppressWarnings("unchecked")
            public <C> C getConfig(QuickExperimentSpec<C> spec) {
                return spec instanceof InlineVideoPlayerBetaExperiment
                        ? (C) new InlineVideoPlayerBetaExperiment.Config(true) : super.getConfig(spec);
            }
        };
        // Built by hand rather than taken from the injector, so this controller's single override
        // is the only change, with fresh experiment specs beside it.
        StoryAttachmentViewFactory factory = new StoryAttachmentViewFactory(inlineOn, new FullScreenVideoPlayerExperiment(),
                new InlineVideoPlayerExperiment(), new InlineVideoPlayerAlphaExperiment(), new InlineVideoPlayerBetaExperiment(),
                new NoCropExperiment());
        // With the beta config on, both the autoplay type and plain VIDEO map to the inline class,
        // where the default setup gave the full-screen-only class.
        assertEquals(StoryAttachmentViewInlineVideo.class, factory.createView(activity, StoryAttachmentViewType.VIDEO_AUTOPLAY).getClass());
        assertEquals(StoryAttachmentViewInlineVideo.class, factory.getViewClass(StoryAttachmentViewType.VIDEO));
    }

    @Test
    public void carouselKeepsItsPageForTheSameStoryOnly() {
        // Binding two subattachments yields an adapter count of 3, and binding one yields 2, so
        // the pager always holds one page more than there are subattachments.
        StoryAttachmentViewMultiShare carousel = new StoryAttachmentViewMultiShare(activity);
        GraphQLStoryAttachment first = attachment("multi_share");
        first.setSubattachments(Arrays.asList(attachment(), attachment()));
        story("a", first);
        carousel.bind(first, StoryRenderContext.NEWSFEED);
        ViewPager pager = (ViewPager) carousel.findViewById(R.id.multishare_attachment_pager);
        assertEquals(3, pager.getAdapter().getCount());
        // Jumps without animation to page 2, which the carousel records in currentPage. Rebinding
        // the same attachment keeps that page, while an attachment under a story with a different
        // id resets it to 0.
        pager.setCurrentItem(2, false);
        assertEquals(2, carousel.currentPage);
        carousel.bind(first, StoryRenderContext.NEWSFEED);
        assertEquals(2, pager.getCurrentItem());
        GraphQLStoryAttachment other = attachment("multi_share");
        other.setSubattachments(Arrays.asList(attachment()));
        story("b", other);
        carousel.bind(other, StoryRenderContext.NEWSFEED);
        assertEquals(0, carousel.currentPage);
        assertEquals(2, pager.getAdapter().getCount());
    }

    @Test
    public void aSubstoryPageWithoutItsParentOrRootStoryShowsNoFeedback() {
        // The first bind uses an attachment with no story at all, the second one inside a story
        // built with only an id. In the end the feedback bar has visibility 8, which is View.GONE.
        SubStoryGalleryItemView page = new SubStoryGalleryItemView(activity);
        page.bind(attachment(), StoryRenderContext.NEWSFEED);
        GraphQLStoryAttachment rootless = attachment("share");
        story("s", rootless);
        page.bind(rootless, StoryRenderContext.NEWSFEED);
        assertEquals(8, page.findViewById(R.id.feed_substory_gallery_attachment_feedback_bar).getVisibility());
    }

    /**
     * Records each reported tap in order, so a test can check both which callbacks fired and their
     * sequence. The constructor hands the listener the application context.
     */
    private static final class TapCounter extends StoryAttachmentViewGestureListener {
        final List<String> taps = new ArrayList<String>();

        TapCounter() {
            super(RuntimeEnvironment.getApplication());
        }

        @Override
        public void performSingleTap() {
            taps.add("single");
        }

        @Override
        public void performDoubleTap() {
            taps.add("double");
        }
    }

    @Test
    public void doubleTapToLikeDelaysTheSingleTapUntilConfirmed() {
        // With the flag at its default, onSingleTapUp declines the tap, and the single tap is
        // reported only from onSingleTapConfirmed. handleDoubleTap then reports a double, so the
        // recorded order is single, then double.
        TapCounter on = new TapCounter();
        assertFalse(on.onSingleTapUp(null));
        assertTrue(on.onSingleTapConfirmed(null));
        assertTrue(on.handleDoubleTap());
        assertEquals(Arrays.asList("single", "double"), on.taps);

        ((Binder) FbInjector.get(RuntimeEnvironment.getApplication())).bind(Boolean.class, IsDoubleTapToLikeEnabled.class)
                .toInstance(Boolean.FALSE);
        // The flag binding on the application injector was set to false just before this listener
        // is built. Now onSingleTapUp reports the tap at once, while confirmation and double tap
        // both return false, so only one single is recorded.
        TapCounter off = new TapCounter();
        assertTrue(off.onSingleTapUp(null));
        assertFalse(off.onSingleTapConfirmed(null));
        assertFalse(off.handleDoubleTap());
        assertEquals(Arrays.asList("single"), off.taps);
    }
}
