package functions

interface UnaryFunction<P1, R> : Function<R> {
  /**
   * Applies this function to the given argument.
   *
   * @param arg the function argument
   * @return the function result
   */
  fun apply(arg: P1): R
}
