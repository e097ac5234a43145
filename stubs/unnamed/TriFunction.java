/* Stand-in for Jetpack Compose / Kotlin function types, as the compiled UI files name them. */
package unnamed;

public interface TriFunction extends jz {
}
