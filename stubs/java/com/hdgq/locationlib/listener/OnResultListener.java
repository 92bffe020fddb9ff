// Stand-in for the hdgq freight-tracking service (com.hdgq.locationlib.listener): the answer to start and stop.
package com.hdgq.locationlib.listener;

public interface OnResultListener {

    void onSuccess();

    void onFailure(String errorCode, String errorMsg);
}
