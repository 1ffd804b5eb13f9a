// Stand-in for the Intercom SDK's entry class, holding the launcher visibility type.
package io.intercom.android.sdk

class Intercom {
    enum class Visibility { VISIBLE, GONE }
}
