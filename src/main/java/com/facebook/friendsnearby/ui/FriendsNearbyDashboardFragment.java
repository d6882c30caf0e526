/*
 * Shows the viewer's nearby friends in a list. On activity creation it seeds the adapter with one
 * placeholder item, starts a friends-nearby fetch operation, and then swaps in the fetched items
 * or, on failure, an empty list with an error text. Row callbacks arrive through the
 * FriendsNearbyRowView.OnClickListener methods, which log analytics and record pokes in a set that
 * the adapter reads when it binds rows.
 */
package com.facebook.friendsnearby.ui;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.R;
import com.facebook.base.fragment.FbFragment;
import com.facebook.common.executors.AndroidThreadUtil;
import com.facebook.common.util.StringLocaleUtil;
import com.facebook.fbservice.ops.BlueServiceOperationFactory;
import com.facebook.fbservice.service.OperationResult;
import com.facebook.friendsnearby.server.FetchFriendsNearbyGraphQLInterfaces$FriendsNearbyItem;
import com.facebook.friendsnearby.server.FetchFriendsNearbyParams;
import com.facebook.friendsnearby.server.FetchFriendsNearbyResult;
import com.facebook.friendsnearby.server.FriendsNearbyServiceHandler;
import com.facebook.inject.FbInjector;
import com.facebook.intent.feed.IFeedIntentBuilder;
import com.facebook.ui.errordialog.ErrorMessageGenerator;
import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.FutureCallback;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The friends nearby dashboard: the viewer's nearby friends, a loading row until they are
 * fetched. A row opens the friend's profile; row, message, poke and the settings menu are logged.
 */
public class FriendsNearbyDashboardFragment extends FbFragment implements FriendsNearbyRowView.OnClickListener {
  private static final int ITEMS_TO_FETCH = 20;
  private static final int MENU_SETTINGS = 1;

  private final DashboardAdapter adapter = new DashboardAdapter();
  /**
   * Ids of contacts poked while this fragment lives. The set is held in memory only, and rows read
   * it when they are next bound in getView.
   */
  private final Set<String> poked = new HashSet<String>();
  private FriendsNearbyDashboardAnalyticsLogger analyticsLogger;
  private IFeedIntentBuilder feedIntentBuilder;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Without this call, onCreateOptionsMenu is never called and the settings item never appears.
    setHasOptionsMenu(true);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.friends_nearby_dashboard_fragment, container, false);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // The click callbacks use analyticsLogger and feedIntentBuilder, so they rely on this method
    // having run first.
    FbInjector injector = getInjector();
    analyticsLogger = FriendsNearbyDashboardAnalyticsLogger.getInstance(injector);
    feedIntentBuilder = injector.getInstance(IFeedIntentBuilder.class);
    final ErrorMessageGenerator errorMessageGenerator = ErrorMessageGenerator.getInstance(injector);
    ListView list = (ListView) getView().findViewById(R.id.friends_nearby_list);
    final TextView empty = (TextView) getView().findViewById(R.id.friends_nearby_empty);
    list.setAdapter(adapter);
    // The empty view shows only while the adapter count is zero, and the placeholder below
    // prevents that until the fetch settles.
    list.setEmptyView(empty);
    // One DummyFriendsNearbyItem makes getCount return 1, and getItemViewType maps that item to
    // the loading row.
    adapter.setItems(ImmutableList.<FetchFriendsNearbyGraphQLInterfaces$FriendsNearbyItem>of(new DummyFriendsNearbyItem()));

    Bundle params = new Bundle();
    // The key and operation type must match what FriendsNearbyServiceHandler reads; ITEMS_TO_FETCH
    // asks for 20 friends.
    params.putParcelable("friendsNearbyParams", new FetchFriendsNearbyParams(ITEMS_TO_FETCH));
    injector.getInstance(AndroidThreadUtil.class).addCallback(injector.getInstance(BlueServiceOperationFactory.class)
        .newOperation(FriendsNearbyServiceHandler.FETCH_FRIENDS_NEARBY_TYPE, params).start(),
        new FutureCallback<OperationResult>() {
          @Override
          public void onSuccess(OperationResult result) {
            // Replaces the placeholder. An empty result makes the count zero, so the empty view
            // shows with its layout text.
            adapter.setItems(result.<FetchFriendsNearbyResult>getResultData().items);
          }

          @Override
          public void onFailure(Throwable t) {
            // The text is set before the list is emptied, so the empty view appears already
            // showing the error.
            empty.setText(errorMessageGenerator.getErrorMessage(t));
            adapter.setItems(ImmutableList.<FetchFriendsNearbyGraphQLInterfaces$FriendsNearbyItem>of());
          }
        });
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    menu.add(Menu.NONE, MENU_SETTINGS, Menu.NONE, R.string.friends_nearby_settings);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Items this fragment did not add go to the default handling.
    if (item.getItemId() != MENU_SETTINGS) {
      return super.onOptionsItemSelected(item);
    }
    analyticsLogger.logSettingsEvent();
    startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    return true;
  }

  @Override
  public void onRowClick(String contactId) {
    analyticsLogger.logTimelineEvent();
    // For example, contactId "123" gives a URL ending in /profile/123.
    feedIntentBuilder.openUrl(getActivity(), StringLocaleUtil.format("fb://profile/%s", contactId));
  }

  @Override
  public void onMessageClick(String contactId) {
    // Only logs; no screen is opened here.
    analyticsLogger.logMessageEvent();
  }

  @Override
  public void onPokeClick(String contactId) {
    // Adding an id that is already present changes nothing, since a Set ignores duplicates.
    poked.add(contactId);
    analyticsLogger.logPokeEvent();
  }

  /** The loading row is a plain text row; only fetched items are bound to FriendsNearbyRowViews. */
  private final class DashboardAdapter extends BaseAdapter {
    /**
     * Starts empty and is replaced wholesale by setItems, never changed in place.
     */
    private List<FetchFriendsNearbyGraphQLInterfaces$FriendsNearbyItem> items = ImmutableList.of();

    void setItems(List<FetchFriendsNearbyGraphQLInterfaces$FriendsNearbyItem> items) {
      this.items = items;
      // Makes the ListView query the count and rows again; without this call, the old rows stay on
      // screen.
      notifyDataSetChanged();
    }

    @Override
    public int getCount() {
      return items.size();
    }

    @Override
    public FetchFriendsNearbyGraphQLInterfaces$FriendsNearbyItem getItem(int position) {
      return items.get(position);
    }

    @Override
    public long getItemId(int position) {
      // Positions double as ids, so ids are not stable across setItems.
      return position;
    }

    @Override
    public int getViewTypeCount() {
      // Two view types stop the ListView from handing a loading TextView to a friend row as
      // convertView, which the cast in getView relies on.
      return 2;
    }

    @Override
    public int getItemViewType(int position) {
      return getItem(position) instanceof DummyFriendsNearbyItem ? 1 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      if (getItemViewType(position) == 1) {
        // The loading row ignores convertView and is built fresh each time.
        TextView loading = new TextView(parent.getContext());
        loading.setText(R.string.friends_loading);
        return loading;
      }
      FriendsNearbyRowView row = convertView != null
          ? (FriendsNearbyRowView) convertView : new FriendsNearbyRowView(parent.getContext());
      // The third argument tells whether this friend was poked, looked up by node id.
      row.bind(getItem(position), FriendsNearbyDashboardFragment.this, poked.contains(getItem(position).getNode().getId()));
      return row;
    }
  }
}
