/*
 * Lazily evaluated check for session replay: id 0 builds a ReplaySupport for the recorder's root
 * view, and any other id returns a Boolean saying whether Compose can be loaded, logging the
 * failure when not.
 */
package session.replay

import androidx.compose.ui.platform.AndroidComposeView
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import support.ReplaySupport

class LazyFeatureCheck(private val recorder: ReplayController, private val id: Int) :
    Lambda<Any?>(0),
    Function0<Any?> {

    override fun invoke(): Any? {
        return when (id) {
            0 -> ReplaySupport.create(recorder.rootView)

            // Reading the static field fails when Compose is not on the class path
            else -> try {
                AndroidComposeView.U0
                true
            } catch (t: Throwable) {
                recorder.env.logger.e("Compose not available: $t.")
                false
            }
        }
    }
}
