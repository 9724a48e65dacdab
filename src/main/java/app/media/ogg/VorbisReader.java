/*
 * Specializes the Ogg stream reader for Vorbis. The first three packets are held in order as
 * identification, comment and setup headers, and the third builds a Format carrying Vorbis
 * initialization data. The next packet then returns false, ending the header phase. Each later
 * audio packet gets a sample count from the block sizes of itself and the previous packet, and
 * that count is appended to the packet as four bytes.
 */
package app.media.ogg;

import app.media.extractor.VorbisUtil;

import androidx.media3.common.util.C_2;
import androidx.media3.common.util.a_2;

import com.google.common.collect.t_2;

import java.util.ArrayList;
import java.util.Arrays;

import app.media.common.Format;
import app.media.common.ParserException;

final class VorbisReader extends OggStreamReader {
    private VorbisSetup setup;
    private int previousBlockSize;
    private boolean hasPreviousPacket;
    private VorbisUtil.IdentificationHeader identificationHeader;
    private VorbisUtil.CommentHeader commentHeader;

    /**
     * Writes granule's low 32 bits, least significant byte first, into the four bytes just before
     * index g(). For example, 576 (0x240) becomes 0x40, 0x02, 0x00, 0x00. When b() is too small,
     * the array is first replaced by a copy four bytes longer.
     */
    static void appendPacketGranule(C_2 packet, long granule) {
        if (packet.b() < packet.g() + 4) {
            packet.T(Arrays.copyOf(packet.e(), packet.g() + 4));
        } else {
            packet.V(packet.g() + 4);
        }
        byte[] data = packet.e();
        data[packet.g() - 4] = (byte) (granule & 255);
        data[packet.g() - 3] = (byte) ((granule >>> 8) & 255);
        data[packet.g() - 2] = (byte) ((granule >>> 16) & 255);
        data[packet.g() - 1] = (byte) ((granule >>> 24) & 255);
    }

    private static int decodeBlockSize(byte b, VorbisSetup vorbisSetup) {
        // The mode index is read from the first byte starting at bit 1, modeBits wide, and that
        // mode's flag picks one of the identification header's two block sizes.
        int modeIndex = extractModeBits(b, vorbisSetup.modeBits, 1);
        if (!vorbisSetup.modes[modeIndex].a) {
            return vorbisSetup.identificationHeader.g;
        }
        return vorbisSetup.identificationHeader.h;
    }

    /**
     * Example: b = 10 (binary 1010), bitCount 2, offset 1 gives (10 >> 1) & 3 = 1. The mask also
     * drops sign-extended bits of negative bytes.
     */
    static int extractModeBits(byte b, int bitCount, int offset) {
        return (b >> offset) & (255 >>> (8 - bitCount));
    }

    /**
     * A parse failure counts as "not an identification header" instead of an error.
     */
    public static boolean isIdentificationHeader(C_2 packet) {
        try {
            return VorbisUtil.o(1, packet, true);
        } catch (ParserException e) {
            return false;
        }
    }

    @Override // app.media.ogg.OggStreamReader
    protected void setGranulePosition(long granule) {
        super.setGranulePosition(granule);
        // A non-zero granule means reading resumes mid-stream, so the next packet counts samples
        // against an assumed previous block of the identification header's g size, or 0 before
        // headers exist.
        this.hasPreviousPacket = granule != 0;
        VorbisUtil.IdentificationHeader identificationHeader = this.identificationHeader;
        this.previousBlockSize = identificationHeader != null ? identificationHeader.g : 0;
    }

    @Override // app.media.ogg.OggStreamReader
    protected long readPacketSamples(C_2 packet) {
        // Bit 0 set marks a non-audio packet, and -1 keeps the caller from emitting it.
        if ((packet.e()[0] & 1) == 1) {
            return -1L;
        }
        int blockSize = decodeBlockSize(packet.e()[0], (VorbisSetup) a_2.i(this.setup));
        // Example: previous block 2048, current 256 gives 576 samples. The first packet after a
        // reset yields 0, since there is no earlier block to overlap.
        int samples = this.hasPreviousPacket ? (this.previousBlockSize + blockSize) / 4 : 0;
        appendPacketGranule(packet, samples);
        this.hasPreviousPacket = true;
        this.previousBlockSize = blockSize;
        return samples;
    }

    @Override // app.media.ogg.OggStreamReader
    protected boolean readHeaders(C_2 packet, long position, SetupData setupData) throws ParserException {
        // Once setup exists, this packet is past the headers, so returning false ends collection;
        // a format must already have been built.
        if (this.setup != null) {
            a_2.e(setupData.format);
            return false;
        }
        VorbisSetup vorbisSetup = readSetupPacket(packet);
        this.setup = vorbisSetup;
        // A header is still missing, so true asks for the next packet.
        if (vorbisSetup == null) {
            return true;
        }
        VorbisUtil.IdentificationHeader identificationHeader = vorbisSetup.identificationHeader;
        ArrayList initializationData = new ArrayList();
        initializationData.add(identificationHeader.j);
        initializationData.add(vorbisSetup.setupPacket);
        setupData.format = new Format.Builder().s0("audio/vorbis").P(identificationHeader.e).n0(identificationHeader.d).Q(identificationHeader.b).t0(identificationHeader.c).f0(initializationData).l0(VorbisUtil.d(t_2.u(vorbisSetup.setupHeader.b))).M();
        return true;
    }

    @Override // app.media.ogg.OggStreamReader
    protected void reset(boolean resetHeaders) {
        super.reset(resetHeaders);
        if (resetHeaders) {
            this.setup = null;
            this.identificationHeader = null;
            this.commentHeader = null;
        }
        // Block-size history is cleared on every reset, so the next packet counts zero samples.
        this.previousBlockSize = 0;
        this.hasPreviousPacket = false;
    }

    /**
     * Called once per header packet. The first call stores the identification header and the
     * second the comment header, both returning null; the third returns the complete setup.
     */
    VorbisSetup readSetupPacket(C_2 packet) throws ParserException {
        VorbisUtil.IdentificationHeader identificationHeader = this.identificationHeader;
        if (identificationHeader == null) {
            this.identificationHeader = VorbisUtil.l(packet);
            return null;
        }
        VorbisUtil.CommentHeader commentHeader = this.commentHeader;
        if (commentHeader == null) {
            this.commentHeader = VorbisUtil.j(packet);
            return null;
        }
        // The whole setup packet is copied before its modes are parsed, and it becomes the second
        // initialization entry.
        byte[] setupPacket = new byte[packet.g()];
        System.arraycopy(packet.e(), 0, setupPacket, 0, packet.g());
        VorbisUtil.Mode[] modes = VorbisUtil.m(packet, identificationHeader.b);
        return new VorbisSetup(identificationHeader, commentHeader, setupPacket, modes, VorbisUtil.b(modes.length - 1));
    }

    static final class VorbisSetup {
        public final VorbisUtil.IdentificationHeader identificationHeader;
        /**
         * Holds the comment header passed in; its b field feeds the format metadata.
         */
        public final VorbisUtil.CommentHeader setupHeader;
        public final byte[] setupPacket;
        public final VorbisUtil.Mode[] modes;
        public final int modeBits;

        public VorbisSetup(VorbisUtil.IdentificationHeader identificationHeader, VorbisUtil.CommentHeader commentHeader, byte[] setupPacket, VorbisUtil.Mode[] modes, int modeBits) {
            this.identificationHeader = identificationHeader;
            this.setupHeader = commentHeader;
            this.setupPacket = setupPacket;
            this.modes = modes;
            this.modeBits = modeBits;
        }
    }
}
