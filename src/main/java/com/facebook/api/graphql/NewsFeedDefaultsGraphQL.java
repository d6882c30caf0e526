/*
 * Builds the news feed's GraphQL fragments, each a GraphQlFragmentString that pairs a fragment
 * name with text of the form "QueryFragment Name : Type {fields}". Fragments nest by naming one
 * another with "@Name", so those names are the contract between them: renaming one breaks every
 * fragment that still spells the old name. Method names do not always match fragment names
 * (mediaFragment builds DefaultMediaFields, actorFragment builds NewsFeedDefaultsActor,
 * locationFragment builds StoryLocationFields), so trace a reference by the string, not by the
 * method.
 */
package com.facebook.api.graphql;

import com.facebook.graphql.querybuilder.base.GraphQlFragmentString;

/**
 * The fragments of the news feed story fields. The feed query lists them by fragment name.
 */
public final class NewsFeedDefaultsGraphQL {
    private NewsFeedDefaultsGraphQL() {
    }

    /**
     * Uses the one name argument for both the pair and the text, so the two always match; e.g.
     * ("TopicFields", "Topic", "id,name") gives "QueryFragment TopicFields : Topic {id,name}".
     * Fields are pasted verbatim, without escaping or any check.
     */
    private static GraphQlFragmentString fragment(String name, String type, String fields) {
        return new GraphQlFragmentString(name, "QueryFragment " + name + " : " + type + " {" + fields + "}");
    }

    /**
     * Reached through NewsFeedDefaultsActionLink, which wraps it for an attachment's action links;
     * its collection fields come from TimelineAppCollectionFields.
     */
    public static GraphQlFragmentString actionLinkFieldsFragment() {
        return fragment("ActionLinkFields", "StoryActionLink", "__type__{name},title,url,collection{@TimelineAppCollectionFields},page{id,name}");
    }

    public static GraphQlFragmentString attachmentPropertiesFragment() {
        return fragment("AttachmentPropertiesFields", "StoryAttachment", "style_list,is_request_sent");
    }

    /**
     * The <profile_image_size> placeholders stay in the text as written; this class puts no value
     * into them.
     */
    public static GraphQlFragmentString defaultActorFieldsFragment() {
        return fragment("DefaultActorFields", "Actor", "__type__{name},id,name,profile_picture.size(<profile_image_size>,<profile_image_size>){@DefaultImageFields}");
    }

    public static GraphQlFragmentString defaultAttachmentFieldsFragment() {
        return fragment("DefaultAttachmentFields", "StoryAttachment", "title,url,description{@DefaultTextWithEntitiesFields},source{@DefaultTextWithEntitiesFields},subtitle{@DefaultTextWithEntitiesFields}");
    }

    /**
     * Named DefaultMediaFields, the name that NewsFeedDefaultsAttachmentMedia spreads;
     * <media_type> is left in place, like the actor's size.
     */
    public static GraphQlFragmentString mediaFragment() {
        return fragment("DefaultMediaFields", "Media", "__type__{name},id,image.media_type(<media_type>){@DefaultImageFields},width,height");
    }

    public static GraphQlFragmentString defaultPlaceFieldsFragment() {
        return fragment("DefaultPlaceFields", "Place", "id,name,location{@DefaultLocationFields}");
    }

    public static GraphQlFragmentString privacyScopeFragment() {
        return fragment("DefaultPrivacyScopeFields", "PrivacyScope", "label,icon_image{@PrivacyIconFields},privacy_options{@PrivacyOptionsConnectionFields}");
    }

    /**
     * MinutiaeDefaultsGraphQL builds both of the names nested here.
     */
    public static GraphQlFragmentString inlineActivitiesFragment() {
        return fragment("InlineActivityFields", "InlineActivity", "taggable_activity{@MinutiaeTaggableActivity},object{@MinutiaeTaggableObject}");
    }

    public static GraphQlFragmentString negativeFeedbackActionsFragment() {
        return fragment("NegativeFeedbackActionsConnectionFragment", "NegativeFeedbackActionsConnection", "nodes{negative_feedback_action_type,title{text},subtitle{text}}");
    }

    /**
     * Only wraps ActionLinkFields, under the name that newsFeedDefaultsAttachmentFragment uses for
     * action_links.
     */
    public static GraphQlFragmentString newsFeedDefaultsActionLinkFragment() {
        return fragment("NewsFeedDefaultsActionLink", "StoryActionLink", "@ActionLinkFields");
    }

    /**
     * Wraps DefaultActorFields; StoryHeaderFields uses this name for a story's actors.
     */
    public static GraphQlFragmentString actorFragment() {
        return fragment("NewsFeedDefaultsActor", "Actor", "@DefaultActorFields");
    }

    /**
     * Combines the default attachment fields and properties with action links;
     * storyAttachmentFragment uses it for both attachments and subattachments.
     */
    public static GraphQlFragmentString newsFeedDefaultsAttachmentFragment() {
        return fragment("NewsFeedDefaultsAttachment", "StoryAttachment", "@DefaultAttachmentFields,@AttachmentPropertiesFields,action_links{@NewsFeedDefaultsActionLink}");
    }

    /**
     * Adds the large image and playback fields on top of DefaultMediaFields.
     */
    public static GraphQlFragmentString attachmentMediaFragment() {
        return fragment("NewsFeedDefaultsAttachmentMedia", "Media", "@DefaultMediaFields,image_large_aspect{@DefaultImageFields},is_playable,playable_url,playable_duration");
    }

    public static GraphQlFragmentString attachmentTargetFragment() {
        return fragment("NewsFeedDefaultsAttachmentTarget", "Node", "__type__{name},id,url,android_urls,application{name},rating{value,scale},feedback{@DefaultFeedback},@NewsFeedDefaultsEvent,save_collection{@TimelineAppCollectionFields},app_collections{@TimelineAppCollectionFields},containing_collections{@TimelineAppCollectionFields}");
    }

    /**
     * Cover photo, time range, place and social context each reuse a shared fragment, and of these
     * only DefaultPlaceFields is built in this class.
     */
    public static GraphQlFragmentString eventFragment() {
        return fragment("NewsFeedDefaultsEvent", "Event", "can_viewer_join,viewer_has_joined,cover_photo{@DefaultImageFields},time_range{@DefaultTimeRangeFields},event_place{@DefaultPlaceFields},social_context{@DefaultTextWithEntitiesFields}");
    }

    /**
     * A story plus one level of substories: each substory is NewsFeedDefaultsSubstory, which
     * resolves through SubstoryFields back to NewsFeedDefaultsStory, and that fragment asks for no
     * substories, so the nesting stops at two.
     */
    public static GraphQlFragmentString newsFeedDefaultsFeedUnitDepth2Fragment() {
        return fragment("NewsFeedDefaultsFeedUnitDepth2", "FeedUnit", "Story?@NewsFeedDefaultsStory,Story?substories{@NewsFeedDefaultsSubstory}");
    }

    public static GraphQlFragmentString feedbackFragment() {
        return fragment("NewsFeedDefaultsFeedback", "Feedback", "@DefaultFeedback");
    }

    public static GraphQlFragmentString placeFragment() {
        return fragment("NewsFeedDefaultsPlace", "Place", "@DefaultPlaceFields");
    }

    /**
     * The core story fragment, with header, message, feedback, sponsored data and attachments. It
     * names no substories, which keeps SubstoryFields from recursing.
     */
    public static GraphQlFragmentString storyFragment() {
        return fragment("NewsFeedDefaultsStory", "Story", "id,cache_id,tracking,has_comprehensive_title,@StoryHeaderFields,@StoryMessageFields,feedback{@NewsFeedDefaultsFeedback},sponsored_data{@SponsoredData},attachments{@NewsFeedDefaultsStoryAttachment}");
    }

    /**
     * Subattachments repeat the attachment, media and target fragments but ask for no
     * subattachments of their own, so attachments nest one level only.
     */
    public static GraphQlFragmentString storyAttachmentFragment() {
        return fragment("NewsFeedDefaultsStoryAttachment", "StoryAttachment", "@NewsFeedDefaultsAttachment,media{@NewsFeedDefaultsAttachmentMedia},target{@NewsFeedDefaultsAttachmentTarget},subattachments{@NewsFeedDefaultsAttachment,media{@NewsFeedDefaultsAttachmentMedia},target{@NewsFeedDefaultsAttachmentTarget}}");
    }

    /**
     * NewsFeedDefaultsSubstory leads to SubstoryFields and then to NewsFeedDefaultsStory; each of
     * these layers only renames.
     */
    public static GraphQlFragmentString substoryFragment() {
        return fragment("NewsFeedDefaultsSubstory", "Story", "@SubstoryFields");
    }

    public static GraphQlFragmentString newsFeedDefaultsTimelineCollectionFragment() {
        return fragment("NewsFeedDefaultsTimelineCollection", "TimelineAppCollection", "@TimelineAppCollectionFields");
    }

    public static GraphQlFragmentString userFragment() {
        return fragment("NewsFeedDefaultsUser", "User", "@DefaultActorFields");
    }

    /**
     * Lists the video fields directly instead of going through DefaultMediaFields.
     */
    public static GraphQlFragmentString newsFeedDefaultsVideoFragment() {
        return fragment("NewsFeedDefaultsVideo", "Video", "id,playable_url,playable_duration,image{@DefaultImageFields}");
    }

    public static GraphQlFragmentString saveInfoFragment() {
        return fragment("SaveInfoFields", "SavableObject", "save_collection{@TimelineAppCollectionFields}");
    }

    /**
     * Reaches a story's actors through NewsFeedDefaultsActor and then DefaultActorFields.
     */
    public static GraphQlFragmentString storyHeaderFieldsFragment() {
        return fragment("StoryHeaderFields", "Story", "actors{@NewsFeedDefaultsActor}");
    }

    /**
     * Named StoryLocationFields; storyFragment does not include it.
     */
    public static GraphQlFragmentString locationFragment() {
        return fragment("StoryLocationFields", "Story", "place{@NewsFeedDefaultsPlace}");
    }

    /**
     * Uses the aggregated-ranges text fragment that ApiSharedFragmentsGraphQL builds.
     */
    public static GraphQlFragmentString storyMessageFieldsFragment() {
        return fragment("StoryMessageFields", "Story", "message{@DefaultTextWithEntitiesWithAggregatedRangesFields}");
    }

    public static GraphQlFragmentString storyTopicsFragment() {
        return fragment("StoryTopicsFields", "Story", "topics{id,name}");
    }

    public static GraphQlFragmentString substoryFieldsFragment() {
        return fragment("SubstoryFields", "Story", "@NewsFeedDefaultsStory");
    }

    public static GraphQlFragmentString textWithRangesFragment() {
        return fragment("TextWithRangesFields", "TextWithEntities", "@DefaultTextWithEntitiesWithRanges");
    }

    /**
     * The collection fields that action links, attachment targets, save info and timeline
     * collections all share; changing them changes each of those.
     */
    public static GraphQlFragmentString timelineAppCollectionFieldsFragment() {
        return fragment("TimelineAppCollectionFields", "TimelineAppCollection", "id,name");
    }

    public static GraphQlFragmentString timelineCollectionActionFieldsFragment() {
        return fragment("TimelineCollectionActionFields", "StoryActionLink", "collection{@TimelineAppCollectionFields}");
    }

    public static GraphQlFragmentString topicFieldsFragment() {
        return fragment("TopicFields", "Topic", "id,name");
    }

    public static GraphQlFragmentString translationFragment() {
        return fragment("TranslationFields", "TranslatedText", "text,source_dialect");
    }

    // The fragments only the post search query asks for.
    public static GraphQlFragmentString homeStoryDepth2Fragment() {
        return fragment("NewsFeedDefaultsHomeStoryDepth2", "Story", "@NewsFeedDefaultsStory,substories{@NewsFeedDefaultsSubstory}");
    }

    public static GraphQlFragmentString feedbackLikersFragment() {
        return fragment("FeedbackLikersFields", "Feedback", "likers{count}");
    }

    public static GraphQlFragmentString applicationFragment() {
        return fragment("NewsFeedDefaultsApplication", "Application", "id,name");
    }

    public static GraphQlFragmentString appStoreApplicationFragment() {
        return fragment("AppStoreApplicationFields", "AppStoreApplication", "id,name,url");
    }

    public static GraphQlFragmentString imageFragment() {
        return fragment("NewsFeedDefaultsImage", "Image", "@DefaultImageFields");
    }

    public static GraphQlFragmentString entityFragment() {
        return fragment("NewsFeedDefaultsEntity", "Entity", "__type__{name},id,name,url");
    }

    public static GraphQlFragmentString profileFragment() {
        return fragment("NewsFeedDefaultsProfile", "Profile", "@DefaultProfileFields");
    }

    public static GraphQlFragmentString pageFragment() {
        return fragment("NewsFeedDefaultsPage", "Page", "@DefaultProfileFields");
    }

    public static GraphQlFragmentString groupFragment() {
        return fragment("NewsFeedDefaultsGroup", "Group", "@DefaultProfileFields");
    }

    /**
     * The author comes through CommentAuthorFields, which wraps DefaultActorFields as the feed's
     * actors do.
     */
    public static GraphQlFragmentString commentFragment() {
        return fragment("CommentFragment", "Comment", "id,body{@DefaultTextWithEntitiesFields},author{@CommentAuthorFields},created_time");
    }

    /**
     * A count plus the comment nodes, each through CommentFragment.
     */
    public static GraphQlFragmentString commentsConnectionFragment() {
        return fragment("CommentsConnectionFields", "CommentsConnection", "count,nodes{@CommentFragment}");
    }

    public static GraphQlFragmentString commentAuthorFragment() {
        return fragment("CommentAuthorFields", "Actor", "@DefaultActorFields");
    }

    public static GraphQlFragmentString explicitPlaceFragment() {
        return fragment("ExplicitPlaceFields", "Story", "explicit_place{@DefaultPlaceFields}");
    }

    /**
     * Every substory with a count, each as NewsFeedDefaultsSubstory, so each is a full story
     * without further substories.
     */
    public static GraphQlFragmentString allSubstoriesFragment() {
        return fragment("AllSubstoriesFields", "Story", "all_substories{count,nodes{@NewsFeedDefaultsSubstory}}");
    }

    /**
     * storyFragment refers to it through sponsored_data; here the fragment name and the type are
     * the same word.
     */
    public static GraphQlFragmentString sponsoredDataFragment() {
        return fragment("SponsoredData", "SponsoredData", "is_sponsored,impression_logging_url");
    }

}
