/* Stand-in for Jetpack Compose / Kotlin function types, as the compiled UI files name them. */
package unnamed;

public interface ty extends kotlin.jvm.functions.Function0<Object> {
    @Override
    Object invoke();
}
