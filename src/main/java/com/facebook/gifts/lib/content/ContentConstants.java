/*
 * Holds one shared placeholder SKU for the gifts content code; the private constructor keeps the
 * class from being instantiated.
 */
package com.facebook.gifts.lib.content;

import com.facebook.graphql.model.GraphQLGiftProductSku;

public final class ContentConstants {
  /**
   * Stands for "the recipient picks the variant"; compared by identity.
   */
  public static final GraphQLGiftProductSku NO_SKU = new GraphQLGiftProductSku();

  private ContentConstants() {
  }
}
