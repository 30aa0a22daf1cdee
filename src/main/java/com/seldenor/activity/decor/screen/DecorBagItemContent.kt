/*
 * Builds the content for one bag-item cell of a lazy grid, taking the item at the given index from
 * items. invoke first folds the change checks on scope and index into a dirty mask. It then either
 * builds the cell or calls composer.Q() and builds nothing. The cell is a clickable card holding
 * an optional badge and a column with the icon and name. Each nested block repeats one fixed
 * sequence of composer calls, and the p calls at the end follow the same nesting in reverse.
 */
package com.seldenor.activity.decor.screen

import androidx.compose.foundation.layout.a1_2
import androidx.compose.foundation.layout.o_2
import androidx.compose.foundation.layout.s_2
import androidx.compose.foundation.layout.t_2
import androidx.compose.foundation.layout.w_2
import androidx.compose.foundation.x_2
import androidx.compose.material3.g4_2
import androidx.compose.runtime.b_2
import androidx.compose.runtime.c1_2
import androidx.compose.runtime.m_2
import androidx.compose.runtime.r_2
import androidx.compose.ui.d_2
import androidx.compose.ui.graphics.y_2
import androidx.compose.ui.k_2
import androidx.compose.ui.node.g_2
import androidx.compose.ui.text.i0_2

import com.seldenor.R
import com.seldenor.util.extension.stringResource
import com.seldenor.webservice.api.decor.BagItemEntity

import kotlin.jvm.functions.Function4
import ui.theme.ColorTokens
import unnamed.StringUtils
import androidx.compose.ui.unit.sp

/**
 * Holds the item list and callbackState that every call shares; each call from the grid supplies
 * only the scope, an index into items and the change bits.
 */
class DecorBagItemContent(
    val items: List<BagItemEntity>,
    val callbackState: c1_2<*>
) : Function4<androidx.compose.foundation.lazy.grid.k_2, Int, m_2, Int, Unit> {
    override fun invoke(
        scope: androidx.compose.foundation.lazy.grid.k_2,
        index: Int,
        composer: m_2,
        changed: Int
    ) {
        // The cast throws ClassCastException for any other composer type, and every composer call
        // below relies on it.
        composer as r_2
        // Mark which parameters changed since the last composition
        var dirty = changed
        // When both bits under mask 6 are zero, composer.f(scope) decides which bit is added: 4 if
        // it returns true, 2 otherwise. For example, changed 0 with f true gives dirty 4.
        if ((changed and 6) == 0) {
            dirty = dirty or (if (composer.f(scope)) 4 else 2)
        }
        // The index follows the same rule under mask 0x30 (48): d(index) true adds 32 and false
        // adds 16. So changed 0 with both checks true gives dirty 36.
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.d(index)) 32 else 16)
        }

        // The cell is built unless dirty masked with 0x93 (147) equals exactly 146, which needs
        // bits 2, 16 and 128 set and bit 1 clear. With dirty 36 the mask gives 0, so the cell is
        // built; dirty 146 skips it. Bit 128 can only come from changed, because the checks above
        // add only 2, 4, 16 or 32.
        if (composer.N(dirty and 1, (dirty and 0x93) != 146)) {
            // An index outside items makes get throw IndexOutOfBoundsException.
            val item = items.get(index)
            composer.V(1993576348)
            val emptyModifier = androidx.compose.ui.l_2.a
            val modifier = androidx.compose.foundation.layout.i_2.c(
                a1_2.b(emptyModifier, 1.0f),
                0.6666667f
            )
            // The same token is later passed as the badge text color.
            val cardColor = ColorTokens.primary
            // The radius is used for both card shapes and again in the badge's shape and its i_2.g
            // call. Changing it here changes all of them.
            val cornerRadius = 12f
            val modifier2 = androidx.compose.foundation.i_2.f(
                androidx.compose.foundation.i_2.e(
                    modifier,
                    cardColor,
                    v0.f_2.a(cornerRadius)
                ), 1f, y_2.d(4293651435L), v0.f_2.a(cornerRadius)
            )

            // Click handler is remembered per item
            val changed3 = composer.f(item)
            var rememberedValue = composer.K()
            // A new handler is built only when item differs from the stored value or nothing is
            // stored yet. A different callbackState with the same item keeps the old handler.
            if (changed3 || rememberedValue === androidx.compose.runtime.l_2.a) {
                rememberedValue = BagItemClickHandler(callbackState, item)
                composer.g0(rememberedValue)
            }
            val modifier3 = x_2.b(modifier2, rememberedValue as Function0<Unit>)
            val alignment = d_2.a
            val boxMeasurePolicy =
                o_2.d(
                    alignment,
                    false
                )
            val hashCode = composer.T.hashCode()
            val opL = composer.l()
            val materialize = k_2.c(composer, modifier3)
            val function0 = g_2.b
            composer.Z()
            // composer.S chooses between k(function0) and j0(). The badge and column blocks below
            // repeat this same branch.
            if (composer.S) {
                composer.k(function0)
            } else {
                composer.j0()
            }
            b_2.r(
                composer,
                boxMeasurePolicy,
                g_2.f
            )
            b_2.r(
                composer,
                opL,
                g_2.e
            )
            val function2 = g_2.g
            // setCompositeKeyHash runs when S is set or when the value from K() is not the hash
            // taken from composer.T above. Otherwise it is skipped.
            if (composer.S || composer.K() != Integer.valueOf(hashCode)) {
                StringUtils.setCompositeKeyHash(
                    hashCode,
                    composer,
                    hashCode,
                    function2
                )
            }
            b_2.r(
                composer,
                materialize,
                g_2.d
            )
            // Badge in the top corner for items with status 1
            if (item.status == 1) {
                // This key differs from the one in the else branch, so each outcome of the status
                // test has its own key.
                composer.V(-914051444)
                // The badge box is built from emptyModifier, not from the card's modifier, so it
                // does not get the card's click handler.
                val alignment1 = s_2.b.e(
                    androidx.compose.foundation.layout.i_2.g(
                        androidx.compose.foundation.i_2.e(
                            a1_2.c(
                                emptyModifier,
                                25f
                            ),
                            y_2.d(4293001471L),
                            v0.f_2.b(
                                0.0f,
                                cornerRadius,
                                0.0f,
                                20f,
                                5
                            )
                        ),
                        cornerRadius,
                        4
                    ),
                    d_2.c
                )
                val boxMeasurePolicy1 =
                    o_2.d(
                        d_2.e,
                        false
                    )
                val hashCode1 = composer.T.hashCode()
                val opL1 = composer.l()
                val materialize1 = k_2.c(composer, alignment1)
                composer.Z()
                if (composer.S) {
                    composer.k(function0)
                } else {
                    composer.j0()
                }
                b_2.r(
                    composer,
                    boxMeasurePolicy1,
                    g_2.f
                )
                b_2.r(
                    composer,
                    opL1,
                    g_2.e
                )
                if (composer.S || composer.K() != Integer.valueOf(hashCode1)) {
                    StringUtils.setCompositeKeyHash(
                        hashCode1,
                        composer,
                        hashCode1,
                        function2
                    )
                }
                b_2.r(
                    composer,
                    materialize1,
                    g_2.d
                )
                // The badge text is a string resource drawn in cardColor; it is the only child of
                // the badge box.
                g4_2.b(
                    stringResource(R.string.SeldeNor_string00000697, 6, composer),
                    null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                    i0_2(
                        cardColor,
                        14.sp,
                        androidx.compose.ui.text.font.r_2.e,
                        null,
                        16777208
                    ),
                    composer,
                    0,
                    0,
                    131070
                )
                // This closes the badge box; the p(false) below runs on both branches of the
                // status test.
                composer.p(true)
            } else {
                composer.V(-919831425)
            }
            // When status is 1 this runs after the badge's p(true). Otherwise it follows
            // V(-919831425) directly.
            composer.p(false)
            // Column with the item image and name
            val modifier4 = androidx.compose.foundation.layout.i_2.g(
                a1_2.c,
                6f,
                16
            )
            // The column policy is computed before the hash and materialize steps, in the same
            // order the card and badge blocks use.
            val rememberColumnMeasurePolicy =
                t_2.a(
                    androidx.compose.foundation.layout.h_2.c,
                    d_2.n,
                    composer,
                    48
                )
            val hashCode2 = composer.T.hashCode()
            val opL2 = composer.l()
            val materialize2 = k_2.c(composer, modifier4)
            composer.Z()
            if (composer.S) {
                composer.k(function0)
            } else {
                composer.j0()
            }
            b_2.r(
                composer,
                rememberColumnMeasurePolicy,
                g_2.f
            )
            b_2.r(
                composer,
                opL2,
                g_2.e
            )
            if (composer.S || composer.K() != Integer.valueOf(hashCode2)) {
                StringUtils.setCompositeKeyHash(
                    hashCode2,
                    composer,
                    hashCode2,
                    function2
                )
            }
            b_2.r(
                composer,
                materialize2,
                g_2.d
            )
            // i_2.b is called here with an 8f a1_2.c modifier before the icon, and again with
            // w_2.a() after it.
            androidx.compose.foundation.layout.i_2.b(composer, a1_2.c(emptyModifier, 8f))
            coil.compose.n_2.b(
                item.icon,
                androidx.compose.foundation.layout.i_2.c(
                    a1_2.b(
                        emptyModifier,
                        1.0f
                    ), 1.0f
                ),
                androidx.compose.ui.layout.j_2.c,
                0.0f,
                composer,
                1573296,
                4024
            )
            androidx.compose.foundation.layout.i_2.b(composer, w_2.a())
            // A null name is drawn as an empty string, so the text call always runs.
            g4_2.b(
                item.name ?: "",
                null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                i0_2(
                    y_2.d(4289506476L),
                    13.sp,
                    androidx.compose.ui.text.font.r_2.e,
                    null,
                    16777208
                ),
                composer,
                0,
                0,
                131070
            )
            // The three calls close the column, the card and the V(1993576348) group in reverse
            // order of opening. Removing or reordering any of them breaks the nesting.
            composer.p(true)
            composer.p(true)
            composer.p(false)
        } else {
            // Reached when the dirty test fails; nothing of the cell is emitted on this call.
            composer.Q()
        }
    }
}
