/*
 * Keys for GeneralData's store; each key holds at most one value.
 */
package com.quadarix.basefunction;

public class SpecialDefine {

    public enum KEY_APPDATA {
        KEY_FEEDBACK_QRCODE,
        KEY_LOCATION
    }
}
