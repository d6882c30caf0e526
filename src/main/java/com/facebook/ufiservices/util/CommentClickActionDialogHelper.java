/*
 * Builds an action sheet for a tapped comment from the viewer's permissions on that comment, and
 * shows it at once. The factory ignores the injector and returns a new helper on each call.
 */
package com.facebook.ufiservices.util;

import android.content.Context;
import android.content.DialogInterface;

import com.facebook.R;
import com.facebook.graphql.model.GraphQLComment;
import com.facebook.inject.InjectorLike;
import com.facebook.ui.dialogs.ActionSheetDialogBuilder;

/**
 * The actions on a tapped comment: Edit and Delete, each when the viewer may do it, and Cancel.
 */
public class CommentClickActionDialogHelper {
    public static CommentClickActionDialogHelper getInstance(InjectorLike injector) {
        return new CommentClickActionDialogHelper();
    }

    /**
     * A null onEdit leaves Edit out.
     */
    public void show(Context context, GraphQLComment comment, final Runnable onEdit, final Runnable onDelete) {
        ActionSheetDialogBuilder sheet = new ActionSheetDialogBuilder(context);
        // Edit needs both the permission and a callback; Delete needs only the permission. With
        // edit allowed, delete not allowed and onEdit given, the sheet lists Edit, then Cancel.
        if (comment.canViewerEdit && onEdit != null) {
            sheet.addAction(context.getString(R.string.ufiservices_edit), run(onEdit));
        }
        if (comment.canViewerDelete) {
            sheet.addAction(context.getString(R.string.ufiservices_delete), run(onDelete));
        }
        // Cancel is always listed and runs nothing.
        sheet.addAction(context.getString(R.string.ufiservices_cancel), run(null));
        sheet.show();
    }

    private static DialogInterface.OnClickListener run(final Runnable action) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // A null action does nothing, which is how Cancel gets a listener.
                if (action != null) {
                    action.run();
                }
            }
        };
    }
}
