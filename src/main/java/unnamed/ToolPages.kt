/*
 * Builds the tool pages and their small pieces directly against the composer object `hk`. Each
 * public function follows one pattern. It opens with `W` and a distinct constant, then checks bit
 * 0 of `changed` through `N`. On the true branch it keeps its states with `remember`, may start a
 * load with `nd1.e` and `effect`, and lays out through `page`, `column` and `node`. On the other
 * branch it calls `Q`. Finally it stores in `s()?.d` a lambda that calls the same function again
 * with the same arguments and `changed or 1`. Status text flows through `MutableState` pairs of
 * message and success flag, which `statusLine` colours.
 */
package unnamed

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import androidx.compose.foundation.a as Foundation
import androidx.compose.foundation.layout.a as Padding
import androidx.compose.foundation.layout.b as Size

/**
 * The tool pages 加速, 擋廣告, 首頁不顯示廣告 and 遙控器, and the pieces ContentLambda and
 * RemoteKeypadContent place on them. Each page is a scrolling column: back button, title,
 * description, then its content.
 */
@Suppress("UNCHECKED_CAST")
object ToolPages {
    @JvmStatic
    fun SpeedPage(device: DeviceInfo, onBack: () -> Any?, composer: hk, changed: Int) {
        composer.W(-1510432769)
        if (composer.N(changed and 1, true)) {
            val context = composer.j(AndroidCompositionLocals_androidKt.b) as Context
            // Four `remember` calls run in the same order on each pass. Each returns the value
            // `K()` yields unless that is `ak.a`, in which case it creates a new one and stores it
            // with `e0`.
            val scope = remember(composer) { nd1.n(composer) }
            val speed = remember(composer) { pc0.q(null) }
            val progress = remember(composer) { pc0.q(null) }
            val result = remember(composer) { pc0.q(null) }
            // The effect body writes the current animation scale into `speed`, and the speed
            // content reads it from there.
            nd1.e(composer, effect { loadAnimationScale(speed as MutableState<String?>) }, Unit)
            // The back button stays disabled while `progress` holds a value, so the page cannot be
            // left while the speed job reports progress.
            page(composer, onBack, progress.value == null, "加速", "加快動畫、清除快取") {
                ContentLambda(1.toByte(), scope as ScopeHolder, speed, progress, result, device, context)
                    .invoke(columnScope, composer, 0)
            }
        } else {
            composer.Q()
        }
        // A null result from `s()` skips the assignment. Otherwise the lambda re-calls this page
        // with bit 0 of `changed` set.
        composer.s()?.d = { c: Any?, _: Any? -> SpeedPage(device, onBack, c as hk, changed or 1) }
    }

    @JvmStatic
    fun AdBlockPage(device: DeviceInfo, onBack: () -> Any?, composer: hk, changed: Int) {
        composer.W(-1510432770)
        if (composer.N(changed and 1, true)) {
            val context = composer.j(AndroidCompositionLocals_androidKt.b) as Context
            val scope = remember(composer) { nd1.n(composer) } as CoroutineScope
            // `busy` starts false. While it is true, every button on the page and the back button
            // are disabled.
            val busy = remember(composer) { pc0.q(false) } as MutableState<Boolean>
            // The status holds a message and whether it succeeded. It stays null, and no status
            // line shows, until a worker writes to it.
            val status = remember(composer) { pc0.q(null) } as MutableState<Pair<String, Boolean>?>
            val mode = remember(composer) { pc0.q(null) } as MutableState<Boolean?>
            val detail = remember(composer) { pc0.q(null) } as MutableState<String?>
            // The load fills `mode` with true, false or null and `detail` with the text shown
            // beside it.
            nd1.e(composer, effect { loadPrivateDnsMode(mode, detail) }, Unit)
            // A new worker is built on each click for the chosen provider, and each one shares the
            // page's `busy`, `status`, `mode` and `detail` states.
            val worker = { p: DnsProvider -> PrivateDnsWorker(context, device, busy, status, mode, detail, p) }
            page(composer, onBack, !busy.value, "擋廣告", "設定擋廣告 DNS，網頁和 App 裡的廣告變少") {
                // When `mode` is true, `detail` goes in parentheses after the on text. When it is
                // false, the off text shows. When it is null, `detail` shows if set, otherwise the
                // loading text.
                val state = when (mode.value) {
                    true -> "已開啟（${detail.value}）"
                    false -> "沒有開啟"
                    null -> detail.value ?: "讀取中…"
                }
                g51.b("目前：$state", null, PairingUi.subtitleColor, 0L, ly.e, 0L, null, 0L, 0, false, 0, 0, null, composer, 1572864, 262074)
                for (p in dnsProviders) {
                    val content = lo.E(-1412209811, { _: Any?, c: Any?, _: Any? -> text("開啟 ${p.name} 擋廣告", c as hk) }, composer)
                    // The lambda ends in `Unit`, so the click handler returns `Unit` rather than
                    // the `Job` from `launch`.
                    p40.a({ scope.launch { worker(p).enable() }; Unit }, Size.a, !busy.value, null, null, null, null, null, content, composer, 0, 504)
                }
                val off = lo.E(-1412209812, TutorialStepContent(21.toByte()), composer)
                // The disable worker is built with the first provider, so `dnsProviders` needs at
                // least one entry here.
                p40.e({ scope.launch { worker(dnsProviders[0]).disable() }; Unit }, Size.a, !busy.value, null, null, null, null, off, composer, 0, 504)
                // This uses the key pair 1283749001/1283749002 and the status line below uses
                // 1283749003/1283749004, so the two conditional groups never share a key.
                showIf(composer, 1283749001, busy.value) { statusMessage("正在設定…", composer, 0) }
                statusLine(composer, 1283749003, status.value)
                section(lo.E(-1412209813, TutorialStepContent(29.toByte()), composer), composer, 6)
            }
        } else {
            composer.Q()
        }
        composer.s()?.d = { c: Any?, _: Any? -> AdBlockPage(device, onBack, c as hk, changed or 1) }
    }

    @JvmStatic
    fun HomeAdPage(onBack: () -> Any?, composer: hk, changed: Int) {
        composer.W(-1510432771)
        if (composer.N(changed and 1, true)) {
            val scope = remember(composer) { nd1.n(composer) } as CoroutineScope
            val status = remember(composer) { pc0.q(null) } as MutableState<Pair<String, Boolean>?>
            page(composer, onBack, true, "首頁不顯示廣告", "教你打開「僅限應用程式模式」") {
                section(lo.E(-1412209814, TutorialStepContent(27.toByte()), composer), composer, 6)
                val open = {
                    scope.launch {
                        // Any exception from the shell command becomes a failure pair with its
                        // message, and success gives a fixed success pair. The result replaces
                        // whatever status was there before.
                        status.value = runCatching { ShellRunner.execute("am start -a android.settings.SETTINGS") }
                            .fold({ Pair("已在電視上打開「設定」。", true) }, { Pair("打不開「設定」：${it.message}", false) })
                    }
                    Unit
                }
                p40.a(open, Size.a, true, null, null, null, null, null, lo.E(-1412209815, TutorialStepContent(28.toByte()), composer), composer, 0, 504)
                statusLine(composer, 1283749005, status.value)
                section(lo.E(-1412209816, TutorialStepContent(26.toByte()), composer), composer, 6)
            }
        } else {
            composer.Q()
        }
        composer.s()?.d = { c: Any?, _: Any? -> HomeAdPage(onBack, c as hk, changed or 1) }
    }

    @JvmStatic
    fun RemoteControlPage(onBack: () -> Any?, composer: hk, changed: Int) {
        composer.W(-1510432772)
        if (composer.N(changed and 1, true)) {
            val scope = remember(composer) { nd1.n(composer) }
            val status = remember(composer) { pc0.q(null) }
            // The typed text starts empty rather than null.
            val typed = remember(composer) { pc0.q("") }
            page(composer, onBack, true, "遙控器", "用手機操作電視盒") {
                // Mode 0 takes the status line first and the typed text second.
                RemoteKeypadContent(0.toByte(), scope as RemoteViewModel, status, typed).invoke(columnScope, composer, 0)
            }
        } else {
            composer.Q()
        }
        composer.s()?.d = { c: Any?, _: Any? -> RemoteControlPage(onBack, c as hk, changed or 1) }
    }

    /** A white card holding a padded column, for content that draws into a column. */
    @JvmStatic
    fun section(content: dj, composer: hk, changed: Int) {
        composer.W(-1510432773)
        if (composer.N(changed and 1, true)) {
            // The body receives its own composer `c` and uses it for both the column and
            // `content`, not the outer composer.
            val body = { scope: Any?, c: Any?, _: Any? ->
                val bodyComposer = c as hk
                column(bodyComposer, Padding.c(vc0.a, 16f), 8f) { content.invoke(scope, bodyComposer, 0) }
            }
            // The card's content goes in through `lo.E` under its own key, wrapping the padded
            // column with 8 spacing.
            nd1.b(null, null, h81.l(rh.c, composer), null, lo.E(-1510432774, body, composer), composer, 196608, 27)
        } else {
            composer.Q()
        }
        composer.s()?.d = { c: Any?, _: Any? -> section(content, c as hk, changed or 1) }
    }

    /** A spinner and a line of text, shown while a job runs. */
    @JvmStatic
    fun statusMessage(message: String, composer: hk, changed: Int) {
        composer.W(-1510432775)
        if (composer.N(changed and 1, true)) {
            // The children sit in a `cs0.a` arrangement with 10 spacing: an `xo0.a` element sized
            // 22, then the message text.
            node(composer, cs0.a(fa(10f, SmallLambda(0.toByte())), m2.m, composer, 54), vc0.a) {
                xo0.a(Size.f(vc0.a, 22f), 0L, 3f, 0L, 0, 0f, composer, 390)
                g51.b(message, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 262142)
            }
        } else {
            composer.Q()
        }
        composer.s()?.d = { c: Any?, _: Any? -> statusMessage(message, c as hk, changed or 1) }
    }

    /**
     * A remote key: a button showing [label]. Bit 2 of [mask] means [color] is default, bit 4 that
     * [size] is; a non-zero colour fills the key, a size gives a fixed square key.
     */
    @JvmStatic
    fun RemoteKey(label: String, color: Long, size: Float, onClick: () -> Any?, composer: hk, changed: Int, mask: Int) {
        composer.W(-1510432776)
        if (composer.N(changed and 1, true)) {
            // A set bit replaces the argument with zero. For example, mask 6 ignores both `color`
            // and `size`, giving an unfilled key with no fixed size.
            val fill = if (mask and 2 != 0) 0L else color
            val side = if (mask and 4 != 0) 0f else size
            val modifier = if (side > 0f) Size.f(vc0.a, side) else vc0.a
            // A zero fill means no colours object. The last argument to `p40.a` is 504 in that
            // case and 488 when colours are passed.
            val colors = if (fill != 0L) be.a(fill, composer) else null
            val content = lo.E(-1510432777, { _: Any?, c: Any?, _: Any? -> text(label, c as hk) }, composer)
            p40.a(onClick, modifier, true, null, colors, null, null, null, content, composer, 0, if (colors == null) 504 else 488)
        } else {
            composer.Q()
        }
        composer.s()?.d = { c: Any?, _: Any? -> RemoteKey(label, color, size, onClick, c as hk, changed or 1, mask) }
    }

    /**
     * The back button is disabled when `backEnabled` is false. The title at 24 and the description
     * at 14 come before `body`, and all of them share one column padded 16 with 12 spacing.
     */
    private inline fun page(c: hk, noinline onBack: () -> Any?, backEnabled: Boolean, title: String, description: String, body: () -> Unit) {
        column(c, Padding.c(Foundation.g(Size.b, Foundation.f(c)), 16f), 12f) {
            p40.h(onBack, null, backEnabled, null, null, null, lo.E(-1510432778, TutorialStepContent(8.toByte()), c), c, 805306374, 506)
            g51.b(title, null, 0L, v2.z(24), ly.f, 0L, null, 0L, 0, false, 0, 0, null, c, 1597446, 262062)
            g51.b(description, null, PairingUi.bodyColor, v2.z(14), null, 0L, null, 0L, 0, false, 0, 0, null, c, 24582, 262122)
            body()
        }
    }

    /**
     * Every column goes through `node` with a `di.a` policy built from the given spacing.
     */
    private inline fun column(c: hk, modifier: yc0, spacing: Float, body: () -> Unit) =
        node(c, di.a(fa(spacing, SmallLambda(0.toByte())), m2.n, c, 6), modifier, body)

    /** A group whose content shows only while [shown]; the two shapes get different keys. */
    private inline fun showIf(c: hk, key: Int, shown: Boolean, body: () -> Unit) {
        // Each call pairs a `V` with a `q(false)` whether or not the body runs. The key is `key`
        // when shown and `key + 1` when hidden.
        c.V(if (shown) key else key + 1)
        if (shown) body()
        c.q(false)
    }

    /**
     * `status!!` cannot fail, since `showIf` runs the body only when `status` is non-null. A true
     * second value picks `SUCCESS_COLOR` and a false one `ERROR_COLOR`.
     */
    private fun statusLine(c: hk, key: Int, status: Pair<String, Boolean>?) = showIf(c, key, status != null) {
        g51.b(status!!.first, null, if (status.second) SettingsScreens.SUCCESS_COLOR else SettingsScreens.ERROR_COLOR, 0L, ly.e, 0L, null, 0L,
            0, false, 0, 0, null, c, 1572864, 262074)
    }

    /**
     * Returns `Unit` as `Any`, so it can be the whole body of a content lambda whose result is
     * `Any`.
     */
    private fun text(label: String, c: hk): Any {
        g51.b(label, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, c, 6, 262142)
        return Unit
    }

    private val columnScope: Any get() = ColumnScopeInstance.INSTANCE
}

/** Emits one layout node the way the other screens do, with [body] as its children. */
internal inline fun node(c: hk, policy: Any, modifier: yc0, body: () -> Unit) {
    // The hash of `c.R` is written through `go.u` only when `c.Q` is true or `K()` differs from
    // it, so an unchanged key is not written again.
    val keyHash = java.lang.Long.hashCode(c.R)
    val locals = c.l()
    val materialized = lo.A(c, modifier)
    c.X()
    // Policy, locals and the modifier are set in this order before `body`, and `q(true)` closes
    // the node only after the children have run.
    if (c.Q) c.k(wj.b) else c.h0()
    pc0.v(c, wj.e, policy)
    pc0.v(c, wj.d, locals)
    if (c.Q || !q40.j(c.K(), keyHash)) go.u(keyHash, c, keyHash, wj.f)
    pc0.v(c, wj.c, materialized)
    body()
    c.q(true)
}

/** A LaunchedEffect body running [block]. */
@Suppress("UNCHECKED_CAST")
internal fun effect(block: suspend () -> Unit) = { _: Any?, continuation: Any? -> block.startCoroutineUninterceptedOrReturn(continuation as Continuation<Unit>) }

/** Remembers what [make] gives on the first pass (K() then e0()), as the other screens do. */
@Suppress("UNCHECKED_CAST")
internal inline fun <T> remember(c: hk, make: () -> T): T {
    val value = c.K()
    // The comparison uses `!==`, so only the `ak.a` instance itself counts as no stored value.
    if (value !== ak.a) return value as T
    return make().also { c.e0(it) }
}
