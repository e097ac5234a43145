/* Stand-in for the Jetpack Compose runtime (composer, slot table, state, effects, composition
   locals, node setters), under the short and readable names the compiled UI files use. One
   composer class, hk, does the work; Composer and UiComposer only forward their member names. */
@file:Suppress("ClassName", "FunctionName", "PropertyName", "unused", "UNCHECKED_CAST")

package unnamed

import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/** A slot value that must hear when it leaves the composition (its group is dropped or it is overwritten). */
internal interface Forgettable {
    fun forget()
}

internal class SlotGroup(@JvmField val key: Int) {
    @JvmField val slots = ArrayList<Any?>()
    @JvmField val children = ArrayList<SlotGroup>()
    @JvmField var node: UiNode? = null
    @JvmField var scope: mp0? = null
}

internal class GroupFrame(@JvmField val group: SlotGroup, @JvmField val inserting: Boolean, @JvmField val hash: Long) {
    @JvmField var slot = 0
    @JvmField var child = 0
    @JvmField var pending = -1
    @JvmField var attached: UiNode? = null
}

/** The composer. Groups match by key and position, slots by position within their group. */
open class hk internal constructor(@JvmField internal val host: ComposeHost) {
    /** True while the current group is new (Composer.inserting). */
    @JvmField var Q: Boolean = false

    /** Compound key hash of the current group (Composer.compoundKeyHash). */
    @JvmField var R: Long = 0L

    private val root = SlotGroup(0)
    private var rootInserting = true
    private val frames = ArrayList<GroupFrame>()
    internal val nodes = ArrayList<UiNode>()
    internal val effects = ArrayList<() -> Unit>()

    /** Content colour (ARGB) and text size (sp) that Text takes by default, set by buttons and cards. */
    internal var contentColor: Int = 0xFF1C1B1F.toInt()
    internal var contentSize: Float = 16f

    private val top: GroupFrame get() = frames[frames.size - 1]

    protected open fun onFlags() {}

    private fun flags() {
        val f = top
        Q = f.inserting
        R = f.hash
        onFlags()
    }

    // ---- groups ----
    internal fun begin(key: Int) {
        val parent = top
        parent.pending = -1
        val kids = parent.group.children
        var g: SlotGroup? = null
        if (!parent.inserting) {
            val i = parent.child
            if (i < kids.size && kids[i].key == key) {
                g = kids[i]
            } else {
                for (j in i + 1 until kids.size) {
                    if (kids[j].key == key) {
                        g = kids.removeAt(j)
                        kids.add(i, g)
                        break
                    }
                }
            }
        }
        val inserting = g == null
        if (g == null) {
            g = SlotGroup(key)
            kids.add(parent.child, g)
        }
        parent.child++
        frames.add(GroupFrame(g, inserting, java.lang.Long.rotateLeft(parent.hash, 3) xor key.toLong()))
        flags()
    }

    internal fun finish() {
        val f = frames.removeAt(frames.size - 1)
        val g = f.group
        while (g.children.size > f.child) drop(g.children.removeAt(g.children.size - 1))
        while (g.slots.size > f.slot) forget(g.slots.removeAt(g.slots.size - 1))
        val n = f.attached
        if (n != null) {
            nodes.removeAt(nodes.size - 1)
            n.children = n.newChildren
        }
        flags()
    }

    private fun drop(g: SlotGroup) {
        for (i in g.slots.indices.reversed()) forget(g.slots[i])
        for (i in g.children.indices.reversed()) drop(g.children[i])
        g.node?.dispose()
    }

    private fun forget(v: Any?) {
        if (v is Forgettable) v.forget()
    }

    /** Keeps the nodes of skipped groups in their parent (only reached if a body is skipped). */
    private fun reattach(g: SlotGroup) {
        for (c in g.children) {
            val n = c.node
            if (n != null) nodes[nodes.size - 1].newChildren.add(n) else reattach(c)
        }
    }

    // ---- slots ----
    private fun read(): Any? {
        val f = top
        val slots = f.group.slots
        f.pending = f.slot
        if (f.slot < slots.size) return slots[f.slot++]
        slots.add(ak.a)
        f.slot++
        return ak.a
    }

    private fun writeNext(v: Any?) {
        val f = top
        val slots = f.group.slots
        if (f.slot < slots.size) {
            val old = slots[f.slot]
            slots[f.slot] = v
            if (old !== v) forget(old)
        } else {
            slots.add(v)
        }
        f.slot++
    }

    internal fun changedSlot(v: Any?): Boolean {
        val f = top
        f.pending = -1
        val slots = f.group.slots
        if (f.slot < slots.size) {
            val old = slots[f.slot]
            if (old is Compared && old.value == v) {
                f.slot++
                return false
            }
        }
        writeNext(Compared(v))
        return true
    }

    /** A value stored by a changed check: only compared, never forgotten like a remembered value. */
    private class Compared(@JvmField val value: Any?)

    // ---- the composer's members as the compiled files call them ----
    fun W(key: Int) = begin(key)
    fun V(key: Int) = begin(key)
    fun X() = begin(NODE_KEY)
    /**
     * Always true here, so every composable body runs on every pass; the Compose runtime's
     * shouldExecute can return false so that a body whose inputs have not changed is skipped.
     */
    fun N(force: Int, changed: Boolean): Boolean = true

    fun Q() {
        val f = top
        f.pending = -1
        f.slot = f.group.slots.size
        for (i in f.child until f.group.children.size) {
            val c = f.group.children[i]
            val n = c.node
            if (n != null) nodes[nodes.size - 1].newChildren.add(n) else reattach(c)
        }
        f.child = f.group.children.size
    }

    fun s(): mp0? {
        val g = top.group
        finish()
        return g.scope ?: mp0().also { g.scope = it }
    }

    fun q(isNode: Boolean) = finish()

    fun K(): Any? = read()

    fun e0(value: Any?) {
        val f = top
        if (f.pending >= 0) {
            val slots = f.group.slots
            val old = slots[f.pending]
            slots[f.pending] = value
            f.pending = -1
            if (old !== value) forget(old)
        } else {
            writeNext(value)
        }
    }

    fun h(value: Any?): Boolean = changedSlot(value)
    fun f(value: Any?): Boolean = changedSlot(value)
    fun e(value: Long): Boolean = changedSlot(value)
    fun j(local: Any?): Any? = host.locals.read(local)
    fun l(): ml0 = host.locals

    fun k(factory: vk?) {
        // The node is made and attached at once while composing; the Compose runtime instead
        // records node creation and insertion as changes that its applier carries out after
        // composition.
        val n = factory!!.create()
        top.group.node = n
        attach(n)
    }

    fun h0() {
        attach(top.group.node ?: error("useNode without a node"))
    }

    private fun attach(n: UiNode) {
        nodes[nodes.size - 1].newChildren.add(n)
        n.newChildren = ArrayList()
        top.attached = n
        nodes.add(n)
    }

    // ---- helpers for the stand-in's own widgets ----
    internal val currentNode: UiNode get() = nodes[nodes.size - 1]

    /** Opens a node group of the widget's own key and returns its node (made on first use). */
    internal fun <T : UiNode> node(key: Int, make: () -> T): T {
        begin(key)
        val g = top.group
        var n = g.node
        if (n == null) {
            n = make()
            g.node = n
        }
        attach(n)
        return n as T
    }

    /** Reads or makes a slot value that the stand-in keeps for itself. */
    internal fun <T> remember(make: () -> T): T {
        var v = read()
        if (v === ak.a) {
            v = make()
            e0(v)
        }
        top.pending = -1
        return v as T
    }

    internal fun compose(content: (hk) -> Unit, rootNode: UiNode) {
        frames.clear()
        nodes.clear()
        frames.add(GroupFrame(root, rootInserting, 0L))
        rootNode.newChildren = ArrayList()
        nodes.add(rootNode)
        flags()
        content(this)
        check(frames.size == 1) { "unbalanced groups: ${frames.size - 1} left open" }
        rootInserting = false
        val f = frames[0]
        while (root.children.size > f.child) drop(root.children.removeAt(root.children.size - 1))
        while (root.slots.size > f.slot) forget(root.slots.removeAt(root.slots.size - 1))
        rootNode.children = rootNode.newChildren
        frames.clear()
        nodes.clear()
    }

    internal fun disposeAll() {
        drop(root)
        root.children.clear()
        root.slots.clear()
        rootInserting = true
    }

    internal companion object {
        const val NODE_KEY = 125
    }
}

open class Composer internal constructor(host: ComposeHost) : hk(host) {
    @JvmField var inserting: Boolean = false
    @JvmField var compoundKeyHash: Long = 0L

    override fun onFlags() {
        inserting = Q
        compoundKeyHash = R
    }

    fun startReplaceableGroup(key: Int) = V(key)
    fun endReplaceableGroup(isNode: Boolean) = q(isNode)
    fun shouldExecute(force: Int, changed: Boolean): Boolean = N(force, changed)
    fun skipToGroupEnd() = Q()
    fun rememberedValue(): Any? = K()
    fun updateRememberedValue(value: Any?) = e0(value)
    fun changed(value: Any?): Boolean = h(value)
    fun changedInstance(value: Any?): Boolean = f(value)
    fun currentScope(): ProvideScope = l()
    fun startNode() = X()
    fun createNode(factory: Any?) = k(factory as vk?)
    fun useNode() = h0()
    fun consume(local: Any?): Any? = j(local)
}

class UiComposer internal constructor(host: ComposeHost) : Composer(host) {
    fun startGroup(key: Int) = V(key)
    fun end(isNode: Boolean) = q(isNode)
    fun shouldRender(force: Int, changed: Boolean): Boolean = N(force, changed)
    fun skipRest() = Q()
    fun endNode(isNode: Boolean) = q(isNode)
    fun localMap(): LocalMap = l()
    fun currentLocals(): LocalValueMap = l()
    fun reuseNode() = h0()
}

/** Restart scope. The stand-in recomposes from the root, so the restart lambda is only kept. */
class mp0 internal constructor() {
    @JvmField var d: Any? = null
}

// ---- the empty-slot marker ----
interface Sentinel
interface UiValue
interface EmptySlot

class x5 internal constructor() : Sentinel, UiValue, EmptySlot {
    override fun toString() = "Composer.Empty"
}

object ak {
    @JvmField val a = x5()
}

object ComposerKt {
    @JvmField val Empty: Sentinel = ak.a
}

object ComposerSlots {
    @JvmField val EMPTY: UiValue = ak.a
}

object SlotMarkers {
    @JvmField val EMPTY: EmptySlot = ak.a
}

// ---- state ----
interface State<T> : androidx.compose.runtime.State<T>
interface b01<T> : State<T>, androidx.compose.runtime.MutableState<T>
interface ValueState<T> : b01<T>
interface MutState<T> : ValueState<T>
interface MutableValue<T> : MutState<T>

/** MutableState over the real runtime's snapshot state: any write schedules a recomposition. */
class we0<T>(initial: T) : MutableValue<T> {
    private val state = mutableStateOf(initial)
    override var value: T
        get() = state.value
        set(v) {
            state.value = v
        }

    override fun component1(): T = value
    override fun component2(): (T) -> Unit = { value = it }
    override fun toString() = "we0($value)"
}

internal class DerivedValue<T>(private val state: androidx.compose.runtime.State<T>) : State<T> {
    override val value: T get() = state.value
}

object StateUtils {
    @JvmStatic fun matches(a: Any?, b: Int): Boolean = a == b
    @JvmStatic fun derivedStateOf(calculation: Task): State<Any?> = DerivedValue(androidx.compose.runtime.derivedStateOf { calculation.invoke() })
}

object pc0 {
    /** mutableStateOf */
    @JvmStatic fun q(value: Any?): we0<Any?> = we0(value)

    /** Updater.set: one slot; the setter runs when the value is new or differs. */
    @JvmStatic fun v(composer: hk, setter: ii?, value: Any?) {
        if (composer.changedSlot(value)) setter?.apply(composer.currentNode, value)
    }
}

object NodeUpdater {
    @JvmStatic fun set(composer: hk, setter: Any?, value: Any?) = pc0.v(composer, setter as ii?, value)
}

object NodeUpdates {
    @JvmStatic fun set(composer: hk, setter: Any?, value: Any?) = pc0.v(composer, setter as ii?, value)
}

// ---- coroutine scopes and effects ----
interface RemoteViewModel : CoroutineScope
interface ScopeHolder : RemoteViewModel
interface sn : ScopeHolder

/** rememberCoroutineScope's scope: main-thread, cancelled when the slot holding it leaves. */
internal class CompositionScope : sn, ScopeHolder, RemoteViewModel, Forgettable {
    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.Main
    override fun forget() = coroutineContext.cancel()
}

/** What a DisposableEffect body receives; onDispose hands back its block as the dispose handle. */
class DisposableEffectScope internal constructor() {
    fun onDispose(block: Any?): Any? = block

    internal companion object {
        @JvmField val INSTANCE = DisposableEffectScope()
    }
}

internal fun runDispose(handle: Any?) {
    when (handle) {
        is Function0<*> -> handle.invoke()
        is Runnable -> handle.run()
        is DisposableHandle -> handle.dispose()
        is AutoCloseable -> handle.close()
    }
}

internal class DisposableHolder(private val effect: (Any?) -> Any?) : Forgettable {
    private var started = false
    private var gone = false
    private var handle: Any? = null

    fun start() {
        if (gone || started) return
        started = true
        handle = effect.invoke(DisposableEffectScope.INSTANCE)
    }

    override fun forget() {
        gone = true
        if (started) {
            started = false
            runDispose(handle)
        }
    }
}

internal class LaunchedHolder(private val block: Any?, private val scope: CoroutineScope) : Forgettable {
    private var job: Job? = null
    private var gone = false

    fun start() {
        if (gone || job != null) return
        val body = block as Function2<Any?, Any?, Any?>
        job = scope.launch {
            suspendCoroutineUninterceptedOrReturn<Any?> { c -> body.invoke(this, c) }
        }
    }

    override fun forget() {
        gone = true
        job?.cancel()
    }
}

internal class BackEntry(private val host: ComposeHost) : Forgettable {
    @JvmField var enabled = false
    @JvmField var onBack: (() -> Any?)? = null
    override fun forget() {
        host.backHandlers.remove(this)
    }
}

/** Composable helpers: effects, cards and arrangements under one short name. */
object nd1 {
    /** Arrangement.Top */
    @JvmField val b: fa = fa(0f, null)

    /** Arrangement.Start */
    @JvmField val a_2: fa = fa(0f, null)

    /** Card */
    @JvmStatic fun b(modifier: yc0?, shape: Any?, colors: df?, elevation: Any?, content: dj?, composer: hk, changed: Int, mask: Int) =
        WidgetEmitter.card(composer, modifier, colors, content)

    /** DisposableEffect(key) { effect }: runs once per key after composition, disposed when its group leaves. */
    @JvmStatic fun c(key: Any?, effect: (Any?) -> Any?, composer: hk) {
        composer.begin(EFFECT_KEY)
        val keyChanged = composer.changedSlot(key)
        var holder = composer.K()
        if (keyChanged || holder === ak.a) {
            val h = DisposableHolder(effect)
            composer.e0(h)
            composer.effects.add { h.start() }
            holder = h
        }
        composer.finish()
    }

    /** LaunchedEffect(key) { block }: launched once per key after composition, cancelled when its group leaves. */
    @JvmStatic fun e(composer: hk, block: (Any?, Any?) -> Any?, key: Any?) {
        composer.begin(EFFECT_KEY + 1)
        val keyChanged = composer.changedSlot(key)
        val holder = composer.K()
        if (keyChanged || holder === ak.a) {
            val h = LaunchedHolder(block, composer.host.effectScope)
            composer.e0(h)
            composer.effects.add { h.start() }
        }
        composer.finish()
    }

    /** rememberCoroutineScope (the caller remembers it). */
    @JvmStatic fun n(composer: hk): Any = CompositionScope()

    private const val EFFECT_KEY = 0x5EFFEC70
}

// ---- composable lambdas ----
class ComposableLambda(key: Int, tracked: Boolean, block: Any?) : dj(key, tracked, block)
class CachedLambda(key: Int, tracked: Boolean, block: Any?) : dj(key, tracked, block)

object lo {
    /** Materializes a modifier (the stand-in keeps it as is). */
    @JvmStatic fun A(composer: hk, modifier: yc0?): yc0 = materialize(modifier)

    /** rememberComposableLambda: a lambda holder around the block passed on this pass. */
    @JvmStatic fun E(key: Int, block: Any?, composer: hk): dj = dj(key, true, block)

    internal fun materialize(modifier: yc0?): UiModifier = modifier as? UiModifier ?: chain(modifier, null)
}

object Compose {
    @JvmStatic fun materialize(composer: hk, modifier: yc0?): Modifier = lo.materialize(modifier)
    /**
     * As with lo.E, a fresh holder on each call, not remembered, unlike Compose's
     * composableLambda.
     */
    @JvmStatic fun composableLambda(key: Int, block: Any?, composer: hk): ComposableLambda = ComposableLambda(key, true, block)
    @JvmStatic fun centerOffset(scope: LayoutScope, x: Float): Offset =
        Offset(x, java.lang.Float.intBitsToFloat(scope.coords.packedSize().toInt()) / 2f)
}

object ComposeSupport {
    @JvmStatic fun materialize(composer: hk, modifier: yc0?): UiModifier = lo.materialize(modifier)
    /**
     * A fresh holder on each call, not remembered across passes, unlike the remembered lambda
     * holders of Compose.
     */
    @JvmStatic fun rememberLambda(key: Int, block: Any?, composer: hk): CachedLambda = CachedLambda(key, true, block)
}

object ModifierMaterializer {
    @JvmStatic fun materialize(composer: hk, modifier: yc0?): UiModifier = lo.materialize(modifier)
}

// ---- composition locals ----
interface ProvideScope
interface LocalMap
interface LocalValueMap

/** A static composition local with a default value made by its factory. */
open class CompositionLocal(private val factory: Any?, private val kind: Byte) {
    private var made = false
    private var value: Any? = null

    internal fun defaultValue(): Any? {
        if (!made) {
            value = (factory as? Function0<*>)?.invoke()
            made = true
        }
        return value
    }
}

/** The composition's local values (the host provides LocalContext). */
class ml0 internal constructor() : ProvideScope, LocalMap, LocalValueMap {
    internal val values = HashMap<Any, Any?>()

    internal fun read(local: Any?): Any? {
        if (local != null && values.containsKey(local)) return values[local]
        return (local as? CompositionLocal)?.defaultValue()
    }
}

// ---- nodes: factory, setters and companions ----
interface NodeCreator
interface NodeConstructor
interface NodeFactory

class vk internal constructor(private val make: () -> UiNode) : NodeCreator, NodeConstructor, NodeFactory {
    internal fun create(): UiNode = make()
}

interface NodeSetter
interface KeyHashSetter

class ii internal constructor(private val update: (UiNode, Any?) -> Unit) : NodeSetter, KeyHashSetter {
    internal fun apply(node: UiNode, value: Any?) = update(node, value)
}

object wj {
    @JvmField val b = vk { LayoutNode() }
    @JvmField val c = ii { n, v -> n.modifier = v as yc0? }
    @JvmField val d = ii { _, _ -> }
    @JvmField val e = ii { n, v -> (n as LayoutNode).policy = v }
    @JvmField val f = ii { n, v -> n.keyHash = v as? Int ?: 0 }
}

object UiNodeSetters {
    @JvmField val create: NodeCreator = wj.b
    @JvmField val measurePolicySetter: NodeSetter = wj.e
    @JvmField val localsSetter: NodeSetter = wj.d
    @JvmField val keyHashSetter: NodeSetter = wj.f
    @JvmField val modifierSetter: NodeSetter = wj.c
}

object NodeSetters {
    @JvmField val CONSTRUCTOR: NodeConstructor = wj.b
    @JvmField val SET_MEASURE_POLICY: NodeSetter = wj.e
    @JvmField val SET_LOCALS: NodeSetter = wj.d
    @JvmField val SET_KEY_HASH: NodeSetter = wj.f
    @JvmField val SET_MODIFIER: NodeSetter = wj.c
}

object UiNodeOps {
    @JvmField val factory: NodeFactory = wj.b
    @JvmField val setPolicy: NodeSetter = wj.e
    @JvmField val setLocals: NodeSetter = wj.d
    @JvmField val setKeyHash: KeyHashSetter = wj.f
    @JvmField val setModifier: NodeSetter = wj.c
}

object xj {
    @JvmField val o: Any = UiNode.Companion
}

object UiNodeHost {
    @JvmField val companion: Any = UiNode.Companion
}

/** Remembers the key hash (one slot) and hands it to the current node. */
object go {
    @JvmStatic fun u(hash: Int, composer: hk, value: Int, setter: ii?) {
        composer.e0(hash)
        setter?.apply(composer.currentNode, value)
    }

    @JvmStatic fun e(a: String?, n: Int, b: String?): String = a + n + b
}

object Strings {
    @JvmStatic fun applyKeyHash(hash: Int, composer: hk, value: Int, setter: Any?) = go.u(hash, composer, value, setter as ii?)
    @JvmStatic fun concat(a: String?, b: String?): String = a + b
}

object NodeKeys {
    @JvmStatic fun applyKeyHash(hash: Int, composer: hk, value: Int, setter: Any?) = go.u(hash, composer, value, setter as ii?)
}

object KeyHashes {
    @JvmStatic fun apply(hash: Int, composer: hk, value: Int, setter: Any?) = go.u(hash, composer, value, setter as ii?)
}

object q40 {
    @JvmStatic fun j(a: Any?, b: Int): Boolean = a == b

    // lambdas the app caches here
    @JvmField var v: dj? = null
    @JvmField var w: dj? = null
    @JvmField var x: dj? = null
    @JvmField var y: dj? = null
    @JvmField var z: dj? = null
    @JvmField var A: dj? = null
    @JvmField var D: dj? = null
    @JvmField var E: dj? = null
}

object Equality {
    @JvmStatic fun areEqual(a: Any?, b: Any?): Boolean = a == b
}
