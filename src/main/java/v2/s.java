package v2;

import java.util.concurrent.ExecutorService;

/** Audio tracks being released: the lock, how many are pending and the executor releasing them. */
public final class s {
    public static final Object j0 = new Object();
    public static int l0;
    public static ExecutorService k0;
}
