package functions

interface BiFunction<P1, P2, R> : Function<R> {
  /**
   * Applies this function to the given arguments.
   *
   * @param first the first function argument
   * @param second the second function argument
   * @return the function result
   */
  fun apply(first: P1, second: P2): R
}
