/*
 * Declares FocusRequester, a class with no fields, methods or state.
 */
package focus

class FocusRequester
