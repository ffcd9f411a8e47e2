package rng

/** The random source the integrity checks use: Kotlin's [kotlin.random.Random]. */
typealias RandomSource = kotlin.random.Random
