/*
 * Host stand-in: the start command (README, stubs/start.sh). Starts the backend stand-in, launches MainActivity in
 * the Robolectric host as Android would, prints what the screen shows and saves a screenshot. Then it reads
 * commands from standard input, one a line, so that a person can use the app. Before each command the app's
 * clocks (the main looper and Compose's) move on by the wall time that has passed; after it, the screen is printed
 * with what the app handed to Android: activities it started (dialler, Maps, settings), permission prompts,
 * notifications posted or removed, and the ringtone playing.
 *   tap <text>            taps the control that shows <text> or is described so (an icon, listed under "Icons"),
 *                         in the topmost window (an open sheet or dialog), scrolled into view first
 *   scroll <text>         scrolls until <text> is in view
 *   type <label>=<text>   puts <text> in the field labelled <label>, in place of what it held
 *   wait <seconds>        lets time pass (a snackbar goes, the 15 s poll runs, a retry comes due)
 *   allow <permission>    allows it, in Android's prompt or settings: location, notifications
 *   gps <lat> <lng> [<accuracy in m>]   the phone gets a GPS fix
 *   background            the app leaves the screen; foreground brings it back
 *   open notification     taps the newest notification
 *   token                 FCM replaces the device token (the app registers the new one)
 *   lose <action>         the network loses the answer to the next <action> (bdmr_command, bdmr_handover,
 *                         bdmr_aux) after the backend applied it: the app holds an unconfirmed request to retry
 *   show                  prints the screen and saves a screenshot again
 *   dispatch <command>    acts as dispatch on the backend stand-in (assign asha 5006, cancel 5006, ack <id>,
 *                         reply <ticket> <text>, end asha, status); the pushes it sends reach the app as FCM would
 *   quit
 */
package stubs.host

import android.Manifest
import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.location.Location
import android.location.LocationManager
import android.media.MediaPlayer
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.Lifecycle
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.ralsalio.deliverypartner.MainActivity
import com.ralsalio.deliverypartner.alerts.BharatiFirebaseMessagingService
import java.io.File
import java.time.Duration
import java.util.concurrent.ConcurrentLinkedQueue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowMediaPlayer

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @get:Rule(order = 0)
    val host = HostRule()

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<MainActivity>()

    private val app get() = RuntimeEnvironment.getApplication()
    private val notificationManager get() = app.getSystemService(NotificationManager::class.java)!!
    private val players = mutableListOf<ShadowMediaPlayer>()
    private val heard = mutableSetOf<ShadowMediaPlayer>()
    private var notifications = emptyMap<String, String>()
    private var prompt: Intent? = null // Android's permission prompt, until it is answered
    private var clock = System.nanoTime()
    private var shots = 0

    @Test
    fun start() {
        val pushes = ConcurrentLinkedQueue<Map<String, String>>()
        host.backend.pushListener = { pushes.add(it.data) }
        ShadowMediaPlayer.setCreateListener { _: MediaPlayer, shadow -> synchronized(players) { players += shadow } }
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        compose.waitUntil(20_000) { compose.screenTexts().none { it.startsWith("Checking secure session") } }
        compose.settle()
        generateSequence { shadowOf(app).nextStartedActivity }.count() // the launch itself
        show()
        val input = System.`in`.bufferedReader()
        while (true) {
            print("> ")
            val line = input.readLine()?.trim() ?: break
            val (command, argument) = (line.split(" ", limit = 2) + "").let { it[0] to it[1].trim() }
            passTime()
            runCatching {
                when (command) {
                    "quit" -> return
                    "show" -> Unit
                    "tap" -> find(hasClickAction() and shows(argument), argument).also { uncovered(it, argument) }.performClick()
                    "scroll" -> find(shows(argument), argument)
                    "type" -> argument.split("=", limit = 2).let { (label, text) ->
                        find(hasSetTextAction() and hasText(label, substring = true), label).performTextReplacement(text)
                    }
                    "wait" -> letTimePass((argument.toDouble() * 1000).toLong())
                    "allow" -> allow(argument)
                    "gps" -> fix(argument.split(Regex("\\s+")).map { it.toDouble() })
                    // The process counts as in the background 700 ms after its activity stops (ProcessLifecycleOwner).
                    "background" -> compose.activityRule.scenario.moveToState(Lifecycle.State.CREATED).also { letTimePass(1_000) }
                    "foreground" -> compose.activityRule.scenario.moveToState(Lifecycle.State.RESUMED)
                    "open" -> if (argument == "notification") openNotification() else error("only: open notification")
                    "dispatch" -> host.backend.console(argument)
                    "lose" -> host.backend.loseNextAnswerTo = argument
                    "token" -> newToken()
                    else -> println(
                        "Commands: tap <text>, scroll <text>, type <label>=<text>, wait <seconds>, allow location|notifications, " +
                            "gps <lat> <lng> [<accuracy>], background, foreground, open notification, token, lose <action>, " +
                            "dispatch <command>, show, quit",
                    )
                }
                if (pushes.isNotEmpty()) {
                    generateSequence { pushes.poll() }.forEach { host.push(it) }
                    awaitPushWork()
                }
                if (compose.activityRule.scenario.state == Lifecycle.State.RESUMED) {
                    compose.settle()
                    show()
                } else println("---- the app is in the background: Android shows the home screen (foreground) ----")
            }.onFailure { println("Could not do that: ${it.message?.lineSequence()?.firstOrNull()}") }
            report()
        }
    }

    private fun letTimePass(millis: Long) {
        Thread.sleep(millis)
        passTime()
    }

    /** Runs the main looper and Compose's clock on by the wall time since the last call, in small steps. */
    private fun passTime() {
        val now = System.nanoTime()
        var left = (now - clock) / 1_000_000
        clock = now
        while (left > 0) {
            val step = minOf(left, 250L)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step))
            compose.mainClock.advanceTimeBy(step)
            left -= step
        }
    }

    private fun shows(text: String) = hasText(text) or hasContentDescription(text)

    /** The first node [matcher] finds in the topmost window that has one, after searching lazy lists, brought into view. */
    private fun find(matcher: SemanticsMatcher, what: String): SemanticsNodeInteraction {
        val node = topmost(matcher) ?: run {
            val lists = compose.onAllNodes(hasScrollToNodeAction())
            lists.fetchSemanticsNodes().indices.any { runCatching { lists[it].performScrollToNode(matcher) }.isSuccess }
            topmost(matcher)
        } ?: error("nothing on screen shows \"$what\"")
        runCatching { node.performScrollTo() } // only inside a scrolling container
        return node
    }

    /** Refuses a tap on [node] while a snackbar (the screen's live region) covers it: a finger would hit the snackbar. */
    private fun uncovered(node: SemanticsNodeInteraction, what: String) {
        val target = node.fetchSemanticsNode()
        val snackbars = compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.LiveRegion)).fetchSemanticsNodes()
        check(snackbars.none { rootOf(it).id == rootOf(target).id && it.boundsInRoot.overlaps(target.boundsInRoot) }) {
            "a snackbar covers \"$what\": wait until it goes (wait 4)"
        }
    }

    private fun topmost(matcher: SemanticsMatcher): SemanticsNodeInteraction? {
        val all = compose.onAllNodes(matcher)
        val nodes = all.fetchSemanticsNodes()
        if (nodes.isEmpty()) return null
        val stack = windows().map { composeRoot(it)?.semanticsOwner?.rootSemanticsNode?.id }
        return all[nodes.indices.maxBy { stack.indexOf(rootOf(nodes[it]).id) }]
    }

    private fun rootOf(node: SemanticsNode): SemanticsNode = node.parent?.let(::rootOf) ?: node

    private fun composeRoot(view: View): ViewRootForTest? =
        view as? ViewRootForTest ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { composeRoot(group.getChildAt(it)) } }

    /** Every window's root view, bottom first (the activity, then any sheet, dialog or popup over it). */
    private fun windows(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        @Suppress("UNCHECKED_CAST")
        return (global.getDeclaredField("mViews").apply { isAccessible = true }.get(instance) as List<View>).toList()
    }

    private fun allow(what: String) {
        val permissions = when (what) {
            "location" -> listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            "notifications" -> listOf(Manifest.permission.POST_NOTIFICATIONS)
            else -> listOf(what)
        }
        shadowOf(app).grantPermissions(*permissions.toTypedArray())
        println("Android: $what allowed")
        // Android answers its prompt through the activity's result, as the system's permission dialog does.
        val request = prompt ?: return
        val names = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)?.takeIf { it.any { p -> p in permissions } } ?: return
        val answer = Intent(PackageManager.ACTION_REQUEST_PERMISSIONS).putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, names.map { app.checkSelfPermission(it) }.toIntArray())
        shadowOf(compose.activity).receiveResult(request, Activity.RESULT_OK, answer)
        prompt = null
    }

    private fun fix(at: List<Double>) {
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = at[0]; longitude = at[1]; accuracy = at.getOrElse(2) { 10.0 }.toFloat()
            time = System.currentTimeMillis(); elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        })
    }

    /** FCM replaces the device token and tells the app; prints the registrations the backend then holds. */
    private fun newToken() {
        Robolectric.setupService(BharatiFirebaseMessagingService::class.java).onNewToken(FirebaseMessagingStandIn.rotate())
        compose.settle()
        println("Backend device registrations: " + host.backend.deviceRegistrations().joinToString { "${it.riderLogin} ${it.token.take(16)}…" }.ifEmpty { "none" })
    }

    /** Taps the newest notification: its intent is sent, and MainActivity (singleTop) gets it as a new intent. */
    private fun openNotification() {
        val posted = shadowOf(notificationManager).activeNotifications.maxByOrNull { it.notification.`when` } ?: error("no notification is showing")
        posted.notification.contentIntent.send()
        if (posted.notification.flags and Notification.FLAG_AUTO_CANCEL != 0) notificationManager.cancel(posted.tag, posted.id)
        val tap = shadowOf(app).nextStartedActivity ?: return
        if (tap.component?.className != MainActivity::class.java.name) return println("Android opens ${describe(tap)}")
        compose.activityRule.scenario.deliverNewIntent(tap)
    }

    /** Pushes are checked by a worker on other threads: waits until each has finished or waits for a retry. */
    private fun awaitPushWork() = runCatching {
        val work = WorkManager.getInstance(app)
        compose.waitUntil(20_000) {
            compose.waitForIdle()
            work.getWorkInfosByTag("bhdp_assignment_push").get().all { it.state.isFinished || it.state == WorkInfo.State.ENQUEUED && it.runAttemptCount > 0 }
        }
    }

    /** Prints what the app handed to Android since the last command. */
    private fun report() {
        generateSequence { shadowOf(app).nextStartedActivity }.forEach { started ->
            if (started.action != PackageManager.ACTION_REQUEST_PERMISSIONS) return@forEach println("Android opens ${describe(started)}")
            prompt = started
            val names = started.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES).orEmpty()
            println("Android asks: allow ${names.joinToString { it.substringAfterLast('.') }}? (allow location|notifications)")
        }
        val now = shadowOf(notificationManager).activeNotifications.associate { posted ->
            val extras = posted.notification.extras
            "${posted.tag}:${posted.id}" to "[${posted.notification.channelId}] ${extras.getCharSequence(Notification.EXTRA_TITLE)} · ${extras.getCharSequence(Notification.EXTRA_TEXT)}"
        }
        now.filter { (key, text) -> notifications[key] != text }.values.forEach { println("Android notification posted: $it") }
        (notifications - now.keys).values.forEach { println("Android notification removed: $it") }
        notifications = now
        synchronized(players) { players.filter { it.state in PLAYED && heard.add(it) } }.forEach { _ -> println("Android plays the ringtone") }
    }

    private fun describe(intent: Intent) = listOfNotNull(
        intent.action, intent.dataString, intent.component?.shortClassName,
        intent.extras?.let { extras -> extras.keySet().joinToString(prefix = "{", postfix = "}") { "$it=${extras.get(it)}" } },
    ).joinToString(" ")

    private fun show() {
        println("---- screen ----")
        compose.screenTexts().forEach { println(it) }
        val icons = compose.onAllNodes(hasClickAction()).fetchSemanticsNodes()
            .filter { it.config.getOrNull(SemanticsProperties.Text).isNullOrEmpty() }
            .mapNotNull { it.config.getOrNull(SemanticsProperties.ContentDescription)?.firstOrNull() }
        if (icons.isNotEmpty()) println("Icons: ${icons.joinToString()}")
        val file = File("target/screen-${++shots}.png").absoluteFile
        screenshot(file)
        println("---- screenshot: $file ----")
    }

    // Draws every window's root view (the activity and any open sheet or dialog) onto one bitmap.
    private fun screenshot(file: File) {
        val root = compose.activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        windows().forEach { view ->
            val at = IntArray(2).also { view.getLocationOnScreen(it) }
            canvas.save()
            canvas.translate(at[0].toFloat(), at[1].toFloat())
            view.draw(canvas)
            canvas.restore()
        }
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private companion object {
        val PLAYED = setOf(ShadowMediaPlayer.State.STARTED, ShadowMediaPlayer.State.PLAYBACK_COMPLETED)
    }
}
