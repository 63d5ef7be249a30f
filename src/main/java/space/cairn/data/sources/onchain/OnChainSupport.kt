/*
 * Groups static helpers with two abstract envelope methods. Every render helper casts the composer
 * to k0.r_2 and calls V with a fixed key. Most of them merge changed with per-argument checks into
 * a flag value, then either call M() or draw. Each ends by storing into s()?.d an object built
 * from changed and, except in renderPlaceholder, its other arguments. renderLabeledContent draws
 * through renderLayoutNode, and renderGoldPriceRow takes a GoldQuote out of a LoadState. The
 * serialization helpers build z7 elements, check names for w7 descriptors, and map a
 * java.lang.reflect.Type to a KSerializer, with resolveSerializer recursing through arrays,
 * parameterized types and wildcards and ending in findSerializer.
 */
package space.cairn.data.sources.onchain

import cards.QuoteContent
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import labels.LabelContent
import panels.PanelRestart
import quotes.GoldQuote
import restarts.RestartAction
import rows.RowRestart
import slots.SlotContent
import state.LoadState
import state.Loaded
import state.Updating
import theme.CardAccent
import theme.WidgetStyle
import space.cairn.widget.WidgetTheme
import java.lang.reflect.GenericArrayType
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.WildcardType
import java.util.concurrent.Executor
import kotlin.reflect.KClass

abstract class OnChainSupport {
    companion object {
        /**
         * Fills a slot with the surface color of the current WidgetStyle palette. The body runs
         * whenever changed is nonzero, whatever y() returns; y() is consulted only when changed is
         * 0.
         */
        @JvmStatic
        fun renderPlaceholder(composer: k0.m_2, changed: Int) {
            val composerImpl = composer as k0.r_2
            composerImpl.V(-644956768)
            if (changed == 0 && composerImpl.y()) {
                composerImpl.M()
            } else {
                // The value found under WidgetTheme.LocalStyle is cast to WidgetStyle unchecked,
                // so a differently typed value fails here with ClassCastException.
                val palette = (composerImpl.l(WidgetTheme.LocalStyle) as WidgetStyle).palette
                val modifier = t0.a.u(t0.a.s(u3.v_2.a), 1)
                val surface = palette.surface
                sa.v_2.a(sa.n_2.M(modifier, c4.i_2(surface)), null, SlotContent.placeholder, composerImpl, 384, 2)
            }
            // Runs after both branches; the safe call means nothing is stored when s() returns
            // null.
            composerImpl.s()?.d = RestartAction(changed, 21)
        }

        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun renderKeyedItem(
            key: Any?,
            index: Int,
            itemList: v.a0_2,
            content: s0.a,
            composer: k0.m_2,
            changed: Int,
        ) {
            val composerImpl = composer as k0.r_2
            composerImpl.V(-2079116560)
            // Each argument owns a bit slot in changed: key 0x6, index 0x30, itemList 0x180,
            // content 0xC00. A slot that is still zero is filled from the composer, with the
            // higher bit when i or e returns true and the lower bit otherwise. A nonzero slot is
            // kept as passed.
            var dirty = if ((changed and 6) == 0) {
                (if (composerImpl.i(key)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composerImpl.e(index)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composerImpl.i(itemList)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composerImpl.i(content)) 2048 else 1024)
            }
            // 0x493 keeps the lower bit of all four slots plus bit 0, so the test equals 1170 only
            // when every slot holds its lower bit and bit 0 is clear. For example, dirty
            // 2|16|128|1024 = 1170 reaches the y() check. If key reports 4, the 2 bit is missing
            // and the else branch runs.
            if ((dirty and 0x493) == 1170 && composerImpl.y()) {
                composerImpl.M()
            } else {
                // The remembered v.z_2 is rebuilt only when g reports a change for key or
                // itemList, or when the slot still holds the k0.l_2.a sentinel. index plays no
                // part in this, so a new index reuses the same object and is pushed into it below.
                val keysChanged = composerImpl.g(key) or composerImpl.g(itemList)
                var remembered = composerImpl.H()
                val empty = k0.l_2.a
                if (keysChanged || remembered === empty) {
                    remembered = v.z_2(key, itemList)
                    composerImpl.d0(remembered)
                }
                val item = remembered as v.z_2
                val indexState = item.c
                val heldState = item.e
                val parentState = item.f
                // Runs on every pass through this branch, so the item's c field follows the latest
                // index even when the remembered object is reused.
                indexState.i(index)
                val localParent = t1.m0_2.a
                val parent = composerImpl.l(localParent) as v.z_2?
                val snapshot = u0.s_2.d()
                val observer = snapshot?.f()
                val previous = u0.s_2.e(snapshot)
                try {
                    // This is reference inequality, so only a different parent object triggers
                    // work. When item.d.h() is zero or less, only parentState changes and
                    // heldState keeps its old value. Otherwise b() on the old held value runs
                    // before a() on the new parent, and either call is skipped when its target is
                    // null.
                    if (parent !== parentState.value as v.z_2?) {
                        parentState.value = parent
                        if (item.d.h() > 0) {
                            (heldState.value as v.z_2?)?.b()
                            parent?.a()
                            heldState.value = parent
                        }
                    }
                } finally {
                    u0.s_2.g(snapshot, previous, observer)
                }
                // Uses the same remember pattern as above, keyed on item alone. A new item object
                // gets a new n6.e_2 wrapper; otherwise the stored wrapper is reused.
                val itemChanged = composerImpl.g(item)
                var disposer = composerImpl.H()
                if (itemChanged || disposer === empty) {
                    disposer = n6.e_2(item, 16)
                    composerImpl.d0(disposer)
                }
                k0.d_2.d(item, disposer as (Any?) -> Any?, composerImpl)
                // The flags for content's call come from dirty's content slot. Shifting right by 6
                // moves 0x400/0x800 to 0x10/0x20, and the 0x70 mask drops itemList's shifted bits.
                // For example, dirty holding 0x800 gives 0x20 or 8 = 40.
                k0.d_2.a(localParent.a(item), content, composerImpl, ((dirty shr 6) and 0x70) or 8)
            }
            // Built from the original changed rather than dirty, so the stored object carries the
            // caller's flags.
            composerImpl.s()?.d = v.u_2(key, index, itemList, content, changed)
        }

        @JvmStatic
        fun renderGoldPriceRow(state: LoadState, composer: k0.m_2, changed: Int) {
            val composerImpl = composer as k0.r_2
            composerImpl.V(1211023497)
            // Only the state slot (bits 0x3) is tested. With g(state) false and changed 0 the
            // value is 2, so skipping depends on y(). A true g(state) gives 4, whose low two bits
            // are 0, so the body always runs.
            if ((((if (composerImpl.g(state)) 4 else 2) or changed) and 3) == 2 && composerImpl.y()) {
                composerImpl.M()
            } else {
                // Either state variant may carry the quote
                var quote = (state as? Loaded)?.value as GoldQuote?
                if (quote == null) {
                    // The as? only guards the state type; as GoldQuote? throws ClassCastException
                    // if the carried value is some other non-null type.
                    quote = (state as? Updating)?.value as GoldQuote?
                }
                val palette = (composerImpl.l(WidgetTheme.LocalStyle) as WidgetStyle).palette
                // Any other LoadState leaves quote and ratio null. The card is still drawn, with
                // the accent WidgetTheme.accentColor picks for that state, and QuoteContent
                // receives the nulls.
                val ratio: Double? = quote?.ratio
                val accent = WidgetTheme.accentColor(state, palette)
                WidgetTheme.Card(
                    "BTC / Gold",
                    CardAccent(d1.v_2(accent)),
                    null,
                    0,
                    s0.b_2.c(-349276976, QuoteContent(5, ratio, quote), composerImpl),
                    composerImpl,
                    1572870,
                )
            }
            composerImpl.s()?.d = PanelRestart(state, changed, 11)
        }

        @JvmStatic
        fun renderLabeledContent(label: String, value: String, composer: k0.m_2, changed: Int) {
            val composerImpl = composer as k0.r_2
            composerImpl.V(285215619)
            // Only value's slot (0x30) is checked, so label never affects the skip test. With
            // changed 0 and g(value) false the masked value is 16, not 18, and the body runs;
            // skipping also needs changed to carry bit 0x2.
            if ((((if (composerImpl.g(value)) 32 else 16) or changed) and 0x13) == 18 && composerImpl.y()) {
                composerImpl.M()
            } else {
                // Passes alignment 1 and defaults 2. renderLayoutNode tests only bits 1 and 4 of
                // defaults, so neither argument is replaced there. The flags 3072 include 0x400,
                // which renderLayoutNode's skip test requires from its caller.
                renderLayoutNode(
                    t0.a.s(u3.v_2.a),
                    1,
                    s0.b_2.c(1426765799, LabelContent(label, 4, value), composerImpl),
                    composerImpl,
                    3072,
                    2,
                )
            }
            composerImpl.s()?.d = RowRestart(label, value, changed, 4)
        }

        @JvmStatic
        fun renderLayoutNode(
            modifier: u3.x_2,
            alignment: Int,
            content: s0.a,
            composer: k0.m_2,
            changed: Int,
            defaults: Int,
        ) {
            val composerImpl = composer as k0.r_2
            composerImpl.V(-1618370649)
            var currentModifier = modifier
            var currentAlignment = alignment
            // Bit 1 of defaults marks modifier as defaulted and bit 4 marks alignment. A defaulted
            // argument has its slot forced to its full value (6 or 0x180) instead of being checked
            // with g or e. It is then replaced below with u3.v_2.a or 0.
            val modifierDefault = defaults and 1
            val dirty = if (modifierDefault != 0) {
                changed or 6
            } else {
                (if (composerImpl.g(modifier)) 4 else 2) or changed
            }
            // content's slot is always set to 0x30 without asking the composer, so content never
            // influences the skip test.
            val dirtyWithContent = dirty or 0x30
            val alignmentDefault = defaults and 4
            // When alignment is defaulted this builds on dirty instead of dirtyWithContent. 0x1b0
            // already contains 0x30, so both paths carry the content bits.
            val finalDirty = if (alignmentDefault != 0) {
                dirty or 0x1b0
            } else {
                (if (composerImpl.e(alignment)) 256 else 128) or dirtyWithContent
            }
            // This function never sets 0x400, so 1170 can match only if changed already carries
            // it. For example, with both arguments defaulted and changed 0, finalDirty is 6|0x1b0
            // = 0x1b6; masked with 0x493 that gives 146, and the body runs.
            if ((finalDirty and 0x493) == 1170 && composerImpl.y()) {
                composerImpl.M()
            } else {
                if (modifierDefault != 0) {
                    currentModifier = u3.v_2.a
                }
                if (alignmentDefault != 0) {
                    currentAlignment = 0
                }
                val factory = x3.r_2.a
                composerImpl.U(578571862)
                composerImpl.U(-548224868)
                // If composerImpl.a_2 is not a u3.b_2, k0.d_2.H() is called and a
                // NullPointerException is thrown, so nothing below runs.
                if (composerImpl.a_2 !is u3.b_2) {
                    k0.d_2.H()
                    throw NullPointerException()
                }
                composerImpl.R()
                // O chooses between m(factory) and g0(). Both paths then apply the same three
                // values through k0.d_2.U.
                if (composerImpl.O) {
                    composerImpl.m(factory)
                } else {
                    composerImpl.g0()
                }
                // Each value is paired with its own x3.e_2 member: the resolved modifier, the
                // alignment wrapped in x3.b_2, and a fixed x3.a(0).
                k0.d_2.U(currentModifier, composerImpl, x3.e_2.g)
                k0.d_2.U(x3.b_2(currentAlignment), composerImpl, x3.e_2.h)
                k0.d_2.U(x3.a(0), composerImpl, x3.e_2.i)
                // content receives x3.u_2.a and the fixed flags 54, which do not depend on dirty.
                content.invoke(x3.u_2.a, composerImpl, 54)
                composerImpl.q(true)
                composerImpl.q(false)
                composerImpl.q(false)
            }
            val finalModifier = currentModifier
            // Records the resolved values, so after defaulting this stores u3.v_2.a and 0,
            // together with the original changed and defaults.
            composerImpl.s()?.d = x3.s_2(finalModifier, currentAlignment, content, changed, defaults)
        }

        @JvmStatic
        fun c8.u_2.addNumberElement(value: Number) {
            z7.n_2.a
            // Numbers are wrapped in z7.r_2 with false and appended through the receiver's a.add.
            this.a.add(z7.r_2(value, false))
        }

        @JvmStatic
        fun c8.u_2.addNullableStringElement(value: String?) {
            z7.n_2.a
            // A null value appends the z7.u_2 singleton instead of a z7.r_2. Non-null strings are
            // wrapped with true, unlike numbers.
            val element: z7.b0_2 = if (value == null) {
                z7.u_2.INSTANCE
            } else {
                z7.r_2(value, true)
            }
            this.a.add(element)
        }

        @JvmStatic
        fun buildClassDescriptor(
            serialName: String,
            descriptors: Array<SerialDescriptor>,
            builderAction: (w7.a) -> Unit,
        ): w7.g {
            // Rejects blank names before anything is built. builder.c.size is read only after
            // builderAction has run, so the count reflects what the action added.
            require(!serialName.isBlank()) { "Blank serial names are prohibited" }
            val builder = w7.a(serialName)
            builderAction(builder)
            return w7.g(serialName, w7.j_2.b, builder.c.size, descriptors.toList(), builder)
        }

        @JvmStatic
        fun buildDescriptor(
            serialName: String,
            kind: t0.a,
            descriptors: Array<SerialDescriptor>,
            builderAction: (w7.a) -> Unit,
        ): w7.g {
            require(!serialName.isBlank()) { "Blank serial names are prohibited" }
            // Rejects w7.j_2.b, the kind buildClassDescriptor hard-codes, with a message pointing
            // callers to the class variant.
            require(kind != w7.j_2.b) {
                "For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead"
            }
            val builder = w7.a(serialName)
            builderAction(builder)
            return w7.g(serialName, kind, builder.c.size, descriptors.toList(), builder)
        }

        @JvmStatic
        fun buildBareDescriptor(
            serialName: String,
            kind: t0.a,
            descriptors: Array<SerialDescriptor>,
        ): w7.g {
            require(!serialName.isBlank()) { "Blank serial names are prohibited" }
            require(kind != w7.j_2.b) {
                "For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead"
            }
            // No builder action runs here, so builder.c.size is whatever a fresh w7.a holds.
            val builder = w7.a(serialName)
            return w7.g(serialName, kind, builder.c.size, descriptors.toList(), builder)
        }

        /**
         * Builds a y4.b0_2 from the executor, tracer, label, block and a new
         * androidx.lifecycle.b0_2, then hands it to t0.c_2.p. The result is stored in the a field
         * of a new y4.a0_2(0), which is returned.
         */
        @JvmStatic
        fun startOperation(tracer: y4.v_2, label: String, executor: Executor, block: () -> Unit): y4.a0_2 {
            val liveData = androidx.lifecycle.b0_2()
            val future = t0.c_2.p(y4.b0_2(executor, tracer, label, block, liveData))
            val operation = y4.a0_2(0)
            operation.a = future
            return operation
        }

        @JvmStatic
        fun l.b_2.putNumberValue(key: String, value: Number) {
            z7.n_2.a
            // Wraps the number the same way addNumberElement does, but stores it under key via b
            // instead of appending it.
            this.b(key, z7.r_2(value, false))
        }

        @JvmStatic
        fun l.b_2.putNullableString(key: String, value: String?) {
            z7.n_2.a
            // A null value maps to z7.u_2.INSTANCE; a string is wrapped with true.
            this.b(
                key,
                if (value == null) {
                    z7.u_2.INSTANCE
                } else {
                    z7.r_2(value, true)
                },
            )
        }

        @JvmStatic
        @Throws(IllegalAccessException::class, InvocationTargetException::class)
        fun findSerializer(
            owner: a3.g,
            clazz: Class<*>,
            parameterTypeSerializers: List<KSerializer<*>>,
        ): KSerializer<*>? {
            // Three lookups run in order, and each returns at once on a non-null hit. First
            // y7.t0_2.d with the class and its argument serializers, then the y7.a1_2.a_2 map
            // keyed by KClass, then the interface case. A concrete class matched by none of them
            // returns null.
            y7.t0_2.d(clazz, *parameterTypeSerializers.toTypedArray())
                ?.let { generatedSerializer ->
                    return generatedSerializer
                }

            // The map lookup ignores parameterTypeSerializers, so a hit here returns the same
            // serializer whatever arguments were resolved.
            val kotlinClass = clazz.kotlin
            (y7.a1_2.a_2.get(kotlinClass) as KSerializer<*>?)?.let { builtinSerializer ->
                return builtinSerializer
            }

            // Interfaces fall back to polymorphic serialization
            return if (clazz.isInterface) {
                u7.c_2(clazz.kotlin)
            } else {
                null
            }
        }

        /**
         * Returns `null` if no serializer can be found for [type] or one of its type arguments
         */
        @JvmStatic
        @Throws(IllegalAccessException::class, InvocationTargetException::class)
        @Suppress("UNCHECKED_CAST", "IMPLICIT_CAST_TO_ANY")
        fun resolveSerializer(
            owner: a3.g,
            type: Type,
            allowNullable: Boolean,
        ): KSerializer<*>? {
            // allowNullable picks the element strategy. When true, every element or argument goes
            // to NullableSerializers.serializerFor. When false, this method recurses and returns
            // null as soon as any one is missing, so a single unresolvable argument voids the
            // whole type.
            return when (type) {
                is GenericArrayType -> {
                    var genericComponentType = type.genericComponentType
                    if (genericComponentType is WildcardType) {
                        // A wildcard component is narrowed to its first upper bound; for example,
                        // ? extends Number becomes Number.
                        genericComponentType = genericComponentType.upperBounds.first()
                    }
                    val elementSerializer = if (allowNullable) {
                        NullableSerializers.serializerFor(owner, genericComponentType)
                    } else {
                        resolveSerializer(owner, genericComponentType, false)
                            ?: return null
                    }
                    // Only a ParameterizedType component yields a class here. Any other component
                    // type, such as a type variable, fails through error with
                    // IllegalStateException.
                    val kClass: KClass<Any> = when (genericComponentType) {
                        is ParameterizedType -> (genericComponentType.rawType as Class<*>).kotlin as KClass<Any>
                        is KClass<*> -> genericComponentType as KClass<Any>
                        else -> error("unsupported type in GenericArray: ${genericComponentType::class}")
                    }
                    y7.b1_2(kClass, elementSerializer)
                }

                is Class<*> -> {
                    // Primitive arrays such as int[] skip this branch and go to findSerializer
                    // like a plain class. String[] takes this branch with String as the element
                    // type.
                    if (type.isArray && !type.componentType.isPrimitive) {
                        val componentType = type.componentType
                        val elementSerializer = if (allowNullable) {
                            NullableSerializers.serializerFor(owner, componentType)
                        } else {
                            resolveSerializer(owner, componentType, false)
                                ?: return null
                        }

                        y7.b1_2(componentType.kotlin, elementSerializer)
                    } else {
                        findSerializer(owner, type, emptyList())
                    }
                }

                is ParameterizedType -> {
                    val rawClass = type.rawType as Class<*>
                    val args = type.actualTypeArguments
                    val serializableArgs = ArrayList<KSerializer<*>>(args.size)
                    if (allowNullable) {
                        args.mapTo(serializableArgs) { NullableSerializers.serializerFor(owner, it) }
                    } else {
                        for (arg in args) {
                            val serializer = resolveSerializer(owner, arg, false)
                                ?: return null
                            serializableArgs.add(serializer)
                        }
                    }
                    when {
                        // Set is checked before List/Collection because a Set is also a
                        // Collection. For example, Set<String> gets y7.d_2 with the String
                        // serializer, while ArrayList<String> reaches sa.r_2.c.
                        Set::class.java.isAssignableFrom(rawClass) -> y7.d_2(serializableArgs[0], 1)
                        List::class.java.isAssignableFrom(rawClass) || Collection::class.java.isAssignableFrom(rawClass) ->
                            sa.r_2.c(serializableArgs[0])

                        Map::class.java.isAssignableFrom(rawClass) -> {
                            sa.r_2.d(serializableArgs[0], serializableArgs[1])
                        }

                        // Map.Entry, Pair and Triple read their two or three argument serializers
                        // by position, in declared order.
                        Map.Entry::class.java.isAssignableFrom(rawClass) ->
                            y7.o0_2(serializableArgs[0], serializableArgs[1], 0)

                        Pair::class.java.isAssignableFrom(rawClass) ->
                            y7.o0_2(serializableArgs[0], serializableArgs[1], 1)

                        Triple::class.java.isAssignableFrom(rawClass) ->
                            y7.h1_2(serializableArgs[0], serializableArgs[1], serializableArgs[2])

                        else -> findSerializer(owner, rawClass, serializableArgs.map { it as KSerializer<Any?> })
                    }
                }

                is WildcardType -> resolveSerializer(owner, type.upperBounds.first(), true)
                else -> throw IllegalArgumentException(
                    "type should be an instance of Class<?>, GenericArrayType, ParametrizedType or WildcardType, but actual argument $type has type ${type::class}",
                )
            }
        }

        /**
         * Extracts [Class] object from [Type] object.
         */
        @JvmStatic
        fun resolveRawClass(type: Type): Class<*> {
            // Unwraps recursively: List<String> gives List, ? extends Number gives Number, and
            // List<String>[] gives List, the component class rather than an array class. Any other
            // Type, such as a type variable, throws IllegalArgumentException.
            return when (type) {
                is Class<*> -> type
                is ParameterizedType -> resolveRawClass(type.rawType)
                is WildcardType -> resolveRawClass(type.upperBounds.first())
                is GenericArrayType -> resolveRawClass(type.genericComponentType)
                else -> throw IllegalArgumentException(
                    "type should be an instance of Class<?>, GenericArrayType, ParametrizedType or WildcardType, but actual argument $type has type ${type::class}",
                )
            }
        }
    }

    /**
     * Implemented by subclasses; none of the companion's helpers call accepts or produce.
     */
    abstract fun accepts(envelope: u1.h_2): Boolean

    abstract fun produce(envelope: u1.h_2): Any?
}
