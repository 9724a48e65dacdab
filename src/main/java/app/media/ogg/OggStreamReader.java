/*
 * Parses one Ogg logical stream as a state machine held in state: 0 collects header packets
 * through the subclass's readHeaders and writes the track format, 1 skips headers already parsed,
 * 2 reads packets, and 3 means input ran out. Pages come from pageReader, and before each packet
 * the chosen OggPayloadReader may request a byte seek or report a granule. Per-packet sample
 * counts from the subclass advance granule, which drives timestamps and the seek cut-off. init
 * must run before read.
 */
package app.media.ogg;

import app.media.extractor.ExtractorInput;
import app.media.extractor.ExtractorOutput;
import app.media.extractor.PositionHolder;
import app.media.extractor.SeekMap;
import app.media.extractor.TrackOutput;

import androidx.media3.common.util.C_2;
import androidx.media3.common.util.P_2;
import androidx.media3.common.util.a_2;

import java.io.IOException;

import app.media.common.Format;
import app.media.common.ParserException;

abstract class OggStreamReader {
    private TrackOutput trackOutput;
    private ExtractorOutput extractorOutput;
    private OggPayloadReader reader;
    /**
     * Holds a target granule, not microseconds, set by seek. Packets ending before it are dropped,
     * and -1 lets every counted packet through.
     */
    private long seekTargetUs;
    /**
     * Byte offset where the current packet starts. After header parsing it marks the first
     * non-header packet, which state 1 jumps to.
     */
    private long payloadStartPosition;
    private long granule;
    private int state;
    private int sampleRate;
    /**
     * Size of a packet already loaded during header parsing. A positive value makes readSamples
     * consume that payload before reading a new page.
     */
    private long packetLength;
    /**
     * Neither flag is cleared by reset or init, so the seek map and the format each go out at most
     * once for this object.
     */
    private boolean seekMapWritten;
    private boolean formatWritten;

    private final PageReader pageReader = new PageReader();
    private SetupData setup = new SetupData();

    public OggStreamReader() {
    }

    static class SetupData {
        Format format;
        OggPayloadReader reader;
    }

    private void checkInitialized() {
        a_2.i(this.trackOutput);
        P_2.i(this.extractorOutput);
    }

    /**
     * Feeds packets to readHeaders until it returns false, which means the packet just loaded is
     * not a header; that packet stays in pageReader and true is returned. If the input ends first,
     * state becomes 3 and false is returned.
     */
    private boolean readSetupHeaders(ExtractorInput extractorInput) throws IOException {
        while (this.pageReader.populate(extractorInput)) {
            this.packetLength = extractorInput.getPosition() - this.payloadStartPosition;
            if (!readHeaders(this.pageReader.getPayload(), this.payloadStartPosition, this.setup)) {
                return true;
            }
            this.payloadStartPosition = extractorInput.getPosition();
        }
        this.state = 3;
        return false;
    }

    /**
     * Returns -1 at end of input, otherwise 0 after moving to state 2. The reader is the
     * subclass's own if readHeaders set one, an UnseekableReader when the input length is -1, or
     * else an OggSeeker given the first audio offset, the input length, the current page's size
     * and granule, and its end flag (type bit 4).
     */
    private int initReader(ExtractorInput extractorInput) throws IOException {
        if (!readSetupHeaders(extractorInput)) {
            return -1;
        }
        Format format = this.setup.format;
        this.sampleRate = format.E;
        if (!this.formatWritten) {
            this.trackOutput.format(format);
            this.formatWritten = true;
        }
        OggPayloadReader oggPayloadReader = this.setup.reader;
        if (oggPayloadReader != null) {
            this.reader = oggPayloadReader;
        } else if (extractorInput.getLength() == -1) {
            this.reader = new UnseekableReader();
        } else {
            PageHeader pageHeader = this.pageReader.getPageHeader();
            boolean lastPage = (pageHeader.type & 4) != 0;
            this.reader = new OggSeeker(this, this.payloadStartPosition, extractorInput.getLength(), pageHeader.headerSize + pageHeader.bodySize, pageHeader.granulePosition, lastPage);
        }
        this.state = 2;
        this.pageReader.trimPayload();
        return 0;
    }

    /**
     * Returns 1 when the reader asks for a byte seek, 0 after one packet, and -1 at end of input.
     * A reader value below -1 encodes a granule as -(value + 2), so -7 restores granule 5; -1 asks
     * for nothing.
     */
    private int readSamples(ExtractorInput extractorInput, PositionHolder positionHolder) throws IOException {
        long position = this.reader.read(extractorInput);
        if (position >= 0) {
            positionHolder.position = position;
            return 1;
        }
        if (position < -1) {
            setGranulePosition(-(position + 2));
        }
        if (!this.seekMapWritten) {
            SeekMap seekMap = (SeekMap) a_2.i(this.reader.getSeekMap());
            this.extractorOutput.seekMap(seekMap);
            this.seekMapWritten = true;
        }
        if (this.packetLength > 0 || this.pageReader.populate(extractorInput)) {
            this.packetLength = 0L;
            C_2 payload = this.pageReader.getPayload();
            long packetSamples = readPacketSamples(payload);
            if (packetSamples >= 0) {
                long currentGranule = this.granule;
                // Example: target 24000, granule 23000, packet of 1500 samples gives 24500 ≥
                // 24000, so this packet is emitted with the pre-packet granule as its time, and
                // the target is cleared.
                if (currentGranule + packetSamples >= this.seekTargetUs) {
                    long timeUs = granuleToTimeUs(currentGranule);
                    this.trackOutput.sampleData(payload, payload.g());
                    this.trackOutput.sampleMetadata(timeUs, 1, payload.g(), 0, null);
                    this.seekTargetUs = -1L;
                }
            }
            this.granule += packetSamples;
            return 0;
        }
        this.state = 3;
        return -1;
    }

    protected abstract boolean readHeaders(C_2 packet, long position, SetupData setupData) throws ParserException;

    protected abstract long readPacketSamples(C_2 packet);

    /**
     * Example: granule 48000 at 48000 Hz gives 1,000,000 µs; multiplying first keeps precision.
     */
    protected long granuleToTimeUs(long granule) {
        return (granule * 1000000) / this.sampleRate;
    }

    protected void setGranulePosition(long granule) {
        this.granule = granule;
    }

    /**
     * Example: 500000 µs at 44100 Hz gives granule 22050.
     */
    protected long timeUsToGranule(long timeUs) {
        return (this.sampleRate * timeUs) / 1000000;
    }

    /**
     * true restarts header parsing from byte 0 in state 0; false keeps parsed headers and goes to
     * state 1. Both clear the seek target and granule.
     */
    protected void reset(boolean resetHeaders) {
        if (resetHeaders) {
            this.setup = new SetupData();
            this.payloadStartPosition = 0L;
            this.state = 0;
        } else {
            this.state = 1;
        }
        this.seekTargetUs = -1L;
        this.granule = 0L;
    }

    void init(ExtractorOutput extractorOutput, TrackOutput trackOutput) {
        this.extractorOutput = extractorOutput;
        this.trackOutput = trackOutput;
        reset(true);
    }

    /**
     * Position 0 restarts, reparsing headers only if no seek map was sent yet. Otherwise, once
     * past state 0, the time becomes a target granule for the reader and sample reading resumes.
     */
    final void seek(long position, long timeUs) {
        this.pageReader.reset();
        if (position == 0) {
            reset(!this.seekMapWritten);
        } else if (this.state != 0) {
            long targetGranule = timeUsToGranule(timeUs);
            this.seekTargetUs = targetGranule;
            ((OggPayloadReader) P_2.i(this.reader)).startSeek(targetGranule);
            this.state = 2;
        }
    }

    final int read(ExtractorInput extractorInput, PositionHolder positionHolder) throws IOException {
        checkInitialized();
        int currentState = this.state;
        if (currentState == 0) {
            return initReader(extractorInput);
        }
        if (currentState != 1) {
            if (currentState != 2) {
                if (currentState == 3) {
                    return -1;
                }
                throw new IllegalStateException();
            }
            P_2.i(this.reader);
            return readSamples(extractorInput, positionHolder);
        }
        // Skip the headers that were already parsed
        extractorInput.i((int) this.payloadStartPosition);
        this.state = 2;
        return 0;
    }

    /**
     * Used when the input length is unknown: it never requests a seek, ignores targets, and -1
     * sends readSamples straight on to the next packet.
     */
    private static final class UnseekableReader implements OggPayloadReader {
        @Override // app.media.ogg.OggPayloadReader
        public SeekMap getSeekMap() {
            return new SeekMap.Unseekable(-9223372036854775807L);
        }

        @Override // app.media.ogg.OggPayloadReader
        public void startSeek(long targetGranule) {
        }

        @Override // app.media.ogg.OggPayloadReader
        public long read(ExtractorInput extractorInput) {
            return -1L;
        }
    }
}
