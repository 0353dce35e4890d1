/*
 * Gives the device clock's current time as a new Date on each call.
 */
package com.quadarix.helper;

import java.util.Date;

public class TimeServer {

    public static Date getTimeDate() {
        return new Date();
    }
}
