/*
 * Wraps an object array as an Iterator through ObjectArrayIterator; Java callers see these
 * functions on the class ArrayIterators.
 */
@file:JvmName("ArrayIterators")

package unnamed

fun <T> iteratorOf(array: Array<T>): Iterator<T> = ObjectArrayIterator(array)
