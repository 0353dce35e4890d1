/*
 * Event kinds an EventMessage can carry; LOCAL_CITY_CHANGED is the only one.
 */
package com.dalrerio.live.event;

public enum EventType {
    LOCAL_CITY_CHANGED
}
