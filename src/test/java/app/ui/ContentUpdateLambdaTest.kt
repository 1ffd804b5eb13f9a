/*
 * Checks restart lambdas and a gesture coroutine. Each lambda, called with a Composer and a
 * call-time int, must emit one entry naming the composable it reruns, with its captured arguments
 * in order. The call-time 99 never shows up, and only the trailing captured ints change.
 * FetchCoroutine must turn a queue of gestures into an open or dismissed SearchViewModel.
 */
package app.ui

import button.ButtonColors
import focus.FocusRequester
import gesture.GestureDefaults
import input.ScopeHolder
import kotlinx.coroutines.runBlocking
import lazy.LazyItems
import lazy.LazyListState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import runtime.Composer
import style.TextStyleHolder
import theme.ThemeSpec

class ContentUpdateLambdaTest {
    @Test
    fun rerunsContentWithSameMarks() {
        val c = Composer()
        val f = FocusRequester(); val t = ThemeSpec(); val co = TextFieldColors(); val s = TextStyleHolder()
        ContentUpdateLambda(TextFieldState(), true, false, f, t, co, s, 1f, 2f, 4)(c, 99)
        // The captured trailing 4 is emitted as 3.
        assertEquals(listOf(listOf("Content", true, false, f, t, co, s, 1f, 2f, 3)), c.emitted)
    }
}

class SliderUpdateLambdaTest {
    @Test
    fun rerunsTextFieldWithBitZeroOnFirstWordOnly() {
        val c = Composer()
        val b = ButtonColors(); val t = ThemeSpec(); val s = TextStyleHolder()
        val (l, m, n) = List<(Composer, Int) -> Unit>(3) { i -> { _, _ -> i } }
        SliderUpdateLambda(b, t, l, m, n, s, 1L, 2f, 3L, 4L, 5L, 6L, 0, 4)(c, 99)
        // Of the two trailing ints, 0 comes back as 1 and 4 comes back as 2.
        assertEquals(listOf(listOf("TextField", b, t, l, m, n, s, 1L, 2f, 3L, 4L, 5L, 6L, 1, 2)), c.emitted)
    }
}

class DispatchLambdaTest {
    private val scope = ListItemScope(); private val options = ListOptions()

    @Test
    fun kind0RerunsListItem() {
        val c = Composer(); val items = LazyItems(); val click: (Long) -> Unit = {}; val source = InteractionSource()
        DispatchLambda(items, click, 7L, 8L, source, scope, options, 0x24)(c, 99)
        // The overload taking LazyItems reruns ListItem, and 0x24 is emitted as 0x13.
        assertEquals(listOf(listOf("ListItem", items, click, 7L, 8L, source, scope, options, 0x13)), c.emitted)
    }

    @Test
    fun kind1RerunsListRange() {
        val c = Composer(); val t = ThemeSpec(); val click: (Int) -> Unit = {}; val state = LazyListState()
        DispatchLambda(t, 7L, click, scope, state, 1..3, options, 4)(c, 99)
        // The overload taking a ThemeSpec reruns ListRange, and 4 is emitted as 3.
        assertEquals(listOf(listOf("ListRange", t, 7L, click, scope, state, 1..3, options, 3)), c.emitted)
    }
}

class FetchCoroutineTest {
    /**
     * awaitGesture hands out the given gestures in order, then null once they are used up.
     */
    private fun run(vm: SearchViewModel, vararg gestures: FloatArray) = runBlocking {
        val queue = ArrayDeque(gestures.toList())
        FetchCoroutine(vm)(object : ScopeHolder {
            override suspend fun awaitGesture() = queue.removeFirstOrNull()
        })
    }

    @Test
    fun clickOpensAndSwipeEitherWayDismisses() {
        val vm = SearchViewModel()
        // GestureDefaults.density is shared state: it is set to 2 for these gestures and put back
        // to 1 at the end.
        GestureDefaults.density = 2f
        run(vm, floatArrayOf(10f, 20f))
        assertTrue(vm.active)
        run(vm, floatArrayOf(10f, 100f))
        // This gesture leaves an already active model active.
        assertTrue(vm.active)
        run(vm, floatArrayOf(200f, 80f))
        assertFalse(vm.active)
        // Within one run, the first gesture opens the model and the second dismisses it, so it
        // ends inactive.
        run(vm, floatArrayOf(10f, 20f), floatArrayOf(0f, 200f))
        assertFalse(vm.active)
        GestureDefaults.density = 1f
    }
}
