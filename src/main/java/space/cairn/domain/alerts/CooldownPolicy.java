package space.cairn.domain.alerts;

import app.settings.SerializerProvider;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

@kotlinx.serialization.Serializable
public abstract class CooldownPolicy {

    public static final CooldownPolicy$Companion Companion = new CooldownPolicy$Companion();
    public static final Object serializer = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new SerializerProvider(11));
    /**
     * One shared instance is built at class load and serves as the default for every caller.
     */
    public static final CooldownPolicy$FireEveryHours defaultPolicy = new CooldownPolicy$FireEveryHours(24);
}
