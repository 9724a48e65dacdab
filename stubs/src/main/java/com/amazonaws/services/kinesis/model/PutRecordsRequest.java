/*
 * Stand-in for the AWS Kinesis SDK's PutRecords request (com.amazonaws.services.kinesis.model), not served.
 */
package com.amazonaws.services.kinesis.model;

import java.util.ArrayList;
import java.util.List;

/** A batch of records for one stream. */
public class PutRecordsRequest {
    private String streamName;
    private List<PutRecordsRequestEntry> records = new ArrayList<>();

    public PutRecordsRequest withStreamName(String streamName) {
        this.streamName = streamName;
        return this;
    }

    public PutRecordsRequest withRecords(java.util.Collection<PutRecordsRequestEntry> records) {
        this.records = new ArrayList<>(records);
        return this;
    }

    public String getStreamName() {
        return streamName;
    }

    public List<PutRecordsRequestEntry> getRecords() {
        return records;
    }
}
