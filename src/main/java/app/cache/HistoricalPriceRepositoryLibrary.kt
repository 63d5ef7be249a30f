package app.cache

// Library code that the minified build merged with the cost-basis price lookup (HistoricalPriceRepository):
// Retrofit's executor call adapter, a Compose layout-node helper and a Room adapter holder. Nothing calls it.

import android.os.CancellationSignal
import java.lang.reflect.Type
import java.util.concurrent.Executor
import k0.h1_2
import k0.u0_2
import space.cairn.data.cache.CairnDatabase_Impl

/**
 * owner and value change role with the constructor, and each method casts them.
 */
public class HistoricalPriceRepositoryLibrary : b9.g {
    public val owner: Any?
    public val value: Any?

    public constructor(owner: Any?, value: Any?) {
        this.owner = owner
        this.value = value
    }

    public constructor(node: v1.d0_2, coordinates: t1.f0) {
        this.owner = node
        this.value = k0.d_2.M(coordinates, u0_2.f)
    }

    public constructor(database: CairnDatabase_Impl) {
        this.owner = database
        this.value = DatabaseAdapter(database, 3)
    }

    override fun a(call: b9.c0_2): Any? {
        val executor = value as Executor?
        if (executor == null) {
            return call
        }
        return b9.p_2(executor, call)
    }

    override fun b(): Type {
        return owner as Type
    }

    public fun current(): t1.f0 {
        return (value as h1_2<*>).value as t1.f0
    }
}
