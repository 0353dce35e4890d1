/*
 * Callback through which HTTP helpers report a request's state.
 */
package com.quadarix.basefunction;

public class InterfaceDefine {

    public interface HttpCallback {
        void onState(CommonDefine.HTTP_STATE state);
    }
}
