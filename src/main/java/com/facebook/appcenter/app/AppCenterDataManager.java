/*
 * Turns App Center reads into service operations and shapes their results. Each fetch puts its
 * parameters into a Bundle under a fixed key and starts an operation of the matching type through
 * BlueServiceOperationFactory. It then maps the OperationResult to a model with a function that
 * runs directly on the thread that completes the operation. As a singleton it holds state every
 * screen shares: the selected category index, the category collection that fetchCategories fills,
 * and the category and detail caches. App details are looked up in the detail cache first, so only
 * misses start an operation.
 */
package com.facebook.appcenter.app;

import android.os.Bundle;

import com.facebook.appcenter.cache.AppCategoryCache;
import com.facebook.appcenter.cache.AppDetailCache;
import com.facebook.appcenter.data.AppCenterCategoryCollection;
import com.facebook.appcenter.protocol.FetchAppCategoryGraphQLInterfaces$AppCategoryQuery$ApplicationCategories;
import com.facebook.appcenter.protocol.FetchAppCategoryResult;
import com.facebook.appcenter.protocol.FetchAppDetailGraphQLModels$DetailedApplicationModel;
import com.facebook.appcenter.protocol.FetchAppDetailResult;
import com.facebook.appcenter.protocol.FetchAppListGraphQLModels$DefaultApplicationModel;
import com.facebook.appcenter.protocol.FetchAppListResult;
import com.facebook.appcenter.service.AppCenterServiceHandler;
import com.facebook.appcenter.service.FetchAppCategoryParams;
import com.facebook.appcenter.service.FetchAppDetailParams;
import com.facebook.appcenter.service.FetchAppListParams;
import com.facebook.fbservice.ops.BlueServiceOperationFactory;
import com.facebook.fbservice.service.OperationResult;
import com.google.common.base.Function;
import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The App Center's state shared by its screens: the selected category, and the fetches of the
 * categories, of a category's apps and of an app's details.
 */
@Singleton
public class AppCenterDataManager {
    private final BlueServiceOperationFactory operationFactory;
    private final AppCenterCategoryCollection categories;
    private final AppCategoryCache categoryCache;
    private final AppDetailCache detailCache;
    /**
     * Starts at 0 and is never checked against the collection's size, so a caller that indexes
     * AppCenterCategoryCollection with it must keep it below size().
     */
    private int selectedCategoryIndex;

    @Inject
    public AppCenterDataManager(BlueServiceOperationFactory operationFactory, AppCenterCategoryCollection categories,
            AppCategoryCache categoryCache, AppDetailCache detailCache) {
        this.operationFactory = operationFactory;
        this.categories = categories;
        this.categoryCache = categoryCache;
        this.detailCache = detailCache;
    }

    public int getSelectedCategoryIndex() {
        return selectedCategoryIndex;
    }

    public void setSelectedCategoryIndex(int selectedCategoryIndex) {
        this.selectedCategoryIndex = selectedCategoryIndex;
    }

    /**
     * Fetches the categories into the collection, and into the cache under their display names,
     * which is how the category filter looks them up.
     */
    public ListenableFuture<AppCenterCategoryCollection> fetchCategories() {
        Bundle bundle = new Bundle();
        // The parameters reach the FETCH_APP_CATEGORY_TYPE operation in this Bundle under the key
        // fetchAppCategoryParams.
        bundle.putParcelable("fetchAppCategoryParams", new FetchAppCategoryParams());
        // If the operation fails, the returned future fails too and apply never runs, so neither
        // the cache nor the collection changes; directExecutor runs apply on whichever thread
        // completes the operation.
        return Futures.transform(
                operationFactory.newOperation(AppCenterServiceHandler.FETCH_APP_CATEGORY_TYPE, bundle).start(),
                new Function<OperationResult, AppCenterCategoryCollection>() {
                    @Override
                    public AppCenterCategoryCollection apply(OperationResult operationResult) {
                        FetchAppCategoryResult result = operationResult.getResultData();
                        // The cache keeps the whole query as well as each category on its own.
                        categoryCache.setAppCategoryQuery(result.getAppCategoryQuery());
                        for (FetchAppCategoryGraphQLInterfaces$AppCategoryQuery$ApplicationCategories category : result.getApplicationCategories()) {
                            // The key is getDisplayName, the label, rather than getName.
                            categoryCache.putCategories(category.getDisplayName(), category);
                        }
                        // The collection is filled last and returned itself, so the future yields
                        // the shared singleton rather than a copy, and setCategories replaces
                        // whatever list it held before.
                        categories.setCategories(result.getApplicationCategories());
                        return categories;
                    }
                }, MoreExecutors.directExecutor());
    }

    public ListenableFuture<ImmutableList<FetchAppListGraphQLModels$DefaultApplicationModel>> fetchApps(String category) {
        Bundle bundle = new Bundle();
        // The category string goes into the parameters exactly as given.
        bundle.putParcelable("fetchAppListParams", new FetchAppListParams(category));
        return Futures.transform(
                operationFactory.newOperation(AppCenterServiceHandler.FETCH_APP_LIST_TYPE, bundle).start(),
                new Function<OperationResult, ImmutableList<FetchAppListGraphQLModels$DefaultApplicationModel>>() {
                    @Override
                    public ImmutableList<FetchAppListGraphQLModels$DefaultApplicationModel> apply(OperationResult operationResult) {
                        // Nothing from this result is cached, so every call starts a new
                        // operation.
                        return operationResult.<FetchAppListResult>getResultData().getApplications();
                    }
                }, MoreExecutors.directExecutor());
    }

    /**
     * An app's details from the cache, else from the server, which then go into the cache.
     */
    public ListenableFuture<FetchAppDetailGraphQLModels$DetailedApplicationModel> fetchAppDetail(String appId) {
        FetchAppDetailGraphQLModels$DetailedApplicationModel cached = detailCache.getDetail(appId);
        // A hit returns an already completed future and starts no operation.
        if (cached != null) {
            return Futures.immediateFuture(cached);
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable("fetchAppDetailParams", new FetchAppDetailParams(appId));
        // Two calls that both miss before either completes each start their own operation.
        return Futures.transform(
                operationFactory.newOperation(AppCenterServiceHandler.FETCH_APP_DETAIL_TYPE, bundle).start(),
                new Function<OperationResult, FetchAppDetailGraphQLModels$DetailedApplicationModel>() {
                    @Override
                    public FetchAppDetailGraphQLModels$DetailedApplicationModel apply(OperationResult operationResult) {
                        FetchAppDetailGraphQLModels$DetailedApplicationModel detail =
                                operationResult.<FetchAppDetailResult>getResultData().getAppDetail();
                        // Only server results are stored, and they are stored before the future
                        // completes, so a later fetchAppDetail can be answered from the cache.
                        detailCache.putDetail(detail);
                        return detail;
                    }
                }, MoreExecutors.directExecutor());
    }
}
