/*
 * Stand-in for the AWS Kinesis SDK's PutRecords result entry (com.amazonaws.services.kinesis.model), not served.
 */
package com.amazonaws.services.kinesis.model;

/** The outcome of one record: a sequence number, or an error code when it failed. */
public class PutRecordsResultEntry {
    private String sequenceNumber;
    private String errorCode;
    private String errorMessage;

    public PutRecordsResultEntry withSequenceNumber(String sequenceNumber) {
        this.sequenceNumber = sequenceNumber;
        return this;
    }

    public PutRecordsResultEntry withErrorCode(String errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        return this;
    }

    public String getSequenceNumber() {
        return sequenceNumber;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
