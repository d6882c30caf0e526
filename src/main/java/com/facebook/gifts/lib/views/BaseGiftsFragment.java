/*
 * Runs each screen's lifecycle. onCreateView makes a fresh RequestContext before the subclass
 * builds its view. onActivityCreated sets the title, hides a leftover error, restores state and
 * starts the subclass's requests through ViewStartupTaskManager. onDestroyView cancels the
 * context, so late results do not reach a dead view. Subclasses supply the view, the requests and
 * the title, and use the helpers to reach the shared order, the client and the navigator and to
 * show progress and errors in the activity's views.
 */
package com.facebook.gifts.lib.views;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.R;
import com.facebook.base.fragment.FbFragment;
import com.facebook.common.executors.AndroidThreadUtil;
import com.facebook.gifts.lib.AnalyticsWrapper;
import com.facebook.gifts.lib.GiftsClient;
import com.facebook.gifts.lib.GiftsOrder;
import com.facebook.gifts.lib.ui.RequestContext;
import com.facebook.gifts.lib.ui.ViewStartupTaskManager;
import com.facebook.gifts.lib.util.Utils;
import com.facebook.graphql.error.GraphQLError;
import com.facebook.intent.feed.IFeedIntentBuilder;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.Map;

/**
 * A screen of the gifts flow. Once its view exists, the requests it builds run, and it gets their
 * results in onData (or the failure in onError). It reaches the flow's order, the navigator and
 * the activity's progress and error views.
 */
public abstract class BaseGiftsFragment extends FbFragment {
  /**
   * Replaced each time a view is created and cancelled when that view is destroyed, so it is null
   * before the first view.
   */
  private RequestContext requestContext;

  public abstract View onCreateView(LayoutInflater inflater, ViewGroup container);

  /**
   * The keys chosen here are the ones onData reads back; an empty map still leads to onData, with
   * an empty map.
   */
  public abstract Map<String, ListenableFuture> buildRequests();

  public abstract String getTitle();

  public void onRestoreState(Bundle savedState) {
  }

  /**
   * Runs on the main thread with the results of buildRequests, and only while the fragment is
   * added.
   */
  public void onData(Map<String, Object> data) {
  }

  public void onError(Throwable throwable) {
    showError(throwable);
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    requestContext = new RequestContext(getInjector().getInstance(AndroidThreadUtil.class));
    return onCreateView(inflater, container);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    getActivity().setTitle(getTitle());
    // Clears an error left by the previous screen.
    getActivity().findViewById(R.id.gifts_error_text).setVisibility(View.GONE);
    if (savedInstanceState != null) {
      onRestoreState(savedInstanceState);
    }
    // Requests start only after onRestoreState, so buildRequests can use what it restored.
    getInjector().getInstance(ViewStartupTaskManager.class).run(this);
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // The card is stored under "credit_card" only when the order has one.
    if (getOrderState().getCreditCard() != null) {
      outState.putParcelable("credit_card", getOrderState().getCreditCard());
    }
  }

  @Override
  public void onDestroyView() {
    // Cancelled before super, so results arriving after this point are dropped.
    requestContext.cancel();
    super.onDestroyView();
  }

  public Context getContext() {
    return getActivity();
  }

  protected GiftsOrder getOrderState() {
    return getInjector().getInstance(GiftsOrder.class);
  }

  protected GiftsClient getClient() {
    return GiftsClient.getInstance(getInjector());
  }

  protected CommonViewUtils getViewUtils() {
    return getInjector().getInstance(CommonViewUtils.class);
  }

  protected AnalyticsWrapper getAnalytics() {
    return getInjector().getInstance(AnalyticsWrapper.class);
  }

  protected RequestContext getRequestContext() {
    return requestContext;
  }

  protected GiftsNavigator getNavigator() {
    // The hosting activity must implement GiftsNavigator, or this cast fails.
    return (GiftsNavigator) getActivity();
  }

  /**
   * Shows the server's message for the failure, or a general one.
   */
  protected void showError(Throwable throwable) {
    GraphQLError error = Utils.getGraphQLError(throwable);
    // A fragment already detached shows nothing.
    if (getActivity() != null) {
      showErrorMessage(error != null ? error.summary : getString(R.string.gifts_error_generic));
    }
  }

  protected void showErrorMessage(String message) {
    if (getActivity() != null) {
      TextView errorView = (TextView) getActivity().findViewById(R.id.gifts_error_text);
      errorView.setText(message);
      errorView.setVisibility(View.VISIBLE);
    }
  }

  protected void showProgress() {
    setProgressVisibility(View.VISIBLE);
  }

  protected void hideProgress() {
    setProgressVisibility(View.GONE);
  }

  private void setProgressVisibility(int visibility) {
    if (getActivity() != null) {
      getActivity().findViewById(R.id.gifts_progress).setVisibility(visibility);
      // Showing progress hides any error, so the two are never visible together.
      if (visibility == View.VISIBLE) {
        getActivity().findViewById(R.id.gifts_error_text).setVisibility(View.GONE);
      }
    }
  }

  /**
   * Adds a row of the item list layout (image, title, subtitle) to the list.
   */
  protected View addRow(ViewGroup list, String title, String subtitle, View.OnClickListener listener) {
    // Inflated against the list for its layout params, then added explicitly below.
    View row = LayoutInflater.from(getActivity()).inflate(R.layout.gifts_item_row, list, false);
    ((TextView) row.findViewById(R.id.gifts_row_title)).setText(title);
    ((TextView) row.findViewById(R.id.gifts_row_subtitle)).setText(subtitle);
    row.setOnClickListener(listener);
    list.addView(row);
    return row;
  }

  /**
   * Adds a button that picks one of several choices (a category, say) to the bar.
   */
  protected void addChoice(ViewGroup bar, String label, View.OnClickListener listener) {
    Button button = new Button(getActivity());
    button.setText(label);
    button.setOnClickListener(listener);
    bar.addView(button);
  }

  protected void openUrl(String url) {
    getInjector().getInstance(IFeedIntentBuilder.class).openUrl(getActivity(), url);
  }

  protected void launchPrepayment(String orderId) {
    getNavigator().launchPrepayment(orderId);
  }
}
