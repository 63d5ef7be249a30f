package app.pool;

import java.io.IOException;

import app.io.ForwardingSource;
import app.io.Source;

/**
 * Обёртка над источником записи {@link PoolEntry} из {@link PinnedWidgetStore}.
 *
 * <p>Делегат закрывается при каждом вызове {@link #close()}, а счётчик читателей записи
 * уменьшается только при первом.
 */
public final class PooledStream extends ForwardingSource {

    public boolean closed;
    public final PinnedWidgetStore pool;
    public final PoolEntry entry;

    public PooledStream(final Source upload,
                        final PinnedWidgetStore p,
                        final PoolEntry e) {
        super(upload);
        this.pool = p;
        this.entry = e;
    }

    /**
     * Закрывает делегат; при первом вызове уменьшает счётчик читателей и удаляет запись из пула,
     * если счётчик обнулился и запись помечена к удалению.
     */
    @Override
    public final void close() throws IOException {
        // The delegate is closed before the guard, so every close() call reaches it; only the
        // counting below runs once.
        super.close();
        if (closed) return;
        closed = true;
        // Decrement and removal run under the pool's monitor as one step.
        synchronized (pool) {
            entry.readerCount--;
            // Removal needs both no readers left and the entry discarded; a discarded entry with
            // readers stays until its last reader closes.
            if (entry.readerCount == 0 && entry.discarded) {
                pool.remove(entry);
            }
        }
    }
}
