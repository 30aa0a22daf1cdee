/*
 * A feature result naming a CameraFeature and, as text, the use cases it requires.
 */
package feature.usecase

import app.camera.feature.CameraFeature

data class UseCaseMissing(
    val requiredUseCases: String,
    val featureRequiring: CameraFeature
) : FeatureSupportResult
