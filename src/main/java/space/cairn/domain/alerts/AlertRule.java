package space.cairn.domain.alerts;

import app.alerts2.AlertType;

import app.settings.SerializerProvider;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

@kotlinx.serialization.Serializable
public abstract class AlertRule {

    public static final AlertRule$Companion Companion = new AlertRule$Companion();
    /**
     * PUBLICATION mode lets racing threads each build a serializer, but all of them receive the
     * first one stored.
     */
    public static final Object serializer = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new SerializerProvider(10));

    public abstract String getLabel();

    public abstract String getSubject();

    public abstract boolean isActive();

    public abstract boolean isRepeating();

    public abstract AlertType getTrigger();

    public abstract CooldownPolicy getCooldown();
}
