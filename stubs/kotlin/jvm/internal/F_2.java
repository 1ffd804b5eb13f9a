// Stand-in for the Kotlin runtime's float holder (Ref.FloatRef) under its shrunk name: a mutable float a lambda shares.
package kotlin.jvm.internal;

public final class F_2 {
    public float element;
}
