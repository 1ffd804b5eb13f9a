// Stand-in for AndroidX Fragment's transition effect (obfuscated l_2) and the platform transition
// support it holds in f, whose c begins a delayed transition.
package androidx.fragment.app

import android.transition.Transition
import android.transition.TransitionManager
import android.view.ViewGroup

open class FragmentTransitionImpl {
    open fun c(container: ViewGroup, transition: Any?) {
        TransitionManager.beginDelayedTransition(container, transition as Transition?)
    }
}

class l_2(@JvmField val f: FragmentTransitionImpl = FragmentTransitionImpl())
