/*
 * Fetches the viewer's friend requests and suggested people once when the activity is created. It
 * then fills two lists with rows whose buttons send a friending call and show its outcome in the
 * row. Dependencies arrive through inject, which injectComponent calls in onActivityCreated, so no
 * field is set before then. Fetch results come back through the TasksManager and row actions
 * through threadUtil callbacks, and both paths update the friend requests jewel count.
 */
package com.facebook.friends.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.R;
import com.facebook.abtest.qe.bootstrap.framework.QuickExperimentController;
import com.facebook.analytics.logger.AnalyticsLogger;
import com.facebook.analytics.tagging.AnalyticsTagger;
import com.facebook.base.fragment.FbFragment;
import com.facebook.common.errorreporting.FbErrorReporter;
import com.facebook.common.executors.AndroidThreadUtil;
import com.facebook.common.time.Clock;
import com.facebook.common.util.StringLocaleUtil;
import com.facebook.fbservice.service.OperationResult;
import com.facebook.friends.FriendingClient;
import com.facebook.friends.abtest.ItemsToFetchQuickExperiment;
import com.facebook.friends.constants.FriendRequestHowFound;
import com.facebook.friends.constants.FriendRequestMakeRef;
import com.facebook.friends.constants.FriendRequestResponse;
import com.facebook.friends.constants.FriendRequestResponseRef;
import com.facebook.friends.constants.PeopleYouMayKnowLocation;
import com.facebook.friends.model.FriendingPerson;
import com.facebook.friends.protocol.FetchFriendRequestsResult;
import com.facebook.intent.feed.IFeedIntentBuilder;
import com.facebook.notifications.util.JewelCounters;
import com.facebook.ui.errordialog.ErrorMessageGenerator;
import com.facebook.ui.futures.TasksManager;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.ListenableFuture;

import javax.inject.Provider;

/**
 * The viewer's pending friend requests, to confirm or delete, and people the viewer may know, to
 * add. A tap on a row opens the person's profile.
 */
public class FriendRequestsFragment extends FbFragment {
  /**
   * The tag passed to softReport on both failure paths.
   */
  private static final String TAG = "FriendRequestsFragment";

  private AnalyticsTagger analyticsTagger;
  private Clock clock;
  private IFeedIntentBuilder feedIntentBuilder;
  private FbErrorReporter errorReporter;
  private ErrorMessageGenerator errorMessageGenerator;
  private AndroidThreadUtil threadUtil;
  private FriendingClient friendingClient;
  private AnalyticsLogger analyticsLogger;
  private Provider<FriendRequestView> friendRequestViewProvider;
  private Provider<PersonYouMayKnowView> personYouMayKnowViewProvider;
  private QuickExperimentController quickExperimentController;
  private ItemsToFetchQuickExperiment itemsToFetchQuickExperiment;
  private JewelCounters jewelCounters;
  private TasksManager tasksManager;

  private TextView status;
  private ViewGroup requestsList;
  private View peopleYouMayKnowHeader;
  private ViewGroup peopleYouMayKnowList;

  /**
   * Called by the injector during onActivityCreated, and every field it sets stays null until
   * then. That is why onDestroy checks tasksManager: a fragment destroyed before onActivityCreated
   * never got one.
   */
  public final void inject(AnalyticsTagger analyticsTagger, Clock clock, IFeedIntentBuilder feedIntentBuilder,
      FbErrorReporter errorReporter, ErrorMessageGenerator errorMessageGenerator, AndroidThreadUtil threadUtil,
      FriendingClient friendingClient, AnalyticsLogger analyticsLogger,
      Provider<FriendRequestView> friendRequestViewProvider,
      Provider<PersonYouMayKnowView> personYouMayKnowViewProvider,
      QuickExperimentController quickExperimentController, ItemsToFetchQuickExperiment itemsToFetchQuickExperiment,
      JewelCounters jewelCounters, TasksManager tasksManager) {
    this.analyticsTagger = analyticsTagger;
    this.clock = clock;
    this.feedIntentBuilder = feedIntentBuilder;
    this.errorReporter = errorReporter;
    this.errorMessageGenerator = errorMessageGenerator;
    this.threadUtil = threadUtil;
    this.friendingClient = friendingClient;
    this.analyticsLogger = analyticsLogger;
    this.friendRequestViewProvider = friendRequestViewProvider;
    this.personYouMayKnowViewProvider = personYouMayKnowViewProvider;
    this.quickExperimentController = quickExperimentController;
    this.itemsToFetchQuickExperiment = itemsToFetchQuickExperiment;
    this.jewelCounters = jewelCounters;
    this.tasksManager = tasksManager;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // attachToRoot is false because the fragment manager adds the returned view to the container
    // itself.
    return inflater.inflate(R.layout.friend_requests_fragment, container, false);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Injection must come before the view lookups and the fetch below, which use the injected
    // fields.
    getInjector().injectComponent(FriendRequestsFragment.class, this);
    status = (TextView) getView().findViewById(R.id.friend_requests_status);
    requestsList = (ViewGroup) getView().findViewById(R.id.friend_requests_list);
    peopleYouMayKnowHeader = getView().findViewById(R.id.people_you_may_know_header);
    peopleYouMayKnowList = (ViewGroup) getView().findViewById(R.id.people_you_may_know_list);

    // The per-list limit comes from the quick experiment's config, read just before the exposure
    // is logged.
    int itemsToFetch = quickExperimentController.getConfig(itemsToFetchQuickExperiment).itemsToFetch;
    quickExperimentController.logExposure(itemsToFetchQuickExperiment);
    // The task key is fixed. The callback fills the lists on success, or on failure puts the error
    // message in the status line.
    tasksManager.addTask("fetch_friend_requests", friendingClient.fetchFriendRequests(itemsToFetch),
        new FutureCallback<FetchFriendRequestsResult>() {
          @Override
          public void onSuccess(FetchFriendRequestsResult result) {
            showResult(result);
          }

          @Override
          public void onFailure(Throwable t) {
            errorReporter.softReport(TAG, "Fetching friend requests failed", t);
            status.setText(errorMessageGenerator.getErrorMessage(t));
          }
        });
  }

  @Override
  public void onDestroy() {
    // tasksManager is null when inject never ran. Otherwise cancelAll is asked to drop the pending
    // fetch before the fragment goes.
    if (tasksManager != null) {
      tasksManager.cancelAll();
    }
    super.onDestroy();
  }

  private void showResult(FetchFriendRequestsResult result) {
    // Sets the jewel to the server's total pending count, not to the number of rows shown. With 25
    // pending and itemsToFetch 10, the screen shows 10 rows and the jewel shows 25.
    jewelCounters.setCount(JewelCounters.Jewel.FRIEND_REQUESTS, result.pendingRequestCount);
    // The status line doubles as the empty message: it is visible only when there are no requests.
    // Its text is reset here, replacing any earlier error text.
    status.setVisibility(result.friendRequests.isEmpty() ? View.VISIBLE : View.GONE);
    status.setText(R.string.friend_requests_none);
    for (FriendingPerson person : result.friendRequests) {
      final FriendRequestView row = friendRequestViewProvider.get();
      // Confirm and Delete both go through respond on the same row, differing only in the response
      // they send.
      row.bind(person, v -> respond(row, FriendRequestResponse.CONFIRM), v -> respond(row, FriendRequestResponse.REJECT));
      addRow(requestsList, row);
    }
    // The header shows only when there are suggestions; otherwise the list stays empty.
    peopleYouMayKnowHeader.setVisibility(result.peopleYouMayKnow.isEmpty() ? View.GONE : View.VISIBLE);
    for (FriendingPerson person : result.peopleYouMayKnow) {
      final PersonYouMayKnowView row = personYouMayKnowViewProvider.get();
      // Add Friend sends a request with the PYMK how-found and ref values and the friends jewel
      // location. The secondary action is null, so that button gets no listener.
      row.bind(person, v -> {
        row.showPending();
        whenDone(row, friendingClient.sendFriendRequest(row.getPerson().id, FriendRequestHowFound.PYMK,
            PeopleYouMayKnowLocation.FRIENDS_JEWEL, FriendRequestMakeRef.PYMK_JEWEL), R.string.people_you_may_know_sent);
      }, null);
      addRow(peopleYouMayKnowList, row);
    }
  }

  private void addRow(ViewGroup list, final FriendingRowView row) {
    row.setOnClickListener(
        v -> feedIntentBuilder.openUrl(getActivity(), StringLocaleUtil.format("fb://profile/%s", row.getPerson().id)));
    list.addView(row);
  }

  private void respond(FriendRequestView row, FriendRequestResponse response) {
    row.showPending();
    // The response picks the done message: CONFIRM shows the confirmed text, and any other
    // response shows the deleted text.
    whenDone(row, friendingClient.respondToFriendRequest(row.getPerson().id, response,
        FriendRequestResponseRef.FRIENDS_JEWEL), response == FriendRequestResponse.CONFIRM
        ? R.string.friend_requests_confirmed : R.string.friend_requests_deleted);
  }

  /**
   * Shows the outcome of a row's action in the row: what was done, or why it failed. An answered
   * request leaves the jewel's pending count.
   */
  private void whenDone(final FriendingRowView row, ListenableFuture<OperationResult> call, final int doneMessage) {
    threadUtil.addCallback(call, new FutureCallback<OperationResult>() {
      @Override
      public void onSuccess(OperationResult result) {
        row.showOutcome(doneMessage);
        // Only answered requests lower the jewel; a sent suggestion leaves it alone. The count is
        // read back and decremented, so 25 becomes 24.
        if (row instanceof FriendRequestView) {
          JewelCounters.Jewel jewel = JewelCounters.Jewel.FRIEND_REQUESTS;
          jewelCounters.setCount(jewel, jewelCounters.getCount(jewel) - 1);
        }
      }

      @Override
      public void onFailure(Throwable t) {
        errorReporter.softReport(TAG, "Friending action failed", t);
        // showError brings the buttons back, so the viewer can press the action again.
        row.showError(errorMessageGenerator.getErrorMessage(t));
      }
    });
  }
}
