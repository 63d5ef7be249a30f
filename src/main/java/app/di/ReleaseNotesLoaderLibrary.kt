package app.di

// Library code that the minified build had merged into ReleaseNotesLoader.kt: a helper of
// kotlinx.coroutines' flow combine (one collector per flow feeding a shared channel). Nothing in
// the app calls it; it stays out of the build (README).

import java.util.concurrent.atomic.AtomicInteger

/**
 * remaining must start at flows.size; a higher start leaves the channel open and a lower one
 * closes it while collectors still run.
 */
private suspend fun collectAll(
    flows: Array<o7.h_2>,
    index: Int,
    remaining: AtomicInteger,
    producer: n7.e_2,
) {
    try {
        flows[index].a(p7.m_2(producer, index))
    } finally {
        // The last finished collector closes the shared channel
        if (remaining.decrementAndGet() == 0) {
            producer.g(null)
        }
    }
}
