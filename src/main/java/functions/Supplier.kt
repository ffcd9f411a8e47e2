package functions

interface Supplier<R> : xe.a_2<R> {
  /**
   * Gets a result.
   *
   * @return a result
   */
  fun produce(): R
}
