/*
 * Holds the text of every gift query and mutation, and builds a fresh GraphQlQueryString each time
 * one is asked for. Shared selections (image, product, user and credit card) are defined once as
 * fragments and passed with each query that names them by @Name. A fragment used inside another
 * fragment must be passed too, which is why image() accompanies both product() and user(). The
 * class is package-private and cannot be instantiated, so only the method classes in this package
 * build queries from it.
 */
package com.facebook.gifts.lib.method;

import com.facebook.graphql.querybuilder.base.GraphQlFragmentString;
import com.facebook.graphql.querybuilder.base.GraphQlQueryString;

/**
 * The gift queries and mutations with the fragments they use. A {@code <name>} placeholder is
 * filled from the parameter of that name.
 */
final class GiftGraphQlFragments {
  private GiftGraphQlFragments() {
  }

  private static GraphQlFragmentString image() {
    return new GraphQlFragmentString("GiftImage", "QueryFragment GiftImage : Image {uri,width,height}");
  }

  private static GraphQlFragmentString product() {
    return new GraphQlFragmentString("GiftProduct", "QueryFragment GiftProduct : GiftProduct {id,name,max_price,"
        + "primary_thumb_image.size(<full_image_width>,<full_image_height>){@GiftImage},"
        + "is_itunes_product,is_gift_card_product,sender_must_prepay}");
  }

  /**
   * Any query using this fragment needs image_width and image_height in its parameter set, as
   * GetPotentialRecipientsMethod supplies.
   */
  private static GraphQlFragmentString user() {
    return new GraphQlFragmentString("GiftUser", "QueryFragment GiftUser : User {id,name,gender,"
        + "profile_picture.size(<image_width>,<image_height>){@GiftImage}}");
  }

  private static GraphQlFragmentString creditCard() {
    return new GraphQlFragmentString("GiftCreditCard", "QueryFragment GiftCreditCard : CreditCard {number,association,charge_identifier}");
  }

  /**
   * Passes null for the two arguments between the text and the fragments. The fragment list may be
   * empty for queries that name no fragment, such as the order totals query.
   */
  private static GraphQlQueryString query(String name, String text, GraphQlFragmentString... fragments) {
    return new GraphQlQueryString(name, text, null, null, fragments);
  }

  static GraphQlQueryString getProductCategoriesQuery() {
    return query("GiftProductCategoriesQuery", "Query GiftProductCategoriesQuery {viewer(){gift_product_categories(<app_id>){nodes{id,name,parent_id}}}}");
  }

  static GraphQlQueryString getProductsQuery() {
    // Pages with end_cursor and num_products. The same selection sits under node(<category_id>) in
    // getProductsByCategoryQuery, so the two stay alike only if edited together.
    return query("GiftProductsQuery", "Query GiftProductsQuery {viewer(){gift_products(<recipient_id>,<render_modes>,<exchangeable_with_sku_id>).after(<end_cursor>).first(<num_products>){nodes{@GiftProduct}}}}", product(), image());
  }

  static GraphQlQueryString getProductsByCategoryQuery() {
    return query("GiftProductsByCategoryQuery", "Query GiftProductsByCategoryQuery {node(<category_id>){gift_products(<recipient_id>,<render_modes>,<exchangeable_with_sku_id>).after(<end_cursor>).first(<num_products>){nodes{@GiftProduct}}}}", product(), image());
  }

  static GraphQlQueryString getProductQuery() {
    return query("GiftProductQuery", "Query GiftProductQuery {node(<product_id>){@GiftProduct}}", product(), image());
  }

  static GraphQlQueryString getCardCategoriesQuery() {
    return query("GiftCardCategoriesQuery", "Query GiftCardCategoriesQuery {viewer(){gift_card_categories(<app_id>){nodes{id,name}}}}");
  }

  static GraphQlQueryString getCardFrontsQuery() {
    // image_size fills both the width and the height, so card front images are always requested
    // square.
    return query("GiftCardFrontsQuery", "Query GiftCardFrontsQuery {node(<category_id>){card_fronts.first(<limit>){nodes{id,title,image.size(<image_size>,<image_size>){@GiftImage}}}}}", image());
  }

  static GraphQlQueryString getCouponInfoQuery() {
    return query("GiftCouponInfoQuery", "Query GiftCouponInfoQuery {gift_coupon(<coupon_id>){id}}");
  }

  static GraphQlQueryString getMyBasicUserInfoQuery() {
    return query("GiftMyBasicUserInfoQuery", "Query GiftMyBasicUserInfoQuery {me(){@GiftUser}}", user(), image());
  }

  static GraphQlQueryString getBasicUserInfoQuery() {
    return query("GiftBasicUserInfoQuery", "Query GiftBasicUserInfoQuery {node(<profile_id>){@GiftUser}}", user(), image());
  }

  static GraphQlQueryString getPotentialRecipientsQuery() {
    // Selects edges rather than plain nodes, because ineligibility_reason sits on the edge beside
    // the user node.
    return query("GiftPotentialRecipientsQuery", "Query GiftPotentialRecipientsQuery {viewer(){gift_potential_recipients(<query>).first(<max_results>){edges{ineligibility_reason,node{@GiftUser}}}}}", user(), image());
  }

  static GraphQlQueryString getSenderMailingAddressesQuery() {
    return query("GiftSenderMailingAddressesQuery", "Query GiftSenderMailingAddressesQuery {viewer(){mailing_addresses{nodes{id,name}}}}");
  }

  static GraphQlQueryString getCreditCardsQuery() {
    return query("GiftCreditCardsQuery", "Query GiftCreditCardsQuery {viewer(){personal_payment_account{id,credit_cards{@GiftCreditCard}}}}", creditCard());
  }

  static GraphQlQueryString getOrderTotalsQuery() {
    return query("GiftOrderTotalsQuery", "Query GiftOrderTotalsQuery {gift_order_totals(<product_id>,<coupon_id>,<sender_id>,<recipient_id>){id,subtotal,shipping,discount,total}}");
  }

  static GraphQlQueryString getSaveCreditCardMutation() {
    // Selects both the saved card and error_fields, which SaveCreditCardMethod.Result maps to its
    // two fields.
    return query("GiftSaveCreditCardMutation", "Mutation GiftSaveCreditCardMutation {gift_save_credit_card(<card_number>,<expiry_month>,<expiry_year>,<csc>,<cardholder_name>,<billing_address_id>){credit_card{@GiftCreditCard},error_fields{general,fields}}}", creditCard());
  }

  static GraphQlQueryString getSaveMailingAddressMutation() {
    return query("GiftSaveMailingAddressMutation", "Mutation GiftSaveMailingAddressMutation {gift_save_mailing_address(<name>,<street>,<city>,<state>,<postal_code>){address{id,name}}}");
  }

  static GraphQlQueryString getSubmitOrderMutation() {
    // Each placeholder needs a parameter of the same name from SubmitOrderMethod.getParams, which
    // sends empty strings for the optional ones.
    return query("GiftSubmitOrderMutation", "Mutation GiftSubmitOrderMutation {gift_order_submit(<order_id>,<product_id>,<sku_id>,<recipient_id>,<coupon_id>,<card_front_id>,<card_message>,<share_on_timeline>,<credit_card_id>,<payment_method>,<total>){gift_id}}");
  }
}
