/*
 * Dispatches on ActionThunk.kind and casts the thunk's first and second values to the types each
 * kind expects, so mismatched values throw ClassCastException. Kinds 0, 15, 16 and 17 return
 * serialization results. Kinds 8 and 12, and the fallback branch, perform a side effect and return
 * Unit. Every kind not matched explicitly lands in the fallback branch.
 */
package space.cairn.codec

// The kinds of ActionThunk that belong elsewhere, as they were recovered, out of the build:
// kotlinx-serialization internals (0, 15-17: JSON alternative names, serial descriptors), the
// callbacks of screens not in the tree (8 WalletResult, 12 SettingsEntry) and the preference
// listener detach (else). The app kinds are in ActionThunk.kt, where these do nothing (README).

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonNames
import model.WalletResult
import prefs.PreferenceStore
import prefs.PrefsChangeListener
import settings.SettingsEntry
import space.cairn.data.sources.onchain.buildSerialDescriptor

internal fun ActionThunk.otherKinds(): Any? =
        when (kind) {
            0 -> {
                val descriptor = first as SerialDescriptor
                val codec = second as Json
                // Maps each alternative name to the index of the element that declares it, in
                // insertion order.
                val map = LinkedHashMap<String, Int>()
                namingStrategy(descriptor, codec)
                for (i in 0 until descriptor.elementsCount) {
                    // singleOrNull gives null both when an element has no JsonNames and when it
                    // has several, so such elements add no names.
                    val names = descriptor.getElementAnnotations(i).filterIsInstance<JsonNames>().singleOrNull()?.names
                    if (names != null) {
                        for (name in names) {
                            val entity = if (descriptor.kind == SerialKind.ENUM) "enum value" else "property"
                            // Any repeat throws, even within one element. If element 0 and element
                            // 2 both list "a", the error names element 2 against element 0; a name
                            // listed twice by element 1 clashes with element 1 itself.
                            if (map.containsKey(name)) {
                                throw NameConflictException(
                                    "The suggested name '" + name + "' for " + entity + " " + descriptor.getElementName(i) +
                                        " is already one of the names for " + entity + " " +
                                        descriptor.getElementName(map.getValue(name)) + " in " + descriptor
                                )
                            }
                            map[name] = i
                        }
                    }
                }
                // When no element has alternative names, emptyMap is returned instead of the
                // allocated map.
                if (map.isEmpty()) emptyMap<String, Int>() else map
            }
            8 -> {
                val onWatch = first as (WalletResult) -> Unit
                val result = second as WalletResult
                onWatch(result)
            }
            12 -> {
                val onSettings = first as (SettingsEntry) -> Unit
                onSettings(second as SettingsEntry)
            }
            15 -> {
                val serialName = first as String
                val serializer = second as u7.e_2
                buildSerialDescriptor(serialName, w7.c_2.c) { }
            }
            16 -> {
                val serializer = first as y7.w_2
                val serialName = second as String
                // A descriptor already held in c is reused; otherwise a new one is sized to the
                // enum constants' count, and j is called once per constant name, in array order.
                var descriptor: y7.v0_2? = serializer.c as y7.v_2?
                if (descriptor == null) {
                    val values = serializer.b as Array<Enum<*>>
                    descriptor = y7.v_2(serialName, values.size)
                    for (value in values) {
                        descriptor.j(value.name, false)
                    }
                }
                descriptor
            }
            17 -> {
                val serialName = first as String
                val serializer = second as y7.w_2
                // Builds an OBJECT-kind descriptor named serialName that has no elements.
                buildSerialDescriptor(serialName, StructureKind.OBJECT) { }
            }
            else -> {
                val store = first as PreferenceStore
                val listener = second as PrefsChangeListener
                // Detaching only has an effect when listener is the same instance that was
                // registered earlier.
                store.preferences.unregisterOnSharedPreferenceChangeListener(listener)
            }
        }
