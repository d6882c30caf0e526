/*
 * An immutable, parcelable summary of a thread and its participants, which CacheServiceHandler
 * stores and returns. The private Parcel constructor and writeToParcel must keep the same order:
 * id, name, participant list, snippet.
 */
package com.facebook.messaging.model.threads;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.collect.ImmutableList;

/**
 * A thread without its messages: its id, name, participants and the text of its last message.
 */
public class ThreadSummary implements Parcelable {
    public static final Parcelable.Creator<ThreadSummary> CREATOR = new Parcelable.Creator<ThreadSummary>() {
        @Override
        public ThreadSummary createFromParcel(Parcel source) {
            return new ThreadSummary(source);
        }

        @Override
        public ThreadSummary[] newArray(int size) {
            return new ThreadSummary[size];
        }
    };

    private final String threadId;
    private final String name;
    private final ImmutableList<ThreadParticipant> participants;
    private final String snippet;

    public ThreadSummary(String threadId, String name, ImmutableList<ThreadParticipant> participants, String snippet) {
        this.threadId = threadId;
        this.name = name;
        this.participants = participants;
        this.snippet = snippet;
    }

    private ThreadSummary(Parcel source) {
        this.threadId = source.readString();
        this.name = source.readString();
        // createTypedArrayList builds each entry with ThreadParticipant.CREATOR, and the list is
        // then copied into an ImmutableList. ImmutableList rejects nulls, so a null list or a null
        // participant throws NullPointerException here.
        this.participants = ImmutableList.copyOf(source.createTypedArrayList(ThreadParticipant.CREATOR));
        this.snippet = source.readString();
    }

    public String getThreadId() {
        return threadId;
    }

    public String getName() {
        return name;
    }

    public ImmutableList<ThreadParticipant> getParticipants() {
        return participants;
    }

    public String getSnippet() {
        return snippet;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(threadId);
        out.writeString(name);
        // writeTypedList writes a count, then each participant's own fields without a class name,
        // which is why the reading side needs the CREATOR.
        out.writeTypedList(participants);
        out.writeString(snippet);
    }
}
