/*
 * A four-argument counterpart of the other function interfaces that declares no method of its own.
 */
package functions

interface QuadFunction<P1, P2, P3, P4, R> : Function<R>
