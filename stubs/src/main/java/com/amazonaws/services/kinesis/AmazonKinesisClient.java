/*
 * Stand-in for the AWS Kinesis client (com.amazonaws:aws-android-sdk-kinesis), which Maven Central
 * does not serve at the SDK version in use. A plain stand-in: instead of sending records to a
 * Kinesis stream it keeps them in memory per stream name (recordsOf), and every entry of a
 * PutRecords call succeeds unless the client was shut down.
 */
package com.amazonaws.services.kinesis;

import com.amazonaws.AmazonClientException;
import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.regions.Region;
import com.amazonaws.services.kinesis.model.PutRecordsRequest;
import com.amazonaws.services.kinesis.model.PutRecordsRequestEntry;
import com.amazonaws.services.kinesis.model.PutRecordsResult;
import com.amazonaws.services.kinesis.model.PutRecordsResultEntry;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Writes records to named streams (here: in-memory lists). */
public class AmazonKinesisClient {
    private static final Map<String, List<String>> STREAMS = new ConcurrentHashMap<>();

    private final AWSCredentialsProvider credentialsProvider;
    private Region region;
    private volatile boolean shutdown;

    public AmazonKinesisClient(AWSCredentialsProvider credentialsProvider) {
        this.credentialsProvider = credentialsProvider;
    }

    public void setRegion(Region region) {
        this.region = region;
    }

    public void shutdown() {
        shutdown = true;
    }

    public PutRecordsResult putRecords(PutRecordsRequest request) {
        if (shutdown) {
            throw new AmazonClientException("client is shut down");
        }
        List<String> stream = STREAMS.computeIfAbsent(request.getStreamName(),
                name -> java.util.Collections.synchronizedList(new ArrayList<>()));
        List<PutRecordsResultEntry> results = new ArrayList<>();
        int sequence = stream.size();
        for (PutRecordsRequestEntry entry : request.getRecords()) {
            ByteBuffer data = entry.getData().duplicate();
            byte[] bytes = new byte[data.remaining()];
            data.get(bytes);
            stream.add(new String(bytes, StandardCharsets.UTF_8));
            results.add(new PutRecordsResultEntry().withSequenceNumber(String.valueOf(sequence++)));
        }
        return new PutRecordsResult().withFailedRecordCount(0).withRecords(results);
    }

    /** The records written to a stream so far, as text, oldest first. */
    public static List<String> recordsOf(String streamName) {
        List<String> stream = STREAMS.get(streamName);
        if (stream == null) {
            return new ArrayList<>();
        }
        synchronized (stream) {
            return new ArrayList<>(stream);
        }
    }
}
