package functions

interface QuadFunction<P1, P2, P3, P4, R> : xe.a_2<R>
