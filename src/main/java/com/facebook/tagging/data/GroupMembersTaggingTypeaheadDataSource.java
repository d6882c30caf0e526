/*
 * Looks up the members of a group whose names match a typed query by running
 * FetchGroupMembersMethod through a SingleMethodRunner with a group id and query string. Each
 * returned FacebookProfile is turned into a USER TaggingProfile named by its display name, keeping
 * its id and image URL. The logged-in user's id, read from a provider for each profile, is used to
 * drop that user from the results. Any exception during the fetch or the conversion yields an
 * empty list instead of propagating.
 */
package com.facebook.tagging.data;

import com.facebook.auth.annotations.LoggedInUserId;
import com.facebook.auth.module.LoggedInUserAuthModule;
import com.facebook.http.protocol.SingleMethodRunner;
import com.facebook.http.protocol.SingleMethodRunnerImpl;
import com.facebook.inject.InjectorLike;
import com.facebook.ipc.model.FacebookProfile;
import com.facebook.tagging.model.TaggingProfile;
import com.facebook.tagging.model.TaggingProfiles;
import com.facebook.tagging.protocol.FetchGroupMembersMethod;
import com.facebook.tagging.protocol.FetchGroupMembersParams;
import com.facebook.tagging.protocol.FetchGroupMembersParams$Builder;
import com.facebook.user.model.Name;
import com.google.common.collect.Lists;

import java.util.List;

import javax.annotation.concurrent.NotThreadSafe;
import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Fetches the members of a group matching a query, excluding the logged-in user.
 */
@NotThreadSafe
public class GroupMembersTaggingTypeaheadDataSource {
  private final FetchGroupMembersMethod mFetchMethod;
  private final SingleMethodRunner mMethodRunner;
  private final TaggingProfiles mTaggingProfiles;
  private final Provider<String> mLoggedInUserIdProvider;

  private static GroupMembersTaggingTypeaheadDataSource create(InjectorLike injector) {
    return new GroupMembersTaggingTypeaheadDataSource(
        FetchGroupMembersMethod.getInstance(),
        SingleMethodRunnerImpl.getInstance(injector),
        LoggedInUserAuthModule.LoggedInUserIdProvider.getProvider(injector),
        TaggingProfiles.getInstance(injector));
  }

  /**
   * Builds a new instance from the injector on every call, so each search made by the group filter
   * gets a fresh object.
   */
  public static GroupMembersTaggingTypeaheadDataSource getInstance(InjectorLike injector) {
    return create(injector);
  }

  @Inject
  public GroupMembersTaggingTypeaheadDataSource(
      FetchGroupMembersMethod fetchMethod,
      SingleMethodRunner methodRunner,
      @LoggedInUserId Provider<String> loggedInUserIdProvider,
      TaggingProfiles taggingProfiles) {
    mFetchMethod = fetchMethod;
    mMethodRunner = methodRunner;
    mLoggedInUserIdProvider = loggedInUserIdProvider;
    mTaggingProfiles = taggingProfiles;
  }

  public final List<TaggingProfile> search(CharSequence input, Long groupId) {
    List<TaggingProfile> matches = Lists.newArrayList();

    try {
      FetchGroupMembersParams params =
          new FetchGroupMembersParams$Builder().setGroupId(groupId).setQuery(input.toString()).build();
      List<FacebookProfile> profiles = mMethodRunner.run(mFetchMethod, params);
      for (FacebookProfile facebookProfile : profiles) {
        // The logged-in user id arrives as a string and is parsed again for every profile; a null
        // or non-numeric id throws here and ends in the catch below.
        if (Long.valueOf(mLoggedInUserIdProvider.get()) != facebookProfile.mId) {
          matches.add(mTaggingProfiles.createProfile(
              new Name(null, null, facebookProfile.mDisplayName),
              facebookProfile.mId,
              facebookProfile.mImageUrl,
              TaggingProfile.Type.USER));
        }
      }
    } catch (Exception e) {
      // Matches collected before the failure are discarded, and a new empty list is returned.
      return Lists.newArrayList();
    }

    return matches;
  }
}
