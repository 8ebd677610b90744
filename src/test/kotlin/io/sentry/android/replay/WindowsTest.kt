/*
 * Pins down the package's helpers through their results alone, with Robolectric supplying the
 * Android classes; build() keeps a shared cache that later calls reuse.
 */
package io.sentry.android.replay

import android.app.Activity
import android.media.MediaFormat
import android.view.View
import com.google.android.gms.internal.mlkit_vision_label.zzne
import com.google.protobuf.InvalidProtocolBufferException
import java.nio.ByteBuffer
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WindowsTest {
    /**
     * Picks the decoder by sequence length, so any length other than two or three goes to the
     * four-byte decoder.
     */
    private fun decode(vararg bytes: Int): String {
        val b = bytes.map { it.toByte() }
        val out = CharArray(2)
        when (b.size) {
            2 -> decodeTwoByteUtf8(b[0], b[1], out, 0)
            3 -> decodeThreeByteUtf8(b[0], b[1], b[2], out, 0)
            else -> decodeFourByteUtf8(b[0], b[1], b[2], b[3], out, 0)
        }
        // Only non-BMP output fills both chars, and shorter output leaves the second char at its
        // zero default, which trimEnd drops.
        return String(out).trimEnd('\u0000')
    }

    @Test
    fun decodesUtf8SequencesToUtf16() {
        assertTrue(isAscii('a'.code.toByte()))
        assertFalse(isAscii(0xC3.toByte()))
        assertEquals("é", decode(0xC3, 0xA9))
        assertEquals("€", decode(0xE2, 0x82, 0xAC))
        assertEquals("\uD83D\uDE00", decode(0xF0, 0x9F, 0x98, 0x80))
    }

    @Test
    fun rejectsMalformedUtf8() {
        // Each row breaks one rule: a bad continuation byte, an overlong form (C1, E0 9F, F0 8F),
        // a surrogate (ED A0), a value above U+10FFFF (F4 90) or an invalid lead byte (F5).
        val bad = listOf(
            intArrayOf(0xC3, 0x41), intArrayOf(0xE2, 0x82, 0xC0), intArrayOf(0xF0, 0x9F, 0x98, 0x41),
            intArrayOf(0xC1, 0xBF), intArrayOf(0xE0, 0x9F, 0xBF), intArrayOf(0xF0, 0x8F, 0xBF, 0xBF),
            intArrayOf(0xED, 0xA0, 0x80), intArrayOf(0xF4, 0x90, 0x80, 0x80), intArrayOf(0xF5, 0x80, 0x80, 0x80),
        )
        for (seq in bad) {
            val e = assertThrows(InvalidProtocolBufferException::class.java) { decode(*seq) }
            assertEquals("Protocol message had invalid UTF-8.", e.message)
        }
    }

    @Test
    fun buildReturnsTheCachedInstance() {
        val first = build()
        assertSame(first, build())
        // A fresh zzne key finds the same instance because every zzne equals every other.
        assertSame(first, cache!!.get(zzne()))
    }

    @Test
    fun newCapacityGrowsAndChecksBounds() {
        // The expected results are powers of two no smaller than the required size: from 10,
        // needing 11 gives 16 and needing 40 gives 64.
        assertEquals(16, newCapacity(10, 11))
        assertEquals(64, newCapacity(10, 40))
        assertEquals(Int.MAX_VALUE, newCapacity(Int.MAX_VALUE - 1, Int.MAX_VALUE))
        assertThrows(AssertionError::class.java) { newCapacity(10, -1) }
    }

    @Test
    fun repeatModesMapBothWays() {
        // Every mode from 0 to 3 must survive a round trip through its name.
        for (mode in 0..3) assertEquals(mode, mediaRepeatModeFromString(repeatModeToString(mode)))
        assertEquals("REPEAT_SINGLE", repeatModeToString(2))
        assertNull(repeatModeToString(4))
        assertNull(mediaRepeatModeFromString("REPEAT_NONE"))
    }

    @Test
    fun mediaFormatSetUp() {
        val format = MediaFormat()
        // The test expects -1 to leave the key unwritten, while 720 is stored.
        format.maybeSetInteger("width", -1)
        format.maybeSetInteger("height", 720)
        format.setCsdBuffers(listOf(byteArrayOf(1), byteArrayOf(2, 3)))
        assertFalse(format.containsKey("width"))
        assertEquals(720, format.getInteger("height"))
        assertEquals(ByteBuffer.wrap(byteArrayOf(1)), format.getByteBuffer("csd-0"))
        assertEquals(ByteBuffer.wrap(byteArrayOf(2, 3)), format.getByteBuffer("csd-1"))
    }

    @Test
    fun constructorGivesANewEmptyDeque() {
        val constructor = WindowsConstructor<java.util.ArrayDeque<String>>()
        val deque = constructor.construct()
        assertTrue(deque.isEmpty())
        assertNotSame(deque, constructor.construct())
    }

    @Test
    fun getPhoneWindowFindsTheActivityWindow() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = View(activity)
        activity.setContentView(view)
        assertSame(activity.window, view.getPhoneWindow())
        // A view that was never set as content is expected to give null.
        assertNull(View(activity).getPhoneWindow())
    }
}
