/*
 * Stand-in for the AWS Kinesis SDK's PutRecords entry (com.amazonaws.services.kinesis.model), not served.
 */
package com.amazonaws.services.kinesis.model;

import java.nio.ByteBuffer;

/** One record to write: its data and partition key. */
public class PutRecordsRequestEntry {
    private ByteBuffer data;
    private String partitionKey;

    public PutRecordsRequestEntry withData(ByteBuffer data) {
        this.data = data;
        return this;
    }

    public PutRecordsRequestEntry withPartitionKey(String partitionKey) {
        this.partitionKey = partitionKey;
        return this;
    }

    public ByteBuffer getData() {
        return data;
    }

    public String getPartitionKey() {
        return partitionKey;
    }
}
