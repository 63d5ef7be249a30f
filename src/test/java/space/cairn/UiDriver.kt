package space.cairn

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import java.io.File
import java.time.Duration
import org.robolectric.Shadows.shadowOf

/**
 * Plays the user on a running activity under Robolectric: reads the texts of every Compose window
 * (dialogs and sheets included) from the semantics tree, taps a text, types into a field found by
 * its label, goes back, waits, and draws the screen into a PNG.
 */
class UiDriver(val activity: ComponentActivity) {

    /** Every window's root view, bottom first (the hidden WindowManagerGlobal list). */
    fun roots(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        val field = global.getDeclaredField("mViews").apply { isAccessible = true }
        @Suppress("UNCHECKED_CAST")
        return (field.get(instance) as List<View>).filter { it.isAttachedToWindow && it.visibility == View.VISIBLE }
    }

    private fun composeRoots(view: View): List<RootForTest> = when {
        view is ViewRootForTest -> listOf(view)
        view is ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
        else -> emptyList()
    }

    @OptIn(ExperimentalComposeUiApi::class)
    fun nodes(merged: Boolean = false): List<SemanticsNode> =
        // Laid out first: nothing draws here, and content composed since the last layout is not
        // placed (so not in the semantics tree) until a layout pass runs.
        roots().flatMap { composeRoots(it) }.onEach { it.measureAndLayoutForTest() }.flatMap { it.semanticsOwner.getAllSemanticsNodes(merged) }

    /** The texts on the screen in tree order: plain texts, then what stands in the fields. */
    fun texts(): List<String> = nodes().flatMap { node ->
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            listOfNotNull(node.config.getOrNull(SemanticsProperties.EditableText)?.text)
    }.filter { it.isNotBlank() }

    /** Clicks the nearest clickable node around the text [text]. */
    fun tap(text: String) {
        // The text, or an icon's description; the first such node that has a clickable one around it.
        val found = nodes().filter { n ->
            (n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
                n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()).contains(text)
        }.ifEmpty { error("no text \"$text\" on the screen: ${texts()}") }
        val action = found.firstNotNullOfOrNull { node ->
            var target: SemanticsNode? = node
            while (target != null && target.config.getOrNull(SemanticsActions.OnClick) == null) target = target.parent
            target?.config?.get(SemanticsActions.OnClick)?.action
        } ?: error("\"$text\" is not clickable")
        action()
        idle()
    }

    /**
     * Replaces the text of the field labelled [label] by [value]: the field holding that label, or
     * else the first field after a text [label] (a label written above its field).
     */
    fun type(label: String, value: String) {
        val all = nodes(merged = true)
        fun isField(n: SemanticsNode) = n.config.getOrNull(SemanticsActions.SetText) != null
        fun hasLabel(n: SemanticsNode) = n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == label }
        val field = all.firstOrNull { isField(it) && hasLabel(it) }
            ?: all.indexOfFirst { hasLabel(it) }.takeIf { it >= 0 }?.let { i -> all.drop(i + 1).firstOrNull { isField(it) } }
            ?: error("no field \"$label\" on the screen: ${texts()}")
        field.config[SemanticsActions.SetText].action!!(AnnotatedString(value))
        idle()
    }

    fun back() {
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
    }

    /**
     * Runs the main looper for [millis] of its clock, in frame-sized steps, giving background
     * threads (DataStore, the passcode hash) real time to answer in between.
     */
    @OptIn(ExperimentalComposeUiApi::class)
    fun idle(millis: Long = 1000) {
        val looper = shadowOf(Looper.getMainLooper())
        var left = millis
        while (left > 0) {
            looper.idleFor(Duration.ofMillis(16))
            Thread.sleep(2)
            left -= 16
        }
        // Nothing draws here, and lazy lists compose their rows while they are measured: lay the
        // Compose windows out as a frame would.
        roots().flatMap { composeRoots(it) }.forEach { it.measureAndLayoutForTest() }
    }

    /** Idles until [text] is on the screen, for up to [timeoutMs] of real time. */
    fun await(text: String, timeoutMs: Long = 10_000): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            if (text in texts()) return true
            idle(100)
            Thread.sleep(20)
        }
        return text in texts()
    }

    /** Draws every window, bottom first, into one PNG of the activity's size. */
    fun screenshot(file: File) {
        val decor = (activity as Activity).window.decorView
        val bitmap = Bitmap.createBitmap(decor.width.coerceAtLeast(1), decor.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        for (root in roots()) {
            val location = IntArray(2).also { root.getLocationOnScreen(it) }
            canvas.save()
            canvas.translate(location[0].toFloat(), location[1].toFloat())
            root.draw(canvas)
            canvas.restore()
        }
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
