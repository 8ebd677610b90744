/*
 * Both values are resolved by reflection on first read only, and any Throwable becomes a cached
 * null rather than propagating.
 */
package io.sentry.android.replay

import java.lang.reflect.Field

/*
 * Looks up, once, the class of a window's decor view and its field that holds the Window.
 */
object WindowSpy {
    val decorViewClass: Class<*>? by lazy {
        try {
            Class.forName("com.android.internal.policy.DecorView")
        } catch (e: Throwable) {
            null
        }
    }

    val windowField: Field? by lazy {
        try {
            // A null class skips the field lookup, and isAccessible permits reading the private
            // field.
            decorViewClass?.getDeclaredField("mWindow")?.apply { isAccessible = true }
        } catch (e: Throwable) {
            null
        }
    }
}
