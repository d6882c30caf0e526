/*
 * Builds the news feed GraphQL query text and the fragment strings it depends on. Each fragment
 * method wraps a fragment name and its query text in a GraphQlFragmentString. newsFeedQuery puts
 * these, together with fragments from other protocol classes, into one array and passes it with
 * the query text to GraphQlQueryString. Fragments refer to each other through the @Name written
 * inside their text, so FeedUnitFragment pulls in the per-item fragments, and those pull in shared
 * pieces such as SponsoredData and DefaultTextWithEntitiesWithRanges. No state is kept: each
 * method in this class builds new objects from string literals, so calls can be made in any order.
 */
package com.facebook.feed.protocol;

import com.facebook.api.graphql.ApiSharedFragmentsGraphQL;
import com.facebook.api.graphql.MinutiaeDefaultsGraphQL;
import com.facebook.api.graphql.NewsFeedDefaultsGraphQL;
import com.facebook.graphql.querybuilder.base.GraphQlFragmentString;
import com.facebook.graphql.querybuilder.base.GraphQlQueryString;
import com.facebook.graphql.querybuilder.common.CommonGraphQL;
import com.facebook.graphql.querybuilder.common.CommonGraphQL2;
import com.facebook.privacy.protocol.FetchComposerPrivacyOptions;

/**
 * Has no fields or instance members and is reached only through its static methods; being final,
 * it cannot be subclassed.
 */
public final class FetchNewsFeedGraphQL {
    // The news feed query together with every fragment it references, directly or through other fragments.
    public static final GraphQlQueryString newsFeedQuery() {
        // The query reaches the feed through viewer and news_feed, with argument values written as
        // angle-bracket placeholders such as <first_home_story_param> and
        // <after_home_story_param>; each edge also returns its cursor, and page_info comes back
        // beside the edges. Every @Name spread in the query or in any listed fragment needs a
        // fragment declared under that exact name somewhere in the array. For example,
        // @FeedUnitFragment is satisfied by feedUnitFragment(). The hex string and the numeric
        // string are passed to the constructor exactly as written.
        return new GraphQlQueryString("NewsFeedQueryDepth2", "Query NewsFeedQueryDepth2 {viewer(){news_feed.environment(android).view_mode(<view_mode_param>).refresh_mode(<refresh_mode_param>).orderby(<orderby_home_story_param>).before(<before_home_story_param>).after(<after_home_story_param>).first(<first_home_story_param>){edges{sort_key,deduplication_key,cursor,node{__type__{name},@NewsFeedDefaultsFeedUnitDepth2,debug_info.mode(<debug_mode>),@FeedUnitFragment}},page_info{@DefaultPageInfoFields}}}}", "102bffa55e07366aed87b8e4a5ccb67b", "10152403627471729", new GraphQlFragmentString[]{NewsFeedDefaultsGraphQL.actionLinkFieldsFragment(), NewsFeedDefaultsGraphQL.attachmentPropertiesFragment(), celebrationsFeedUnitItemFragment(), collectionsRatingFeedUnitItemFragment(), creativePagesYouMayLikeFeedUnitItemFragment(), NewsFeedDefaultsGraphQL.defaultActorFieldsFragment(), NewsFeedDefaultsGraphQL.defaultAttachmentFieldsFragment(), defaultFeedbackFragment(), CommonGraphQL2.imageFieldsFragment(), CommonGraphQL.locationFieldsFragment(), NewsFeedDefaultsGraphQL.mediaFragment(), CommonGraphQL.nameFieldsFragment(), CommonGraphQL2.pageInfoFieldsFragment(), NewsFeedDefaultsGraphQL.defaultPlaceFieldsFragment(), NewsFeedDefaultsGraphQL.privacyScopeFragment(), CommonGraphQL2.profileFieldsFragment(), CommonGraphQL2.textWithEntitiesFieldsFragment(), ApiSharedFragmentsGraphQL.defaultTextWithEntitiesWithAggregatedRangesFieldsFragment(), defaultTextWithEntitiesWithRangesFragment(), CommonGraphQL2.timeRangeFieldsFragment(), digitalGoodFeedUnitItemFragment(), discoveryFeedUnitFieldsFragment(), discoveryFeedUnitItemFragment(), feedUnitFragment(), feedUnitVideoFieldsFragment(), friendsNearbyFeedUnitItemFragment(), groupsYouShouldJoinFeedUnitItemFragment(), NewsFeedDefaultsGraphQL.inlineActivitiesFragment(), MinutiaeDefaultsGraphQL.minutiaeTaggableActivityFragment(), MinutiaeDefaultsGraphQL.minutiaeTaggableObjectFragment(), mobileZeroUpsellFeedUnitItemFragment(), NewsFeedDefaultsGraphQL.negativeFeedbackActionsFragment(), NewsFeedDefaultsGraphQL.newsFeedDefaultsActionLinkFragment(), NewsFeedDefaultsGraphQL.actorFragment(), NewsFeedDefaultsGraphQL.newsFeedDefaultsAttachmentFragment(), NewsFeedDefaultsGraphQL.attachmentMediaFragment(), NewsFeedDefaultsGraphQL.attachmentTargetFragment(), NewsFeedDefaultsGraphQL.eventFragment(), NewsFeedDefaultsGraphQL.newsFeedDefaultsFeedUnitDepth2Fragment(), NewsFeedDefaultsGraphQL.feedbackFragment(), NewsFeedDefaultsGraphQL.placeFragment(), NewsFeedDefaultsGraphQL.storyFragment(), NewsFeedDefaultsGraphQL.storyAttachmentFragment(), NewsFeedDefaultsGraphQL.substoryFragment(), NewsFeedDefaultsGraphQL.newsFeedDefaultsTimelineCollectionFragment(), NewsFeedDefaultsGraphQL.userFragment(), NewsFeedDefaultsGraphQL.newsFeedDefaultsVideoFragment(), pymlWithLargeImageFeedUnitItemFragment(), pagesYouMayLikeFeedUnitItemFragment(), paginatedPeopleYouMayKnowUsersConnectionFragment(), peopleYouMayKnowFeedUnitItemFragment(), placeStarSurveyFeedUnitItemFragment(), placeStarSurveyItemFieldsFragment(), premiumVideoFragment(), presenceFeedUnitItemFragment(), FetchComposerPrivacyOptions.privacyIconFieldsFragment(), FetchComposerPrivacyOptions.privacyOptionFieldsForComposerFragment(), FetchComposerPrivacyOptions.privacyOptionsConnectionFieldsFragment(), recommendedApplicationsFeedUnitItemFragment(), NewsFeedDefaultsGraphQL.saveInfoFragment(), sponsoredDataFragment(), NewsFeedDefaultsGraphQL.storyHeaderFieldsFragment(), NewsFeedDefaultsGraphQL.locationFragment(), NewsFeedDefaultsGraphQL.storyMessageFieldsFragment(), NewsFeedDefaultsGraphQL.storyTopicsFragment(), structuredSurveyFragment(), NewsFeedDefaultsGraphQL.substoryFieldsFragment(), surveyFeedUnitFieldsFragment(), NewsFeedDefaultsGraphQL.textWithRangesFragment(), NewsFeedDefaultsGraphQL.timelineAppCollectionFieldsFragment(), NewsFeedDefaultsGraphQL.timelineCollectionActionFieldsFragment(), NewsFeedDefaultsGraphQL.topicFieldsFragment(), NewsFeedDefaultsGraphQL.translationFragment(), trendingGamesSummaryFeedUnitItemFragment()});
    }

    /**
     * Asks only for comments{count} and likers{count}, so no individual comments or likers come
     * back. PremiumVideoFragment spreads it twice, once on the video and once on its
     * creation_story.
     */
    private static GraphQlFragmentString defaultFeedbackFragment() {
        return new GraphQlFragmentString("DefaultFeedback", "QueryFragment DefaultFeedback : Feedback {id,can_viewer_like,can_viewer_comment,does_viewer_like,legacy_api_post_id,comments{count},likers{count}}");
    }

    /**
     * Public, so it can be called from other classes, unlike most fragments here. It selects both
     * per-entity ranges and aggregated_ranges. Each sample entity's profile picture spreads
     * DefaultImageFields, so any query that includes this fragment must also carry the fragment
     * declaring DefaultImageFields.
     */
    public static final GraphQlFragmentString defaultTextWithEntitiesWithRangesFragment() {
        return new GraphQlFragmentString("DefaultTextWithEntitiesWithRanges", "QueryFragment DefaultTextWithEntitiesWithRanges : TextWithEntities {text,ranges{offset,length,entity{__type__{name},id,name,url.site(mobile)}},aggregated_ranges{count,length,offset,sample_entities{__type__{name},id,name,url.site(mobile),profile_picture.size(<profile_image_size>,<profile_image_size>){@DefaultImageFields}}}}");
    }

    public static final GraphQlFragmentString sponsoredDataFragment() {
        return new GraphQlFragmentString("SponsoredData", "QueryFragment SponsoredData : SponsoredData {impression_logging_url,third_party_click_tracking_url,third_party_impression_logging_urls,is_demo_ad,min_sponsored_gap}");
    }

    /**
     * Screenshots take a fixed ANDROID device argument rather than a placeholder. Both the square
     * logo and the screenshots reuse DefaultImageFields.
     */
    private static GraphQlFragmentString trendingGamesSummaryFeedUnitItemFragment() {
        return new GraphQlFragmentString("TrendingGamesSummaryFeedUnitItem", "QueryFragment TrendingGamesSummaryFeedUnitItem : TrendingGamesSummaryFeedUnitItem {profile{id},application{android_urls,android_store_url,average_star_rating,global_usage_summary_sentence{text},name,square_logo{@DefaultImageFields},screenshots.device(ANDROID){@DefaultImageFields}},social_context{text},tracking}");
    }

    /**
     * The same placeholder fills both size arguments, so if <presence_profile_pic_size_param> were
     * 100, the request would read size(100,100).
     */
    private static GraphQlFragmentString presenceFeedUnitItemFragment() {
        return new GraphQlFragmentString("PresenceFeedUnitItem", "QueryFragment PresenceFeedUnitItem : PresenceFeedUnitItem {profile{id,name,profile_picture.size(<presence_profile_pic_size_param>,<presence_profile_pic_size_param>){@DefaultImageFields}},tracking}");
    }

    /**
     * Mirrors the presence item but has its own size placeholder and adds nearby_context text.
     * FeedUnitFragment reaches it through friends_nearby_items.
     */
    private static GraphQlFragmentString friendsNearbyFeedUnitItemFragment() {
        return new GraphQlFragmentString("FriendsNearbyFeedUnitItem", "QueryFragment FriendsNearbyFeedUnitItem : FriendsNearbyFeedUnitItem {profile{id,name,profile_picture.size(<friends_nearby_profile_pic_size_param>,<friends_nearby_profile_pic_size_param>){@DefaultImageFields}},tracking,nearby_context{text}}");
    }

    /**
     * The widest item selection in the class. It mixes store fields (store_id, store_url,
     * star_rating with scale and value) with Android intent fields and applink fallback fields.
     * The media image takes the <media_type> placeholder, which is also used by the
     * PYMLWithLargeImage creative images. FeedUnitFragment pulls it in through
     * digital_goods_items, which, unlike its other item lists, requests no __type__{name}.
     */
    private static GraphQlFragmentString digitalGoodFeedUnitItemFragment() {
        return new GraphQlFragmentString("DigitalGoodFeedUnitItem", "QueryFragment DigitalGoodFeedUnitItem : DigitalGoodFeedUnitItem {hideable_token,negative_feedback_actions{@NegativeFeedbackActionsConnectionFragment},action_text,content_type,context_sentence{text},detection_strings,explanation,icon{@DefaultImageFields},name,media{__type__{name},image.media_type(<media_type>){@DefaultImageFields},is_playable,playable_url},sponsored_data{@SponsoredData},star_rating{scale,value},store_id,store_url,tracking,target{__type__{name},id},body{text},android_intent_package,android_intent_class,android_intent_data_url,android_applink_args,web_fallback_url,applink_action_text,product_name,applink_can_fallback}");
    }

    /**
     * App details sit under profile, including android_app_config with package_name and
     * key_hashes; banner and icon reuse DefaultImageFields. It is reached through apps_items in
     * FeedUnitFragment, where no title is selected for this unit type.
     */
    private static GraphQlFragmentString recommendedApplicationsFeedUnitItemFragment() {
        return new GraphQlFragmentString("RecommendedApplicationsFeedUnitItem", "QueryFragment RecommendedApplicationsFeedUnitItem : RecommendedApplicationsFeedUnitItem {profile{id,android_store_url,average_star_rating,global_usage_summary_sentence{text},social_usage_summary_sentence{text},name,url.site(mobile),android_app_config{can_deeplink,class_name,key_hashes,package_name}},banner{@DefaultImageFields},hideable_token,negative_feedback_actions{@NegativeFeedbackActionsConnectionFragment},body{text},icon{@DefaultImageFields},explanation{text},action_text{text},sponsored_data{@SponsoredData},tracking}");
    }

    /**
     * structured_name.parts gives offset and length pairs into the name text. gift_recommendations
     * nests product, product_sku, reason, call_to_action and a coupon whose fields include
     * ineligibility_reason.
     */
    private static GraphQlFragmentString celebrationsFeedUnitItemFragment() {
        return new GraphQlFragmentString("CelebrationsFeedUnitItem", "QueryFragment CelebrationsFeedUnitItem : CelebrationsFeedUnitItem {profile{id,name,structured_name{text,parts{part,offset,length}},profile_picture.size(<celebrations_profile_pic_size_param>,<celebrations_profile_pic_size_param>){@DefaultImageFields},cover_photo{photo{image{@DefaultImageFields}}},can_viewer_post,can_viewer_message,can_viewer_send_gift},description{text},gift_recommendations{product{id},product_sku{id},product_reason{text},call_to_action{text},coupon{id,description,url.site(mobile),ineligibility_reason}},tracking}");
    }

    /**
     * Selects the same profile fields as the paginated connection below, and both size the picture
     * with <pymk_size_param>. That one placeholder therefore sets picture size for both the plain
     * and the paginated suggestion units.
     */
    private static GraphQlFragmentString peopleYouMayKnowFeedUnitItemFragment() {
        return new GraphQlFragmentString("PeopleYouMayKnowFeedUnitItem", "QueryFragment PeopleYouMayKnowFeedUnitItem : PeopleYouMayKnowFeedUnitItem {profile{id,name,friendship_status,mutual_friends{count},profile_picture.size(<pymk_size_param>,<pymk_size_param>){@DefaultImageFields}},tracking}");
    }

    /**
     * Declares itself as PaginatedPeopleYouMayKnowFeedUnitUsersConnection, which differs from the
     * method name; references use the declared string, as in FeedUnitFragment's all_users spread.
     * It returns edges plus its own page_info, separate from the feed's page_info.
     */
    private static GraphQlFragmentString paginatedPeopleYouMayKnowUsersConnectionFragment() {
        return new GraphQlFragmentString("PaginatedPeopleYouMayKnowFeedUnitUsersConnection", "QueryFragment PaginatedPeopleYouMayKnowFeedUnitUsersConnection : PaginatedPeopleYouMayKnowFeedUnitUsersConnection {edges{node{id,name,friendship_status,mutual_friends{count},profile_picture.size(<pymk_size_param>,<pymk_size_param>){@DefaultImageFields}},tracking},page_info{@DefaultPageInfoFields}}");
    }

    /**
     * Typed on Page rather than on a feed item. Its picture size takes one placeholder argument
     * instead of the repeated pair used elsewhere, and only city is read from address.
     */
    private static GraphQlFragmentString placeStarSurveyItemFieldsFragment() {
        return new GraphQlFragmentString("PlaceStarSurveyItemFields", "QueryFragment PlaceStarSurveyItemFields : Page {id,name,category_names,profile_picture.size(<place_star_survey_item_size_param>){@DefaultImageFields},address{city}}");
    }

    /**
     * Spreads PlaceStarSurveyItemFields as its profile, so both fragments must be in the query's
     * array whenever this one is. The spread resolves only because the two name strings match
     * exactly.
     */
    private static GraphQlFragmentString placeStarSurveyFeedUnitItemFragment() {
        return new GraphQlFragmentString("PlaceStarSurveyFeedUnitItem", "QueryFragment PlaceStarSurveyFeedUnitItem : PlaceStarSurveyFeedUnitItem {profile{@PlaceStarSurveyItemFields},hideable_token,negative_feedback_actions{@NegativeFeedbackActionsConnectionFragment},tracking}");
    }

    /**
     * Pulls in the viewer's existing recommendation for the profile together with its privacy
     * scope. privacy_options is called with is_selected_option() and spreads
     * PrivacyOptionFieldsForComposer, a fragment defined outside this class.
     */
    private static GraphQlFragmentString collectionsRatingFeedUnitItemFragment() {
        return new GraphQlFragmentString("CollectionsRatingFeedUnitItem", "QueryFragment CollectionsRatingFeedUnitItem : CollectionsRatingFeedUnitItem {profile{__type__{name},id,name,profile_picture.size(<collections_rating_pic_size_param>){@DefaultImageFields},viewer_recommendation{creation_time,id,page_rating,value{text},privacy_scope{icon_image{name},privacy_options.is_selected_option(){edges{is_currently_selected,node{@PrivacyOptionFieldsForComposer}}}}}},subtitle{text},description{text},hideable_token,negative_feedback_actions{@NegativeFeedbackActionsConnectionFragment},tracking}");
    }

    /**
     * The SAVE collection type is fixed in the text rather than passed as a placeholder. Each
     * collection edge reports viewer_item_is_in_collection. The location and tip text come from
     * fragments defined outside this class, so those must be listed in the query too.
     */
    private static GraphQlFragmentString discoveryFeedUnitItemFragment() {
        return new GraphQlFragmentString("DiscoveryFeedUnitItem", "QueryFragment DiscoveryFeedUnitItem : DiscoveryFeedUnitItem {profile{__type__{name},id,name,category_names,profile_picture.size(<discovery_image_size>,<discovery_image_size>){@DefaultImageFields},address{street,city},overall_star_rating{scale,value},supported_collections.of_semantic_type(SAVE){edges{viewer_item_is_in_collection,node{id,url.site(MOBILE),added_item_state_info{name,tip{@DefaultTextWithEntitiesWithAggregatedRangesFields}}}}},page_visits{count},location{@DefaultLocationFields}},subtitle{text},tracking}");
    }

    /**
     * Typed on FeedUnit, so each field after __type__ is guarded by DiscoveryFeedUnit? and limited
     * to that type. The discovery_ aliases keep these values apart from the same fields of other
     * units, for example creation_time versus friends_nearby_creation_time.
     */
    private static GraphQlFragmentString discoveryFeedUnitFieldsFragment() {
        return new GraphQlFragmentString("DiscoveryFeedUnitFields", "QueryFragment DiscoveryFeedUnitFields : FeedUnit {__type__{name},DiscoveryFeedUnit?creation_time as discovery_creation_time,DiscoveryFeedUnit?domain as discovery_domain{type},DiscoveryFeedUnit?action_links as discovery_action_links{__type__{name},url.site(mobile),title,collection{url.site(mobile)}}}");
    }

    /**
     * Public. The cover photo is requested at <cover_image_size_landscape> under the alias
     * image_landscape, with its focus point. social_context and like_sentence both spread
     * DefaultTextWithEntitiesWithRanges, so that fragment must travel with this one.
     */
    public static final GraphQlFragmentString pagesYouMayLikeFeedUnitItemFragment() {
        return new GraphQlFragmentString("PagesYouMayLikeFeedUnitItem", "QueryFragment PagesYouMayLikeFeedUnitItem : PagesYouMayLikeFeedUnitItem {profile{id,name,best_description{text},category_names,does_viewer_like,page_likers{count},profile_picture.size(<profile_pic_swipe_size_param>,<profile_pic_swipe_size_param>){@DefaultImageFields},cover_photo{photo{image.size(<cover_image_size_landscape>) as image_landscape{@DefaultImageFields}},focus{x,y}}},social_context{@DefaultTextWithEntitiesWithRanges},like_sentence{@DefaultTextWithEntitiesWithRanges},hideable_token,sponsored_data{@SponsoredData},tracking}");
    }

    private static GraphQlFragmentString premiumVideoFragment() {
        return new GraphQlFragmentString("PremiumVideoFragment", "QueryFragment PremiumVideoFragment : Video {id,playable_url,captions_url,playable_duration,is_playable,image{@DefaultImageFields},feedback{@DefaultFeedback},creation_story{id,cache_id,creation_time,tracking,shareable{__type__{name},id},attachments{media{__type__{name},id,image{@DefaultImageFields}},source{text},url.site(mobile),title,target{__type__{name},application{name,id}},style_list},feedback{@DefaultFeedback}}}");
    }

    /**
     * Selects the same fields as PagesYouMayLikeFeedUnitItem except that the picture uses
     * <pyml_size_param> instead of <profile_pic_swipe_size_param>. It also adds
     * negative_feedback_actions, creative_title, creative_text and creative_image.
     */
    private static GraphQlFragmentString creativePagesYouMayLikeFeedUnitItemFragment() {
        return new GraphQlFragmentString("CreativePagesYouMayLikeFeedUnitItem", "QueryFragment CreativePagesYouMayLikeFeedUnitItem : CreativePagesYouMayLikeFeedUnitItem {profile{id,name,best_description{text},category_names,does_viewer_like,page_likers{count},profile_picture.size(<pyml_size_param>,<pyml_size_param>){@DefaultImageFields},cover_photo{photo{image.size(<cover_image_size_landscape>) as image_landscape{@DefaultImageFields}},focus{x,y}}},social_context{@DefaultTextWithEntitiesWithRanges},like_sentence{@DefaultTextWithEntitiesWithRanges},hideable_token,negative_feedback_actions{@NegativeFeedbackActionsConnectionFragment},sponsored_data{@SponsoredData},tracking,creative_title,creative_text,creative_image{@DefaultImageFields}}");
    }

    /**
     * creative_image is selected four times. Once it takes only <media_type>; three more times it
     * takes a size pair plus media type, under the aliases creative_image_low,
     * creative_image_medium and creative_image_high. The aliases let one field come back at
     * several sizes without key collisions, and creative_image_mobile_feed_focus adds the x,y
     * focus point.
     */
    private static GraphQlFragmentString pymlWithLargeImageFeedUnitItemFragment() {
        return new GraphQlFragmentString("PYMLWithLargeImageFeedUnitItem", "QueryFragment PYMLWithLargeImageFeedUnitItem : PYMLWithLargeImageFeedUnitItem {profile{id,name,best_description{text},category_names,does_viewer_like,page_likers{count},profile_picture.size(<pyml_size_param>,<pyml_size_param>){@DefaultImageFields}},hideable_token,sponsored_data{@SponsoredData},negative_feedback_actions{@NegativeFeedbackActionsConnectionFragment},tracking,social_context{@DefaultTextWithEntitiesWithRanges},like_sentence{@DefaultTextWithEntitiesWithRanges},creative_text,creative_image.media_type(<media_type>){@DefaultImageFields},creative_image.size(<creative_low_img_size>,<creative_low_img_size>).media_type(<media_type>) as creative_image_low{@DefaultImageFields},creative_image.size(<creative_med_img_size>,<creative_med_img_size>).media_type(<media_type>) as creative_image_medium{@DefaultImageFields},creative_image.size(<creative_high_img_size>,<creative_high_img_size>).media_type(<media_type>) as creative_image_high{@DefaultImageFields},creative_image_mobile_feed_focus{x,y}}");
    }

    /**
     * Each field is guarded by PremiumVideosFeedUnit?. negative_feedback_actions gets its own key,
     * video_negative_feedback_actions. Each video spreads PremiumVideoFragment, which in turn
     * spreads DefaultFeedback, so including this fragment requires both of those.
     */
    private static GraphQlFragmentString feedUnitVideoFieldsFragment() {
        return new GraphQlFragmentString("FeedUnitVideoFields", "QueryFragment FeedUnitVideoFields : FeedUnit {__type__{name},PremiumVideosFeedUnit?page as page{id,name,profile_picture.size(<pyml_size_param>,<pyml_size_param>){@DefaultImageFields}},PremiumVideosFeedUnit?primary_video as primary_video{id},PremiumVideosFeedUnit?videos as videos{@PremiumVideoFragment},PremiumVideosFeedUnit?is_first_view as is_first_view,PremiumVideosFeedUnit?negative_feedback_actions as video_negative_feedback_actions{@NegativeFeedbackActionsConnectionFragment}}");
    }

    /**
     * Three placeholders shape this item. <gysj_size_param> sizes the group picture,
     * <gysj_facepile_count_param> limits how many members group_members.first returns, and
     * <gysj_facepile_size_param> sizes each member's picture.
     */
    private static GraphQlFragmentString groupsYouShouldJoinFeedUnitItemFragment() {
        return new GraphQlFragmentString("GroupsYouShouldJoinFeedUnitItem", "QueryFragment GroupsYouShouldJoinFeedUnitItem : GroupsYouShouldJoinFeedUnitItem {profile{id,name,profile_picture.size(<gysj_size_param>,<gysj_size_param>){@DefaultImageFields},viewer_join_state,group_members.first(<gysj_facepile_count_param>){nodes{profile_picture.size(<gysj_facepile_size_param>,<gysj_facepile_size_param>){@DefaultImageFields}}}},item_context{@DefaultTextWithEntitiesWithRanges},tracking}");
    }

    /**
     * Reads only name, code, action_text and the picture from profile, with no id selected there,
     * unlike the other profile-based item fragments.
     */
    private static GraphQlFragmentString mobileZeroUpsellFeedUnitItemFragment() {
        return new GraphQlFragmentString("MobileZeroUpsellFeedUnitItem", "QueryFragment MobileZeroUpsellFeedUnitItem : MobileZeroUpsellFeedUnitItem {profile{name,code,action_text,profile_picture.size(<mobile_zero_upsell_size_param>,<mobile_zero_upsell_size_param>){@DefaultImageFields}},tracking}");
    }

    /**
     * Each field is guarded by SurveyFeedUnit? and renamed with a survey_ prefix, including
     * response, tracking and hideable_token, so they stay apart from the same fields of other
     * units. The content spreads StructuredSurvey. The actor's picture reuses
     * <profile_image_size>, the placeholder that DefaultTextWithEntitiesWithRanges also uses.
     */
    private static GraphQlFragmentString surveyFeedUnitFieldsFragment() {
        return new GraphQlFragmentString("SurveyFeedUnitFields", "QueryFragment SurveyFeedUnitFields : FeedUnit {__type__{name},SurveyFeedUnit?actor as survey_actor{__type__{name},name,url.site(mobile),profile_picture.size(<profile_image_size>,<profile_image_size>){@DefaultImageFields}},SurveyFeedUnit?title as survey_title{text},SurveyFeedUnit?survey as survey_content{@StructuredSurvey},SurveyFeedUnit?response as survey_response,SurveyFeedUnit?sponsored_data as survey_sponsored_data{@SponsoredData},SurveyFeedUnit?tracking as survey_tracking,SurveyFeedUnit?hideable_token as survey_hideable_token}");
    }

    /**
     * structured_questions is read twice. The first read, aliased questions, returns each
     * question's body, class and response options. The second, through first_page() aliased as
     * first_question, returns only node ids.
     */
    private static GraphQlFragmentString structuredSurveyFragment() {
        return new GraphQlFragmentString("StructuredSurvey", "QueryFragment StructuredSurvey : StructuredSurvey {id,name,structured_questions as questions{nodes{body{text},id,question_class,response_options{option_text{text},option_value}}},structured_questions.first_page() as first_question{nodes{id}},survey_flow_type}");
    }

    /**
     * Selects feed-unit-type-specific content: each TypeName? guard picks one unit type's title
     * and items. Aliases such as pymk_items, pyml_items and gysj_items give each type's items
     * field a distinct key. PaginatedPeopleYouMayKnowFeedUnit?all_users is the only guarded field
     * left unaliased.
     */
    private static GraphQlFragmentString feedUnitFragment() {
        // Most item lists request __type__{name} before the spread, so each item's concrete type
        // is returned beside its fields. The @FeedUnitVideoFields, @DiscoveryFeedUnitFields and
        // @SurveyFeedUnitFields spreads carry no guard here because those fragments guard each of
        // their own fields.
        return new GraphQlFragmentString("FeedUnitFragment", "QueryFragment FeedUnitFragment : FeedUnit {__type__{name},PeopleYouMayKnowFeedUnit?items as pymk_items{__type__{name},@PeopleYouMayKnowFeedUnitItem},PaginatedPeopleYouMayKnowFeedUnit?all_users{@PaginatedPeopleYouMayKnowFeedUnitUsersConnection},PagesYouMayLikeFeedUnit?title as pyml_title{text},PagesYouMayLikeFeedUnit?items as pyml_items{__type__{name},@PagesYouMayLikeFeedUnitItem},GroupsYouShouldJoinFeedUnit?title as gysj_title{text},GroupsYouShouldJoinFeedUnit?items as gysj_items{__type__{name},@GroupsYouShouldJoinFeedUnitItem},CreativePagesYouMayLikeFeedUnit?title as creative_pyml_title{text},CreativePagesYouMayLikeFeedUnit?items as creative_pyml_items{__type__{name},@CreativePagesYouMayLikeFeedUnitItem},PlaceStarSurveyFeedUnit?title as creative_pss_title{text},PlaceStarSurveyFeedUnit?items as creative_pss_items{__type__{name},@PlaceStarSurveyFeedUnitItem},CollectionsRatingFeedUnit?title as collections_rating_title{text},CollectionsRatingFeedUnit?items as collections_rating_items{__type__{name},@CollectionsRatingFeedUnitItem},DiscoveryFeedUnit?title as creative_discovery_title{text},DiscoveryFeedUnit?items as creative_discovery_items{__type__{name},@DiscoveryFeedUnitItem},PYMLWithLargeImageFeedUnit?title as pyml_with_large_image_title{text},PYMLWithLargeImageFeedUnit?items as pyml_with_large_image_items{__type__{name},@PYMLWithLargeImageFeedUnitItem},@FeedUnitVideoFields,CelebrationsFeedUnit?title as celebs_title{text},CelebrationsFeedUnit?items as celebs_items{__type__{name},@CelebrationsFeedUnitItem},RecommendedApplicationsFeedUnit?items as apps_items{__type__{name},@RecommendedApplicationsFeedUnitItem},DigitalGoodsFeedUnit?digital_goods as digital_goods_items{@DigitalGoodFeedUnitItem},PresenceFeedUnit?items as presence_items{__type__{name},@PresenceFeedUnitItem},FriendsNearbyFeedUnit?title as friends_nearby_title{text},FriendsNearbyFeedUnit?creation_time as friends_nearby_creation_time,FriendsNearbyFeedUnit?is_upsell as friends_nearby_is_upsell,FriendsNearbyFeedUnit?upsell_title as friends_nearby_upsell_title{text},FriendsNearbyFeedUnit?upsell_text as friends_nearby_upsell_text{text},FriendsNearbyFeedUnit?items as friends_nearby_items{__type__{name},@FriendsNearbyFeedUnitItem},TrendingGamesSummaryFeedUnit?items as trending_games_items{__type__{name},@TrendingGamesSummaryFeedUnitItem},MobileZeroUpsellFeedUnit?title as mobile_zero_upsell_title{text},MobileZeroUpsellFeedUnit?items as mobile_zero_upsell_items{__type__{name},@MobileZeroUpsellFeedUnitItem},@DiscoveryFeedUnitFields,@SurveyFeedUnitFields}");
    }
}
