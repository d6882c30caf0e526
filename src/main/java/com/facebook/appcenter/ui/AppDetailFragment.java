/*
 * Shows one app's details. When the activity is created, it looks up its views and asks the data
 * manager for the app named by the "id" argument. When the future succeeds, it fills the name, the
 * friends-and-description card and the screenshot gallery. A failed fetch is logged and the error
 * text takes the name's place; no other view is touched.
 */
package com.facebook.appcenter.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.R;
import com.facebook.appcenter.app.AppCenterDataManager;
import com.facebook.appcenter.protocol.FetchAppDetailGraphQLModels$DetailedApplicationModel;
import com.facebook.base.fragment.FbFragment;
import com.facebook.common.executors.AndroidThreadUtil;
import com.facebook.inject.FbInjector;
import com.google.common.util.concurrent.FutureCallback;

/**
 * An app's detail screen: its name, the friends who use it with its description, and its
 * screenshots.
 */
public class AppDetailFragment extends FbFragment {
    private static final String APP_ID_KEY = "id";
    private static final String TAG = "AppDetailFragment";

    private TextView nameText;
    private AppDetailFriendsAndDescriptionCardView friendsAndDescriptionCard;
    private AppDetailScreenshotGalleryView screenshotGallery;

    /**
     * The id is kept in the arguments, so it survives the system recreating the fragment.
     */
    public static AppDetailFragment newInstance(String appId) {
        AppDetailFragment fragment = new AppDetailFragment();
        Bundle arguments = new Bundle();
        arguments.putString(APP_ID_KEY, appId);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.app_detail_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The views are looked up before the fetch starts, since the callbacks write to them.
        nameText = (TextView) getView().findViewById(R.id.app_detail_name);
        friendsAndDescriptionCard = (AppDetailFriendsAndDescriptionCardView) getView().findViewById(R.id.app_detail_friends_and_description);
        screenshotGallery = (AppDetailScreenshotGalleryView) getView().findViewById(R.id.app_detail_screenshots);
        FbInjector injector = getInjector();
        // The fetch starts on every onActivityCreated; this class keeps no copy of an earlier
        // result.
        injector.getInstance(AndroidThreadUtil.class).addCallback(
                injector.getInstance(AppCenterDataManager.class).fetchAppDetail(getArguments().getString(APP_ID_KEY)),
                new FutureCallback<FetchAppDetailGraphQLModels$DetailedApplicationModel>() {
                    @Override
                    public void onSuccess(FetchAppDetailGraphQLModels$DetailedApplicationModel detail) {
                        showDetail(detail);
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        Log.w(TAG, "App detail fetch failed", t);
                        // Only the name view shows the error; the card and gallery stay as
                        // inflated.
                        nameText.setText(R.string.appcenter_load_error);
                    }
                });
    }

    private void showDetail(FetchAppDetailGraphQLModels$DetailedApplicationModel detail) {
        nameText.setText(detail.getName());
        // Passes the listed friends together with containsMoreFriends, which says whether more
        // friends used the app than are listed.
        friendsAndDescriptionCard.setFriendsUsing(detail.getFriendsWhoRecentlyUsed(), detail.containsMoreFriends());
        friendsAndDescriptionCard.setDescriptions(detail.getShortDescription(), detail.getDetailedDescription());
        screenshotGallery.setScreenshots(detail.getScreenshotsAndroid());
    }
}
