package shortcut

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.PersistableBundle
import locus.LocusIdData
import person.PersonData

/** A launcher shortcut as the app builds it. */
class ShortcutData {
    @JvmField var context: Context? = null
    @JvmField var id: String? = null
    @JvmField var intents: Array<Intent>? = null
    @JvmField var activity: ComponentName? = null
    @JvmField var label: CharSequence? = null
    @JvmField var longLabel: CharSequence? = null
    @JvmField var disabledMessage: CharSequence? = null
    @JvmField var categories: Set<String>? = null
    @JvmField var persons: Array<PersonData?>? = null
    @JvmField var locusId: LocusIdData? = null
    @JvmField var rank = 0
    @JvmField var extras: PersistableBundle? = null
}
