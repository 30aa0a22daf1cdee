/*
 * Renders one of two Compose bodies behind a single Function3 entry point, chosen by kind. Kind 0
 * lays out the selected ShopItemEntity: preview image, name, description, a price section and a
 * clickable button that switches content while loading. Kind 1 lays out a guardian header from
 * list, title, input and flag states. The two secondary constructors fix kind and pack their
 * differing arguments into the same eight fields, so invoke casts each field back to the type that
 * constructor stored. Every layout block in kind 0 repeats one sequence: compute policy, hash,
 * locals and modifier, emit or reuse a node, then apply them in a fixed order.
 */
package com.seldenor.activity.decor.screen

import androidx.camera.core.impl.utils.p_2
import androidx.compose.foundation.layout.FillElement
import androidx.compose.foundation.layout.HorizontalAlignElement
import androidx.compose.foundation.layout.a1_2
import androidx.compose.foundation.layout.t_2
import androidx.compose.foundation.layout.v0_2
import androidx.compose.foundation.layout.w_2
import androidx.compose.foundation.layout.y0_2
import androidx.compose.foundation.x_2
import androidx.compose.material3.g4_2
import androidx.compose.material3.h2_2
import androidx.compose.material3.k3_2
import androidx.compose.runtime.c1_2
import androidx.compose.runtime.r_2
import androidx.compose.runtime.v2
import androidx.compose.ui.graphics.y_2
import androidx.compose.ui.text.i0_2
import coil.compose.n_2
import com.seldenor.activity.decor.DecorShopActivity
import com.seldenor.activity.decor.viewmodel.DecorShopViewModel
import com.seldenor.activity.profile.guardian.GuardianComposables
import com.seldenor.util.extension.CustomUIKt
import com.seldenor.util.extension.UtilsKt
import com.seldenor.webservice.api.decor.ShopItemEntity
import kotlin.jvm.functions.Function3
import kotlinx.coroutines.CoroutineScope as a0_2
import shape.RoundedShapes
import theme.AppColors
import unnamed.CommonHelpers
import androidx.compose.ui.unit.sp

/**
 * Composable body shared by two call sites:
 * kind 0 renders the shop item bottom sheet, kind 1 renders the guardian list header item.
 */
class DecorShopContentLambda private constructor(
    val kind: Int,
    val host: Any,
    val source: Any,
    val progressState: v2<*>,
    val selectedState: c1_2<*>,
    val scope: Any,
    val sheet: Any,
    val extraState: c1_2<*>
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Kind 1 entry. hostState is read later as a List, sourceState as the title String?,
     * scopeState as the input String? and sheetState as a Boolean flag. progressState and
     * selectedState supply the two String? values handed to GuardianCard, and extraState is
     * captured by the button action.
     */
    constructor(
        hostState: v2<*>,
        sourceState: v2<*>,
        progressState: v2<*>,
        selectedState: c1_2<*>,
        scopeState: v2<*>,
        sheetState: v2<*>,
        extraState: c1_2<*>
    ) : this(1, hostState, sourceState, progressState, selectedState, scopeState, sheetState, extraState)

    /**
     * Kind 0 entry. loadingState is stored in the progressState field, so in this mode that field
     * holds the Boolean loading flag. selectedState holds the ShopItemEntity? being shown, and
     * extraState is passed on to SheetButtonClickAction.
     */
    constructor(
        activity: DecorShopActivity,
        viewModel: DecorShopViewModel,
        selectedState: c1_2<*>,
        scope: a0_2,
        sheetState: k3_2,
        extraState: c1_2<*>,
        loadingState: c1_2<*>
    ) : this(0, activity, viewModel, loadingState, selectedState, scope, sheetState, extraState)

    /**
     * p1 is only cast, to check its type, and is otherwise unused. p2 is the composer and p3 the
     * change bits. If a field doesn't hold the type its constructor stored, the casts at the top
     * of each branch throw ClassCastException before anything is emitted.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (kind) {
            0 -> {
                val activity = host as DecorShopActivity
                val viewModel = source as DecorShopViewModel
                val coroutineScope = scope as a0_2
                val sheetState = sheet as k3_2
                val loading = progressState as c1_2<*>
                p1 as w_2
                val composer = p2 as r_2
                val changed = p3 as Int
                // shouldCompose is false only when the 0x11 bits of changed equal exactly 16. For
                // example, changed = 16 gives false, while changed = 17 or 0 gives true.
                // composer.N receives this together with the low bit, and its answer decides
                // between running the body and calling composer.Q().
                val shouldCompose = (changed and 0x11) != 16
                if (composer.N(changed and 1, shouldCompose)) {
                    val modifier = androidx.compose.ui.l_2.a
                    val rootModifier = androidx.compose.foundation.layout.i_2.c(a1_2.b(modifier, 1.0F), 1.0F)
                    val rootPolicy = androidx.compose.foundation.layout.o_2.d(androidx.compose.ui.d_2.a, false)
                    // rootHash is taken before the node is emitted. It is compared with
                    // composer.K() after the locals are set, so CommonHelpers.updateKeyHash runs
                    // only when composer.S holds or the stored value differs.
                    val rootHash = composer.T.hashCode()
                    val rootLocals = composer.l()
                    val rootMaterialized = androidx.compose.ui.k_2.c(composer, rootModifier)
                    val nodeFactory = androidx.compose.ui.node.g_2.b
                    // When composer.S holds, a new node is built from nodeFactory; otherwise
                    // composer.j0() is called instead. The b_2.r calls that follow always apply
                    // policy, locals, key hash and modifier in this order, and every later block
                    // copies the same order.
                    composer.Z()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.j0()
                    }
                    // These node setters are fetched once here and reused by every nested block
                    // below, so they must stay in scope for the whole kind 0 body.
                    val setMeasurePolicy = androidx.compose.ui.node.g_2.f
                    androidx.compose.runtime.b_2.r(composer, rootPolicy, setMeasurePolicy)
                    val setLocals = androidx.compose.ui.node.g_2.e
                    androidx.compose.runtime.b_2.r(composer, rootLocals, setLocals)
                    val setKeyHash = androidx.compose.ui.node.g_2.g
                    if (composer.S || composer.K() != rootHash) {
                        CommonHelpers.updateKeyHash(rootHash, composer, rootHash, setKeyHash)
                    }
                    val setModifier = androidx.compose.ui.node.g_2.d
                    androidx.compose.runtime.b_2.r(composer, rootMaterialized, setModifier)

                    // sidePadding (30) and mediumSpacing (16) shape the column modifier.
                    // sidePadding is reused as the first padding value of the button modifier
                    // further down.
                    val fillElement: FillElement = a1_2.c
                    val sidePadding = 30f
                    val mediumSpacing = 16f
                    val columnModifier = androidx.compose.foundation.layout.i_2.g(fillElement, sidePadding, mediumSpacing)
                    val columnPolicy = t_2.a(androidx.compose.foundation.layout.h_2.e, androidx.compose.ui.d_2.n, composer, 54)
                    val columnHash = composer.T.hashCode()
                    val columnLocals = composer.l()
                    val columnMaterialized = androidx.compose.ui.k_2.c(composer, columnModifier)
                    composer.Z()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.j0()
                    }
                    androidx.compose.runtime.b_2.r(composer, columnPolicy, setMeasurePolicy)
                    androidx.compose.runtime.b_2.r(composer, columnLocals, setLocals)
                    if (composer.S || composer.K() != columnHash) {
                        CommonHelpers.updateKeyHash(columnHash, composer, columnHash, setKeyHash)
                    }
                    androidx.compose.runtime.b_2.r(composer, columnMaterialized, setModifier)

                    val selectedItem = selectedState
                    // selectedState is read again for each field rather than once. With no
                    // selection, a null previewUrl still reaches n_2.b, so the image slot is
                    // emitted either way.
                    val previewItem = selectedItem.value as ShopItemEntity?
                    val previewUrl = previewItem?.previewUrl
                    val imageModifier = androidx.compose.foundation.layout.i_2.c(a1_2.c(modifier, 180f), 1.0F)
                    val contentScale = androidx.compose.ui.layout.j_2.c
                    n_2.b(previewUrl, imageModifier, contentScale, 0.0F, composer, 1573296, 4024)
                    androidx.compose.foundation.layout.i_2.b(composer, a1_2.c(modifier, mediumSpacing))

                    // Name and description fall back to an empty string when no item is selected,
                    // so g4_2.b always receives a non-null String.
                    val nameItem = selectedItem.value as ShopItemEntity?
                    val name = nameItem?.name ?: ""
                    val titleColor = AppColors.titleColor
                    val fontWeight = androidx.compose.ui.text.font.r_2.e
                    val titleSize = 24.sp
                    // titleStyle combines titleColor, size 24.sp and the fontWeight that
                    // every text in this body shares. The labels and values below use textColor
                    // with size 17.
                    val titleStyle = i0_2(titleColor, titleSize, fontWeight, null, 16777208)
                    g4_2.b(
                        name, HorizontalAlignElement(androidx.compose.ui.d_2.m), 0L, 0L, null, 0L, null, 0L, 0,
                        false, 0, 0, titleStyle, composer, 0, 0, 131068
                    )
                    val smallSpacing = 8f
                    androidx.compose.foundation.layout.i_2.b(composer, a1_2.c(modifier, smallSpacing))

                    val rowArrangement = androidx.compose.foundation.layout.h_2.a
                    val topAlignment = androidx.compose.ui.d_2.j
                    // The description row holds the label, a y0_2.a spacer and then the
                    // description text, all under the same row policy built from rowArrangement
                    // and topAlignment.
                    val descriptionRowPolicy = v0_2.a(rowArrangement, topAlignment, composer, 0)
                    val descriptionRowHash = composer.T.hashCode()
                    val descriptionRowLocals = composer.l()
                    val descriptionRowMaterialized = androidx.compose.ui.k_2.c(composer, modifier)
                    composer.Z()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.j0()
                    }
                    androidx.compose.runtime.b_2.r(composer, descriptionRowPolicy, setMeasurePolicy)
                    androidx.compose.runtime.b_2.r(composer, descriptionRowLocals, setLocals)
                    if (composer.S || composer.K() != descriptionRowHash) {
                        CommonHelpers.updateKeyHash(descriptionRowHash, composer, descriptionRowHash, setKeyHash)
                    }
                    androidx.compose.runtime.b_2.r(composer, descriptionRowMaterialized, setModifier)
                    // Label strings come from CustomUIKt.appString with resource ids, so their
                    // wording lives in the resources, not here.
                    val descriptionLabel = CustomUIKt.appString(com.seldenor.R.string.SeldeNor_string00000693, 6, composer)
                    val textColor = AppColors.textColor
                    val descriptionLabelSize = 17.sp
                    g4_2.b(
                        descriptionLabel, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                        i0_2(textColor, descriptionLabelSize, fontWeight, null, 16777208), composer, 0, 0, 131070
                    )
                    androidx.compose.foundation.layout.i_2.b(composer, y0_2.a(modifier))
                    val descriptionItem = selectedItem.value as ShopItemEntity?
                    val description = descriptionItem?.description ?: ""
                    val descriptionSize = 17.sp
                    g4_2.b(
                        description, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                        i0_2(textColor, descriptionSize, fontWeight, null, 16777208), composer, 0, 0, 131070
                    )
                    // Ends the description row, so the 8-unit gap that follows lands in the
                    // column, not inside the row.
                    composer.p(true)
                    androidx.compose.foundation.layout.i_2.b(composer, a1_2.c(modifier, smallSpacing))

                    // The price section is a row holding the label, a spacer and a nested row
                    // built with centerAlignment for the icon and price. That is why two
                    // composer.p(true) calls follow the price text.
                    val priceSectionPolicy = v0_2.a(rowArrangement, topAlignment, composer, 0)
                    val priceSectionHash = composer.T.hashCode()
                    val priceSectionLocals = composer.l()
                    val priceSectionMaterialized = androidx.compose.ui.k_2.c(composer, modifier)
                    composer.Z()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.j0()
                    }
                    androidx.compose.runtime.b_2.r(composer, priceSectionPolicy, setMeasurePolicy)
                    androidx.compose.runtime.b_2.r(composer, priceSectionLocals, setLocals)
                    if (composer.S || composer.K() != priceSectionHash) {
                        CommonHelpers.updateKeyHash(priceSectionHash, composer, priceSectionHash, setKeyHash)
                    }
                    androidx.compose.runtime.b_2.r(composer, priceSectionMaterialized, setModifier)
                    val priceLabel = CustomUIKt.appString(com.seldenor.R.string.SeldeNor_string00000694, 6, composer)
                    val priceLabelSize = 17.sp
                    g4_2.b(
                        priceLabel, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                        i0_2(textColor, priceLabelSize, fontWeight, null, 16777208), composer, 0, 0, 131070
                    )
                    androidx.compose.foundation.layout.i_2.b(composer, y0_2.a(modifier))

                    val centerAlignment = androidx.compose.ui.d_2.k
                    val priceRowPolicy = v0_2.a(rowArrangement, centerAlignment, composer, 48)
                    val priceRowHash = composer.T.hashCode()
                    val priceRowLocals = composer.l()
                    val priceRowMaterialized = androidx.compose.ui.k_2.c(composer, modifier)
                    composer.Z()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.j0()
                    }
                    androidx.compose.runtime.b_2.r(composer, priceRowPolicy, setMeasurePolicy)
                    androidx.compose.runtime.b_2.r(composer, priceRowLocals, setLocals)
                    if (composer.S || composer.K() != priceRowHash) {
                        CommonHelpers.updateKeyHash(priceRowHash, composer, priceRowHash, setKeyHash)
                    }
                    androidx.compose.runtime.b_2.r(composer, priceRowMaterialized, setModifier)
                    val iconSize = 24f
                    val iconModifier = a1_2.d(modifier, iconSize)
                    // The same resource icon, size 24 and iconGap of 2 are repeated inside the
                    // button's non-loading branch. Changing one copy leaves the two rows
                    // different.
                    androidx.compose.foundation.i_2.b(
                        p_2.G(2131231123, 6, composer), iconModifier, null, contentScale, 0.0F, null, composer,
                        25008, 104
                    )
                    val iconGap = 2f
                    androidx.compose.foundation.layout.i_2.b(composer, a1_2.g(modifier, iconGap))
                    val priceItem = selectedItem.value as ShopItemEntity?
                    val price = (priceItem?.price).toString()
                    val priceSize = 17.sp
                    g4_2.b(
                        price, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                        i0_2(textColor, priceSize, fontWeight, null, 16777208), composer, 0, 0, 131070
                    )
                    composer.p(true)
                    composer.p(true)
                    // A 20-unit gap separates the price section from the button box.
                    androidx.compose.foundation.layout.i_2.b(composer, a1_2.c(modifier, 20f))

                    // buttonModifier is built inside out: the size calls on modifier come first,
                    // then i_2.e adds the y_2.d value and RoundedShapes.rounded(28), and finally
                    // i_2.g applies sidePadding and 5.
                    val buttonModifier = androidx.compose.foundation.layout.i_2.g(
                        androidx.compose.foundation.i_2.e(
                            a1_2.c(a1_2.b(modifier, 1.0F), 56f),
                            y_2.d(4282533833L),
                            RoundedShapes.rounded(28)
                        ),
                        sidePadding,
                        5f
                    )
                    // Every value captured by SheetButtonClickAction is checked here: instances
                    // through composer.h and states through composer.f. A new captured value must
                    // join this check, or the cached action keeps the old one.
                    val inputsChanged = composer.h(activity) or composer.h(viewModel) or composer.f(selectedItem) or
                        composer.h(coroutineScope) or composer.f(sheetState)
                    val buttonState = extraState
                    val invalid = inputsChanged or composer.f(buttonState)
                    var onClick = composer.K()
                    // The action from composer.K() is reused unless an input changed or the slot
                    // still equals l_2.a. In that case a fresh SheetButtonClickAction is built and
                    // passed to composer.g0, so recompositions with unchanged inputs keep the same
                    // click object.
                    if (invalid || onClick === androidx.compose.runtime.l_2.a) {
                        onClick = SheetButtonClickAction(activity, viewModel, coroutineScope, selectedItem, sheetState, buttonState)
                        composer.g0(onClick)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val clickableModifier = x_2.b(buttonModifier, onClick as Function0<Unit>)
                    val buttonPolicy = androidx.compose.foundation.layout.o_2.d(androidx.compose.ui.d_2.e, false)
                    val buttonHash = composer.T.hashCode()
                    val buttonLocals = composer.l()
                    val buttonMaterialized = androidx.compose.ui.k_2.c(composer, clickableModifier)
                    composer.Z()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.j0()
                    }
                    androidx.compose.runtime.b_2.r(composer, buttonPolicy, setMeasurePolicy)
                    androidx.compose.runtime.b_2.r(composer, buttonLocals, setLocals)
                    if (composer.S || composer.K() != buttonHash) {
                        CommonHelpers.updateKeyHash(buttonHash, composer, buttonHash, setKeyHash)
                    }
                    androidx.compose.runtime.b_2.r(composer, buttonMaterialized, setModifier)
                    // loading is the loadingState from the kind 0 constructor. When it is true,
                    // the h2_2.a call replaces the icon and price row inside the button box. Each
                    // branch passes its own constant to composer.V and ends with
                    // composer.p(false), keeping the two branches apart.
                    if (loading.value as Boolean) {
                        composer.V(1112629842)
                        h2_2.a(null, 0L, 0.0F, 0L, 0, 0.0F, composer, 0)
                        composer.p(false)
                    } else {
                        composer.V(1112738528)
                        val buttonRowPolicy = v0_2.a(rowArrangement, centerAlignment, composer, 48)
                        val buttonRowHash = composer.T.hashCode()
                        val buttonRowLocals = composer.l()
                        val buttonRowMaterialized = androidx.compose.ui.k_2.c(composer, modifier)
                        composer.Z()
                        if (composer.S) {
                            composer.k(nodeFactory)
                        } else {
                            composer.j0()
                        }
                        androidx.compose.runtime.b_2.r(composer, buttonRowPolicy, setMeasurePolicy)
                        androidx.compose.runtime.b_2.r(composer, buttonRowLocals, setLocals)
                        if (composer.S || composer.K() != buttonRowHash) {
                            CommonHelpers.updateKeyHash(buttonRowHash, composer, buttonRowHash, setKeyHash)
                        }
                        androidx.compose.runtime.b_2.r(composer, buttonRowMaterialized, setModifier)
                        val buttonIconModifier = a1_2.d(modifier, iconSize)
                        androidx.compose.foundation.i_2.b(
                            p_2.G(2131231123, 6, composer), buttonIconModifier, null, contentScale, 0.0F, null, composer,
                            25008, 104
                        )
                        androidx.compose.foundation.layout.i_2.b(composer, a1_2.g(modifier, iconGap))
                        // Inside the button the price text repeats the price section's value, read
                        // again from selectedState.
                        val buttonItem = selectedItem.value as ShopItemEntity?
                        val buttonPrice = (buttonItem?.price).toString()
                        val buttonPriceSize = 17.sp
                        g4_2.b(
                            buttonPrice, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                            i0_2(textColor, buttonPriceSize, fontWeight, null, 16777208), composer, 0, 0, 131070
                        )
                        // Closes the button's inner row. The composer.p(false) after it ends the
                        // branch opened with composer.V(1112738528).
                        composer.p(true)
                        composer.p(false)
                    }
                    // These three closings match, innermost first, the button box, the column and
                    // the root box opened above. Dropping or reordering one unbalances everything
                    // emitted after this body.
                    composer.p(true)
                    composer.p(true)
                    composer.p(true)
                } else {
                    // Reached when composer.N declines. No children are emitted, so the earlier
                    // output is kept as is.
                    composer.Q()
                }
                return Unit
            }
            else -> {
                val listState = host as v2<*>
                val titleState = source as v2<*>
                val inputState = scope as v2<*>
                val flagState = sheet as v2<*>
                p1 as androidx.compose.foundation.lazy.c_2
                val composer = p2 as r_2
                val changed = p3 as Int
                val shouldCompose = (changed and 0x11) != 16
                if (composer.N(changed and 1, shouldCompose)) {
                    // GuardianTitle is emitted only for a non-empty list. The empty branch still
                    // calls composer.V, so the composer.p(false) after the if/else closes a group
                    // in both cases.
                    if (!(listState.value as List<*>).isEmpty()) {
                        composer.V(-1986763062)
                        GuardianComposables.GuardianTitle(titleState.value as String?, composer, 0)
                    } else {
                        composer.V(-1991486501)
                    }
                    composer.p(false)
                    // The top gap depends on the list. For example, three entries give 24, while
                    // an empty list gives 80 to make room where the title would be.
                    val topSpacing = if (!(listState.value as List<*>).isEmpty()) 24f else 80f
                    val modifier = androidx.compose.ui.l_2.a
                    androidx.compose.foundation.layout.i_2.b(composer, a1_2.c(modifier, topSpacing))
                    // GuardianCard always appears. It gets the list's non-empty flag plus the
                    // String? values held in progressState and selectedState; a null value is
                    // passed through as null.
                    GuardianComposables.GuardianCard(
                        !(listState.value as List<*>).isEmpty(),
                        progressState.value as String?,
                        selectedState.value as String?,
                        composer,
                        0
                    )
                    // GuardianHint gets whether the input text counts as empty by
                    // UtilsKt.isEmptyValue, plus the same non-empty list flag.
                    GuardianComposables.GuardianHint(
                        UtilsKt.isEmptyValue(inputState.value as String?),
                        !(listState.value as List<*>).isEmpty(),
                        composer,
                        0
                    )
                    val sectionSpacing = 32f
                    androidx.compose.foundation.layout.i_2.b(composer, a1_2.c(modifier, sectionSpacing))
                    // The button shows only when the input is non-empty and the flag is false. For
                    // example, input "abc" with the flag false shows it, while the same input with
                    // the flag true or an empty input shows nothing. Both paths still open and
                    // close a group.
                    if (!UtilsKt.isEmptyValue(inputState.value as String?) && !(flagState.value as Boolean)) {
                        composer.V(-1986318119)
                        var onAction = composer.K()
                        // onAction is built from extraState only while the slot holds l_2.a, then
                        // reused on every recomposition without checking extraState again.
                        if (onAction === androidx.compose.runtime.l_2.a) {
                            onAction = androidx.compose.foundation.lazy.n_2(extraState, 6)
                            composer.g0(onAction)
                        }
                        @Suppress("UNCHECKED_CAST")
                        GuardianComposables.GuardianButton(onAction as Function0<Unit>, composer, 6)
                    } else {
                        composer.V(-1991486501)
                    }
                    composer.p(false)
                    // The closing 32-unit gap is emitted whether or not the button appeared, so
                    // the spacing below the hint stays fixed.
                    androidx.compose.foundation.layout.i_2.b(composer, a1_2.c(modifier, sectionSpacing))
                } else {
                    composer.Q()
                }
                return Unit
            }
        }
    }
}
