// Stand-in for the Baidu trace SDK's PushMessage (the SDK is not served). The trace stand-in pushes
// nothing, so this is only the parameter type of OnTraceListener.onPushCallback.
package com.baidu.trace.model;

public class PushMessage {
}
