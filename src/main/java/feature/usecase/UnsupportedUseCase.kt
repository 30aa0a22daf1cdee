/*
 * A feature result naming the i1_2 use case that is unsupported.
 */
package feature.usecase

import androidx.camera.core.i1_2

data class UnsupportedUseCase(val unsupportedUseCase: i1_2) :
        FeatureSupportResult
