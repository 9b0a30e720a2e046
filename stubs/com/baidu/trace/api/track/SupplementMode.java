// Stand-in for the Baidu trace SDK's SupplementMode (the SDK is not served): how gaps in a track are
// filled. The stand-in fills no gaps; it joins gathered points with straight segments.
package com.baidu.trace.api.track;

public enum SupplementMode {
    walking
}
