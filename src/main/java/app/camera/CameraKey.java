/*
 * Value key pairing a lifecycle owner's hash with a q_2 camera identifier, usable as a map key
 * such as for the camera map that TaskRunnable walks.
 */
package app.camera;

import androidx.camera.core.q_2;

public final class CameraKey {
    public final q_2 cameraIdentifier;
    public final int lifecycleOwnerHash;

    public CameraKey(int lifecycleOwnerHash, q_2 cameraIdentifier) {
        this.lifecycleOwnerHash = lifecycleOwnerHash;
        // A null identifier throws NullPointerException, so equals and hashCode can call methods
        // on it without checks.
        if (cameraIdentifier != null) {
            this.cameraIdentifier = cameraIdentifier;
            return;
        }
        throw new NullPointerException("Null cameraIdentifier");
    }

    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof CameraKey)) {
            return false;
        }
        CameraKey other = (CameraKey) object;
        if (this.lifecycleOwnerHash == other.lifecycleOwnerHash && this.cameraIdentifier.equals(other.cameraIdentifier)) {
            return true;
        }
        return false;
    }

    public final int hashCode() {
        // Both fields are mixed in, so keys that are equal hash equally; e.g. with
        // lifecycleOwnerHash 0, 0 ^ 1000003 times 1000003 overflows int to -721379959, which is
        // then XORed with the identifier's hash.
        return ((this.lifecycleOwnerHash ^ 1000003) * 1000003) ^ this.cameraIdentifier.hashCode();
    }

    public final String toString() {
        int hash = this.lifecycleOwnerHash;
        q_2 identifier = this.cameraIdentifier;
        return "Key{lifecycleOwnerHash=" + hash + ", cameraIdentifier=" + identifier + "}";
    }
}
