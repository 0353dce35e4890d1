package com.dalrerio.live.event;

import android.content.Intent;

import com.quadarix.basefunction.StaticFunction;

/**
 * Tells the rest of the app of an event, as an app broadcast whose action ends in the event type.
 */
public class EventCenter {
    public static final String ACTION_PREFIX = "com.dalrerio.live.event.";

    public static void post(EventMessage message) {
        // setPackage keeps the broadcast inside this app. Only the type is sent, never
        // message.data.
        StaticFunction.getContext().sendBroadcast(new Intent(ACTION_PREFIX + message.type.name())
                .setPackage(StaticFunction.getContext().getPackageName()));
    }
}
