/*
 * Shows the app center browse fragment for one category while temporarily changing the data
 * manager's selected category index. Creation validates the intent's index, saves the manager's
 * current index, then installs the new one; pressing back restores the saved index.
 */
package com.facebook.appcenter.activity;

import android.content.Intent;
import android.os.Bundle;

import com.facebook.R;
import com.facebook.analytics.tagging.AnalyticsActivity;
import com.facebook.analytics.tagging.AnalyticsTag;
import com.facebook.appcenter.app.AppCenterDataManager;
import com.facebook.appcenter.data.AppCenterCategoryCollection;
import com.facebook.appcenter.ui.AppBrowseFragment;
import com.facebook.base.activity.FbFragmentActivity;
import com.google.common.base.Preconditions;

public class AppCenterBrowseActivity extends FbFragmentActivity implements AnalyticsActivity {
    private AppCenterDataManager dataManager;
    /**
     * Index that was selected in the data manager before this screen opened, put back in
     * onBackPressed.
     */
    private int previousCategoryIndex;

    @Override
    protected final void onActivityCreate(Bundle bundle) {
        super.onActivityCreate(bundle);
        setContentView(R.layout.fragment_host_layout);
        this.dataManager = getInjector().getInstance(AppCenterDataManager.class);
        Intent intent = Preconditions.checkNotNull(getIntent());
        AppCenterCategoryCollection appCenterCategoryCollection = Preconditions.checkNotNull(getInjector().getInstance(AppCenterCategoryCollection.class));
        String categoryIndexExtra = intent.getStringExtra("category_index");
        // The extra is a string: absent means category 0, and a non-numeric value makes
        // Integer.parseInt throw NumberFormatException.
        int categoryIndex = categoryIndexExtra == null ? 0 : Integer.parseInt(categoryIndexExtra);
        // The index must name a category. Before the categories are first fetched the collection
        // is empty, and only category 0 passes.
        Preconditions.checkElementIndex(categoryIndex, Math.max(1, appCenterCategoryCollection.size()));
        this.previousCategoryIndex = this.dataManager.getSelectedCategoryIndex();
        // checkPositionIndex allows an index equal to size, so with 5 categories the saved index
        // may be 0 to 5, and with none it must be 0.
        Preconditions.checkPositionIndex(this.previousCategoryIndex, appCenterCategoryCollection.size());
        this.dataManager.setSelectedCategoryIndex(categoryIndex);
        String category = intent.getStringExtra(AppBrowseFragment.INTENT_EXTRA_KEY);
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, AppBrowseFragment.newInstance(category, categoryIndex), "chromed:content:fragment:tag").commit();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Restore the index saved in onActivityCreate so the shared selection is as it was before
        // this screen.
        this.dataManager.setSelectedCategoryIndex(this.previousCategoryIndex);
    }

    @Override
    public final AnalyticsTag getAnalyticsTag() {
        return AnalyticsTag.APP_CENTER_BROWSE;
    }
}
