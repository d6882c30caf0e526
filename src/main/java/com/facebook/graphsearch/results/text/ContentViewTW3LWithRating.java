package com.facebook.graphsearch.results.text;

import android.content.Context;
import android.widget.RatingBar;

import com.facebook.R;
import com.facebook.fbui.widget.contentview.ContentViewTW3L;

/**
 * Three-line content view that also shows a rating bar.
 */
public class ContentViewTW3LWithRating extends ContentViewTW3L {
  private RatingBar ratingBar;

  public ContentViewTW3LWithRating(Context context) {
    super(context, 0);
    // The rating bar is looked up only after the superclass constructor has run, so the view it
    // searches already exists.
    findRatingBar();
  }

  private void findRatingBar() {
    ratingBar = (RatingBar) getView(R.id.graph_search_game_rating_bar);
  }

  @Override
  protected int getContentViewResourceId() {
    return R.layout.graph_search_content_view_tw3l_rating;
  }

  /**
   * Callers pass 0 and 0 when there is no rating, which leaves zero stars.
   */
  public final void setRatingAndStars(float rating, int stars) {
    // The star count goes first, since the rating is converted with it.
    ratingBar.setNumStars(stars);
    ratingBar.setRating(rating);
  }
}
