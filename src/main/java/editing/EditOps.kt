/*
 * Models each input-method edit command as its own EditOp type; the commands carrying only numbers
 * are data classes and compare by value, while the text-carrying and argument-free commands
 * compare by identity.
 */
package editing

import text.AnnotatedText

/** A command of an input method to the edited text. */
interface EditOp

class CommitTextOp(val annotated: AnnotatedText, val newCursorPosition: Int) : EditOp

class SetComposingTextOp(val annotated: AnnotatedText, val newCursorPosition: Int) : EditOp

data class SetComposingRegionOp(val start: Int, val end: Int) : EditOp

data class DeleteSurroundingTextOp(val lengthBeforeCursor: Int, val lengthAfterCursor: Int) : EditOp

data class DeleteSurroundingInCodePointsOp(val lengthBeforeCursor: Int, val lengthAfterCursor: Int) : EditOp

data class SetSelectionOp(val start: Int, val end: Int) : EditOp

class FinishComposingTextOp : EditOp

class DeleteAllOp : EditOp
