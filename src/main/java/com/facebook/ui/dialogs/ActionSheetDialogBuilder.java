/*
 * Collects labels and click listeners in two parallel lists and shows them as the items of an
 * AlertDialog. addAction keeps the lists the same length, so the item index the dialog reports
 * picks the matching listener. Each show builds a new dialog from the lists as they stand.
 */
package com.facebook.ui.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * A dialog listing actions, in the order added; picking one runs its listener.
 */
public class ActionSheetDialogBuilder {
    private final Context context;
    private final List<CharSequence> labels = new ArrayList<CharSequence>();
    private final List<DialogInterface.OnClickListener> listeners = new ArrayList<DialogInterface.OnClickListener>();

    public ActionSheetDialogBuilder(Context context) {
        this.context = context;
    }

    public ActionSheetDialogBuilder addAction(CharSequence label, DialogInterface.OnClickListener listener) {
        labels.add(label);
        listeners.add(listener);
        return this;
    }

    public AlertDialog show() {
        return new AlertDialog.Builder(context).setItems(labels.toArray(new CharSequence[0]), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the position of the tapped item, the same index that addAction gave its
                // listener.
                listeners.get(which).onClick(dialog, which);
            }
        }).show();
    }
}
