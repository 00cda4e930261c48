/*
 * Stand-in for the obsessive Android base library (not served by any registry): only the members
 * this app calls, written from their callers.
 */
package com.github.obsessive.library.eventbus;

/**
 * An event: a code and its data.
 */
public class EventCenter<T> {
    private final int eventCode;
    private final T data;

    public EventCenter(int eventCode, T data) {
        this.eventCode = eventCode;
        this.data = data;
    }

    public int getEventCode() {
        return eventCode;
    }

    public T getData() {
        return data;
    }
}
