// Stand-in for the Baidu trace SDK's OnTraceListener (the SDK is not served): told, on the main looper,
// how starting and stopping a trace and its gathering went (status 0 = success).
package com.baidu.trace.model;

public interface OnTraceListener {
    void onBindServiceCallback(int status, String message);

    void onInitBOSCallback(int status, String message);

    void onStartTraceCallback(int status, String message);

    void onStopTraceCallback(int status, String message);

    void onStartGatherCallback(int status, String message);

    void onStopGatherCallback(int status, String message);

    void onPushCallback(byte messageType, PushMessage message);
}
