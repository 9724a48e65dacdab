/*
 * Stand-in for the AWS Kinesis SDK's PutRecords result (com.amazonaws.services.kinesis.model), not served.
 */
package com.amazonaws.services.kinesis.model;

import java.util.ArrayList;
import java.util.List;

/** The outcome of a batch: how many records failed, and each record's result in request order. */
public class PutRecordsResult {
    private Integer failedRecordCount = 0;
    private List<PutRecordsResultEntry> records = new ArrayList<>();

    public PutRecordsResult withFailedRecordCount(Integer failedRecordCount) {
        this.failedRecordCount = failedRecordCount;
        return this;
    }

    public PutRecordsResult withRecords(List<PutRecordsResultEntry> records) {
        this.records = records;
        return this;
    }

    public Integer getFailedRecordCount() {
        return failedRecordCount;
    }

    public List<PutRecordsResultEntry> getRecords() {
        return records;
    }
}
