/*
 * Out of the build (see README): the kinds of u_2 that only library internals reach;
 * u_2.kt builds the kinds that the app calls (7, 11, 12, 13).
 * They stay as the first commit had them; they need library internals that can't be had here.
 */
/*
 * Packs many unrelated two-argument callbacks into one Function2, and the integer kind picks which
 * body runs when it is invoked. The two constructor values are captured. Each branch casts them,
 * and the two call arguments p1 and p2, to the types that branch expects. A caller must pair a
 * kind with values of matching types, or a ClassCastException is thrown at the first cast. The
 * bodies cover composable wrappers that forward to screen content, a lazy grid's column sizing, a
 * lazy layout measure step, slot-table change recording, list-dialog menus, timeline action
 * handlers, a coroutine-context fold step and a row of favorability tabs.
 */
package androidx.compose.foundation

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle

import androidx.compose.foundation.layout.a1_2
import androidx.compose.material3.g4_2
import androidx.compose.material3.y3_2
import androidx.compose.runtime.c1_2
import androidx.compose.runtime.d2_2
import androidx.compose.runtime.m2_2
import androidx.compose.runtime.v2
import androidx.compose.runtime.x1_2
import androidx.compose.ui.layout.n1_2
import androidx.compose.ui.unit.LayoutDirection
import androidx.recyclerview.widget.RecyclerView

import broadcast.LocalBroadcaster
import com.seldenor.R
import com.seldenor.activity.chat.favorability.FavorabilityTab
import com.seldenor.activity.chat.favorability.FirstFavorabilityTab
import com.seldenor.activity.chat.favorability.SecondFavorabilityTab
import com.seldenor.activity.chat.favorability.ThirdFavorabilityTab
import com.seldenor.activity.chat.favorability.viewmodel.FavorabilityViewModel
import com.seldenor.activity.chat.gift.GiftScreen
import com.seldenor.activity.chat.gift.viewmodel.GiftViewModel
import com.seldenor.activity.decor.screen.DecorBagScreen
import com.seldenor.activity.decor.viewmodel.DecorBagViewModel
import com.seldenor.activity.other.ContactUsActivity
import com.seldenor.activity.other.ItemMenuClickListener
import com.seldenor.activity.photo.PhotoActivity
import com.seldenor.activity.profile.guardian.GuardianInfoScreen
import com.seldenor.activity.profile.guardian.viewmodel.GuardianInfoViewModel
import com.seldenor.activity.profile.report.ReportDialogFragment
import com.seldenor.activity.timeline.TimelineDetailActivity
import com.seldenor.activity.timeline.TimelineGridActivity
import com.seldenor.activity.timeline.TimelineLikedByActivity
import com.seldenor.activity.timeline.TimelineNewestFragment
import com.seldenor.helper.ActivityHelper
import com.seldenor.ui.CustomRecyclerView
import com.seldenor.util.extension.ComposeExt
import com.seldenor.util.extension.StringExt
import com.seldenor.webservice.api.dynamic.TimelineGridItemEntity
import com.seldenor.webservice.api.dynamic.TimelineItemEntity
import dialog.ListDialogBuilder
import precondition.PreconditionHelper
import shape.RoundShapes
import tabs.FavorabilityTabLabel
import textalign.TextAlignment
import theme.AppColors
import unit.LayoutConstraints
import unit.PixelDensity
import unnamed.ComposeHelpers

import kotlin.coroutines.CombinedContext
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref

/**
 * Two-argument function whose body is chosen by [kind]; [first] and [second] are the captured values.
 */
class u_2(
    val kind: Int,
    val first: Any?,
    val second: Any?
) : Function2<Any?, Any?, Any?> {

    // The first int argument is not used.
    constructor(first: Any?, unused: Int, kind: Int, second: Any?) : this(kind, first, second)

    /**
     * Most branches return Unit. Kinds 1, 2 and 14 instead return whatever their last call
     * produces. Every kind outside 0 to 14 falls into the final else branch, which builds the
     * favorability tab row, so an unexpected kind runs that branch rather than failing.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? = when (kind) {

        // Forwards the captured values to i_2.a inside composition. The last argument is always
        // built from the constant 1 through b_2.w, never from the incoming bits.
        0 -> {
            val composer = p1 as androidx.compose.runtime.m_2
            // p2 is cast only to check its type; its value is not passed on.
            p2 as Int
            i_2.a(
                first as androidx.compose.ui.o_2,
                second as Function1<Any?, Unit>,
                composer,
                androidx.compose.runtime.b_2.w(1)
            )
            Unit
        }

        // Splits the available width into equal columns and lets the arrangement place them. For
        // example, with a width of 1000, a spacing of 10px and 3 slots: gridWidth = 1000 - 2*10 =
        // 980, slotWidth = 326 and remainder 2, giving widths [327, 327, 326], which add up to
        // exactly 980.
        1 -> {
            val scope = first as androidx.compose.foundation.lazy.grid.a_2
            val arrangement = second as androidx.compose.foundation.layout.e
            val density = p1 as PixelDensity
            val constraints = p2 as LayoutConstraints
            // An unbounded maximum width cannot be divided into columns, so the branch stops with
            // an IllegalStateException before any arithmetic.
            if (LayoutConstraints.maxWidth(constraints.value) == Integer.MAX_VALUE) {
                PreconditionHelper.throwIllegalState("LazyVerticalGrid's width should be bound by parent.")
            }
            val contentWidth = LayoutConstraints.maxWidth(constraints.value)
            // The spacing comes from the arrangement in dp terms and is converted to whole pixels
            // with the caller's density, so all later arithmetic is integer.
            val spacingPx = density.toPx(arrangement.a())
            val crossSlotsCount = scope.a
            // Only the gaps between columns are subtracted, which is one fewer than the number of
            // columns.
            val gridWidth = contentWidth - (crossSlotsCount - 1) * spacingPx
            val slotWidth = gridWidth / crossSlotsCount
            val remainingPixels = gridWidth % crossSlotsCount
            // Integer division leaves gridWidth % count pixels over. Each of the first `remaining`
            // slots gets one extra pixel, so the widths always add back up to gridWidth and differ
            // by at most one.
            val slotWidths = MutableList(crossSlotsCount) { index ->
                if (index < remainingPixels) slotWidth + 1 else slotWidth
            }
            val widths = slotWidths.w()
            val positions = IntArray(widths.size)
            // arrangement.c writes each column's start offset into positions. Layout direction is
            // always passed as Ltr here, whatever the caller's direction.
            arrangement.c(density, contentWidth, widths, LayoutDirection.Ltr, positions)
            // The widths and the offsets just filled in are returned together as one i_2 value;
            // positions must already be written before this line.
            androidx.compose.foundation.text.input.internal.i_2(widths, 5, positions, false)
        }

        // Wraps the lazy layout state and the measure scope in a new f0_2 and hands it, with the
        // raw constraint value, to the item provider. The provider's result is the branch result.
        2 -> {
            val state = first as androidx.compose.foundation.lazy.layout.y_2
            val itemProvider = second as androidx.compose.foundation.lazy.layout.e0_2
            val scope = p1 as n1_2
            val constraints = p2 as LayoutConstraints
            itemProvider.a(androidx.compose.foundation.lazy.layout.f0_2(state, scope), constraints.value)
        }

        // Records one slot value for group p1, choosing the handling from p2's runtime type.
        // Values of any other type are ignored, and the branch always yields Unit.
        3 -> {
            val slotReader = first as androidx.compose.runtime.internal.t_2
            val writer = second as m2_2
            val group = p1 as Int
            when (p2) {
                is androidx.compose.runtime.k_2 -> slotReader.e.b(p2 as androidx.compose.runtime.k_2)
                is d2_2 -> {
                    val recordedInvalidation = p2 as d2_2
                    // A d2_2 whose a is an o_2 is skipped entirely. Otherwise it is first recorded
                    // through s_2.f with the writer and group, and then passed to slotReader.e, in
                    // that order.
                    if (recordedInvalidation.a !is androidx.compose.runtime.o_2) {
                        androidx.compose.runtime.s_2.f(writer, group, p2)
                        slotReader.e(recordedInvalidation)
                    }
                }

                is x1_2 -> {
                    // x1_2 values are recorded the same way, and then their own d() is called
                    // after the write.
                    androidx.compose.runtime.s_2.f(writer, group, p2)
                    (p2 as x1_2).d()
                }
            }
            Unit
        }

        // Composable text that shows the like count, with the template picked by whether the
        // nickname is valid.
        4 -> {
            val nickname = first as v2<String>
            val likeCount = second as v2<Number>
            val composer = p1 as androidx.compose.runtime.r_2
            val bits = p2 as Int
            // The low two bits of p2 decide the call. With bits = 2, N gets (0, false); with bits
            // = 3, it gets (1, true). When N returns false, composer.Q() runs instead and no text
            // is emitted.
            if (composer.N(bits and 1, bits and 3 != 2)) {
                // A valid nickname selects one string resource and anything else selects the
                // other. Both pass through the same "##" replacement below.
                val prefix = if (StringExt.isValid(nickname.getValue())) {
                    R.string.SeldeNor_string00000723
                } else {
                    R.string.SeldeNor_string00000718
                }
                // K is applied to the resource text with the token "##" and the count. Because the
                // count goes through toInt() before toString(), a Number such as 3.7 appears as 3.
                g4_2.b(
                    ComposeExt.stringRes(prefix, 0, composer).K(
                        "##",
                        likeCount.getValue().toInt().toString()
                    ),
                    null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                    androidx.compose.ui.text.i0_2(
                        AppColors.textPrimary, androidx.camera.core.c_2.J(20),
                        androidx.compose.ui.text.font.r_2.e, null, 16777208
                    ),
                    composer, 0, 12582912, 131070
                )
            } else {
                composer.Q()
            }
            Unit
        }

        // Forwards the captured context and gift view model to GiftSheet. The changed value is
        // built from constant 1, and p2 is only type-checked.
        5 -> {
            val composer = p1 as androidx.compose.runtime.m_2
            p2 as Int
            GiftScreen.GiftSheet(
                first as Context,
                second as GiftViewModel,
                composer,
                androidx.compose.runtime.b_2.w(1)
            )
            Unit
        }

        // Same forwarding pattern for the decor bag content, but the changed value is built from
        // the constant 49 instead of 1.
        6 -> {
            val composer = p1 as androidx.compose.runtime.m_2
            p2 as Int
            DecorBagScreen.DecorBagContent(
                first as DecorBagViewModel,
                second as c1_2<Integer>,
                composer,
                androidx.compose.runtime.b_2.w(49)
            )
            Unit
        }
        8 -> {
            val composer = p1 as androidx.compose.runtime.m_2
            p2 as Int
            GuardianInfoScreen.GuardianInfoContent(
                first as Context,
                second as GuardianInfoViewModel,
                composer,
                androidx.compose.runtime.b_2.w(1)
            )
            Unit
        }

        // Builds a full dialog-like card: an outer box holding a rounded card column and a header
        // image box. onBackClick is attached to the bottom button. As in kind 4, nothing is
        // emitted when N returns false.
        9 -> {
            val onBackClick = first as Function0<Unit>
            val headerImageUrl = second as String
            val composer = p1 as androidx.compose.runtime.r_2
            val bits = p2 as Int
            if (composer.N(bits and 1, bits and 3 != 2)) {
                val modifierBase = androidx.compose.ui.l_2.a
                val containerModifier = a1_2.a(a1_2.b(modifierBase, 1.0f), 460f)
                val relative = androidx.compose.ui.d_2.e

                // Outer box
                val containerPolicy = androidx.compose.foundation.layout.o_2.d(relative, false)
                // Every node below follows the same order: capture the key hash, the locals and
                // the materialized modifier, then call Z(). Next it creates a node via k when S is
                // true or reuses one via j0 otherwise, and then sets the measure policy, locals,
                // key hash and modifier. Changing that order or skipping a matching p(true) breaks
                // the node nesting.
                val containerKeyHash = composer.T.hashCode()
                val containerLocals = composer.l()
                val containerMaterialized = androidx.compose.ui.k_2.c(composer, containerModifier)
                val nodeFactory = androidx.compose.ui.node.g_2.b
                composer.Z()
                if (composer.S) {
                    composer.k(nodeFactory)
                } else {
                    composer.j0()
                }
                val setMeasurePolicy = androidx.compose.ui.node.g_2.f
                androidx.compose.runtime.b_2.r(composer, containerPolicy, setMeasurePolicy)
                val setCompositionLocals = androidx.compose.ui.node.g_2.e
                androidx.compose.runtime.b_2.r(composer, containerLocals, setCompositionLocals)
                val setKeyHash = androidx.compose.ui.node.g_2.g
                // The key hash is written only while inserting or when the stored value differs,
                // which avoids rewriting an unchanged node.
                if (composer.S || composer.K() != containerKeyHash) {
                    ComposeHelpers.updateCompositeKeyHash(containerKeyHash, composer, containerKeyHash, setKeyHash)
                }
                val setModifier = androidx.compose.ui.node.g_2.d
                androidx.compose.runtime.b_2.r(composer, containerMaterialized, setModifier)

                // Card column
                val cardModifier = a1_2.a(a1_2.b(modifierBase, 1.0f), 400f)
                val cardPadding = 32f
                val paddedCard = androidx.compose.foundation.layout.i_2.f(cardModifier, cardPadding)
                val brandColor = AppColors.brand
                val cornerRadius = 24f
                // cardPadding (32) goes through i_2.f both before and after the i_2.e call that
                // takes the brand color and a 24-radius rounded shape. The 32 therefore appears on
                // both sides of that call.
                val cardContent = androidx.compose.foundation.layout.i_2.f(
                    i_2.e(paddedCard, brandColor, RoundShapes.rounded(cornerRadius)),
                    cardPadding
                )
                val centerHorizontally = androidx.compose.ui.d_2.n
                // The column's policy uses h_2.c with horizontal centering; the same key, locals
                // and setter sequence as the outer box follows.
                val columnPolicy = androidx.compose.foundation.layout.t_2.a(
                    androidx.compose.foundation.layout.h_2.c,
                    centerHorizontally, composer, 48
                )
                val columnKeyHash = composer.T.hashCode()
                val columnLocals = composer.l()
                val columnMaterialized = androidx.compose.ui.k_2.c(composer, cardContent)
                composer.Z()
                if (composer.S) {
                    composer.k(nodeFactory)
                } else {
                    composer.j0()
                }
                androidx.compose.runtime.b_2.r(composer, columnPolicy, setMeasurePolicy)
                androidx.compose.runtime.b_2.r(composer, columnLocals, setCompositionLocals)
                if (composer.S || composer.K() != columnKeyHash) {
                    ComposeHelpers.updateCompositeKeyHash(columnKeyHash, composer, columnKeyHash, setKeyHash)
                }
                androidx.compose.runtime.b_2.r(composer, columnMaterialized, setModifier)
                val largeSpace = 48f
                // Spacers are emitted through i_2.b with a1_2.c heights: 48 before the title, 16
                // between texts, and 8 before the cost row.
                androidx.compose.foundation.layout.i_2.b(composer, a1_2.c(modifierBase, largeSpace))
                // titleColor is shared by the title (size 24) and the message (size 17, regular
                // weight).
                val titleColor = androidx.compose.ui.graphics.s_2.b
                g4_2.b(
                    ComposeExt.stringRes(R.string.SeldeNor_string00000714, 6, composer),
                    null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                    androidx.compose.ui.text.i0_2(
                        titleColor, androidx.camera.core.c_2.J(24),
                        androidx.compose.ui.text.font.r_2.d, null, 16777208
                    ),
                    composer, 0, 12582912, 131070
                )
                val mediumSpace = 16f
                androidx.compose.foundation.layout.i_2.b(composer, a1_2.c(modifierBase, mediumSpace))
                val message = ComposeExt.stringRes(R.string.SeldeNor_string00000715, 6, composer)
                val regularWeight = androidx.compose.ui.text.font.r_2.c
                val messageStyle = androidx.compose.ui.text.i0_2(
                    titleColor, androidx.camera.core.c_2.J(17), regularWeight, null, 16777208
                )
                // Only this text passes TextAlignment(3); its last flag value differs from the
                // other texts accordingly.
                g4_2.b(
                    message, null, 0L, 0L, null, 0L, TextAlignment(3), 0L, 0, false, 0, 0,
                    messageStyle, composer, 0, 12582912, 130046
                )
                androidx.compose.foundation.layout.i_2.b(composer, a1_2.c(modifierBase, mediumSpace))
                // A drawable resource sits between the message and the cost row, with no modifier
                // passed.
                i_2.b(
                    androidx.camera.core.impl.utils.p_2.G(2131231406, 6, composer),
                    null, null, null, 0.0f, null, composer, 48, 124
                )
                androidx.compose.foundation.layout.i_2.b(composer, a1_2.c(modifierBase, 8f))

                // Cost row
                val centerVertically = androidx.compose.ui.d_2.k
                // The cost row uses h_2.a with vertical centering and the plain base modifier, so
                // it takes only the space its children need.
                val rowPolicy = androidx.compose.foundation.layout.v0_2.a(
                    androidx.compose.foundation.layout.h_2.a,
                    centerVertically, composer, 48
                )
                val rowKeyHash = composer.T.hashCode()
                val rowLocals = composer.l()
                val rowMaterialized = androidx.compose.ui.k_2.c(composer, modifierBase)
                composer.Z()
                if (composer.S) {
                    composer.k(nodeFactory)
                } else {
                    composer.j0()
                }
                androidx.compose.runtime.b_2.r(composer, rowPolicy, setMeasurePolicy)
                androidx.compose.runtime.b_2.r(composer, rowLocals, setCompositionLocals)
                if (composer.S || composer.K() != rowKeyHash) {
                    ComposeHelpers.updateCompositeKeyHash(rowKeyHash, composer, rowKeyHash, setKeyHash)
                }
                androidx.compose.runtime.b_2.r(composer, rowMaterialized, setModifier)
                i_2.b(
                    androidx.camera.core.impl.utils.p_2.G(2131231123, 6, composer),
                    null, null, null, 0.0f, null, composer, 48, 124
                )
                // A 2-wide a1_2.g spacer separates the icon from the amount text.
                androidx.compose.foundation.layout.i_2.b(composer, a1_2.g(modifierBase, 2f))
                // The amount is the literal "500" in the accent color; no captured value feeds it.
                g4_2.b(
                    "500", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                    androidx.compose.ui.text.i0_2(
                        AppColors.accent, androidx.camera.core.c_2.J(17),
                        androidx.compose.ui.text.font.r_2.f, null, 16777208
                    ),
                    composer, 6, 12582912, 131070
                )
                // Closes the cost row. The next spacer reuses cornerRadius (24) as its height.
                composer.p(true)
                androidx.compose.foundation.layout.i_2.b(composer, a1_2.c(modifierBase, cornerRadius))

                // Button box
                val buttonModifier = x_2.b(
                    i_2.e(
                        a1_2.c(a1_2.b(modifierBase, 1.0f), largeSpace),
                        androidx.compose.ui.graphics.y_2.d(4293001471L),
                        RoundShapes.rounded(14f)
                    ),
                    onBackClick
                )
                val buttonPolicy = androidx.compose.foundation.layout.o_2.d(relative, false)
                val buttonKeyHash = composer.T.hashCode()
                val buttonLocals = composer.l()
                val buttonMaterialized = androidx.compose.ui.k_2.c(composer, buttonModifier)
                composer.Z()
                if (composer.S) {
                    composer.k(nodeFactory)
                } else {
                    composer.j0()
                }
                androidx.compose.runtime.b_2.r(composer, buttonPolicy, setMeasurePolicy)
                androidx.compose.runtime.b_2.r(composer, buttonLocals, setCompositionLocals)
                if (composer.S || composer.K() != buttonKeyHash) {
                    ComposeHelpers.updateCompositeKeyHash(buttonKeyHash, composer, buttonKeyHash, setKeyHash)
                }
                androidx.compose.runtime.b_2.r(composer, buttonMaterialized, setModifier)
                g4_2.b(
                    ComposeExt.stringRes(R.string.SeldeNor_string00000716, 6, composer),
                    null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                    androidx.compose.ui.text.i0_2(
                        brandColor, androidx.camera.core.c_2.J(17), regularWeight, null, 16777208
                    ),
                    composer, 0, 12582912, 131070
                )
                // The first p(true) closes the button box and the second closes the card column.
                // The header box that follows is therefore a sibling of the column inside the
                // outer box.
                composer.p(true)
                composer.p(true)

                // Header image box
                val headerModifier = a1_2.d(
                    androidx.compose.foundation.layout.i_2.i(modifierBase, 0.0f, 0.0f, 0.0f, 408f, 7),
                    104f
                )
                val headerPolicy = androidx.compose.foundation.layout.o_2.d(relative, false)
                val headerKeyHash = composer.T.hashCode()
                val headerLocals = composer.l()
                val headerMaterialized = androidx.compose.ui.k_2.c(composer, headerModifier)
                composer.Z()
                if (composer.S) {
                    composer.k(nodeFactory)
                } else {
                    composer.j0()
                }
                androidx.compose.runtime.b_2.r(composer, headerPolicy, setMeasurePolicy)
                androidx.compose.runtime.b_2.r(composer, headerLocals, setCompositionLocals)
                if (composer.S || composer.K() != headerKeyHash) {
                    ComposeHelpers.updateCompositeKeyHash(headerKeyHash, composer, headerKeyHash, setKeyHash)
                }
                androidx.compose.runtime.b_2.r(composer, headerMaterialized, setModifier)
                // The header URL image is drawn at 88, clipped by RoundShapes.circle. The drawable
                // resource emitted after it comes later in the same box, so it draws on top.
                coil.compose.n_2.b(
                    headerImageUrl,
                    androidx.compose.ui.draw.g_2.b(a1_2.d(modifierBase, 88f), RoundShapes.circle),
                    androidx.compose.ui.layout.j_2.a, 0.0f, composer, 1572912, 4024
                )
                i_2.b(
                    androidx.camera.core.impl.utils.p_2.G(2131230867, 6, composer),
                    a1_2.c, null, androidx.compose.ui.layout.j_2.c, 0.0f,
                    null, composer, 25008, 104
                )
                // Closes the header box, then the outer box; these two calls balance the two Z()
                // calls still open at this point.
                composer.p(true)
                composer.p(true)
            } else {
                composer.Q()
            }
            Unit
        }

        // Same menu as kind 7, but the position is stored on the report fragment and the listener
        // gets flag 1.
        10 -> {
            val fragment = first as ReportDialogFragment
            val recyclerView = second as RecyclerView
            val position = p1 as Int
            val expanded = p2 as Boolean
            fragment.selectedPosition = position
            val dialog = ListDialogBuilder(recyclerView.getContext())
            val items = arrayListOf(
                StringExt.getString(R.string.SeldeNor_string00000091),
                StringExt.getString(R.string.SeldeNor_string00000092)
            )
            if (!expanded) {
                items.add(StringExt.getString(R.string.SeldeNor_string00000127))
            }
            dialog.setItems(
                items.toTypedArray<CharSequence>() as Array<out CharSequence>?,
                ItemMenuClickListener(recyclerView, position, 1, fragment)
            )
            dialog.show()
            Unit
        }

        14 -> {
            CombinedContext.h(
                first as Array<CoroutineContext>,
                second as Ref.IntRef,
                p1 as Unit,
                p2 as CoroutineContext.Element
            )
        }

        else -> {
            // Emits three favorability tab chips tied to the view model and the selected-tab
            // state.
            val viewModel = first as FavorabilityViewModel
            val tab = second as c1_2<FavorabilityTab>
            val composer = p1 as androidx.compose.runtime.r_2
            val bits = p2 as Int
            if (composer.N(bits and 1, bits and 3 != 2)) {
                repeat(3) {
                    // The loop index maps to the three tab objects; the else arm never runs,
                    // because repeat(3) gives only 0, 1 and 2.
                    val option = when (it) {
                        0 -> FirstFavorabilityTab
                        1 -> SecondFavorabilityTab
                        2 -> ThirdFavorabilityTab
                        else -> tab.getValue()
                    }
                    // Selection compares the state's index with the loop counter, not with option
                    // itself.
                    val selected = tab.getValue().index == it
                    // Reuse the remembered click callback unless the view model or option changed
                    val changed = composer.h(viewModel) or composer.f(option)
                    var onClick = composer.K()
                    // A new callback is built when either input changed or nothing valid is stored
                    // (the slot equals l_2.a). Otherwise the remembered one is reused across
                    // recompositions.
                    if (changed || onClick == androidx.compose.runtime.l_2.a) {
                        // The j_2 callback with kind 10 captures the view model and option, and g0
                        // stores it for the next pass.
                        onClick = j_2(10, viewModel, option)
                        composer.g0(onClick)
                    }
                    // Each chip gets a 66-high a1_2.c modifier in the chip background color. Its
                    // label is a FavorabilityTabLabel for this option and selection, built through
                    // s_2.d.
                    y3_2.a(
                        selected,
                        onClick as Function0<Unit>,
                        i_2.e(
                            a1_2.c(androidx.compose.ui.l_2.a, 66f),
                            AppColors.chipBackground,
                            androidx.compose.ui.graphics.y_2.a
                        ),
                        false,
                        0L, 0L,
                        androidx.compose.runtime.internal.s_2.d(
                            51890784,
                            FavorabilityTabLabel(
                                option,
                                selected
                            ),
                            composer
                        ),
                        composer, 12583296
                    )
                }
            } else {
                // When N returns false, the whole row is skipped and its previous content is kept.
                composer.Q()
            }
            Unit
        }
    }
}
