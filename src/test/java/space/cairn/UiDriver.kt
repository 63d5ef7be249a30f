package space.cairn

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.KeyEvent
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

    /** The semantics nodes of each window, bottom first (laid out first, see [nodes]). */
    @OptIn(ExperimentalComposeUiApi::class)
    fun windows(merged: Boolean = false): List<List<SemanticsNode>> =
        // Laid out first: nothing draws here, and content composed since the last layout is not
        // placed (so not in the semantics tree) until a layout pass runs.
        roots().map { root -> composeRoots(root).onEach { it.measureAndLayoutForTest() }.flatMap { it.semanticsOwner.getAllSemanticsNodes(merged) } }

    fun nodes(merged: Boolean = false): List<SemanticsNode> = windows(merged).flatten()

    /** The texts on the screen in tree order: plain texts, then what stands in the fields. */
    fun texts(): List<String> = nodes().flatMap { node ->
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            listOfNotNull(node.config.getOrNull(SemanticsProperties.EditableText)?.text)
    }.filter { it.isNotBlank() }

    /**
     * Clicks the nearest clickable node around the text [text] (the first after the text [after],
     * when given), or else the switch that is its own, in the topmost window that has one, once it
     * is on the screen (up to 10 s of real time). A disabled control does nothing, as on a phone:
     * then it returns false.
     */
    fun tap(text: String, after: String? = null): Boolean {
        // The text, or an icon's description; the first such node that has a clickable one around it.
        fun SemanticsNode.shows(text: String) = (config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()).contains(text)
        val target = poll {
            windows().asReversed().firstNotNullOfOrNull { window ->
                val from = if (after == null) 0 else window.indexOfFirst { it.shows(after) }
                if (from < 0) null else window.drop(from).filter { it.shows(text) }.firstNotNullOfOrNull { node ->
                    generateSequence(node) { it.parent }.firstOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null }
                        ?: switchAfter(node, window)
                }
            }
        } ?: error(if (nodes().any { it.shows(text) }) "\"$text\" is not clickable" else "no text \"$text\" on the screen: ${texts()}")
        if (SemanticsProperties.Disabled in target.config) return false
        target.config[SemanticsActions.OnClick].action!!()
        idle()
        return true
    }

    /**
     * A label's own switch: the switch (or check box) that is the next control after [label] in its
     * window, beside it in its row or under it as under a heading; null when another control comes first.
     */
    private fun switchAfter(label: SemanticsNode, window: List<SemanticsNode>): SemanticsNode? =
        window.drop(window.indexOf(label) + 1)
            .firstOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null || SemanticsActions.SetText in it.config }
            ?.takeIf { SemanticsProperties.ToggleableState in it.config }

    /**
     * Replaces the text of the field labelled [label] by [value]: the field holding that label, or
     * else the first field after a text [label] (a label written above its field), once it is on the
     * screen (up to 10 s of real time).
     */
    fun type(label: String, value: String) {
        fun isField(n: SemanticsNode) = n.config.getOrNull(SemanticsActions.SetText) != null
        fun hasLabel(n: SemanticsNode) = n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == label }
        val field = poll {
            val all = nodes(merged = true)
            all.firstOrNull { isField(it) && hasLabel(it) }
                ?: all.indexOfFirst { hasLabel(it) }.takeIf { it >= 0 }?.let { i -> all.drop(i + 1).firstOrNull { isField(it) } }
        } ?: error("no field \"$label\" on the screen: ${texts()}")
        field.config[SemanticsActions.SetText].action!!(AnnotatedString(value))
        idle()
    }

    /**
     * The back button: the topmost window takes it, as on a phone (a sheet, a dialog or a menu closes
     * itself); on the activity's own window it goes to its back dispatcher.
     */
    fun back() {
        val top = roots().last()
        if (top === activity.window.decorView) activity.onBackPressedDispatcher.onBackPressed()
        else for (action in listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) top.dispatchKeyEvent(KeyEvent(action, KeyEvent.KEYCODE_BACK))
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
    fun await(text: String, timeoutMs: Long = 10_000): Boolean = poll(timeoutMs) { (text in texts()).takeIf { it } } ?: false

    /** What [find] gives, idling until it gives something, for up to [timeoutMs] of real time. */
    private fun <T : Any> poll(timeoutMs: Long = 10_000, find: () -> T?): T? {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            find()?.let { return it }
            if (System.currentTimeMillis() >= end) return null
            idle(100)
            Thread.sleep(20)
        }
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
