// Stand-in for an internal exception class of Google Play services' billing library, whose served
// versions have no (String, Int) constructor: an IOException for a malformed protocol message.
package com.google.android.gms.internal.play_billing

import java.io.IOException

class zzhr(message: String, @Suppress("UNUSED_PARAMETER") code: Int) : IOException(message)
