/*
 * An immutable, parcelable message value; the Creator and writeToParcel must keep the same field
 * order for a message to survive a Parcel round trip.
 */
package com.facebook.messaging.model.threads;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One message of a thread: its id, thread, sender, text and when it was sent.
 */
public class Message implements Parcelable {
    public static final Parcelable.Creator<Message> CREATOR = new Parcelable.Creator<Message>() {
        @Override
        public Message createFromParcel(Parcel source) {
            // Java evaluates arguments left to right, so these reads follow writeToParcel's order:
            // id, thread id, sender, text, timestamp. ParticipantInfo's class loader lets
            // readParcelable find that class's Creator.
            return new Message(source.readString(), source.readString(),
                    (ParticipantInfo) source.readParcelable(ParticipantInfo.class.getClassLoader()),
                    source.readString(), source.readLong());
        }

        @Override
        public Message[] newArray(int size) {
            return new Message[size];
        }
    };

    private final String id;
    private final String threadId;
    private final ParticipantInfo sender;
    private final String text;
    private final long timestampMs;

    public Message(String id, String threadId, ParticipantInfo sender, String text, long timestampMs) {
        this.id = id;
        this.threadId = threadId;
        this.sender = sender;
        this.text = text;
        this.timestampMs = timestampMs;
    }

    public String getId() {
        return id;
    }

    public String getThreadId() {
        return threadId;
    }

    public ParticipantInfo getSender() {
        return sender;
    }

    public String getText() {
        return text;
    }

    public long getTimestampMs() {
        return timestampMs;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(id);
        out.writeString(threadId);
        // writeParcelable writes the sender's class name before its fields, so a null sender is
        // allowed and reads back as null.
        out.writeParcelable(sender, flags);
        out.writeString(text);
        out.writeLong(timestampMs);
    }
}
