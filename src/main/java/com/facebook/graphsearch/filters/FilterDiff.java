/*
 * Holds one filter change and cannot be changed after construction; it travels through a Parcel or
 * Java serialization. In a Parcel it is three strings in fixed order: the action's enum name, then
 * the filter name, then the value. CREATOR reads them back in that same order.
 */
package com.facebook.graphsearch.filters;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A change to a query's filters: a value added to or removed from the named filter.
 */
public class FilterDiff implements Parcelable, Serializable {
    public enum Action {
        ADD,
        REMOVE
    }

    public static final Creator<FilterDiff> CREATOR = new Creator<FilterDiff>() {
        @Override
        public FilterDiff createFromParcel(Parcel source) {
            // Java evaluates arguments left to right, so these reads match the order of
            // writeToParcel. valueOf throws on a name that is not an Action.
            return new FilterDiff(Action.valueOf(source.readString()), source.readString(), source.readString());
        }

        @Override
        public FilterDiff[] newArray(int size) {
            return new FilterDiff[size];
        }
    };

    private final Action action;
    private final String filterName;
    private final String value;

    public FilterDiff(Action action, String filterName, String value) {
        this.action = action;
        this.filterName = filterName;
        this.value = value;
    }

    public Action getAction() {
        return action;
    }

    public String getFilterName() {
        return filterName;
    }

    public String getValue() {
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(action.name());
        out.writeString(filterName);
        out.writeString(value);
    }
}
