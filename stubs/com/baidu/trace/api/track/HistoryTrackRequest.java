// Stand-in for the Baidu trace SDK's HistoryTrackRequest (the SDK is not served): which entity and which time
// span (seconds since 1970, both ends included) a query covers. The stand-in keeps one track per entity
// name and does not process tracks, so the service, the processing and the supplement mode change nothing.
package com.baidu.trace.api.track;

import com.baidu.trace.model.ProcessOption;

public class HistoryTrackRequest {
    private final String entityName;
    private long startTime;
    private long endTime;

    public HistoryTrackRequest(int tag, long serviceId, String entityName) {
        this.entityName = entityName;
    }

    public String getEntityName() {
        return entityName;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setProcessed(boolean processed) {
    }

    public void setProcessOption(ProcessOption processOption) {
    }

    public void setSupplementMode(SupplementMode supplementMode) {
    }
}
