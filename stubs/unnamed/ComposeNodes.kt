/* Stand-in for Jetpack Compose UI's layout nodes and Android host: the node tree a composition
   builds is shown with Android's own views (LinearLayout, FrameLayout, ScrollView, TextView,
   clickable layouts as buttons, EditText, CheckBox, ProgressBar, ImageView, a Dialog) and kept
   in sync after each composition. ComposeHost runs the composition for an Activity. */
@file:Suppress("ClassName", "unused")

package unnamed

import android.app.Activity
import android.app.Dialog
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.compose.foundation.layout.FillElement
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import java.util.concurrent.atomic.AtomicBoolean

private const val WRAP = ViewGroup.LayoutParams.WRAP_CONTENT
private const val MATCH = ViewGroup.LayoutParams.MATCH_PARENT

/** A modifier resolved for one view: sizes and margins go to the layout params, the rest to the view. */
internal class ViewLook {
    var width = WRAP
    var height = WRAP
    var weight = 0f
    val margin = IntArray(4)
    val padding = IntArray(4)
    var background: Int? = null
    var radius = 0f
    var onClick: (() -> Any?)? = null
    var clickEnabled = true
    var scroll = false
    var insets = false
}

internal fun resolve(modifier: yc0?, density: Float): ViewLook {
    val look = ViewLook()
    var inside = false
    fun px(dp: Float) = (dp * density + 0.5f).toInt()
    // Elements of any kind not matched below are skipped, so they have no effect here, unlike
    // Compose, which applies every element in the modifier chain.
    for (e in modifier?.elements().orEmpty()) {
        when (e) {
            is PaddingElement -> {
                val t = if (inside) look.padding else look.margin
                t[0] += px(e.left); t[1] += px(e.top); t[2] += px(e.right); t[3] += px(e.bottom)
            }
            is SizeElement -> {
                if (!e.width.isNaN() && look.width == WRAP) look.width = px(e.width)
                if (!e.height.isNaN() && look.height == WRAP) look.height = px(e.height)
            }
            is FillElement -> {
                if (e.width && look.width == WRAP) look.width = MATCH
                if (e.height && look.height == WRAP) look.height = MATCH
            }
            is LayoutWeightElement -> look.weight = e.weight
            is BackgroundElement -> {
                look.background = argb(e.color)
                look.radius = e.shape?.radius ?: 0f
                inside = true
            }
            is ClickableElement -> {
                look.onClick = e.onClick
                look.clickEnabled = e.enabled
                inside = true
            }
            is ScrollElement -> {
                look.scroll = true
                inside = true
            }
            is zj -> look.insets = true
        }
    }
    return look
}

internal fun rounded(color: Int, radiusPx: Float, stroke: Int = 0, strokeColor: Int = 0) = GradientDrawable().apply {
    setColor(color)
    cornerRadius = radiusPx
    if (stroke > 0) setStroke(stroke, strokeColor)
}

/** A node of the composed tree. */
abstract class UiNode internal constructor() {
    companion object {
        @JvmField val COMPANION: Any = Any()
    }

    internal var modifier: yc0? = null
    internal var keyHash = 0
    internal var children: List<UiNode> = emptyList()
    internal var newChildren = ArrayList<UiNode>()
    internal var look = ViewLook()

    /** Creates or updates this node's views; returns the view its parent places (null: none). */
    internal abstract fun render(host: ComposeHost): View?

    /** The view group the children's views go into, if the node has children. */
    internal open fun container(): ViewGroup? = null

    /** True for nodes whose view handles its own clicks (buttons, checkboxes). */
    internal open val ownsClick: Boolean get() = false

    internal open fun spacing(host: ComposeHost): Int = 0
    internal open fun centerChildren(): Boolean = false
    internal open fun dispose() {}

    protected fun decorate(host: ComposeHost, view: View, base: IntArray? = null) {
        val l = look
        val p = l.padding
        val b = base ?: IntArray(4)
        view.setPadding(p[0] + b[0], p[1] + b[1], p[2] + b[2], p[3] + b[3])
        val bg = l.background
        view.background = if (bg != null) rounded(bg, l.radius * host.density) else null
        if (l.onClick != null) {
            view.setOnClickListener { if (look.clickEnabled) look.onClick?.invoke() }
            view.isEnabled = l.clickEnabled
        } else if (!ownsClick) {
            view.setOnClickListener(null)
            view.isClickable = false
            view.isEnabled = true
        }
        if (l.insets) view.fitsSystemWindows = true
    }
}

internal fun syncTree(host: ComposeHost, node: UiNode): View? {
    val view = node.render(host)
    val group = node.container() ?: return view
    val views = ArrayList<View>()
    val placed = ArrayList<UiNode>()
    for (c in node.children) {
        val v = syncTree(host, c)
        if (v != null) {
            views.add(v)
            placed.add(c)
        }
    }
    for (i in views.indices) {
        val v = views[i]
        if (group.getChildAt(i) !== v) {
            (v.parent as? ViewGroup)?.removeView(v)
            group.addView(v, i)
        }
    }
    while (group.childCount > views.size) group.removeViewAt(group.childCount - 1)
    val space = node.spacing(host)
    for (i in views.indices) views[i].layoutParams = params(group, placed[i].look, if (i > 0) space else 0, node.centerChildren())
    return view
}

private fun params(group: ViewGroup, look: ViewLook, space: Int, center: Boolean): ViewGroup.LayoutParams {
    val m = look.margin
    if (group is LinearLayout) {
        val vertical = group.orientation == LinearLayout.VERTICAL
        val lp = LinearLayout.LayoutParams(look.width, look.height)
        if (look.weight > 0f) {
            lp.weight = look.weight
            if (vertical) lp.height = 0 else lp.width = 0
        }
        lp.setMargins(m[0] + if (vertical) 0 else space, m[1] + if (vertical) space else 0, m[2], m[3])
        return lp
    }
    val lp = FrameLayout.LayoutParams(look.width, look.height)
    lp.gravity = if (center) Gravity.CENTER else Gravity.START or Gravity.TOP
    lp.setMargins(m[0], m[1], m[2], m[3])
    return lp
}

/** The host's root: a frame holding the composition's top nodes. */
internal class RootNode(host: ComposeHost) : UiNode() {
    val frame = FrameLayout(host.activity)
    override fun render(host: ComposeHost): View = frame
    override fun container(): ViewGroup = frame
}

/** Row, Column or Box (by its measure policy), with optional vertical scroll. */
internal class LayoutNode : UiNode() {
    var policy: Any? = null
    var alignEnd = false
    private var inner: ViewGroup? = null
    private var kind = -1
    private var scroller: ScrollView? = null

    override fun render(host: ComposeHost): View {
        look = resolve(modifier, host.density)
        val p = policy
        val k = when (p) {
            is fi -> 0
            is ds0 -> 1
            else -> 2
        }
        var g = inner
        if (g == null || k != kind) {
            (g?.parent as? ViewGroup)?.removeView(g)
            g = if (k == 2) FrameLayout(host.activity) else LinearLayout(host.activity).apply {
                orientation = if (k == 0) LinearLayout.VERTICAL else LinearLayout.HORIZONTAL
            }
            inner = g
            kind = k
        }
        if (g is LinearLayout) {
            g.gravity = when (p) {
                is fi -> (if (p.alignment?.center == true) Gravity.CENTER_HORIZONTAL else Gravity.START) or
                    (if (p.arrangement?.centered == true) Gravity.CENTER_VERTICAL else Gravity.TOP)
                is ds0 -> (if (p.alignment?.center == true) Gravity.CENTER_VERTICAL else Gravity.TOP) or
                    (if (alignEnd) Gravity.END else if (p.arrangement?.centered == true) Gravity.CENTER_HORIZONTAL else Gravity.START)
                else -> Gravity.START
            }
        }
        decorate(host, g)
        if (!look.scroll) {
            if (g.parent === scroller) scroller?.removeView(g)
            return g
        }
        val s = scroller ?: ScrollView(host.activity).also {
            it.isFillViewport = true
            scroller = it
        }
        if (g.parent !== s) {
            (g.parent as? ViewGroup)?.removeView(g)
            s.addView(g, FrameLayout.LayoutParams(MATCH, WRAP))
        }
        return s
    }

    override fun container(): ViewGroup? = inner

    override fun spacing(host: ComposeHost): Int {
        val space = when (val p = policy) {
            is fi -> p.arrangement?.space ?: 0f
            is ds0 -> p.arrangement?.space ?: 0f
            else -> 0f
        }
        return (space * host.density + 0.5f).toInt()
    }

    override fun centerChildren(): Boolean = (policy as? BoxSpec)?.center == true
}

internal class TextNode : UiNode() {
    var text = ""
    var color = ON_SURFACE
    var size = 16f
    var weight = 0
    var center = false
    private var view: TextView? = null

    override fun render(host: ComposeHost): View {
        look = resolve(modifier, host.density)
        val v = view ?: TextView(host.activity).also { view = it }
        if (v.text.toString() != text) v.text = text
        v.setTextColor(color)
        v.setTextSize(TypedValue.COMPLEX_UNIT_SP, size)
        v.typeface = when {
            weight <= 0 -> Typeface.DEFAULT
            android.os.Build.VERSION.SDK_INT >= 28 -> Typeface.create(Typeface.DEFAULT, weight, false)
            else -> Typeface.DEFAULT_BOLD
        }
        v.gravity = if (center) Gravity.CENTER_HORIZONTAL else Gravity.START
        decorate(host, v)
        return v
    }
}

/** Button, OutlinedButton or TextButton: a clickable row holding the content. */
internal class ButtonNode(private val kind: Int) : UiNode() {
    var enabled = true
    var onClick: (() -> Any?)? = null
    var container = PRIMARY
    private var view: LinearLayout? = null

    override fun render(host: ComposeHost): View {
        look = resolve(modifier, host.density)
        val d = host.density
        val v = view ?: LinearLayout(host.activity).also {
            it.orientation = LinearLayout.HORIZONTAL
            it.gravity = Gravity.CENTER
            it.minimumHeight = (40 * d).toInt()
            it.setOnClickListener { if (enabled) onClick?.invoke() }
            view = it
        }
        val h = ((if (kind == TEXT) 12 else 24) * d).toInt()
        val vpad = ((if (kind == TEXT) 8 else 10) * d).toInt()
        decorate(host, v, intArrayOf(h, vpad, h, vpad))
        v.background = when (kind) {
            FILLED -> rounded(if (enabled) container else DISABLED_CONTAINER, 20 * d)
            OUTLINED -> rounded(Color.TRANSPARENT, 20 * d, (1 * d).toInt().coerceAtLeast(1), if (enabled) 0xFF79747E.toInt() else DISABLED_CONTAINER)
            else -> null
        }
        v.isClickable = true
        v.isEnabled = enabled
        return v
    }

    override fun container(): ViewGroup? = view
    override val ownsClick: Boolean get() = true
    /**
     * Puts an 8dp gap between the button's children, unlike Material3's Button, whose content row
     * sets no spacing between them.
     */
    override fun spacing(host: ComposeHost): Int = (8 * host.density).toInt()

    companion object {
        const val FILLED = 0
        const val OUTLINED = 1
        const val TEXT = 2
    }
}

/** OutlinedTextField: the composed label above an EditText. */
internal class FieldNode : UiNode() {
    var value = ""
    var onChange: ((Any?) -> Any?)? = null
    var enabled = true
    var numeric = false
    private var box: LinearLayout? = null
    private var label: LinearLayout? = null
    private var edit: EditText? = null
    private var updating = false

    override fun render(host: ComposeHost): View {
        look = resolve(modifier, host.density)
        var b = box
        if (b == null) {
            b = LinearLayout(host.activity).apply {
                orientation = LinearLayout.VERTICAL
                minimumWidth = (280 * host.density).toInt()
            }
            val l = LinearLayout(host.activity).apply { orientation = LinearLayout.VERTICAL }
            val e = EditText(host.activity)
            // The field is always single-line here, unlike Material3's OutlinedTextField, whose
            // singleLine parameter defaults to false.
            e.setSingleLine(true)
            e.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    if (!updating) onChange?.invoke(s?.toString() ?: "")
                }
            })
            b.addView(l, LinearLayout.LayoutParams(MATCH, WRAP))
            b.addView(e, LinearLayout.LayoutParams(MATCH, WRAP))
            box = b
            label = l
            edit = e
        }
        val e = edit!!
        val type = if (numeric) InputType.TYPE_CLASS_NUMBER else InputType.TYPE_CLASS_TEXT
        if (e.inputType != type) e.inputType = type
        if (e.text.toString() != value) {
            updating = true
            try {
                e.setText(value)
                e.setSelection(value.length)
            } finally {
                updating = false
            }
        }
        e.isEnabled = enabled
        // Only the modifier's own background and padding are applied, so no outlined border is
        // drawn around the field, unlike Material3's OutlinedTextField, which draws one with the
        // label set into it.
        decorate(host, b)
        return b
    }

    override fun container(): ViewGroup? = label
}

internal class CheckNode : UiNode() {
    override val ownsClick: Boolean get() = true
    var checked = false
    var onChange: ((Any?) -> Any?)? = null
    var enabled = true
    private var view: CheckBox? = null

    override fun render(host: ComposeHost): View {
        look = resolve(modifier, host.density)
        val v = view ?: CheckBox(host.activity).also { box ->
            box.setOnClickListener {
                box.isChecked = checked
                if (enabled) onChange?.invoke(!checked)
            }
            view = box
        }
        if (v.isChecked != checked) v.isChecked = checked
        decorate(host, v)
        v.isClickable = true
        v.isEnabled = enabled
        return v
    }
}

internal class ImageNode : UiNode() {
    var resId = 0
    var alpha = 1f
    private var shown = -1
    private var view: ImageView? = null

    override fun render(host: ComposeHost): View {
        look = resolve(modifier, host.density)
        val v = view ?: ImageView(host.activity).also {
            it.adjustViewBounds = true
            view = it
        }
        if (shown != resId) {
            if (resId != 0) v.setImageResource(resId) else v.setImageDrawable(null)
            shown = resId
        }
        v.alpha = alpha
        decorate(host, v)
        return v
    }
}

internal class ProgressNode : UiNode() {
    var color = PRIMARY
    private var view: ProgressBar? = null

    override fun render(host: ComposeHost): View {
        look = resolve(modifier, host.density)
        val v = view ?: ProgressBar(host.activity).also {
            // The indicator is always indeterminate because the node carries no progress value,
            // unlike CircularProgressIndicator, which also has a form that takes one and draws it.
            it.isIndeterminate = true
            view = it
        }
        v.indeterminateTintList = ColorStateList.valueOf(color)
        decorate(host, v)
        return v
    }
}

internal class CardNode : UiNode() {
    var container = CARD_CONTAINER
    private var view: LinearLayout? = null

    override fun render(host: ComposeHost): View {
        look = resolve(modifier, host.density)
        val v = view ?: LinearLayout(host.activity).also {
            it.orientation = LinearLayout.VERTICAL
            view = it
        }
        decorate(host, v)
        v.background = rounded(container, 12 * host.density)
        return v
    }

    override fun container(): ViewGroup? = view
}

/** AlertDialog: its parts are shown in an Android Dialog, not in the parent's view. */
internal class DialogNode : UiNode() {
    var onDismiss: (() -> Any?)? = null
    private var dialog: Dialog? = null
    private var content: LinearLayout? = null

    /**
     * The dialog's modifier is never resolved or applied, unlike AlertDialog, which applies its
     * modifier to the dialog's content.
     */
    override fun render(host: ComposeHost): View? {
        var d = dialog
        if (d == null) {
            val pad = (24 * host.density).toInt()
            val c = LinearLayout(host.activity).apply {
                orientation = LinearLayout.VERTICAL
                setPadding(pad, pad, pad, pad)
                background = rounded(0xFFF3EDF7.toInt(), 28 * host.density)
            }
            d = Dialog(host.activity)
            d.setContentView(c)
            d.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            d.setCanceledOnTouchOutside(true)
            d.setOnCancelListener { onDismiss?.invoke() }
            dialog = d
            content = c
        }
        if (!d.isShowing) d.show()
        return null
    }

    override fun container(): ViewGroup? = content

    override fun dispose() {
        try {
            dialog?.dismiss()
        } catch (e: RuntimeException) {
            // the window may be gone already
        }
        dialog = null
    }
}

/**
 * Runs a composition for an Activity: new ComposeHost(activity, composer -> { ...; return Unit; }),
 * then setContentView(host.getView()). A write to any snapshot state (we0 or the runtime's own
 * mutableStateOf) schedules a recomposition from the root on the main thread. The activity's back
 * key goes to onBackPressed(), which the newest enabled BackHandler takes.
 */
class ComposeHost(@JvmField val activity: Activity, private val content: (hk) -> Unit) {
    internal val density: Float = activity.resources.displayMetrics.density
    internal val locals = ml0().also { it.values[AndroidCompositionLocals_androidKt.b] = activity }
    internal val backHandlers = ArrayList<BackEntry>()
    internal val effectScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private val root = RootNode(this)
    private val composer = UiComposer(this)
    private val handler = Handler(Looper.getMainLooper())
    private val scheduled = AtomicBoolean(false)
    private var disposed = false
    private val writes = Snapshot.registerGlobalWriteObserver { requestRecompose() }
    private val applies = Snapshot.registerApplyObserver { _, _ -> requestRecompose() }

    /** The view that shows the composition. */
    val view: View get() = root.frame

    private val lifecycle = object : android.app.Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(a: Activity, b: Bundle?) {}
        override fun onActivityStarted(a: Activity) {}
        override fun onActivityResumed(a: Activity) {}
        override fun onActivityPaused(a: Activity) {}
        override fun onActivityStopped(a: Activity) {}
        override fun onActivitySaveInstanceState(a: Activity, b: Bundle) {}
        override fun onActivityDestroyed(a: Activity) {
            if (a === activity) dispose()
        }
    }

    init {
        activity.application?.registerActivityLifecycleCallbacks(lifecycle)
        recompose()
    }

    /** Gives the back key to the newest enabled BackHandler; false when none is enabled. */
    fun onBackPressed(): Boolean {
        for (i in backHandlers.indices.reversed()) {
            val e = backHandlers[i]
            if (e.enabled) {
                e.onBack?.invoke()
                return true
            }
        }
        return false
    }

    /** False once another Application runs (a later test's); such a host disposes itself. */
    private fun current(): Boolean {
        if (disposed) return false
        val app = try {
            Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null)
        } catch (e: Exception) {
            null
        }
        if (app == null || app === activity.application) return true
        handler.post { dispose() }
        return false
    }

    internal fun requestRecompose() {
        // Any snapshot write schedules a recomposition of the whole content from the root, unlike
        // Compose, which recomposes only the scopes that read the changed state.
        if (current() && scheduled.compareAndSet(false, true)) handler.post {
            scheduled.set(false)
            recompose()
        }
    }

    /** Composes from the root now, brings the views in line, then starts the new effects. */
    fun recompose() {
        if (!current()) return
        Snapshot.sendApplyNotifications()
        composer.compose(content, root)
        syncTree(this, root)
        val started = ArrayList(composer.effects)
        composer.effects.clear()
        for (e in started) e()
    }

    /** Drops the whole composition: effects are disposed, scopes cancelled, dialogs closed. */
    fun dispose() {
        if (disposed) return
        disposed = true
        writes.dispose()
        applies.dispose()
        activity.application?.unregisterActivityLifecycleCallbacks(lifecycle)
        composer.disposeAll()
        effectScope.cancel()
        backHandlers.clear()
    }
}
