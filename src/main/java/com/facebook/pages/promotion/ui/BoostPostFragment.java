/*
 * Drives the boost screen. onActivityCreated fetches the post's boost info and the page's budgets
 * in parallel, and show builds the slider once both arrive. Moving the slider updates budgetIndex
 * and the amount and reach shown. Boost sends the chosen budget, and a NO_PAYMENT_METHOD failure
 * reveals the add-payment view. show sets budgets, budgetIndex and currencyFormat, so showBudget,
 * boost and the slider listener depend on it having run.
 */
package com.facebook.pages.promotion.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.facebook.R;
import com.facebook.base.fragment.FbFragment;
import com.facebook.common.executors.AndroidThreadUtil;
import com.facebook.common.numbers.NumberTruncationUtil;
import com.facebook.fbservice.ops.BlueServiceOperationFactory;
import com.facebook.fbservice.service.OperationResult;
import com.facebook.fbservice.service.OperationType;
import com.facebook.graphql.model.GraphQLStory;
import com.facebook.http.protocol.ApiException;
import com.facebook.inject.FbInjector;
import com.facebook.pages.promotion.analytics.PagesPromotionAnalyticsLogger;
import com.facebook.pages.promotion.model.StoryPromotionBudget;
import com.facebook.pages.promotion.protocol.CreateStoryPromotionCampaignMethod;
import com.facebook.pages.promotion.protocol.CreateStoryPromotionCampaignParams;
import com.facebook.pages.promotion.protocol.FetchStoryPromotionBasicInfoResult;
import com.facebook.pages.promotion.protocol.FetchStoryPromotionBudgetResult;
import com.facebook.pages.promotion.protocol.FetchStoryPromotionStatusResult;
import com.facebook.pages.promotion.protocol.StoryPromotionServiceHandler;
import com.google.common.base.Throwables;
import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Currency;
import java.util.List;

/**
 * Boosts a page's post: a slider over a few of the page's budgets shows each one's amount and
 * reach; Boost pays from the page's ad account, and one without a payment method is offered to
 * add one.
 */
public class BoostPostFragment extends FbFragment {
    private static final String TAG = "BoostPostFragment";

    private String pageId;
    private String postId;
    private AndroidThreadUtil threadUtil;
    private BlueServiceOperationFactory operationFactory;
    private StoryPromotionLogger logger;
    private StoryPromotionViewHelper viewHelper;
    private NumberTruncationUtil numberTruncationUtil;
    /**
     * The sampled budgets, one per slider position; the slider's progress is an index into this
     * list.
     */
    private ImmutableList<StoryPromotionBudget> budgets;
    /**
     * Built in show from the currency of the last sampled budget, and used for every amount label.
     */
    private NumberFormat currencyFormat;
    /**
     * The slider position last applied; the listener compares against it to skip unchanged
     * callbacks and to log the old value.
     */
    private int budgetIndex;

    private TextView statusText;
    private TextView amountText;
    private TextView reachText;
    private SeekBar slider;
    private View currentBudgetMarker;
    private Button boostButton;
    private View noPaymentView;
    private TextView errorText;

    /**
     * The ids go into the fragment's arguments, and onActivityCreated reads them back under the
     * same keys.
     */
    public static BoostPostFragment newInstance(String pageId, String postId) {
        BoostPostFragment fragment = new BoostPostFragment();
        Bundle arguments = new Bundle();
        arguments.putString("page_id", pageId);
        arguments.putString("post_id", postId);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.pages_boost_post_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        pageId = getArguments().getString("page_id");
        postId = getArguments().getString("post_id");
        FbInjector injector = getInjector();
        View view = getView();
        threadUtil = injector.getInstance(AndroidThreadUtil.class);
        operationFactory = injector.getInstance(BlueServiceOperationFactory.class);
        logger = new StoryPromotionLogger(PagesPromotionAnalyticsLogger.getInstance(injector));
        numberTruncationUtil = injector.getInstance(NumberTruncationUtil.class);
        viewHelper = new StoryPromotionViewHelper(getResources(), numberTruncationUtil);
        statusText = (TextView) view.findViewById(R.id.boost_post_status);
        amountText = (TextView) view.findViewById(R.id.boost_post_amount);
        reachText = (TextView) view.findViewById(R.id.boost_post_reach);
        slider = (SeekBar) view.findViewById(R.id.boost_post_budget_slider);
        currentBudgetMarker = view.findViewById(R.id.boost_post_current_budget_marker);
        boostButton = (Button) view.findViewById(R.id.boost_post_button);
        noPaymentView = view.findViewById(R.id.boost_post_no_payment);
        errorText = (TextView) view.findViewById(R.id.boost_post_error);
        boostButton.setOnClickListener(v -> boost());
        view.findViewById(R.id.boost_post_add_payment).setOnClickListener(v -> addPaymentMethod());
        // allAsList keeps input order, so result 0 is the basic info and result 1 is the budget.
        // If either fetch fails, the whole list fails and goes to onFailure.
        threadUtil.addCallback(Futures.allAsList(run(StoryPromotionServiceHandler.FETCH_STORY_PROMOTION_BASIC_INFO, postId),
                run(StoryPromotionServiceHandler.FETCH_STORY_PROMOTION_BUDGET, pageId)),
                new FutureCallback<List<OperationResult>>() {
                    @Override
                    public void onSuccess(List<OperationResult> results) {
                        // The casts match the order of the operations in allAsList; swapping the
                        // two run calls would throw ClassCastException here.
                        show((FetchStoryPromotionBasicInfoResult) results.get(0).getResultData(),
                                (FetchStoryPromotionBudgetResult) results.get(1).getResultData());
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        Log.w(TAG, "Promotion info fetch failed", t);
                        showError(getString(R.string.pages_load_error));
                    }
                });
    }

    /**
     * Both fetches and the add-payment request send a single id under "id", which is where
     * StoryPromotionServiceHandler reads it for those types.
     */
    private ListenableFuture<OperationResult> run(OperationType type, String id) {
        Bundle params = new Bundle();
        params.putString("id", id);
        return operationFactory.newOperation(type, params).start();
    }

    private void show(FetchStoryPromotionBasicInfoResult post, FetchStoryPromotionBudgetResult page) {
        ((TextView) getView().findViewById(R.id.boost_post_message)).setText(post.message);
        showStatus(post.status);
        // getBudgets returns a copy, so sorting and sampling here leave the fetched result
        // untouched.
        ArrayList<StoryPromotionBudget> all = page.getBudgets();
        Collections.sort(all);
        // A post never boosted starts at the middle budget, or at twice the smallest if that is more.
        int selected = post.budget > 0 || all.isEmpty() ? post.budget
                : StoryPromotionViewHelper.clampBudget(2, all.get(0).value, all.get(all.size() / 2).value);
        // selected is either the running boost's budget or, for a post never boosted, a default
        // from clampBudget; an empty list keeps post.budget, which is 0. sampleBudgets picks the
        // slider's options around selected, and a null result shows the no-budgets message.
        budgets = StoryPromotionViewHelper.sampleBudgets(all, selected, false);
        // Missing budgets take precedence over missing permission: null picks
        // pages_boost_no_budgets, otherwise pages_boost_not_allowed. Either way the slider is
        // never set up.
        if (budgets == null || !page.canViewerPromote) {
            showError(getString(budgets == null ? R.string.pages_boost_no_budgets : R.string.pages_boost_not_allowed));
            return;
        }
        // The last budget's currency formats every label, so all sampled budgets are treated as
        // sharing one currency.
        StoryPromotionBudget last = budgets.get(budgets.size() - 1);
        currencyFormat = NumberFormat.getCurrencyInstance();
        currencyFormat.setCurrency(Currency.getInstance(last.currency));
        LinearLayout options = (LinearLayout) getView().findViewById(R.id.boost_post_budget_options);
        for (StoryPromotionBudget budget : budgets) {
            TextView option = (TextView) getActivity().getLayoutInflater().inflate(R.layout.pages_boost_budget_option, options, false);
            // A value of 0 or less labels the option as none instead of showing an amount.
            option.setText(budget.value > 0 ? viewHelper.formatAmount(budget.value, currencyFormat) : getString(R.string.pages_boost_option_none));
            options.addView(option);
        }
        // findBudgetIndex maps selected onto a slider position. setProgress runs before the
        // listener is attached, so this first position is not logged as a change.
        budgetIndex = StoryPromotionViewHelper.findBudgetIndex(budgets, selected);
        // With n budgets the slider runs from 0 to n-1, one step per option; for 5 budgets the max
        // is 4.
        slider.setMax(budgets.size() - 1);
        slider.setProgress(budgetIndex);
        showBudget();
        // Uses the running budget, not the selected one, so a post never boosted has 0 and gets no
        // marker.
        placeCurrentBudgetMarker(post.budget);
        slider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The old budget is logged before budgetIndex is overwritten; swapping these lines
                // would log the new value as both old and new.
                if (progress != budgetIndex) {
                    logger.logBudgetChanged(budgets.get(budgetIndex).value, budgets.get(progress).value);
                    budgetIndex = progress;
                    showBudget();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        logger.setPromotionInfo(post.campaignId, postId, post.status, budgets);
        logger.logBudgetRange();
    }

    private void showStatus(GraphQLStory.PageStoryPromotionStatus status) {
        // The status's ordinal indexes pages_boost_statuses, so the array needs one label per
        // constant in enum order; ordinal 2, for example, shows the third entry.
        statusText.setText(getString(R.string.pages_boost_status, getResources().getStringArray(R.array.pages_boost_statuses)[status.ordinal()]));
    }

    private void showBudget() {
        StoryPromotionBudget budget = budgets.get(budgetIndex);
        // A budget of 0 or less, such as a none option, disables Boost and clears the reach, so no
        // zero amount is sent.
        boostButton.setEnabled(budget.value > 0);
        if (budget.value <= 0) {
            amountText.setText(R.string.pages_boost_option_none);
            reachText.setText("");
            return;
        }
        amountText.setText(viewHelper.formatAmount(budget.value, currencyFormat));
        // The reach and both interval bounds are truncated for display with the same integer
        // format.
        NumberFormat count = NumberFormat.getIntegerInstance();
        reachText.setText(getString(R.string.pages_boost_reach, numberTruncationUtil.formatTruncated(budget.reach, count),
                numberTruncationUtil.formatTruncated(budget.reachInterval.lowerBound, count),
                numberTruncationUtil.formatTruncated(budget.reachInterval.upperBound, count)));
    }

    /**
     * A running boost whose budget is none of the slider's shows where it lies between them.
     */
    private void placeCurrentBudgetMarker(final int currentBudget) {
        // No marker is shown when there is no running budget, or when the option findBudgetIndex
        // picks for it has exactly that value, since the slider thumb already sits there.
        if (currentBudget <= 0 || budgets.get(StoryPromotionViewHelper.findBudgetIndex(budgets, currentBudget)).value == currentBudget) {
            return;
        }
        currentBudgetMarker.setVisibility(View.VISIBLE);
        // Posted so that the width is read after the slider is laid out; during this call it may
        // still be 0.
        slider.post(() -> {
            int track = slider.getWidth() - slider.getPaddingLeft() - slider.getPaddingRight();
            // The step is the track width per slider interval, so a 400 px track over 5 options
            // gives 100 px per step. interpolateBudgetPosition places the budget between steps,
            // and a negative result puts the marker at the track's end.
            int position = StoryPromotionViewHelper.interpolateBudgetPosition(currentBudget, budgets, track / (budgets.size() - 1));
            currentBudgetMarker.setTranslationX(slider.getPaddingLeft() + (position < 0 ? track : position));
        });
    }

    private void boost() {
        StoryPromotionBudget budget = budgets.get(budgetIndex);
        logger.logBudgetAmount(budget.value);
        // Disabled while the request is in flight, so a second tap cannot start a second campaign;
        // only failure enables it again.
        boostButton.setEnabled(false);
        errorText.setVisibility(View.GONE);
        Bundle params = new Bundle();
        // The chosen option's value and currency are sent as they are, in the units the budgets
        // carry.
        params.putParcelable("createStoryPromotionCampaignParams",
                new CreateStoryPromotionCampaignParams(postId, pageId, budget.value, budget.currency));
        threadUtil.addCallback(operationFactory.newOperation(StoryPromotionServiceHandler.CREATE_STORY_PROMOTION_CAMPAIGN, params).start(),
                new FutureCallback<OperationResult>() {
                    @Override
                    public void onSuccess(OperationResult result) {
                        FetchStoryPromotionStatusResult status = result.getResultData();
                        logger.setPromotionStatus(status.status);
                        showStatus(status.status);
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        boostButton.setEnabled(true);
                        // getRootCause unwraps the layers the operation future adds around the
                        // server's ApiException, so the error code can be checked.
                        Throwable cause = Throwables.getRootCause(t);
                        // Only NO_PAYMENT_METHOD offers adding a payment method; any other failure
                        // shows the root cause's message.
                        if (cause instanceof ApiException && ((ApiException) cause).getErrorCode() == CreateStoryPromotionCampaignMethod.NO_PAYMENT_METHOD) {
                            noPaymentView.setVisibility(View.VISIBLE);
                            logger.logEditStarted();
                        } else {
                            showError(cause.getMessage());
                        }
                    }
                });
    }

    private void addPaymentMethod() {
        // Logged before the request is sent, so it is recorded whether or not the payment method
        // is added.
        logger.logEditFinished();
        threadUtil.addCallback(run(StoryPromotionServiceHandler.ADD_PAYMENT_METHOD, pageId), new FutureCallback<OperationResult>() {
            @Override
            public void onSuccess(OperationResult result) {
                // Success only hides the view; Boost must be tapped again to retry the campaign.
                noPaymentView.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Throwable t) {
                showError(Throwables.getRootCause(t).getMessage());
            }
        });
    }

    /**
     * Shared by load, boost and payment failures, so the latest message replaces any earlier one.
     */
    private void showError(String message) {
        errorText.setText(message);
        errorText.setVisibility(View.VISIBLE);
    }
}
