/*
 * Finds a server error in a failure's cause chain, turning the first ApiException found into a
 * GraphQLError with its code and message.
 */
package com.facebook.gifts.lib.util;

import com.facebook.graphql.error.GraphQLError;
import com.facebook.http.protocol.ApiException;

public final class Utils {
  private Utils() {
  }

  /**
   * The error the server gave, found along the failure's causes, or null when the failure did not
   * come from the server (a lost connection, say).
   */
  public static GraphQLError getGraphQLError(Throwable throwable) {
    // The walk starts at the failure itself and follows getCause, so a server error wrapped inside
    // other exceptions is still found.
    for (Throwable cause = throwable; cause != null; cause = cause.getCause()) {
      if (cause instanceof ApiException) {
        return new GraphQLError(((ApiException) cause).getErrorCode(), cause.getMessage());
      }
    }
    return null;
  }
}
