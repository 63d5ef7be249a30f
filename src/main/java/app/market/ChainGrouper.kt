package app.market

internal object ChainGrouper {
  // chains 0 and 1 in turn, each split into batches of 8
  fun groupByChain(
    ordered: Collection<String>,
    chainOf: Map<String, Int>,
  ): ArrayList<List<String>> {
    val result = ArrayList<List<String>>()
    // Ids absent from chainOf or mapped outside 0..1 are dropped.
    for (c in 0..1) {
      result.addAll(ordered.filter { chainOf[it] == c }.chunked(8))
    }
    return result
  }
}
