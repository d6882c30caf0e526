/*
 * Picks a message for the user from a failure's ErrorCode, using string resources from a context.
 * The factory takes the application's Context from the injector.
 */
package com.facebook.ui.errordialog;

import android.content.Context;

import com.facebook.R;
import com.facebook.common.util.StringUtil;
import com.facebook.fbservice.service.ErrorCode;
import com.facebook.fbservice.service.ServiceException;
import com.facebook.inject.InjectorLike;

/**
 * The message to show the user for a failed operation: the server's own message for an API
 * error, else one that says what kind of failure it was.
 */
public class ErrorMessageGenerator {
    private final Context context;

    public ErrorMessageGenerator(Context context) {
        this.context = context;
    }

    public static ErrorMessageGenerator getInstance(InjectorLike injector) {
        return new ErrorMessageGenerator(injector.getApplicationInjector().getInstance(Context.class));
    }

    public String getErrorMessage(Throwable failure) {
        // Anything that is not a ServiceException counts as OTHER, and so gets the generic
        // message.
        ErrorCode code = failure instanceof ServiceException ? ((ServiceException) failure).getErrorCode() : ErrorCode.OTHER;
        // An API error with an empty message also falls back to generic text; only
        // CONNECTION_FAILURE gets the no-connection message.
        if (code == ErrorCode.API_ERROR && !StringUtil.isEmpty(failure.getMessage())) {
            return failure.getMessage();
        }
        return context.getString(code == ErrorCode.CONNECTION_FAILURE
                ? R.string.error_message_no_connection : R.string.error_message_generic);
    }
}
