/* Stand-in for Jetpack Compose / Kotlin function types, as the compiled UI files name them. */
package unnamed;

import kotlin.jvm.functions.Function3;

public interface Renderer extends Function3<Object, Object, Object, Object> {
}
