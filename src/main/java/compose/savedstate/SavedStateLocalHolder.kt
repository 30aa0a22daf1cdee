/*
 * Exposes one composition local for the saved-state owner, preferring the Compose UI platform's
 * own local and otherwise creating a fallback. The platform local is found by reflection: the
 * platform class is loaded through SavedStateOwner's class loader, its static getter is called,
 * and the result is kept only if the getter is not marked deprecated and the value casts. Any
 * thrown error also leads to the fallback.
 */
package compose.savedstate

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import java.lang.reflect.Method
import androidx.savedstate.SavedStateRegistryOwner as SavedStateOwner

public object SavedStateLocalHolder {

    public val savedStateOwnerLocal: ProvidableCompositionLocal<SavedStateOwner> = try {
        val composeUiPlatformKtClass: Class<*> =
            SavedStateOwner::class.java.classLoader!!
                .loadClass("androidx.compose.ui.platform.AndroidCompositionLocals_androidKt")
        val getLocalSavedStateRegistryOwnerKtMethod: Method =
            composeUiPlatformKtClass.getMethod("getLocalSavedStateRegistryOwner")

        // A deprecated platform local is not used
        val isDeprecated = getLocalSavedStateRegistryOwnerKtMethod.annotations.any {
            it is Deprecated
        }
        if (isDeprecated) {
            null
        } else {
            // The receiver is null because the getter is a static top-level function; a value of
            // another type becomes null through as?.
            getLocalSavedStateRegistryOwnerKtMethod
                .invoke(null) as? ProvidableCompositionLocal<SavedStateOwner>
        }
    } catch (e: Throwable) {
        // A missing class or method, or any other failure, yields null, so the fallback local
        // below is used.
        null
    }
        // Own local when the platform one is missing, deprecated or of another type
        ?: staticCompositionLocalOf<SavedStateOwner> { error("No SavedStateRegistryOwner was provided") }
}
