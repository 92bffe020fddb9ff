// Stand-in for the com.ruitu.router_module library: an event code with an optional payload for the event bus.
package com.ruitu.router_module.bean;

public class EventModel<T> {

    private final long eventCode;
    private final T eventObj;

    public EventModel(long eventCode) {
        this(eventCode, null);
    }

    public EventModel(long eventCode, T eventObj) {
        this.eventCode = eventCode;
        this.eventObj = eventObj;
    }

    public long getEventCode() {
        return eventCode;
    }

    public T getEventObj() {
        return eventObj;
    }
}
