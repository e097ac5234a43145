/* Stand-in for the Kotlin standard-library helpers the compiled UI files call under short names
   (emptyList, emptySet, collectionSizeOrDefault, mapCapacity, startsWith, removePrefix, string
   concatenation, NoWhenBranchMatchedException). */
@file:Suppress("ClassName", "FunctionName", "unused")

package unnamed

/** The empty list (wu.a). */
class wu private constructor() : AbstractList<Any?>(), RandomAccess, java.io.Serializable {
    override val size: Int get() = 0
    override fun get(index: Int): Any? = throw IndexOutOfBoundsException("Empty list doesn't contain element at index $index.")

    companion object {
        @JvmField val a = wu()
    }
}

/** The empty set (bv.a). */
class bv private constructor() : AbstractSet<Any?>(), java.io.Serializable {
    override val size: Int get() = 0
    override fun iterator(): Iterator<Any?> = emptyList<Any?>().iterator()

    companion object {
        @JvmField val a = bv()
    }
}

object mh {
    /** collectionSizeOrDefault(10) */
    @JvmStatic fun Y(items: Iterable<*>): Int = if (items is Collection<*>) items.size else 10
}

object vb0 {
    /** mapCapacity */
    @JvmStatic fun y(expectedSize: Int): Int = when {
        expectedSize < 0 -> expectedSize
        expectedSize < 3 -> expectedSize + 1
        expectedSize < (1 shl 30) -> (expectedSize / 0.75f + 1.0f).toInt()
        else -> Int.MAX_VALUE
    }
}

object w01 {
    /** startsWith */
    @JvmStatic fun x(text: String, prefix: String): Boolean = text.startsWith(prefix)
}

object p01 {
    /** removePrefix */
    @JvmStatic fun I(text: String, prefix: String): String = text.removePrefix(prefix)
}

object d {
    @JvmStatic fun k(a: String?, b: String?, c: String?): String = a + b + c
}

/** NoWhenBranchMatchedException */
class pi(message: String?) : RuntimeException(message)
