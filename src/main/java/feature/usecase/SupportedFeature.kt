/*
 * A supported-feature result that carries its ResolvedFeatureGroup, which toString prints under
 * the name Supported.
 */
package feature.usecase

import app.camera.config.ResolvedFeatureGroup

data class SupportedFeature(val resolvedFeatureGroup: ResolvedFeatureGroup) :
        FeatureSupportResult {
    override fun toString(): String = "Supported(resolvedFeatureGroup=$resolvedFeatureGroup)"
}
