/*
 * Supplies Gson with a new, empty ArrayDeque whenever it needs an instance of T.
 */
package io.sentry.android.replay

import com.google.gson.internal.ObjectConstructor
import java.util.ArrayDeque

class WindowsConstructor<T> : ObjectConstructor<T> {
    @Suppress("UNCHECKED_CAST")
    override fun construct(): T {
        // Each call builds its own deque, so constructed objects never share contents.
        return ArrayDeque<Any?>() as T
    }
}
