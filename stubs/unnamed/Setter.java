/* Stand-in for Jetpack Compose / Kotlin function types, as the compiled UI files name them. */
package unnamed;

import kotlin.jvm.functions.Function2;

public interface Setter extends Function2<Object, Object, Object> {
}
