// Stand-in for the Baidu trace SDK's Trace (a service, not served): which entity a trace gathers points
// for (the stand-in keeps one track per entity name, whatever the service).
package com.baidu.trace;

public class Trace {
    final String entityName;

    public Trace(long serviceId, String entityName, boolean isNeedObjectStorage) {
        this.entityName = entityName;
    }
}
