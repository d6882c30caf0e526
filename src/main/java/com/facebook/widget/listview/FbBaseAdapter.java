package com.facebook.widget.listview;

import android.widget.BaseAdapter;

/**
 * Base of the app's list adapters.
 */
public abstract class FbBaseAdapter extends BaseAdapter {
}
