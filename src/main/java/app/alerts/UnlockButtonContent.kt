package app.alerts

import h0.r5_2
import j2.t_2
import k0.m_2
import k0.r_2
import t.p0_2

object UnlockButtonContent : Function3<Any?, Any?, Any?, Any?> {

    override fun invoke(
        scopeArg: Any?,
        composerArg: Any?,
        changedArg: Any?,
    ): Any? {
        val scope = scopeArg as p0_2
        val composer = composerArg as m_2

        val changed = (changedArg as Number).toInt()
        // Drawing is skipped only when the 0x11 bits of changed equal 0x10 and y() is true; M()
        // runs instead of emitting the "Unlock" text.
        if ((changed and 0x11) == 0x10 && (composer as r_2).y()) {
            composer.M()
        } else {
            r5_2.b(
                "Unlock",
                null,
                0L,
                0L,
                t_2.f,
                null,
                0L,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                composer,
                196614,
                0,
                0x1ffde,
            )
        }
        return Unit
    }
}
