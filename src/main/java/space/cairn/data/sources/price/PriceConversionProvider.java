package space.cairn.data.sources.price;

import app.metrics.ChartWindow;
import app.metrics.FiatCurrency;

import kotlin.coroutines.Continuation;

public interface PriceConversionProvider {
    /**
     * Returns the result or the coroutine suspension marker.
     */
    Object convert(FiatCurrency fiatCurrency, ChartWindow satAmount, Continuation continuation);
}
