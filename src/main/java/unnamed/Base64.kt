/*
 * Encodes bytes as Base64 text with a 64-entry alphabet: the standard one by default, or the
 * URL-safe one, which uses '-' and '_' where the standard one has '+' and '/'. Each whole
 * three-byte group becomes four characters, and one or two leftover bytes are padded with '='.
 */
@file:JvmName("Base64")

package unnamed

@JvmField
val standardAlphabet: ByteArray = ImmutableBytes.encodeUtf8("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/").internalArray()
@JvmField
val urlSafeAlphabet: ByteArray = ImmutableBytes.encodeUtf8("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_").internalArray()

/**
 * 对 byte string 进行 BASE64 编码。
 * @return 编码后的结果。
 */
fun ByteArray.encode(alphabet: ByteArray = standardAlphabet): String {
    // The output always holds whole four-character blocks. For example, 5 input bytes give (7 / 3)
    // * 4 = 8 characters, and an empty array gives 0.
    val out = ByteArray(((size + 2) / 3) * 4)
    // This is where the last whole three-byte group ends. For 5 bytes, end is 3, so the loop
    // handles bytes 0..2 and the when handles the 2 bytes left over.
    val end = size - size % 3

    var i = 0
    var j = 0
    while (i < end) {
        val byte0 = this[i++].toInt()
        val byte1 = this[i++].toInt()
        val byte2 = this[i++].toInt()
        // Masking with 0xFF undoes the sign extension from toInt(). A byte of -1 becomes 255, and
        // 255 shr 2 gives index 63, not a negative index.
        out[j++] = alphabet[(byte0.and(0xFF)).shr(2)]
        out[j++] = alphabet[(byte0.and(0x03).shl(4)) or (byte1.and(0xFF).shr(4))]
        out[j++] = alphabet[(byte1.and(0x0F).shl(2)) or (byte2.and(0xFF).shr(6))]
        out[j++] = alphabet[byte2.and(0x3F)]
    }

    // Take "M" (0x4D). It gives indices 19 and 16, so the output is "TQ==". Two leftover bytes
    // give three characters and one '='.
    when (size - end) {
        1 -> {
            val byte0 = this[i].toInt()
            out[j++] = alphabet[(byte0.and(0xFF)).shr(2)]
            out[j++] = alphabet[(byte0.and(0x03).shl(4))]
            out[j++] = '='.code.toByte()
            out[j] = '='.code.toByte()
        }
        2 -> {
            val byte0 = this[i++].toInt()
            val byte1 = this[i].toInt()
            out[j++] = alphabet[(byte0.and(0xFF)).shr(2)]
            out[j++] = alphabet[(byte0.and(0x03).shl(4)) or (byte1.and(0xFF).shr(4))]
            out[j++] = alphabet[(byte1.and(0x0F).shl(2))]
            out[j] = '='.code.toByte()
        }
    }

    return out.toUtf8String()
}
