/*
 * Serializes ULong values by storing them as a signed Long under an inline descriptor named
 * kotlin.ULong.
 */
package app.callbacks

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@OptIn(ExperimentalSerializationApi::class)
object ULongSerializer : KSerializer<ULong> {
    override val descriptor: SerialDescriptor = inlinePrimitiveDescriptor(
        "kotlin.ULong",
        LongSerializer
    )

    override fun deserialize(decoder: Decoder): ULong {
        // toULong and toLong reinterpret the same 64 bits, so ULong.MAX_VALUE is written as -1 and
        // read back unchanged.
        return decoder.decodeInline(descriptor).decodeLong().toULong()
    }

    override fun serialize(encoder: Encoder, value: ULong) {
        encoder.encodeInline(descriptor).encodeLong(value.toLong())
    }
}
