/*
 * Wraps each gift-related request in an asynchronous service operation and turns its result into a
 * typed future. Every public call follows the same path: it packs its arguments into a Bundle
 * under a fixed key, starts one GiftsServiceHandler operation type through the shared
 * operationFactory, and reads the OperationResult payload back inside Futures.transform. Product
 * categories and card categories are the only results kept on the instance; once fetched, later
 * calls return them without starting another operation. getInstance builds one process-wide
 * instance lazily from the application injector, while the @Inject constructor lets an injector
 * supply the factory directly.
 */
package com.facebook.gifts.lib;

import android.os.Bundle;

import com.facebook.fbservice.ops.BlueServiceOperationFactory;
import com.facebook.fbservice.ops.DefaultBlueServiceOperationFactory;
import com.facebook.fbservice.service.OperationResult;
import com.facebook.gifts.lib.content.graphql.ProductsQueryHelper;
import com.facebook.gifts.lib.content.model.CardCategories;
import com.facebook.gifts.lib.content.model.CardFronts;
import com.facebook.gifts.lib.content.model.OrderTotals;
import com.facebook.gifts.lib.content.model.PersonalPaymentAccount;
import com.facebook.gifts.lib.content.model.PotentialRecipients;
import com.facebook.gifts.lib.content.model.ProductCategories;
import com.facebook.gifts.lib.content.model.Products;
import com.facebook.gifts.lib.content.model.iTunesContentResults;
import com.facebook.gifts.lib.content.model.iTunesSearchResults;
import com.facebook.gifts.lib.method.GetBasicUserInfoMethod;
import com.facebook.gifts.lib.method.GetCardFrontsMethod;
import com.facebook.gifts.lib.method.GetMyBasicUserInfoMethod;
import com.facebook.gifts.lib.method.GetOrderTotalsMethod;
import com.facebook.gifts.lib.method.GetPotentialRecipientsMethod;
import com.facebook.gifts.lib.method.GetProductMethod;
import com.facebook.gifts.lib.method.GetProductsMethod;
import com.facebook.gifts.lib.method.GetiTunesContentMethod;
import com.facebook.gifts.lib.method.GetiTunesSearchResultsMethod;
import com.facebook.gifts.lib.method.SaveCreditCardMethod;
import com.facebook.gifts.lib.method.SaveSenderMailingAddressMethod;
import com.facebook.gifts.lib.method.SubmitOrderMethod;
import com.facebook.graphql.model.GraphQLCatchallNode;
import com.facebook.graphql.model.GraphQLGiftCoupon;
import com.facebook.graphql.model.GraphQLGiftProduct;
import com.facebook.graphql.model.GraphQLMailingAddressesConnection;
import com.facebook.inject.ContextScope;
import com.facebook.inject.InjectorLike;
import com.facebook.inject.ScopeStack;
import com.google.common.base.Function;
import com.google.common.base.Preconditions;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;

import javax.annotation.Nullable;
import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Clients obtained through getInstance share the static instance, so they share one pair of
 * category caches along with it.
 */
@Singleton
public class GiftsClient {
    /**
     * Set at most once, under the class lock in getInstance, and never cleared afterwards.
     */
    private static GiftsClient instance;

    /**
     * Builds the client from whichever injector it receives; getInstance passes the application
     * injector here, not the caller's injector.
     */
    private static GiftsClient createFromInjector(InjectorLike injector) {
        return new GiftsClient(
                DefaultBlueServiceOperationFactory.getInstance(injector)

        );
    }

    /**
     * Lazily creates the shared client. The whole check-and-create step runs under the class
     * monitor, so concurrent first calls build it only once, and later calls just return the
     * field.
     */
    public static GiftsClient getInstance(InjectorLike injector) {
        synchronized (GiftsClient.class) {
            if (instance == null) {

                // Singleton scope is pushed onto the scope stack while dependencies are created.
                // It is popped in the finally block even if creation throws, which keeps the stack
                // balanced.
                ScopeStack stack = ScopeStack.get();
                stack.enterScope(Singleton.class);
                try {
                    // The context scope comes from the caller's injector but is entered and exited
                    // only around construction. The nested try blocks undo the two scopes in the
                    // reverse order of entry.
                    ContextScope scope = injector.getInstance(ContextScope.class);
                    scope.enter();
                    try {
                        instance = createFromInjector(
                                injector.getApplicationInjector()
                        );
                    } finally {
                        scope.exit();
                    }
                } finally {
                    stack.exitScope(Singleton.class);
                }
            }
        }
        // If createFromInjector threw, instance is still null here, so the exception reaches the
        // caller and the next call tries again.
        return instance;
    }


    /**
     * Creates every operation this client runs; it is final and checked non-null in the
     * constructor.
     */
    protected final BlueServiceOperationFactory operationFactory;

    @Inject
    public GiftsClient(
            BlueServiceOperationFactory operationFactory) {
        // Fails at construction with a NullPointerException on a null factory, not later on the
        // first request.
        this.operationFactory = Preconditions.checkNotNull(operationFactory);
    }

    /**
     * Fetches the products that the companion describes. If the operation fails, the returned
     * future fails with the same exception and the transform function is never called.
     */
    public final ListenableFuture<Products> getProducts(
            ProductsQueryHelper.ProductsQueryCompanion companion) {

        Bundle params = new Bundle();
        // GetProductsMethod.Params wraps the companion and travels under the get_products_params
        // key; getProductsWithParams uses the same key and the same operation type.
        params.putParcelable("get_products_params", new GetProductsMethod.Params(companion));
        ListenableFuture <OperationResult> futureOperationResult =
                this.operationFactory.newOperation(
                        GiftsServiceHandler.GET_PRODUCTS,
                        params).start();


        // Maps the finished operation to its payload; apply delegates to a helper that reads
        // getResultData as Products.
        return Futures.transform(futureOperationResult, new Function<OperationResult, Products>() {
            public Products apply(OperationResult result) {
                return extractProducts(result);
            }

            private Products extractProducts(OperationResult result) {
                return result.getResultData();
            }
        });
    }

    /**
     * Same request as getProducts. The two differ only in the extra after string handed to
     * GetProductsMethod.Params alongside the companion.
     */
    public final ListenableFuture<Products> getProductsWithParams(
            ProductsQueryHelper.ProductsQueryCompanion companion, String after) {

        Bundle params = new Bundle();
        params.putParcelable("get_products_params", new GetProductsMethod.Params(companion, after));
        ListenableFuture <OperationResult> futureOperationResult =
                this.operationFactory.newOperation(
                        GiftsServiceHandler.GET_PRODUCTS,
                        params).start();


        return Futures.transform(futureOperationResult, new Function<OperationResult, Products>() {
            public Products apply(OperationResult result) {
                return extractProducts(result);
            }

            private Products extractProducts(OperationResult result) {
                return result.getResultData();
            }
        });
    }

    // Filled in by the first successful fetch and served from then on.
    ProductCategories productCategoriesCache;

    /**
     * Returns the cached categories when present. Otherwise it starts GET_PRODUCT_CATEGORIES with
     * an empty bundle and stores the payload as the future resolves. Calls that arrive before the
     * first fetch finishes see a null cache, so each starts its own operation, and whichever
     * completes last leaves its value in the cache.
     */
    public final ListenableFuture<ProductCategories> getProductCategories() {
        if (productCategoriesCache != null) {
            // An already-completed future gives callers the same listener path for cached and
            // fetched values, so they need no separate synchronous branch.
            SettableFuture future = SettableFuture.create();
            future.set(productCategoriesCache);
            return future;
        }

        ListenableFuture futureOperationResult =
                this.operationFactory.newOperation(
                        GiftsServiceHandler.GET_PRODUCT_CATEGORIES,
                        (new Bundle())).start();

        return Futures.transform(futureOperationResult, new Function<OperationResult, ProductCategories>() {
            public ProductCategories apply(OperationResult result) {
                return extractProductCategories(result);
            }

            private ProductCategories extractProductCategories(OperationResult result) {
                // Caching happens inside the transform, so a failed operation never reaches this
                // line and leaves the cache null for the next call to retry. A null payload
                // likewise keeps the fetch path active.
                ProductCategories productCategories = result.getResultData();
                productCategoriesCache = productCategories;
                return productCategories;
            }
        });
    }

    /**
     * Requests iTunes content for the given media types, capped by limit.
     * GetiTunesContentMethod.Params takes limit first, the reverse of this method's parameter
     * order.
     */
    public final ListenableFuture<iTunesContentResults>
    getITunesContent(String[] mediaTypes, int limit) {
        Bundle params = new Bundle();
        params.putParcelable("get_itunes_params",
                             new GetiTunesContentMethod.Params(limit, mediaTypes));

        // Typed as ListenableFuture<OperationResult>, unlike the raw futures used by the
        // no-argument calls; the transform works the same either way.
        ListenableFuture<OperationResult> futureOperationResult =
                this.operationFactory.newOperation(
                        GiftsServiceHandler.GET_ITUNES_CONTENT,
                        params).start();
        return Futures.transform(futureOperationResult, new Function<OperationResult, iTunesContentResults>()
                {
                    public iTunesContentResults apply(OperationResult result) {
                        return extractITunesContent(result);
                    }

                    private iTunesContentResults
                    extractITunesContent(OperationResult result) {
                        return result.getResultData();
                    }
                }
        );
    }

    /**
     * Runs a search for query and forwards apiVersion alongside it in
     * GetiTunesSearchResultsMethod.Params under the get_itunes_search_params key.
     */
    public final ListenableFuture<iTunesSearchResults>
    getITunesSearchResults(String query, String apiVersion) {
        Bundle params = new Bundle();
        params.putParcelable("get_itunes_search_params",
                             new GetiTunesSearchResultsMethod.Params(query, apiVersion));

        ListenableFuture<OperationResult> futureOperationResult =
                this.operationFactory.newOperation(
                        GiftsServiceHandler.GET_ITUNES_SEARCH_RESULTS,
                        params).start();
        return Futures.transform(futureOperationResult, new Function<OperationResult, iTunesSearchResults>()
                {
                    public iTunesSearchResults apply(OperationResult result) {
                        return extractITunesSearchResults(result);
                    }

                    private iTunesSearchResults
                    extractITunesSearchResults(OperationResult result) {
                        return result.getResultData();
                    }
                }
        );
    }

    // Filled in by the first successful fetch and served from then on.
    CardCategories cardCategoriesCache;
    /**
     * Same cache-or-fetch pattern as getProductCategories, using cardCategoriesCache and the
     * GET_CARD_CATEGORIES operation with an empty bundle.
     */
    public final ListenableFuture<CardCategories> getCardCategories() {
        if (cardCategoriesCache != null) {
           SettableFuture future = SettableFuture.create();
           future.set(cardCategoriesCache);
           return future;
        }
        ListenableFuture futureOperationResult =
                this.operationFactory.newOperation(
                        GiftsServiceHandler.GET_CARD_CATEGORIES,
                        (new Bundle())).start();

        return Futures.transform(futureOperationResult, new Function<OperationResult, CardCategories>() {
            public CardCategories apply(OperationResult result) {
                return extractCardCategories(result);
            }

            private CardCategories extractCardCategories(OperationResult result) {
                // Stored before returning so the next getCardCategories call can answer from
                // memory. A failed fetch skips this step and leaves the cache null, so the
                // following call fetches again.
                CardCategories cardCategories = result.getResultData();
                cardCategoriesCache = cardCategories;
                return cardCategories;
            }
        });
    }


    /**
     * Fetches card fronts for one category; categoryId, limit and imageSize pass unchanged, in
     * that order, into GetCardFrontsMethod.Params.
     */
    public final ListenableFuture<CardFronts> getCardFronts(String categoryId, int limit, int imageSize) {
        Bundle params = new Bundle();
        params.putParcelable("get_card_fronts_params",
                             new GetCardFrontsMethod.Params(categoryId, limit, imageSize));

        ListenableFuture<OperationResult> futureOperationResult =
                this.operationFactory.newOperation(
                        GiftsServiceHandler.GET_CARD_FRONTS,
                        params).start();
        return Futures.transform(futureOperationResult, new Function<OperationResult, CardFronts>()
                {
                    public CardFronts apply(OperationResult result) {
                        return extractCardFronts(result);
                    }

                    private CardFronts
                    extractCardFronts(OperationResult result) {
                        return result.getResultData();
                    }
                }
        );
    }

    /**
     * Takes no arguments, so it sends an empty bundle and returns the GraphQL connection object
     * that GET_MAILING_ADDRESSES leaves as its payload.
     */
    public final ListenableFuture<GraphQLMailingAddressesConnection> getMailingAddresses() {
        ListenableFuture futureOperationResult =
                this.operationFactory.newOperation(GiftsServiceHandler.GET_MAILING_ADDRESSES, new Bundle()).start();
        return Futures.transform(futureOperationResult, new Function<OperationResult, GraphQLMailingAddressesConnection>() {
            public GraphQLMailingAddressesConnection apply(OperationResult result) {
                return extractMailingAddresses(result);
            }

            private GraphQLMailingAddressesConnection
            extractMailingAddresses(@Nullable OperationResult result) {
                return result.getResultData();
            }

        });
    }

    /**
     * Submits an order and reduces the outcome to its gift id. The caller builds the Params
     * itself, and they go into the bundle as given under submit_order_params.
     */
    public final ListenableFuture<String>
    submitOrder(SubmitOrderMethod.Params params) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("submit_order_params", params);
        ListenableFuture<OperationResult> futureOperationResult =
                this.operationFactory.newOperation(
                        GiftsServiceHandler.SUBMIT_ORDER,
                        bundle).start();

        return Futures.transform(futureOperationResult, new Function<OperationResult, String>() {
            public String apply(OperationResult result) {
                return extractSubmitOrderGiftId(result);
            }

            private String
            extractSubmitOrderGiftId(OperationResult result) {
                // Only the giftId field of the full SubmitOrderMethod.Result reaches callers; the
                // rest of the result is discarded at this point.
                SubmitOrderMethod.Result submitOrderResult = result.getResultData();
                return submitOrderResult.giftId;
            }
        });

    }

    /**
     * Unlike submitOrder, this returns the whole SaveSenderMailingAddressMethod.Result instead of
     * a single field.
     */
    public final ListenableFuture<SaveSenderMailingAddressMethod.Result>
    saveSenderMailingAddress(SaveSenderMailingAddressMethod.Params params) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("save_mailing_address_params", params);
        ListenableFuture<OperationResult> futureOperationResult =
                this.operationFactory.newOperation(
                        GiftsServiceHandler.SAVE_SENDER_MAILING_ADDRESS,
                        bundle).start();

        return Futures.transform(futureOperationResult, new Function<OperationResult, SaveSenderMailingAddressMethod.Result>() {
            public SaveSenderMailingAddressMethod.Result apply(OperationResult result) {
                return extractSaveSenderMailingAddressResult(result);
            }

            private SaveSenderMailingAddressMethod.Result
            extractSaveSenderMailingAddressResult(OperationResult result) {
                return result.getResultData();
            }
        });

    }

    /**
     * Loads basic info for profileId and sends the requested picture width and height along. The
     * result comes back as a generic GraphQLCatchallNode, not as a dedicated model class.
     */
    public final ListenableFuture<GraphQLCatchallNode>
    getBasicUserInfo(String profileId, int widthOfPicture, int heightOfPicture) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("get_basic_user_info_params",
                             new GetBasicUserInfoMethod.Params(
                                 profileId, widthOfPicture, heightOfPicture));
        ListenableFuture<OperationResult> futureOperationResult =
                this.operationFactory.newOperation(
                        GiftsServiceHandler.GET_BASIC_USER_INFO, bundle).start();

        return Futures.transform(futureOperationResult, new Function<OperationResult, GraphQLCatchallNode>() {
            public GraphQLCatchallNode apply(OperationResult result) {
                return extractBasicUserInfo(result);
            }

            private GraphQLCatchallNode
            extractBasicUserInfo(OperationResult result) {
                return result.getResultData();
            }
        });

    }

    /**
     * Same shape as getBasicUserInfo but without a profile id, and it uses its own bundle key and
     * the GET_MY_BASIC_USER_INFO operation.
     */
    public final ListenableFuture<GraphQLCatchallNode>
    getMyBasicUserInfo(int widthOfPicture, int heightOfPicture) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("get_my_basic_user_info_params",
                             new GetMyBasicUserInfoMethod.Params(widthOfPicture, heightOfPicture));
        ListenableFuture<OperationResult> futureOperationResult =
                this.operationFactory.newOperation(
                        GiftsServiceHandler.GET_MY_BASIC_USER_INFO, bundle).start();

        return Futures.transform(futureOperationResult, new Function<OperationResult, GraphQLCatchallNode>() {
            public GraphQLCatchallNode apply(OperationResult result) {
                return extractMyBasicUserInfo(result);
            }

            private GraphQLCatchallNode
            extractMyBasicUserInfo(OperationResult result) {
                return result.getResultData();
            }
        });

    }


    /**
     * Takes no parameters and starts GET_PERSONAL_PAYMENT_ACCOUNT with an empty bundle, returning
     * the payload as PersonalPaymentAccount.
     */
    public final ListenableFuture<PersonalPaymentAccount>
    getPersonalPaymentAccount() {
        ListenableFuture futureOperationResult =
                this.operationFactory.newOperation(GiftsServiceHandler.GET_PERSONAL_PAYMENT_ACCOUNT, new Bundle()).start();
        return Futures.transform(futureOperationResult, new Function<OperationResult, PersonalPaymentAccount>() {
            public PersonalPaymentAccount apply(OperationResult result) {
                return extractPersonalPaymentAccount(result);
            }

            private PersonalPaymentAccount
            extractPersonalPaymentAccount(OperationResult result) {
                return result.getResultData();
            }

        });
    }


    /**
     * Packs the card fields and the billing address node into SaveCreditCardMethod.Params in the
     * order they are declared, then returns that method's Result type unchanged.
     */
    public final ListenableFuture<SaveCreditCardMethod.Result>
    saveCreditCard(String cardNumber,
                   int expirationMonth,
                   int expirationYear,
                   String fundingInstrumentCsc,
                   String name,
                   GraphQLCatchallNode billingAddressNode) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("save_credit_card_params",
                             new SaveCreditCardMethod.Params(cardNumber,
                                                            expirationMonth,
                                                            expirationYear,
                                                            fundingInstrumentCsc,
                                                            name,
                                                            billingAddressNode));
        ListenableFuture<OperationResult> futureOperationResult =
                this.operationFactory.newOperation(GiftsServiceHandler.SAVE_CREDIT_CARD, bundle).start();

        return Futures.transform(futureOperationResult, new Function<OperationResult, SaveCreditCardMethod.Result>() {
            public SaveCreditCardMethod.Result apply(OperationResult result) {
                return extractSaveCreditCardResult(result);
            }

            private SaveCreditCardMethod.Result
            extractSaveCreditCardResult(OperationResult result) {
                return result.getResultData();
            }

        });

    }


    /**
     * Searches for potential recipients matching query. The bundle key here is the singular
     * get_potential_recipients_param, unlike the plural keys used by most other calls.
     */
    public final ListenableFuture<PotentialRecipients>
    getPotentialRecipients(String query,
                           int maximumNumberOfResults,
                           int profilePictureSize) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("get_potential_recipients_param",
                             new GetPotentialRecipientsMethod.Params(query,
                                                                     maximumNumberOfResults,
                                                                     profilePictureSize));
        ListenableFuture<OperationResult> futureOperationResult =
                this.operationFactory.newOperation(GiftsServiceHandler.GET_POTENTIAL_RECIPIENTS, bundle).start();

        return Futures.transform(futureOperationResult, new Function<OperationResult, PotentialRecipients>() {
            public PotentialRecipients apply(OperationResult result) {
                return extractPotentialRecipients(result);
            }

            private PotentialRecipients
            extractPotentialRecipients(OperationResult result) {
                return result.getResultData();
            }

        });

    }

    /**
     * Fetches one product by id, with width and height passed into GetProductMethod.Params, and
     * returns the GraphQLGiftProduct payload.
     */
    public final ListenableFuture<GraphQLGiftProduct>
    getProduct(String productID,
               int width,
               int height) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("get_product_param",
                             new GetProductMethod.Params(productID,
                                                         width,
                                                         height));
        ListenableFuture<OperationResult> futureOperationResult =
                this.operationFactory.newOperation(GiftsServiceHandler.GET_PRODUCT, bundle).start();

        return Futures.transform(futureOperationResult, new Function<OperationResult, GraphQLGiftProduct>() {
            public GraphQLGiftProduct apply(OperationResult result) {
                return extractGiftProduct(result);
            }
            private GraphQLGiftProduct extractGiftProduct(OperationResult result) {
                return result.getResultData();
            }

        });
    }
    /**
     * The only call that puts its argument into the bundle as a plain string, not as a Parcelable
     * Params object, under get_coupon_info_params.
     */
    public final ListenableFuture<GraphQLGiftCoupon>
    getCouponInfo(String couponCode) {
        Bundle bundle = new Bundle();
        bundle.putString("get_coupon_info_params",
                         couponCode);
        ListenableFuture<OperationResult> futureOperationResult =
                this.operationFactory.newOperation(GiftsServiceHandler.GET_COUPON_INFO, bundle).start();

        return Futures.transform(futureOperationResult, new Function<OperationResult, GraphQLGiftCoupon>() {
            public GraphQLGiftCoupon apply(OperationResult result) {
                return extractGiftCoupon(result);
            }
            private GraphQLGiftCoupon extractGiftCoupon(OperationResult result) {
                return result.getResultData();
            }

        });
    }

    /**
     * This method takes couponID first, but GetOrderTotalsMethod.Params receives productID first,
     * then couponID, senderID and recipientID. Callers must follow this method's order, not the
     * Params order.
     */
    public final ListenableFuture<OrderTotals>
    getOrderTotals(String couponID, String senderID, String productID, String recipientID) {
        Bundle bundle = new Bundle();
        // The reordering happens only here, so when editing either signature, check that each id
        // still lands in the intended Params slot.
        bundle.putParcelable("get_order_totals_params",
                             new GetOrderTotalsMethod.Params(productID, couponID, senderID, recipientID));
        ListenableFuture<OperationResult> futureOperationResult =
                this.operationFactory.newOperation(GiftsServiceHandler.GET_ORDER_TOTALS, bundle).start();

        return Futures.transform(futureOperationResult, new Function<OperationResult, OrderTotals>() {
            public OrderTotals apply(OperationResult result) {
                return extractOrderTotals(result);
            }
            private OrderTotals extractOrderTotals(OperationResult result) {
                return result.getResultData();
            }

        });
    }

}
