// Stand-in for the Kotlin standard library's listOf(element), under its shrunk name.
package kotlin.collections;

import java.util.Collections;
import java.util.List;

public final class v_2 {
    public static <T> List<T> c(T element) {
        return Collections.singletonList(element);
    }
}
