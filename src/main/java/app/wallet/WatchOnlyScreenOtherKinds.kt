// WatchOnlyScreen's other kind (any sourceRefOffset but 0): the details column of another
// screen, as recovered. It waits out of the build for that screen.
            else -> {
                // The third argument is read and discarded here, and dstOffset is passed on
                // unchanged to the row.
                val columnScope = p1 as x3.h_2
                val composer = p2 as k0.m_2
                (p3 as Number).toInt()
                val changed = cachedAccessLevel as f9.e_2
                val tl = requiredTokenList as i9.j_2
                pa.k_2.c(z9.c_2.b(tl, t0.a.l(changed)), 44, null, 1, 0, null, composer, 3120, 52)
                val base = u3.v_2.a
                t0.c_2.h(t0.a.u(base, 8f), composer, 0)
                t0.a.a(changed, false, 0, composer, 0)
                t0.c_2.h((columnScope as x3.i_2).a(base), composer, 0)
                t0.a.i(authenticatedUserSession as f9.e_2, 92, null, false, composer, 48, 12)
                val gap = 12f
                t0.c_2.h(t0.a.u(base, gap), composer, 0)
                val dividerModifier = t0.a.u(t0.a.s(base), 1f)
                val dividerColor = (authorizationListener as xa.b_2).c
                sa.v_2.a(sa.n_2.M(dividerModifier, c4.i_2(dividerColor)), null, ua.b_2.b, composer, 384, 2)
                t0.c_2.h(t0.a.u(base, gap), composer, 0)
                val rowModifier = t0.a.s(base)
                val first = doWotListener as String
                val second = sidListener as String
                val third = authenticatedId as String
                // ua.j_2 receives dstOffset, doWotListener, sidListener, requiredTokenList and
                // authenticatedId in that order. The types would not catch a swap of the three
                // Strings.
                space.cairn.data.sources.onchain.n_2.e(
                        rowModifier,
                        0,
                        s0.b_2.c(344791834, ua.j_2(dstOffset, first, second, tl, third), composer),
                        composer,
                        3072,
                        6
                )
            }
        }
    }
}
