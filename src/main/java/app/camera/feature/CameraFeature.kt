/*
 * Abstract base for a camera feature: subclasses report their feature type, and the session-config
 * support check answers true unless a subclass overrides it. Each instance also holds a lazily
 * built value, and the companion's init block runs once when the class is initialized.
 */
package app.camera.feature

import androidx.camera.camera2.internal.k1_2
import androidx.camera.core.DynamicRange
import androidx.camera.core.featuregroup.impl.feature.FeatureTypeInternal
import androidx.camera.core.featuregroup.impl.feature.VideoStabilizationFeature.StabilizationMode
import androidx.camera.core.impl.CameraInfoInternal
import androidx.compose.animation.core.h0_2
import v.a_2
import v.b_2
import v.c_2
import v.d_2

/**
 * Represents a camera feature.
 *
 * 表示相機功能。
 */

public abstract class CameraFeature {

	/**
	 * Returns the feature type.
	 *
	 * 返回功能類型。
	 */

	public abstract fun getFeatureType(): FeatureTypeInternal

	/**
	 * Built from h0_2 with this instance on the first read of its value, and at most once.
	 */
	public val featureLazy: Lazy<*> = lazy(h0_2(this, 24))

	/**
	 * Returns whether the given session config is supported; true unless overridden.
	 */
	public open fun isSessionConfigSupported(sessionConfig: k1_2, cameraInfoInternal: CameraInfoInternal): Boolean = true

	public companion object {
		init {
			val defaultRange = a_2.d
			val hlg10Bit: DynamicRange = DynamicRange.HLG_10_BIT
			a_2()
			b_2()
			val defaultStabilization = d_2.d
			val stabilizationOff = StabilizationMode.OFF
			d_2()
			c_2()
		}
	}
}
