package app.events;

import app.flow2.EventFlow;
import app.model.SourceEvent;
import app.util.DisplayTarget;

/**
 * Контракт диспетчера событий источника.
 */
public interface EventResolver {

    /**
     * Возвращает, принимает ли источник событие.
     */
    boolean accepts(SourceEvent event);

    /**
     * Maps a display target to its event flow; this contract does not tie it to accepts or
     * isAvailable.
     */
    EventFlow resolve(DisplayTarget display);

    /**
     * Возвращает, доступен ли источник для события.
     */
    boolean isAvailable(SourceEvent event);
}
