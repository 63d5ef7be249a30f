/*
 * The two fields mean different things depending on the constructor used. Built from a b9.c0_2 and
 * a b9.h_2, it is a c8.j_2 callback that converts a raw response through the request's c and
 * reports the outcome to the handler's a or b, printing whatever the handler throws. Built from
 * two n4.e_2 adapters, insertOrReplace writes through the first and falls back to the second on
 * unique-constraint errors. The static propagateNodeUpdates walks a v1.d0_2 tree and uses no
 * fields.
 */
package app.cache;

import android.database.sqlite.SQLiteConstraintException;

import b9.b1_2;
import b9.t0_2;

import java.io.IOException;

import space.cairn.data.cache.CairnDatabase_Impl;

public final class CacheWriter implements c8.j_2 {
    /**
     * Holds the request, the fallback adapter or a nested writer, depending on the constructor;
     * the no-argument constructor leaves it null.
     */
    public Object request;
    public final Object handler;

    public CacheWriter(b9.c0_2 request, b9.h_2 handler) {
        this.request = request;
        this.handler = handler;
    }

    @Override
    public void a(g8.i_2 call, IOException exception) {
        // Handler errors are passed to b1_2.r and printed, and are never rethrown to the caller.
        try {
            ((b9.h_2) this.handler).a((b9.c0_2) this.request, exception);
            return;
        } catch (Throwable error) {
            b1_2.r(error);
            error.printStackTrace();
            return;
        }
    }

    @Override
    public void b(g8.i_2 call, c8.j0_2 rawResponse) {
        b9.h_2 callback = (b9.h_2) this.handler;
        b9.c0_2 retrofitCall = (b9.c0_2) this.request;
        t0_2 response;
        // If c throws, the conversion error goes to the handler's a and b is skipped, so each
        // response reaches the handler only once.
        try {
            response = retrofitCall.c(rawResponse);
        } catch (Throwable error) {
            b1_2.r(error);
            try {
                callback.a(retrofitCall, error);
            } catch (Throwable callbackError) {
                b1_2.r(callbackError);
                callbackError.printStackTrace();
            }
            return;
        }
        // A throw from b is only printed and is not rerouted to a, so the handler never sees both
        // outcomes for one response.
        try {
            callback.b(retrofitCall, response);
            return;
        } catch (Throwable error) {
            b1_2.r(error);
            error.printStackTrace();
            return;
        }
    }

    public CacheWriter(n4.e_2 insertAdapter, n4.e_2 updateAdapter) {
        this.handler = insertAdapter;
        this.request = updateAdapter;
    }

    public CacheWriter(CairnDatabase_Impl database) {
        this.handler = database;
        new CooldownPolicy(database, 6);
        // The nested writer uses the AlertRule adapter for inserts and the AlertEngine adapter for
        // the fallback.
        this.request = new CacheWriter(new AlertRule(database, 5), new AlertEngine(database, 2));
    }

    public CacheWriter() {
        this.handler = new m0.d_2(new v1.d0_2[16]);
    }

    public static void propagateNodeUpdates(v1.d0_2 layoutNode) {
        v1.k0_2 layoutState = layoutNode.y;
        int state = layoutState.c;
        int i = 0;
        // The chain is visited only when state c is 5, flags e, d and G are false and F() holds;
        // nodes that fail the test still have F cleared and their children visited below.
        if (state == 5 && !layoutState.e && !layoutState.d && !layoutNode.G && layoutNode.F()) {
            w0.n_2 node = (w0.n_2) layoutNode.x.f;
            // Bit 0x100, which is the 256 passed to f_2.r, gates the whole walk in the head's d;
            // the outer loop ends at the first node whose d lacks it.
            if ((node.d & 0x100) != 0) {
                for (; node != null; node = node.f) {
                    if ((node.c & 0x100) != 0) {
                        w0.n_2 current = node;
                        m0.d_2 pending = null;
                        while (current != null) {
                            if (current instanceof v1.p_2) {
                                v1.p_2 target = (v1.p_2) current;
                                target.r(v1.f_2.r(target, 256));
                            } else if ((current.c & 0x100) != 0 && current instanceof v1.m_2) {
                                w0.n_2 child = ((v1.m_2) current).p;
                                int matches = 0;
                                for (; child != null; child = child.f) {
                                    if ((child.c & 0x100) != 0) {
                                        // With one matching child, that child becomes current
                                        // directly. With two or more, current and each later child
                                        // go onto pending, so children A and B push A and then B
                                        // and leave current null; the next node then comes from
                                        // f_2.f.
                                        if (++matches == 1) {
                                            current = child;
                                        } else {
                                            if (pending == null) {
                                                pending = new m0.d_2(new w0.n_2[16]);
                                            }
                                            if (current != null) {
                                                pending.b(current);
                                                current = null;
                                            }
                                            pending.b(child);
                                        }
                                    }
                                }
                                if (matches == 1) {
                                    continue;
                                }
                            }
                            current = v1.f_2.f(pending);
                        }
                    }
                    if ((node.d & 0x100) == 0) {
                        break;
                    }
                }
            }
        }
        // F is cleared on every node, whether it was visited or not, before the method recurses
        // into each child, so the recursion depth equals the tree depth.
        layoutNode.F = false;
        m0.d_2 children = layoutNode.w();
        int size = children.c;
        if (size > 0) {
            Object[] content = children.a;
            do {
                propagateNodeUpdates((v1.d0_2) content[i]);
            } while (++i < size);
        }
    }

    // Inserts the row and falls back to an update when a unique constraint is violated.
    public void insertOrReplace(Object obj) {
        try {
            ((n4.e_2) this.handler).B(obj);
        } catch (SQLiteConstraintException e) {
            String message = e.getMessage();
            if (message == null) {
                throw e;
            }
            // Only messages that v0 matches against "unique" (flag true) or against 2067 or 1555
            // (flag false) take the update path; any other constraint error is rethrown.
            if (i7.k_2.v0(message, "unique", true) || i7.k_2.v0(message, "2067", false) || i7.k_2.v0(message, "1555", false)) {
                n4.e_2 updateAdapter = (n4.e_2) this.request;
                t4.i_2 statement = updateAdapter.a();
                try {
                    updateAdapter.A(statement, obj);
                    statement.c();
                } finally {
                    // The statement obtained from a() goes back through u even when A or c throws.
                    updateAdapter.u(statement);
                }
            } else {
                throw e;
            }
        }
    }
}
