/*
 * Wraps a set of resolved features, exposes the set as given and prints it through toString.
 */
package app.camera.config

/**
 * Set of features resolved into one group.
 *
 * @param features The resolved features.
 */
class ResolvedFeatureGroup(val features: Set<*>) {

    override fun toString(): String {
        return "ResolvedFeatureGroup(features=$features)"
    }
}
