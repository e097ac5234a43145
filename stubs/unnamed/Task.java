/* Stand-in for Jetpack Compose / Kotlin function types, as the compiled UI files name them. */
package unnamed;

import kotlin.jvm.functions.Function0;

public interface Task extends Function0<Object> {
}
