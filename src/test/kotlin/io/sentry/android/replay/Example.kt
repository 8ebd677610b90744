/*
 * Runs the package's helpers once on sample inputs and prints each result without asserting
 * anything, so a failing call shows up only as an exception.
 */
package io.sentry.android.replay

import android.app.Activity
import android.media.MediaFormat
import android.view.View
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

// The README's example: calls each job once, under Robolectric, and prints what comes back.
@RunWith(RobolectricTestRunner::class)
class Example {
    @Test
    fun run() {
        // Two chars leave room for the surrogate pair that a four-byte sequence decodes to.
        val utf16 = CharArray(2)
        decodeFourByteUtf8(0xF0.toByte(), 0x9F.toByte(), 0x98.toByte(), 0x80.toByte(), utf16, 0)
        println("UTF-8 F0 9F 98 80 -> " + utf16.joinToString(" ") { "%04X".format(it.code) })
        println("build() -> " + build())
        println("newCapacity(10, 40) -> " + newCapacity(10, 40))
        println("repeatModeToString(3) -> " + repeatModeToString(3))
        println("mediaRepeatModeFromString(\"REPEAT_ALL\") -> " + mediaRepeatModeFromString("REPEAT_ALL"))
        val format = MediaFormat()
        format.maybeSetInteger("width", -1)
        format.setCsdBuffers(listOf(byteArrayOf(1, 2)))
        println("MediaFormat -> $format")
        println("WindowsConstructor -> " + WindowsConstructor<Any>().construct())
        // setup() takes the activity through its start-up lifecycle so that it has a window, and
        // the view is set as content before getPhoneWindow is asked to reach that window.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = View(activity)
        activity.setContentView(view)
        println("getPhoneWindow() -> " + view.getPhoneWindow())
    }
}
