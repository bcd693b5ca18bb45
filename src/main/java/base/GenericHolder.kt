/*
 * A mutable, open single-value box that other classes can extend.
 */
package base

/**
 * Holds one value of type T, null until something is stored.
 */
open class GenericHolder<T> {
    var value: T? = null
}
