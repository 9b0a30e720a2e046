// Stand-in for the Baidu trace SDK's TransportMode (the SDK is not served): how the entity moves.
package com.baidu.trace.model;

public enum TransportMode {
    walking
}
