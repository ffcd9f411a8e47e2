package functions

interface Supplier<R> : Function<R> {
  /**
   * Gets a result.
   *
   * @return a result
   */
  fun produce(): R
}
