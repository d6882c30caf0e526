/*
 * Drives the browse screen in two stages. First it makes sure the shared category collection is
 * filled, fetching the categories if the collection is empty. Then it fetches the chosen
 * category's apps into the applications field, which the adapter reads. The category is taken from
 * the arguments by name, or by index into the collection when no name is given. Any failure is
 * logged and shown in the empty view, and a tap on a row opens the detail screen for that app's
 * id.
 */
package com.facebook.appcenter.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.R;
import com.facebook.appcenter.app.AppCenterDataManager;
import com.facebook.appcenter.data.AppCenterCategoryCollection;
import com.facebook.appcenter.protocol.FetchAppListGraphQLModels$DefaultApplicationModel;
import com.facebook.appcenter.renderer.IAppBrowseListRenderer;
import com.facebook.base.activity.FragmentChromeActivity;
import com.facebook.base.fragment.FbFragment;
import com.facebook.common.executors.AndroidThreadUtil;
import com.facebook.common.fragmentconstants.FragmentConstants;
import com.facebook.content.SecureContextHelper;
import com.facebook.inject.FbInjector;
import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.FutureCallback;

/**
 * The App Center browse screen: the category filter above the list of the category's apps; a tap on
 * an app opens its detail. The categories are fetched first if they have not been yet.
 */
public class AppBrowseFragment extends FbFragment {
    public static final String INTENT_EXTRA_KEY = "category";
    /**
     * Argument key for the category's position in the collection, used for the selected filter and
     * whenever no name is given.
     */
    private static final String CATEGORY_INDEX_KEY = "category_index";
    private static final String TAG = "AppBrowseFragment";

    private AppCenterDataManager dataManager;
    private AppCenterCategoryCollection categories;
    private IAppBrowseListRenderer renderer;
    private AndroidThreadUtil threadUtil;
    private AppBrowseCategoryFilterView filterView;
    private TextView emptyText;
    /**
     * Starts empty so that the adapter reports zero rows before any fetch returns; it is replaced
     * as a whole, never changed in place.
     */
    private ImmutableList<FetchAppListGraphQLModels$DefaultApplicationModel> applications = ImmutableList.of();
    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return applications.size();
        }

        @Override
        public Object getItem(int position) {
            return applications.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Row views come from the injected renderer, which may reuse convertView. renderer is
            // set in onActivityCreated before the list gets this adapter.
            return renderer.getView(applications.get(position), convertView);
        }
    };

    /**
     * A null category means the one at categoryIndex, once the categories are known.
     */
    public static AppBrowseFragment newInstance(String category, int categoryIndex) {
        AppBrowseFragment fragment = new AppBrowseFragment();
        Bundle arguments = new Bundle();
        arguments.putString(INTENT_EXTRA_KEY, category);
        arguments.putInt(CATEGORY_INDEX_KEY, categoryIndex);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.app_browse_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FbInjector injector = getInjector();
        dataManager = injector.getInstance(AppCenterDataManager.class);
        categories = injector.getInstance(AppCenterCategoryCollection.class);
        renderer = injector.getInstance(IAppBrowseListRenderer.class);
        threadUtil = injector.getInstance(AndroidThreadUtil.class);
        filterView = (AppBrowseCategoryFilterView) getView().findViewById(R.id.app_browse_category_filter);
        emptyText = (TextView) getView().findViewById(R.id.app_browse_empty_text);
        ListView listView = (ListView) getView().findViewById(R.id.app_browse_list);
        // With the empty view set, each message this fragment puts on emptyText (no categories, no
        // apps, load error) is seen only while the list has no rows.
        listView.setEmptyView(emptyText);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the current applications list, the same one the adapter is
                // showing.
                openDetail(applications.get(position).getId());
            }
        });
        // Shown in the filter; set here too for a fragment that the fragment host opens.
        dataManager.setSelectedCategoryIndex(getArguments().getInt(CATEGORY_INDEX_KEY));
        // The collection may already be filled by an earlier screen, and only an empty one
        // triggers a fetch. onCategoriesLoaded then reads the shared collection rather than the
        // callback's result.
        if (categories.size() > 0) {
            onCategoriesLoaded();
        } else {
            threadUtil.addCallback(dataManager.fetchCategories(), new FutureCallback<AppCenterCategoryCollection>() {
                @Override
                public void onSuccess(AppCenterCategoryCollection result) {
                    onCategoriesLoaded();
                }

                @Override
                public void onFailure(Throwable t) {
                    onLoadFailed(t);
                }
            });
        }
    }

    private void onCategoriesLoaded() {
        // If the collection is still empty after a fetch, there is nothing to browse, so no app
        // fetch is started.
        if (categories.size() == 0) {
            emptyText.setText(R.string.appcenter_no_categories);
            return;
        }
        filterView.showCategoryDialog(categories);
        String category = getArguments().getString(INTENT_EXTRA_KEY);
        if (category == null) {
            // With no name in the arguments, the stored index picks the category; for example,
            // index 2 gives the third category's name.
            category = categories.getCategory(getArguments().getInt(CATEGORY_INDEX_KEY)).getName();
        }
        threadUtil.addCallback(dataManager.fetchApps(category),
                new FutureCallback<ImmutableList<FetchAppListGraphQLModels$DefaultApplicationModel>>() {
                    @Override
                    public void onSuccess(ImmutableList<FetchAppListGraphQLModels$DefaultApplicationModel> result) {
                        // The whole list is swapped for the result. The no-apps text is then set
                        // so that an empty category reads as such, and only after that is the
                        // adapter told to redraw.
                        applications = result;
                        emptyText.setText(R.string.appcenter_no_apps);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        onLoadFailed(t);
                    }
                });
    }

    private void openDetail(String appId) {
        // Opens the detail screen as a fragment type inside FragmentChromeActivity, with the app
        // id under "id", the same key AppDetailFragment uses for its argument.
        Intent intent = new Intent(getActivity(), FragmentChromeActivity.class)
                .putExtra(FragmentChromeActivity.EXTRA_FRAGMENT_TYPE, FragmentConstants.APP_CENTER_DETAIL_FRAGMENT)
                .putExtra("id", appId);
        getInjector().getInstance(SecureContextHelper.class).startActivity(intent, getActivity());
    }

    private void onLoadFailed(Throwable t) {
        // Both the category fetch and the app fetch end here on failure. The error text replaces
        // any earlier message, but rows already shown stay.
        Log.w(TAG, "App Center fetch failed", t);
        emptyText.setText(R.string.appcenter_load_error);
    }
}
