/*
 * Holds the thread ids and text of one broadcast and moves them through parcels, writing the id
 * list before the text. SendBroadcastMethod turns the same two values into request parameters.
 */
package com.facebook.orca.service.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.collect.ImmutableList;

/**
 * One text to send to each of several threads.
 */
public class SendBroadcastParams implements Parcelable {
    public static final Parcelable.Creator<SendBroadcastParams> CREATOR = new Parcelable.Creator<SendBroadcastParams>() {
        @Override
        public SendBroadcastParams createFromParcel(Parcel source) {
            // Arguments evaluate left to right, so the list is read before the text, which matches
            // writeToParcel; a null id in the list makes ImmutableList.copyOf throw.
            return new SendBroadcastParams(ImmutableList.copyOf(source.createStringArrayList()), source.readString());
        }

        @Override
        public SendBroadcastParams[] newArray(int size) {
            return new SendBroadcastParams[size];
        }
    };

    private final ImmutableList<String> threadIds;
    private final String text;

    public SendBroadcastParams(ImmutableList<String> threadIds, String text) {
        this.threadIds = threadIds;
        this.text = text;
    }

    public ImmutableList<String> getThreadIds() {
        return threadIds;
    }

    public String getText() {
        return text;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeStringList(threadIds);
        parcel.writeString(text);
    }
}
