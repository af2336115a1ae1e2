/*
 * Host stand-in: the start command (README, stubs/start.sh). Starts the backend stand-in, launches MainActivity in
 * the Robolectric host as Android would, prints what the screen shows and saves a screenshot. Then it reads
 * commands from standard input, one a line, so that a person can use the app:
 *   tap <text>            taps the control that shows <text>
 *   type <label>=<text>   types <text> into the field labelled <label>
 *   show                  prints the screen and saves a screenshot again
 *   dispatch <command>    acts as dispatch on the backend stand-in (assign asha 5006, cancel 5006, ack <id>,
 *                         reply <ticket> <text>, end asha, status); the pushes it sends reach the app as FCM would
 *   quit
 */
package stubs.host

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.ralsalio.deliverypartner.MainActivity
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @get:Rule(order = 0)
    val host = HostRule()

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<MainActivity>()

    private var shots = 0

    @Test
    fun start() {
        val pushes = java.util.concurrent.ConcurrentLinkedQueue<Map<String, String>>()
        host.backend.pushListener = { pushes.add(it.data) }
        compose.waitUntil(20_000) { compose.screenTexts().none { it.startsWith("Checking secure session") } }
        compose.settle()
        show()
        val input = System.`in`.bufferedReader()
        while (true) {
            print("> ")
            val line = input.readLine()?.trim() ?: break
            runCatching {
                when {
                    line == "quit" -> return
                    line == "show" -> show()
                    line.startsWith("dispatch ") -> host.backend.console(line.removePrefix("dispatch "))
                    line.startsWith("tap ") -> compose.onNode(hasText(line.removePrefix("tap ")) and hasClickAction()).performClick()
                    line.startsWith("type ") -> line.removePrefix("type ").split("=", limit = 2).let { (label, text) ->
                        compose.onNode(hasSetTextAction() and hasText(label, substring = true)).performTextInput(text)
                    }
                    else -> println("Commands: tap <text>, type <label>=<text>, dispatch <command>, show, quit")
                }
                generateSequence { pushes.poll() }.forEach { host.push(it) }
                compose.settle()
                if (line != "show") show()
            }.onFailure { println("Could not do that: ${it.message?.lineSequence()?.firstOrNull()}") }
        }
    }

    private fun show() {
        println("---- screen ----")
        compose.screenTexts().forEach { println(it) }
        val file = File("target/screen-${++shots}.png").absoluteFile
        screenshot(file)
        println("---- screenshot: $file ----")
    }

    // Draws every window's root view (the activity and any open sheet or dialog) onto one bitmap.
    private fun screenshot(file: File) {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        @Suppress("UNCHECKED_CAST")
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }.get(instance) as List<View>
        val root = compose.activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        views.forEach { view ->
            val at = IntArray(2).also { view.getLocationOnScreen(it) }
            canvas.save()
            canvas.translate(at[0].toFloat(), at[1].toFloat())
            view.draw(canvas)
            canvas.restore()
        }
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
