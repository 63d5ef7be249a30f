/*
 * Returns the serializer held in the Lazy at MarketTemperature.threshold, created on first
 * getValue.
 */
package space.cairn.data.models;

import kotlin.Lazy;

import kotlinx.serialization.KSerializer;

import app.metrics.MarketTemperature;

public final class ChartTier$Companion {
    public final KSerializer serializer() {
        return (KSerializer) ((Lazy) MarketTemperature.threshold).getValue();
    }
}
