package app.model

const val SATS_PER_BTC = 100_000_000L

/** Which open lot a disposal takes from: first in, last in, or highest cost first. */
enum class CostBasisMethod {
    FIFO,
    LIFO,
    HIFO,
}
