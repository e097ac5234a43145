/* Stand-in for Jetpack Compose / Kotlin function types, as the compiled UI files name them. */
package unnamed;

import kotlin.jvm.functions.Function1;

public interface Callback1 extends Function1<Object, Object> {
}
