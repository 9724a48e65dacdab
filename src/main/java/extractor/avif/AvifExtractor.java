/*
 * Recognizes AVIF input and hands all reading to an ImageReader configured for the "image/avif"
 * MIME type. sniff inspects the header by peeking, while read and seek forward to the reader. init
 * gives the reader its ExtractorOutput, and release has nothing to free.
 */
package extractor.avif;

import extractor.Extractor;
import extractor.ExtractorInput;
import extractor.ExtractorOutput;
import extractor.ImageReader;
import extractor.PositionHolder;

import androidx.media3.common.util.ParsableByteArray;

import java.io.EOFException;
import java.io.InterruptedIOException;

import datasource.AssetSource;
import datasource.ContentSource;
import datasource.FileSource;
import datasource.RawResourceSource;
import datasource.SourceException;
import datasource.UdpSource;

public final class AvifExtractor implements Extractor {

    private final ParsableByteArray scratch = new ParsableByteArray(4);

    private final ImageReader reader = new ImageReader(-1, -1, "image/avif");

    /**
     * Reuses the one four-byte scratch buffer for every check and compares the value read from it
     * with expected.
     */
    private boolean checkBrand(ExtractorInput input, int expected) throws EOFException, InterruptedIOException,
            AssetSource.AssetSourceException, ContentSource.ContentSourceException, FileSource.FileSourceException,
            SourceException, RawResourceSource.RawResourceSourceException, UdpSource.UdpSourceException {
        scratch.S(4);
        input.peekFully(scratch.e(), 0, 4);
        return scratch.J() == expected;
    }

    @Override
    public void init(ExtractorOutput output) {
        reader.init(output);
    }

    @Override
    public boolean sniff(ExtractorInput input) throws EOFException, InterruptedIOException,
            AssetSource.AssetSourceException, ContentSource.ContentSourceException, FileSource.FileSourceException,
            SourceException, RawResourceSource.RawResourceSourceException, UdpSource.UdpSourceException {
        // Skips the first four bytes, then requires both constant words to match in order. The
        // second word is checked only when the first matches, and any mismatch returns false.
        input.advancePeekPosition(4);
        if (checkBrand(input, 0x66747970)) {
            return checkBrand(input, 0x61766966);
        }

        return false;
    }

    @Override
    public int read(ExtractorInput input, PositionHolder seekPosition) throws EOFException, InterruptedIOException,
            AssetSource.AssetSourceException, ContentSource.ContentSourceException, FileSource.FileSourceException,
            SourceException, RawResourceSource.RawResourceSourceException, UdpSource.UdpSourceException {
        return reader.read(input, seekPosition);
    }

    @Override
    public void seek(long position, long timeUs) {
        reader.seek(position, timeUs);
    }

    @Override
    public void release() {
        // Do nothing.
    }
}
