/*
 * Holds a list of news feed sources in the order given.
 */
package app.market

import app.news.NewsFeedSource

data class NewsSourceChain(
  val ordered: List<NewsFeedSource>,
)
