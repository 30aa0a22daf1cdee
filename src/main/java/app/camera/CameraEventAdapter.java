/*
 * Abstract base that implements v_2 and adds no members of its own.
 */
package app.camera;

import androidx.camera.core.v_2;

public abstract class CameraEventAdapter implements v_2 {
}
