package R

import platform.InputHost
import platform.KeyboardController

/** Case 13: a click on a text anchor; it opens or closes the host's menu and shows the keyboard when it opens. */
class InputLambda(private val host: InputHost, private val keyboard: KeyboardController, caseIndex: Int) : () -> Any? {
    override fun invoke(): Any? {
        host.expanded = !host.expanded
        if (host.expanded) keyboard.show()
        return true
    }
}
