package space.cairn.data.sources.price;

import app.metrics.FiatCurrency;

import kotlin.coroutines.Continuation;

public interface PriceQuoteProvider {
    /**
     * Returns the quote or the coroutine suspension marker.
     */
    Object quote(FiatCurrency fiatCurrency, Continuation continuation);
}
