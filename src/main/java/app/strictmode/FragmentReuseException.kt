/*
 * Abstract unchecked exception that keeps the Fragment involved alongside an optional message.
 */
package app.strictmode

import androidx.fragment.app.Fragment

public abstract class FragmentReuseException(public val fragment: Fragment, message: String?) :
  RuntimeException(message)
