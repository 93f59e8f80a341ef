/*
 * Holds stateless helpers that share nothing beyond the configuration and signature objects they
 * read, so they can be called in any order. Most of the logic sniffs file types: detectFileType
 * copies the leading bytes of a stream into a buffer and rewinds the stream when it supports mark.
 * It then tests those bytes against fixed signatures in a set priority order, and the first hit
 * decides. The other functions do byte-level work on blocks, URI strings and byte sources, or pass
 * straight through to Kotlin's coroutine intrinsics.
 */
package app.data.dao

import android.util.Base64
import app.file.StreamUtils
import app.file.bytes.ByteSignatureMatcher
import app.file.signature.ContainerSignatures
import app.file.source.ByteSource
import app.file.uri.UriWrapper
import com.google.crypto.tink.shaded.protobuf.ByteString
import java.io.InputStream
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import status.FileSignatures
import status.FileTypeConfig
import status.FileTypeKind
import status.StatusCode

abstract class QueryUtils {

    abstract fun handleText(text: String)

    companion object {
        // Creates the coroutine without starting or dispatching it, so nothing runs until the
        // returned continuation is resumed, and completion then receives the block's outcome.
        fun createCoroutine(block: suspend Continuation<Any?>.() -> Any?, value: Continuation<Any?>, completion: Continuation<Any?>): Continuation<kotlin.Unit> {
            return block.createCoroutineUnintercepted(value, completion)
        }
        // Treats the 16 bytes as one big-endian 128-bit number and shifts it left by one bit. The
        // bit that falls off the top is folded back in by XOR-ing 0x87 into the last byte.
        // Example: 80 00 … 00 becomes 00 … 00 87, while 40 00 … 00 simply becomes 80 00 … 00.
        fun doubleBlock(block: ByteArray): ByteArray {
            require(block.size == 16) { "value must be a block." }
            val result = ByteArray(16)
            for (i in 0 until 16) {
                result[i] = ((block[i].toInt() shl 1) and 0xFE).toByte()//左移一位，最低位补零
                if (i < 15) {//最低位取下一字节的最高位
                    result[i] = (result[i].toInt() or ((block[i + 1].toInt() shr 7) and 0x1)).toByte()
                }
            }
            // block[0] is sign-extended before shr 7, which gives -1 when its top bit is set and 0
            // otherwise, so the mask yields exactly 0x87 or 0 without a branch.
            result[15] = (result[15].toInt() xor (((block[0].toInt() shr 7) and 0x87))).toByte()//首字节最高位为 1 时与 0x87 异或
            return result
        }

        // Quotes, backslash and control codes 7 through 13 get named escapes, and values 32 to 126
        // pass through unchanged. Every other value becomes a backslash plus three octal digits.
        // Example: values 65, 10 and 255 give A\n\377.
        fun escapeBytes(string: ByteString): String {
            val builder = StringBuilder(string.size())
            for (i in 0 until string.size()) {
                when (val b = string.f(i).toInt()) {
                    '\\'.code -> {
                        builder.append("\\\\")
                    }
                    '\''.code -> {
                        builder.append("\\'")
                    }
                    '"'.code -> {
                        builder.append("\\\"")
                    }
                    '\u0007'.code -> {
                        builder.append("\\a")
                    }
                    '\b'.code -> {
                        builder.append("\\b")
                    }
                    '\r'.code -> {
                        builder.append("\\r")
                    }
                    '\n'.code -> {
                        builder.append("\\n")
                    }
                    '\t'.code -> {
                        builder.append("\\t")
                    }
                    11 -> {
                        builder.append("\\v")
                    }
                    12 -> {
                        builder.append("\\f")
                    }
                    else -> {
                        if (b in 32..126) {
                            builder.append(b.toChar())//可见 ASCII 字符
                        } else {
                            //转化为八进制字符并插入
                            builder.append('\\')
                            // Only the low eight bits are written, with the first digit holding
                            // two of them, so -1 and 255 both give 377 and 0 gives 000.
                            builder.append((((b ushr 6) and 3) + '0'.code).toChar())
                            builder.append((((b ushr 3) and 7) + '0'.code).toChar())
                            builder.append(((b and 7) + '0'.code).toChar())
                            
                        }
                    }
                }
            }
            return builder.toString()
        }


        // Returns the first matching kind, or StatusCode.UNKNOWN. The caller's stream is back at
        // its start only when markSupported is true; otherwise the inspected bytes stay consumed.
        fun detectFileType(input: InputStream): StatusCode {

            val bufferSize = FileTypeConfig.instance.bufferSize


            val magicBytes = ByteArray(bufferSize)
            val bytesRead =
                if (input.markSupported()) {

                    try {
                        input.mark(bufferSize)
                        StreamUtils.readFully(input, magicBytes, bufferSize)
                    } finally {

                        input.reset()
                    }
                } else {

                    StreamUtils.readFully(input, magicBytes, bufferSize)
                }

            val detected = when {


                // In the container branch, brands are compared at offset 0x0C (12) and tried top
                // to bottom, so primaryBrand is checked before secondaryBrand and flaggedBrand.
                ContainerSignatures.isConsistent(bytesRead, magicBytes) -> {
                    check(ContainerSignatures.isConsistent(bytesRead, magicBytes))
                    when {

                        ContainerSignatures.matchesAt(
                            0x0C,
                            magicBytes,
                            ContainerSignatures.primaryBrand
                        ) -> FileTypeKind.PRIMARY_BRAND


                        ContainerSignatures.matchesAt(
                            0x0C,
                            magicBytes,
                            ContainerSignatures.secondaryBrand
                        ) -> FileTypeKind.SECONDARY_BRAND


                        // At least 21 bytes are required because the flag byte read below sits at
                        // offset 0x14 (20).
                        bytesRead >= 21 && ContainerSignatures.matchesAt(
                            0x0C,
                            magicBytes,
                            ContainerSignatures.flaggedBrand
                        ) -> {

                            val hasBrand = ContainerSignatures.matchesAt(
                                0x0C,
                                magicBytes,
                                ContainerSignatures.flaggedBrand
                            )
                            // Bit 0x02 is tested before bit 0x10, and each hit returns straight
                            // out of detectFileType. A flag byte of 0x12 therefore gives
                            // FLAGGED_BRAND_BIT1, 0x10 gives FLAGGED_BRAND_BIT4, and 0x00 falls
                            // through to FLAGGED_BRAND.
                            val bit1 = (magicBytes[0x14].toInt() and 0x02) == 0x02
                            if (hasBrand && bit1) return FileTypeKind.FLAGGED_BRAND_BIT1


                            val hasBrandAgain = ContainerSignatures.matchesAt(
                                0x0C,
                                magicBytes,
                                ContainerSignatures.flaggedBrand
                            )
                            val bit4 = (magicBytes[0x14].toInt() and 0x10) == 0x10
                            if (hasBrandAgain && bit4) return FileTypeKind.FLAGGED_BRAND_BIT4


                            FileTypeKind.FLAGGED_BRAND
                        }


                        else -> StatusCode.UNKNOWN
                    }
                }


                else -> {
                    // In the plain-header branch the first condition that holds wins. Each
                    // bytesRead guard keeps a match from resting on the zero-filled part of the
                    // buffer past the bytes actually read.
                    val prefixThree = FileSignatures.prefixThree
                    val prefixEight = FileSignatures.prefixEight
                    val header = FileSignatures.header
                    val altHeader = FileSignatures.altHeader

                    when {

                        bytesRead >= 3 &&
                                ByteSignatureMatcher.startsWith(magicBytes, prefixThree) ->
                            FileTypeKind.PREFIX_THREE_MATCH

                        bytesRead >= 8 &&
                                ByteSignatureMatcher.startsWith(magicBytes, prefixEight) ->
                            FileTypeKind.PREFIX_EIGHT_MATCH

                        bytesRead >= 6 &&
                                (ByteSignatureMatcher.startsWith(magicBytes, FileSignatures.prefixSix) ||
                                        ByteSignatureMatcher.startsWith(magicBytes, FileSignatures.prefixSixAlt)) ->
                            FileTypeKind.PREFIX_SIX_MATCH

                        bytesRead >= header.size &&
                                ByteSignatureMatcher.startsWith(magicBytes, header) ->
                            FileTypeKind.HEADER_MATCH

                        bytesRead >= altHeader.size &&
                                ByteSignatureMatcher.startsWith(magicBytes, altHeader) ->
                            FileTypeKind.ALT_HEADER_MATCH

                        // Example: a header starting 00 00 00 18 reads as 24 and passes. A first
                        // byte of 0x80 or more makes the Int negative, so the case fails.
                        bytesRead >= 12 &&
                                // 前 4 字节按大端读取为长度，需不小于 8
                                (if (magicBytes.size < 4) -1 else (magicBytes[0].toInt() and 0xFF) shl 24 or
                                        ((magicBytes[1].toInt() and 0xFF) shl 16) or
                                        ((magicBytes[2].toInt() and 0xFF) shl 8) or
                                        (magicBytes[3].toInt() and 0xFF)) >= 8 &&
                                // 验证偏移 4 和 8 处的四字符码
                                ByteSignatureMatcher.matchesAtOffset(4, magicBytes, FileSignatures.fourccAt4) &&
                                ByteSignatureMatcher.matchesAtOffset(8, magicBytes, FileSignatures.fourccAt8) ->
                            FileTypeKind.SIZED_FOURCC

                        // 偏移 4 处的盒类型，且偏移 8 处匹配任一变体
                        bytesRead >= 12 &&
                                magicBytes[3] >= 8 &&
                                ByteSignatureMatcher.matchesAtOffset(4, magicBytes, FileSignatures.boxLeading) &&
                                FileSignatures.boxVariants.any {
                                    ByteSignatureMatcher.matchesAtOffset(8, magicBytes, it)
                                } ->
                            FileTypeKind.BOX_VARIANT

                        // This case sits ahead of the signature pair, so a stream matching
                        // prefixFour is never tested against them and, after the final mapping,
                        // comes back as UNKNOWN.
                        bytesRead >= 4 &&
                                ByteSignatureMatcher.startsWith(magicBytes, FileSignatures.prefixFour) ->
                            FileTypeKind.PREFIX_FOUR_MATCH

                        bytesRead >= FileSignatures.minLength &&
                                (ByteSignatureMatcher.startsWith(magicBytes, FileSignatures.signature) ||
                                        ByteSignatureMatcher.startsWith(magicBytes, FileSignatures.signatureAlt)) ->
                            FileTypeKind.SIGNATURE_MATCH

                        else -> StatusCode.UNKNOWN
                    }
                }
            }
            // 该类型不作为识别结果返回
            return if (detected == FileTypeKind.PREFIX_FOUR_MATCH) StatusCode.UNKNOWN else detected
        }
        fun intercepted(continuation: Continuation<Any?>): Continuation<Any?> {
            return continuation.intercepted()
        }
        // The comparison is case-sensitive: only the exact strings GET and HEAD return false, so
        // get, POST or an empty string all return true.
        fun requiresBody(method: String): Boolean {
            return method != "GET" && method != "HEAD"
        }
        // Hashes the UTF-8 bytes of uriString with SHA-1 and encodes the 20-byte digest as
        // unpadded, unwrapped URL-safe Base64. The result is always 27 characters and uses - and _
        // in place of + and /.
        fun computeUriHash(uri: UriWrapper): String {
            val uriString = uri.uriString
            val bytes = uriString.toByteArray(charset("UTF-8"))

            // 创建 SHA-1 哈希
            val sha1: String
            try {
                val digest = MessageDigest.getInstance("SHA-1")
                digest.update(bytes, 0, bytes.size)
                sha1 = Base64.encodeToString(digest.digest(), Base64.NO_PADDING or Base64.NO_WRAP or Base64.URL_SAFE)
            } catch (e: NoSuchAlgorithmException) {
                throw RuntimeException(e)
            }
            return sha1
        }
        // Loops because skip may move fewer bytes than asked. Reaching the end first just stops,
        // leaving the rest unskipped without an error. A negative count throws
        // IllegalArgumentException, and zero does nothing.
        fun skipFully(source: ByteSource, count: Long) {
            if (count < 0) {
                throw IllegalArgumentException()
            }

            var remaining = count
            while (remaining > 0) {
                var skipped = source.skip(remaining)

                // skip() 未前进时读取一个字节，以判断是否已到流末尾
                if (skipped <= 0) {
                    // A one-byte read tells a stalled skip from the end of data: -1 ends the loop,
                    // and any other value counts as one byte skipped. Example: for count 10, skip
                    // returns 4, then 0 with a byte read, then 5, and remaining reaches 0.
                    if (source.read() == -1) {
                        // EOF
                        break
                    } else {
                        skipped = 1
                    }
                }

                remaining -= skipped
            }
        }

        // Runs block in the current thread until it first suspends or finishes. It returns
        // COROUTINE_SUSPENDED in the first case and the block's result in the second, and
        // completion is resumed later only if the block suspended.
        fun startCoroutine(block: suspend Any?.() -> Any?, value: Any?, completion: Continuation<Any?>): Any? {
            return block.startCoroutineUninterceptedOrReturn(value, completion)
        }
    }
}
