// Stand-ins for internal classes of Google Play services' ML Kit image labeling, which no registry
// here serves: zzne is the options key, zznp the instance made for it, and zznz a lazily filled map.
package com.google.android.gms.internal.mlkit_vision_label

class zzne {
    override fun equals(other: Any?) = other is zzne

    override fun hashCode() = 1
}

class zznp(val options: zzne)

class zznz {
    private val instances = HashMap<zzne, zznp>()

    // Returns the instance made before for an equal key, or makes, keeps and returns a new one.
    fun get(key: zzne): Any = synchronized(instances) { instances.getOrPut(key) { zznp(key) } }
}
