package io.sentry.android.replay

import android.media.MediaFormat
import android.view.View
import android.view.Window
import com.google.android.gms.internal.mlkit_vision_label.zzne
import com.google.android.gms.internal.mlkit_vision_label.zznp
import com.google.android.gms.internal.mlkit_vision_label.zznz
import com.google.protobuf.InvalidProtocolBufferException
import java.nio.ByteBuffer

/*
 * Decodes a four-byte UTF-8 sequence and writes it to the output as a UTF-16 surrogate pair.
 */
@Throws(InvalidProtocolBufferException::class)
fun decodeFourByteUtf8(
    byte1: Byte,
    byte2: Byte,
    byte3: Byte,
    byte4: Byte,
    resultArr: CharArray,
    resultPos: Int,
) {
    // Rejects a bad continuation byte, an overlong form, or a value above U+10FFFF (lead 0xF4 with
    // second byte 0x90 or more, or a higher lead).
    if (isNotContinuationByte(byte2) || (byte2 + 112 + (byte1.toInt() shl 28)) shr 30 != 0 ||
        isNotContinuationByte(byte3) ||
        isNotContinuationByte(byte4)
    ) {
        throw InvalidProtocolBufferException("Protocol message had invalid UTF-8.")
    }
    val codepoint: Int = (
        byte1.toInt() and 0x07 shl 18
            or (byte2.toInt() and 0x3F shl 12)
            or (byte3.toInt() and 0x3F shl 6)
            or (byte4.toInt() and 0x3F)
    )
    // 0xD7C0 is the high surrogate base minus the offset of the supplementary planes.
    resultArr[resultPos] = ((codepoint ushr 10) + 0xD7C0).toChar()
    // U+1F600 gives high 0x7D + 0xD7C0 = 0xD83D and low 0x200 + 0xDC00 = 0xDE00.
    resultArr[resultPos + 1] = ((codepoint and 0x03FF) + Character.MIN_LOW_SURROGATE.code).toChar()
}

/*
 * Decodes a three-byte UTF-8 sequence and writes it to the output as one UTF-16 char.
 */
@Throws(InvalidProtocolBufferException::class)
fun decodeThreeByteUtf8(
    byte1: Byte,
    byte2: Byte,
    byte3: Byte,
    resultArr: CharArray,
    resultPos: Int,
) {
    // Lead 0xE0 needs a second byte of at least 0xA0, or the form is overlong; lead 0xED with 0xA0
    // or more would encode a surrogate.
    if (isNotContinuationByte(byte2) || byte1.toInt() == -32 && byte2 < -96 || byte1.toInt() == -19 &&
        byte2 >= -96 ||
        isNotContinuationByte(byte3)
    ) {
        throw InvalidProtocolBufferException("Protocol message had invalid UTF-8.")
    }
    resultArr[resultPos] = (
        (byte1.toInt() and 0x0F shl 12) or (byte2.toInt() and 0x3F shl 6) or (byte3.toInt() and 0x3F)
    ).toChar()
}

/*
 * Decodes a two-byte UTF-8 sequence and writes it to the output as one UTF-16 char.
 */
@Throws(InvalidProtocolBufferException::class)
fun decodeTwoByteUtf8(byte1: Byte, byte2: Byte, resultArr: CharArray, resultPos: Int) {
    // Leads 0xC0 and 0xC1 only give overlong forms of ASCII, so they are rejected.
    if (byte1 < -62 || isNotContinuationByte(byte2)) {
        throw InvalidProtocolBufferException("Protocol message had invalid UTF-8.")
    }
    resultArr[resultPos] = ((byte1.toInt() and 0x1F shl 6) or (byte2.toInt() and 0x3F)).toChar()
}

fun isAscii(b: Byte): Boolean {
    return b >= 0
}

/*
 * Returns true if the given byte is not a UTF-8 continuation byte.
 */
fun isNotContinuationByte(b: Byte): Boolean {
    return b > -65
}

@Synchronized
public fun build(): zznp {
    var missing = ""
    if (1 or 2 != 3) {
        val sb = StringBuilder()
        if (1 or 2 and 1 == 0) sb.append(" enableFirelog")
        if (1 or 2 and (1 shl 1) == 0) sb.append(" firelogEventType")
        missing = "Missing required properties:" + sb
    }
    if (1 or 2 == 3) {
        return getFromCache(zzne())
    }
    throw IllegalStateException(missing)
}

@JvmField
var cache: zznz? = null

// Grows by about half, or to the next power of two that holds the requested size.
public fun newCapacity(old: Int, req: Int): Int {
    // A negative request means the element count overflowed.
    if (req < 0) {
        throw AssertionError("cannot store more than MAX_VALUE elements")
    }
    // old 10 gives 16; if req is 40, highestOneBit(39) = 32, doubled to 64.
    var nw = old + (old shr 1) + 1
    if (nw < req) {
        nw = Integer.highestOneBit(req - 1) shl 1
    }
    // Growth past Int.MAX_VALUE wraps negative, so it is clamped.
    return if (nw < 0) Int.MAX_VALUE else nw
}

@Synchronized
fun getFromCache(options: zzne): zznp {
    // Runs under the same file-level lock as build, so only one cache is created.
    if (cache == null) {
        cache = zznz()
    }

    return cache!!.get(options) as zznp
}

fun repeatModeToString(value: Int?): String? {
    return when (value) {
        0 -> "REPEAT_OFF"
        1 -> "REPEAT_ALL"
        2 -> "REPEAT_SINGLE"
        3 -> "REPEAT_ALL_AND_SHUFFLE"
        else -> null
    }
}

fun mediaRepeatModeFromString(value: String?): Int? {
    return when (value) {
        "REPEAT_OFF" -> 0
        "REPEAT_ALL" -> 1
        "REPEAT_SINGLE" -> 2
        "REPEAT_ALL_AND_SHUFFLE" -> 3
        else -> null
    }
}

fun View.getPhoneWindow(): Window? {
    val rootView = rootView
    return if (WindowSpy.decorViewClass?.isInstance(rootView) == true) {
        val windowField = WindowSpy.windowField ?: return null
        windowField[rootView] as Window
    } else {
        null
    }
}

fun MediaFormat.maybeSetInteger(key: String, value: Int) {
    // -1 marks an unset value, so the key is left absent.
    if (value != -1) {
        setInteger(key, value)
    }
}

fun MediaFormat.setCsdBuffers(csd: List<ByteArray>) {
    for (i in csd.indices) {
        // Keys are csd-0, csd-1 and so on, in list order.
        setByteBuffer("csd-$i", ByteBuffer.wrap(csd[i]))
    }
}
