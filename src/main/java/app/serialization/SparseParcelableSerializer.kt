/*
 * Serializes SparseArray<Parcelable> through kotlinx.serialization, but only when the encoder or
 * decoder is the parcel-backed one. Both directions hand the underlying parcel and its flags to
 * ParcelReader or ParcelWriter, which do the actual work. Any other format fails with an
 * IllegalArgumentException built from SerializationErrors.
 */
package app.serialization

import android.os.Parcelable
import android.util.SparseArray
import app.parcel.ParcelReader
import app.parcel.ParcelWriter
import app.serialization.encoding.ParcelDecoder
import app.serialization.encoding.ParcelEncoder
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object SparseParcelableSerializer :
    KSerializer<SparseArray<Parcelable>> {
    /**
     * Declares no elements; only its serialName is used, in the error messages.
     */
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("android.util.SparseArray<android.os.Parcelable>")

    override fun deserialize(decoder: Decoder): SparseArray<Parcelable> {
        // Only the parcel-backed decoder can read a SparseArray
        val d = decoder as? ParcelDecoder ?: throw IllegalArgumentException(SerializationErrors.unexpectedDecoder(descriptor.serialName, decoder).toString())

        // Reads from the decoder's own parcel and flags, with Parcelable as the element type.
        return ParcelReader.readSparseArray(ParcelReader.wrap(d.parcel()), d.flags(), Parcelable::class)
    }

    override fun serialize(encoder: Encoder, value: SparseArray<Parcelable>) {
        // Only the parcel-backed encoder can write a SparseArray
        val e = encoder as? ParcelEncoder ?: throw IllegalArgumentException(SerializationErrors.unexpectedEncoder(descriptor.serialName, encoder).toString())

        // Writes with the encoder's flags, mirroring the read path so both sides agree.
        ParcelWriter.writeSparseArray(ParcelWriter.wrap(e.parcel()), e.flags(), value)
    }
}
