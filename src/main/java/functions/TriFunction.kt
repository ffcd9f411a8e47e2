package functions

interface TriFunction<P1, P2, P3, R> : Function<R> {
  /**
   * Applies this function to the given arguments.
   *
   * @param first the first function argument
   * @param second the second function argument
   * @param third the third function argument
   * @return the function result
   */
  fun apply(first: P1, second: P2, third: P3): R
}
