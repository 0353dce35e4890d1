package com.dalrerio.live.event;

public class EventCenter {

    public static void post(EventMessage message) {
    }
}
