/*
 * Pairs an event type with a payload; neither field can be reassigned.
 */
package com.dalrerio.live.event;

public class EventMessage {
    public final EventType type;
    public final Object data;

    public EventMessage(EventType type, Object data) {
        this.type = type;
        this.data = data;
    }
}
