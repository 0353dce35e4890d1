package com.quadarix.basectrl;

public class Util {

    public static int convertIn(int designPx) {
        return designPx;
    }
}
