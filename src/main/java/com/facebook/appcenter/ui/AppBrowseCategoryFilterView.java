/*
 * Shows the currently selected app category and opens a picker dialog when the filter row is
 * tapped. The constructor inflates the layout, gets the data manager, activity launcher and URI
 * mapper from the injector, and makes each tap show one shared dialog builder. showCategoryDialog
 * supplies that builder's items and sets the label, so until it runs the dialog has only its
 * title. Picking a category other than the selected one bumps a per-category counter and launches
 * an app center URI built from the cached category name and the picked index.
 */
package com.facebook.appcenter.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.R;
import com.facebook.analytics.AnalyticCounters;
import com.facebook.appcenter.app.AppCenterDataManager;
import com.facebook.appcenter.cache.AppCategoryCache;
import com.facebook.appcenter.data.AppCenterCategoryCollection;
import com.facebook.common.uri.DefaultUriIntentMapper;
import com.facebook.common.util.StringLocaleUtil;
import com.facebook.content.SecureContextHelper;
import com.facebook.inject.FbInjector;
import com.facebook.widget.CustomRelativeLayout;
import com.google.common.base.Preconditions;

public class AppBrowseCategoryFilterView extends CustomRelativeLayout {
    
    /**
     * Kept for resource lookup and as the context handed to startActivity when a category is
     * picked.
     */
    final Context context;
    /**
     * Replaced on each showCategoryDialog call; the item listener reads it at click time, so picks
     * index into the latest collection.
     */
    AppCenterCategoryCollection categories;
    
    final AppCenterDataManager dataManager;
    final SecureContextHelper secureContextHelper;
    final DefaultUriIntentMapper uriIntentMapper;
    
    private final RelativeLayout filterButton;
    private final TextView selectedCategoryText;
    /**
     * One builder is reused for every tap, so its title, items and listener persist between
     * dialogs.
     */
    final AlertDialog.Builder categoryDialogBuilder;
    
    public AppBrowseCategoryFilterView(Context context) {
        this(context, null);
    }
    
    public AppBrowseCategoryFilterView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }
    
    public AppBrowseCategoryFilterView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        this.context = context;
        setContentView(R.layout.fragment_app_browse_category_fiter);
        
        this.filterButton = (RelativeLayout)getView(R.id.app_category_filter);
        // Fails fast with a NullPointerException if the inflated layout lacks this view.
        Preconditions.checkNotNull(filterButton);
        this.selectedCategoryText = (TextView)getView(R.id.app_selected_category);
        Preconditions.checkNotNull(selectedCategoryText);
        
        FbInjector injector = getInjector();
        Preconditions.checkNotNull(injector);
        this.dataManager = injector.getInstance(AppCenterDataManager.class);
        this.secureContextHelper = injector.getInstance(SecureContextHelper.class);
        this.uriIntentMapper = injector.getInstance(DefaultUriIntentMapper.class);
        
        this.categoryDialogBuilder = new AlertDialog.Builder(context);
        categoryDialogBuilder.setTitle(this.context.getResources().getString(
                R.string.appcenter_category_filter));
        filterButton.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // Each show() builds and displays a new AlertDialog from the builder's current
                // items and listener.
                categoryDialogBuilder.show();
            }
        });
    }
    
    public final void showCategoryDialog(AppCenterCategoryCollection categories) {
        this.categories = categories;
        // The label shows the display name of the category at the index the data manager holds as
        // selected.
        int currentCategoryIndex = this.dataManager.getSelectedCategoryIndex();
        this.selectedCategoryText.setText(this.categories.getCategory(currentCategoryIndex).getDisplayName());
        // The position passed as which follows the order of getDisplayNames, so it indexes
        // straight back into the same collection.
        this.categoryDialogBuilder.setItems(this.categories.getDisplayNames(), new DialogInterface.OnClickListener() {
            
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Picking the already-selected category does nothing further.
                if (which != AppBrowseCategoryFilterView.this.dataManager.getSelectedCategoryIndex()) {
                    String selectedCategoryName = AppBrowseCategoryFilterView.this
                        .categories.getCategory(which).getName();
                    AppBrowseCategoryFilterView.this.logFilterSelection(selectedCategoryName);
                    // The cache maps the display name back to the category name used in the URI,
                    // which may differ from the getName value used for the counter.
                    AppCategoryCache appCategoryCache = AppCategoryCache
                        .getInstance(AppBrowseCategoryFilterView.this.getInjector());
                    Preconditions.checkNotNull(appCategoryCache);
                    String category = appCategoryCache.getCategoryName(AppBrowseCategoryFilterView
                        .this.categories.getCategory(which).getDisplayName());
                    String uri = StringLocaleUtil
                        .format("fb://appcenter/?category=%s&category_index=%s", 
                                new Object[] {category, Integer.toString(which)});
                    Intent intent = AppBrowseCategoryFilterView.this.uriIntentMapper
                        .getIntentForUri(AppBrowseCategoryFilterView.this.getContext(), uri);
                    AppBrowseCategoryFilterView.this.secureContextHelper
                        .startActivity(intent, AppBrowseCategoryFilterView.this.context);
                }
            }
        });
    }
    
    private void logFilterSelection(String categoryName) {
        // For a category named "games" the counter is "app_center_abp_filter_games", so each
        // category gets its own counter, increased by one per pick.
        String reportName = "app_center_abp_filter_" + categoryName;
        AnalyticCounters analyticCounters = AnalyticCounters.getInstance(
                AppBrowseCategoryFilterView.this.getInjector());
        Preconditions.checkNotNull(analyticCounters);
        if (analyticCounters != null) {
            analyticCounters.increment(reportName, 1L);
        }
    }
}
