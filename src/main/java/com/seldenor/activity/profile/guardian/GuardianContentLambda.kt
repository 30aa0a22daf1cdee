/*
 * Bundles many unrelated two-argument callbacks into one function class and picks the body by
 * switchId on every invoke. Cases 0, 1, 2 and the else branch take a composer r_2 and an Int of
 * flags. They draw their content only when composer.N accepts those flags, and call composer.Q
 * otherwise. Case 5 walks a hash-table style registry inside a ParamsMap and writes each entry's
 * saved state into that map's savedStates. Cases 7 through 16 combine CoroutineContext values,
 * with an accumulator first and an element second.
 */
package com.seldenor.activity.profile.guardian

import androidx.compose.ui.unit.sp
import androidx.camera.core.impl.utils.p_2
import androidx.compose.material3.g4_2
import androidx.compose.material3.u0_2
import androidx.compose.runtime.m_2
import androidx.compose.runtime.r_2
import androidx.compose.ui.text.i0_2
import com.seldenor.R
import com.seldenor.util.extension.BackNavigationHandler
import com.seldenor.util.extension.stringResource
import kotlin.coroutines.CombinedContext
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.internal.w_2
import kotlinx.coroutines.v1_2
import saveable.ParamsMap
import saveable.StateEntry
import ui.theme.ColorTokens

/**
 * Implements Function2 over Any? so that one class can serve every case. Callers must pass the
 * argument types that the chosen case casts to, or a ClassCastException is thrown.
 */
class GuardianContentLambda : Function2<Any?, Any?, Any?> {
    @JvmField
    val switchId: Int

    // Always builds the restart-scope variant; the argument is ignored.
    constructor(@Suppress("UNUSED_PARAMETER") id: Int) {
        switchId = 3
    }

    /**
     * Sets the case directly. The marker is never read; it only selects this overload over the
     * one-argument constructor.
     */
    constructor(switchId: Int, @Suppress("UNUSED_PARAMETER") marker: Byte) {
        this.switchId = switchId
    }

    override fun invoke(it: Any?, compositeHashCode: Any?): Any? {
        return when (switchId) {
            0 -> {
                val flags = compositeHashCode as Int
                val composer = it as r_2
                // Both the low bit of flags and the test of whether the two low bits equal 2 go to
                // composer.N. A false result routes to composer.Q, and nothing is drawn.
                if (composer.N(flags and 1, (flags and 3) != 2)) {
                    // Draws a string resource as text styled with ColorTokens.titleColor. All
                    // other parameters are passed positionally as zeros, nulls and false.
                    g4_2.b(
                        stringResource(R.string.SeldeNor_string00000708, 6, composer),
                        null,
                        0L,
                        0L,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        i0_2(
                            ColorTokens.titleColor,
                            17.sp,
                            androidx.compose.ui.text.font.r_2.e,
                            null,
                            16777208
                        ),
                        composer,
                        0,
                        12582912,
                        131070
                    )
                } else {
                    composer.Q()
                }
                Unit
            }

            1 -> {
                val flags = compositeHashCode as Int
                val composer = it as r_2
                if (composer.N(flags and 1, (flags and 3) != 2)) {
                    BackNavigationHandler(null, composer, 0, 3)
                } else {
                    composer.Q()
                }
                Unit
            }

            2 -> {
                val flags = compositeHashCode as Int
                val composer = it as r_2
                if (composer.N(flags and 1, (flags and 3) != 2)) {
                    u0_2.a(
                        p_2.G(2131231162, 6, composer),
                        null,
                        0L,
                        composer,
                        48,
                        12
                    )
                } else {
                    composer.Q()
                }
                Unit
            }

            3 -> {
                // Case 3 ignores compositeHashCode and passes a new
                // androidx.compose.runtime.b_2.w(1) value along with the cast scope.
                GuardianComposables.showEmptyState(it as m_2, androidx.compose.runtime.b_2.w(1))
                Unit
            }

            // Case 4 accepts any arguments and does nothing.
            4 -> {
                Unit
            }

            5 -> {
                // Saves every registered entry into the holder's map, dropping empty ones
                val holder = compositeHashCode as ParamsMap
                // savedStates is changed in place and is also the return value, so the caller gets
                // back the same map it passed in.
                val savedStates = holder.savedStates
                val registries = holder.registries
                val keys = registries.b
                val values = registries.c
                val metadata = registries.a
                // The last metadata word is never scanned. With three words, lastIndex is 1 and
                // only groups 0 and 1 are read. A size below 2 skips the loop entirely.
                val lastIndex = metadata.size - 2
                if (lastIndex >= 0) {
                    var groupIndex = 0
                    while (true) {
                        var slots = metadata[groupIndex]
                        // Each metadata word holds 8 control bytes; skip groups with no full slot
                        if ((((slots.inv() shl 7) and slots) and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                            // Gives 8 for every group before lastIndex and 7 for the group at
                            // lastIndex. With lastIndex 1, group 0 has a difference of -1, which
                            // inverts to 0 and shifts to 0. At the last group the difference is 0,
                            // which inverts to -1 and shifts to 1.
                            val slotCount = 8 - ((groupIndex - lastIndex).inv() ushr 31)
                            for (slotIndex in 0 until slotCount) {
                                // A control byte below 128 marks a full slot, and the shift by 8
                                // after each slot brings the next byte down. index maps group and
                                // slot back to the flat keys and values arrays; for example, group
                                // 2 slot 3 gives index 19.
                                if ((0xffL and slots) < 128L) {
                                    val index = (groupIndex shl 3) + slotIndex
                                    val key = keys[index]
                                    val saved = (values[index] as StateEntry).save()
                                    // An entry whose save result is empty has its key removed, so
                                    // state from an earlier save does not linger under that key.
                                    if (saved.isEmpty()) {
                                        savedStates.remove(key)
                                    } else {
                                        savedStates.put(key, saved)
                                    }
                                }
                                slots = slots shr 8
                            }
                            // A count below 8 only occurs at the last group, so this ends the scan
                            // there.
                            if (slotCount != 8) {
                                break
                            }
                        }
                        if (groupIndex == lastIndex) {
                            break
                        }
                        groupIndex++
                    }
                }
                // Returns null rather than an empty map when nothing was saved.
                if (!savedStates.isEmpty()) savedStates else null
            }

            6 -> {
                // Case 6 returns the second argument unchanged and ignores the first.
                compositeHashCode
            }

            7 -> {
                CombinedContext.j(it as String, compositeHashCode as CoroutineContext.Element)
            }

            8 -> {
                CoroutineContext.DefaultImpls.a(it as CoroutineContext, compositeHashCode as CoroutineContext.Element)
            }

            9 -> {
                // Case 9 returns the first argument cast to Boolean; any non-Boolean argument
                // throws.
                it as Boolean
            }

            10 -> {
                (it as CoroutineContext).plus(context = compositeHashCode as CoroutineContext.Element)
            }

            11 -> {
                (it as CoroutineContext).plus(context = compositeHashCode as CoroutineContext.Element)
            }

            12 -> {
                // Case 12 compares the two arguments with equals.
                it == compositeHashCode
            }

            // Case 13 ignores the second argument and adds one to the first; for example, 4
            // becomes 5.
            13 -> {
                (it as Int) + 1
            }

            14 -> {
                val element = compositeHashCode as CoroutineContext.Element

                // Only v1_2 elements change the accumulator; any other element returns it
                // unchanged. A non-Int accumulator counts as 1 and so becomes 2. An Int of 0 is
                // replaced by the element itself, and any other Int n becomes n + 1.
                if (element is v1_2) {
                    val accumulatedCount = if (it is Int) it else 1

                    if (accumulatedCount == 0) {
                        element
                    } else {
                        accumulatedCount + 1
                    }
                } else {
                    it
                }
            }

            15 -> {
                val job = it as v1_2?
                val otherElement = compositeHashCode as CoroutineContext.Element

                // Keeps the first v1_2 seen. An existing accumulator wins; otherwise the element
                // is taken if it is a v1_2, and null is returned if it is not.
                job ?: (otherElement as? v1_2)
            }

            16 -> {
                it as w_2?
            }

            else -> {
                // The default case draws nothing; it only calls composer.Q when composer.N rejects
                // the flags.
                val flags = compositeHashCode as Int
                val composer = it as r_2
                if (!composer.N(flags and 1, (flags and 3) != 2)) {
                    composer.Q()
                }
                Unit
            }
        }
    }
}
