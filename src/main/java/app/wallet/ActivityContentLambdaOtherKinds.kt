// ActivityContentLambda's other variant (any variant but 0 and 1): the label of an outlined button
// whose screen nothing in the tree names, as recovered. It waits out of the build for that screen.
            else -> {
                p1 as RowContentScope
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                // Same skip rule as the header: scope unchanged, force bit clear, composer
                // skipping.
                if ((changed and 0x11) == 16) {
                    val impl = composer as ComposerImpl
                    if (impl.skipping) {
                        impl.skipToGroupEnd()
                        return Unit
                    }
                }
                val label = payload as String
                val impl = composer as ComposerImpl
                impl.startReplaceGroup(-1665385702)
                // The color scheme is read only when the label is not highlighted.
                val color = if (highlighted) {
                    AppColors.accent
                } else {
                    (impl.consume(ColorSchemeLocals.localColorScheme) as ColorScheme).onSurface
                }
                impl.end(false)
                Texts.text(label, null, color, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, impl, 0, 0, 131066)
                return Unit
            }
