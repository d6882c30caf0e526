/*
 * Shows the gift products for the recipient held in the order state, with a bar of category
 * choices above the list. buildRequests starts two tracked requests, the categories and the
 * products of every category, and onData fills the bar and the list from their results. Tapping a
 * category fetches that category's products and redraws only the list. Tapping a product stores it
 * in the order state and opens the order review. onCreateView must run before onData or any tap,
 * because they all write into the views it looks up.
 */
package com.facebook.gifts.lib.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.R;
import com.facebook.gifts.lib.content.graphql.ProductsQueryHelper;
import com.facebook.gifts.lib.content.model.ProductCategories;
import com.facebook.gifts.lib.content.model.ProductCategory;
import com.facebook.gifts.lib.content.model.Products;
import com.facebook.gifts.lib.ui.ViewStartupTaskManager;
import com.facebook.graphql.model.GraphQLGiftProduct;
import com.facebook.widget.images.UrlImage;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;

import java.util.HashMap;
import java.util.Map;

/**
 * The flow's first screen: the products the recipient can be given, all of them or one top-level
 * category's. Picking one goes on to the order review.
 */
public class ProductPickerView extends BaseGiftsFragment {
  /**
   * Keys shared by buildRequests and onData: each result is read back under the same key its
   * request was stored under, so the two must stay in step.
   */
  private static final String CATEGORIES = "categories";
  private static final String PRODUCTS = "products";
  /**
   * Passed to the products query together with the image size. Every fetch uses it, the first one
   * and each category tap alike.
   */
  private static final int PAGE_SIZE = 20;

  private ViewGroup categoryBar;
  private ViewGroup productList;
  private TextView emptyText;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container) {
    View view = inflater.inflate(R.layout.gifts_product_picker, container, false);
    categoryBar = (ViewGroup) view.findViewById(R.id.gifts_categories);
    productList = (ViewGroup) view.findViewById(R.id.gifts_products);
    emptyText = (TextView) view.findViewById(R.id.gifts_products_empty);
    ((TextView) view.findViewById(R.id.gifts_product_picker_title)).setText(getString(
        R.string.gifts_choose_gift_for, getViewUtils().formatName(getOrderState().getRecipient().name)));
    return view;
  }

  @Override
  public Map<String, ListenableFuture> buildRequests() {
    Map<String, ListenableFuture> requests = new HashMap<String, ListenableFuture>();
    requests.put(CATEGORIES, getRequestContext().track(getClient().getProductCategories()));
    // A null category is the same request the "all categories" choice makes through
    // showCategory(null).
    requests.put(PRODUCTS, fetchProducts(null));
    return requests;
  }

  /**
   * The first load and every category tap build their query here, so the recipient id, image size
   * and page size are always the same. The future is tracked by the request context like the
   * categories request.
   */
  private ListenableFuture<Products> fetchProducts(String categoryId) {
    return getRequestContext().track(getClient().getProducts(ProductsQueryHelper.forCategory(
        getOrderState().getRecipient().id, categoryId, ViewStartupTaskManager.PRODUCT_IMAGE_SIZE, PAGE_SIZE)));
  }

  @Override
  public void onData(Map<String, Object> data) {
    // Clearing first keeps the choices from doubling if onData runs again.
    categoryBar.removeAllViews();
    // The "all" choice comes first. It goes through showCategory(null), so tapping it fetches
    // again and does not reuse the first result.
    addChoice(categoryBar, getString(R.string.gifts_all_categories), new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        showCategory(null);
      }
    });
    // Only the categories left by filterCategories(null) get a choice in the bar.
    ProductCategories topLevel = ((ProductCategories) data.get(CATEGORIES)).filterCategories(null);
    for (int i = 0; i < topLevel.getCount(); i++) {
      // Final, so each listener keeps its own iteration's category.
      final ProductCategory category = topLevel.getCategory(i);
      addChoice(categoryBar, category.getName(), new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          showCategory(category.getId());
        }
      });
    }
    showProducts((Products) data.get(PRODUCTS));
  }

  /**
   * Progress is shown before the fetch, and both callbacks hide it, so it clears on failure too.
   * Each tap starts its own fetch, and each result redraws the list when it arrives.
   * directExecutor runs the callback on whatever thread completes the future.
   */
  private void showCategory(String categoryId) {
    showProgress();
    Futures.addCallback(fetchProducts(categoryId), new FutureCallback<Products>() {
      @Override
      public void onSuccess(Products products) {
        hideProgress();
        showProducts(products);
      }

      @Override
      public void onFailure(Throwable throwable) {
        hideProgress();
        showError(throwable);
      }
    }, MoreExecutors.directExecutor());
  }

  /**
   * Replaces the whole list. The empty text shows only at count 0; for example, 0 products gives a
   * visible empty text and no rows, while 3 products hide it and add 3 rows.
   */
  private void showProducts(Products products) {
    productList.removeAllViews();
    emptyText.setVisibility(products.getCount() == 0 ? View.VISIBLE : View.GONE);
    for (int i = 0; i < products.getCount(); i++) {
      final GraphQLGiftProduct product = products.getProduct(i);
      // The price shown is the product's maxPrice, in cents, formatted by the view utils.
      View row = addRow(productList, product.getName(), getViewUtils().formatPrice(product.getMaxPrice()),
          new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              pick(product);
            }
          });
      // A product without a thumbnail keeps the row's image view unset.
      if (product.getPrimaryThumbImage() != null) {
        ((UrlImage) row.findViewById(R.id.gifts_row_image)).setImageParams(product.getPrimaryThumbImage().getUri());
      }
    }
  }

  /**
   * The product goes into the order state before navigating, so the review screen can read it.
   */
  private void pick(GraphQLGiftProduct product) {
    getOrderState().setProduct(product);
    getAnalytics().createEvent("Selected Product").addParam("product_id", product.getId()).send();
    getNavigator().showOrderReview();
  }

  @Override
  public String getTitle() {
    return "Choose a Gift";
  }
}
