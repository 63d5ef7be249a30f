package app.events;

import app.flow.AlertCheckerCompanion;
import app.flow.FlowOwner;
import app.results.EmptyResult;
import app.results.ReadableResult;
import app.results.ResultBase;

/**
 * Передаёт результат проверки значения в обработчик.
 */
public final class EventDispatcher {

    public final CooldownPolicy filter;
    public final FlowOwner sink;

    /**
     * @param filter  политика проверки значения
     * @param sink    обработчик результата
     */
    public EventDispatcher(final CooldownPolicy filter, final FlowOwner sink) {
        this.filter = filter;
        this.sink = sink;
    }

    /**
     * Отправляет в обработчик текущее значение политики, если она принимает {@code value},
     * иначе пустой результат.
     */
    public final void dispatch(Object value) {
        CooldownPolicy filter = this.filter;
        // current() is read only when accepts(value) is true; otherwise the shared
        // EmptyResult.INSTANCE goes out, so each call emits exactly one result.
        ResultBase result = filter.accepts(value)
                ? new ReadableResult(filter.current())
                : EmptyResult.INSTANCE;
        // sink must really be an AlertCheckerCompanion; any other FlowOwner throws
        // ClassCastException here.
        AlertCheckerCompanion target = (AlertCheckerCompanion) sink;
        target.emit(result);
    }

}
