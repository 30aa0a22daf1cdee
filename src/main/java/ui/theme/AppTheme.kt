/*
 * Builds colour schemes from fixed colour values and supplies one of them to MaterialTheme for any
 * composable content.
 */
package ui.theme

import a1.h_2
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.o_2
import androidx.compose.material3.p_2
import androidx.compose.runtime.Composable

/**
 * The arguments are positional, so their order decides which colour fills each role.
 */
private val defaultColorScheme = o_2(
    h_2.z, h_2.j, h_2.A, h_2.k, h_2.e, h_2.E, h_2.n, h_2.F, h_2.o, h_2.R, h_2.t, h_2.S,
    h_2.u, h_2.a, h_2.g, h_2.I, h_2.r, h_2.Q, h_2.s, h_2.z, h_2.f, h_2.d, h_2.b, h_2.h,
    h_2.c, h_2.i, h_2.x, h_2.y, h_2.D, h_2.J, h_2.P, h_2.K, h_2.L, h_2.M, h_2.N, h_2.O,
    h_2.B, h_2.C, h_2.l, h_2.m, h_2.G, h_2.H, h_2.p, h_2.q, h_2.T, h_2.U, h_2.v, h_2.w
)

/**
 * Built once from the ThemeColors primary, secondary and background values plus -8226, and shared
 * by every AppTheme call.
 */
val appColorScheme = p_2.d(ThemeColors.primary, ThemeColors.secondary, ThemeColors.background, -8226)

@Composable
fun AppTheme(
    content: @Composable() () -> Unit
) {
    MaterialTheme(
        colorScheme = appColorScheme,
        content = content
    )
}
