/*
 * Implements many unrelated listener and callback interfaces in one class, so a single object type
 * can stand in for many small lambdas. Each instance holds a target object and an integer kind.
 * Every interface method casts target to the type that method expects. Where one method serves
 * several callers, it switches on kind to choose the call. Instances share no state, and target is
 * never type-checked, so the kind given to the constructor must match the target's real type or
 * the cast throws ClassCastException.
 */
package app.callback

import android.graphics.Canvas
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.activity.result.ActivityResultCallback
import androidx.camera.core.impl.b1_2
import androidx.camera.core.impl.c0_2
import androidx.camera.core.impl.c1_2
import androidx.camera.core.impl.j0_2
import androidx.camera.core.impl.utils.p_2
import androidx.camera.core.o0_2
import androidx.camera.core.t_2
import androidx.compose.runtime.v2
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.media3.container.x_2
import androidx.media3.exoplayer.z_2

import coil.EventListener
import coil.ImageLoader
import coil.request.ImageRequest

import com.seldenor.R
import com.seldenor.activity.find.AttentionListFragment
import com.seldenor.activity.find.FansListFragment
import com.seldenor.activity.find.FindFragment
import com.seldenor.util.extension.getStringRes
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.google.android.material.button.MaterialButton
import com.google.android.material.canvas.CanvasCompat
import com.google.android.material.carousel.MaskableFrameLayout
import com.google.android.material.navigation.NavigationView
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.common.util.concurrent.ListenableFuture
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator
import com.google.firebase.crashlytics.internal.common.Utils
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler

import java.util.concurrent.CountDownLatch

import app.concurrent.ExecutorSource
import app.databinding.TabViewBinding
import app.dispatch.TaggedRunnable
import app.future.CompletedFutures
import app.media.bundle.ContentBundle
import app.media.player.PlaybackListener
import app.media.player.PlayerDetails
import app.media.player.PlayerSelection
import app.media.player.PlayerSettings
import app.payload.PayloadDispatcher
import app.stream.PayloadBuffer
import app.stream.TimedPayloadConsumer
import app.track.TrackReader
import app.view.ViewCommand
import app.view.ViewCommandArguments
import app.widget.swipe.ActionCallback

/**
 * 弱类型回调
 */
class TaggedCallback(@JvmField val target: Any, @JvmField val kind: Int) : ActivityResultCallback<Any?>,
    CallbackToFutureAdapter.Resolver<Any?>,
    b1_2,
    TimedPayloadConsumer,
    x_2,
    EventListener.Factory,
    ActionCallback,
    TabLayoutMediator.TabConfigurationStrategy,
    SynchronizationGuard.CriticalSection<Any?>,
    ViewCommand,
    MaterialShapeDrawable.OnCornerSizeChangeListener,
    CanvasCompat.CanvasOperation,
    Deferred.DeferredHandler<Any?>,
    Continuation<Any?, Any?>,
    SuccessContinuation<Any?, Any?> {

    // 根据 kind 调用不同 target 的方法，传一个 target 就相当于多了一个 this

    // region 其它

    override fun onActivityResult(result: Any?) {
        ((target as v2).value as Function1<Any?, Any?>)(result)
    }

    // endregion

    // region FindFragment

    override fun onComplete2() {
        // Kind 14 selects the attention list. Every other kind is treated as the fans list, so any
        // other kind paired with a target that is not a FansListFragment fails at the cast.
        when (kind) {
            14 -> (target as AttentionListFragment).run {
                // nextParams is cleared before the request, so the request runs without the
                // previously stored value.
                nextParams = null
                requestAttentionList()
            }
            else -> (target as FansListFragment).run {
                nextParams = null
                requestFansList()
            }
        }
    }

    /**
     * TabLayoutMediator calls this once per tab, and each call inflates a fresh tab view, so no
     * two tabs share a view.
     */
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        with(target as FindFragment) {
            // The layout is inflated against a throwaway FrameLayout with attachToRoot false. Its
            // layout params are resolved for a FrameLayout parent, but the view is not added to
            // that parent.
            val tabBinding = TabViewBinding.bind(
                LayoutInflater.from(context).inflate(
                    R.layout.view_tab_like_list,
                    FrameLayout(requireContext()),
                    false
                )
            )
            val titleTextView = tabBinding.label as TextView
            tab.customView = tabBinding.root as ConstraintLayout
            // Only positions 0 and 1 get a title. Any further tab keeps whatever label text the
            // layout itself supplies.
            when (position) {
                0 -> titleTextView.text = getStringRes(R.string.SeldeNor_string00000449)
                1 -> titleTextView.text = getStringRes(R.string.SeldeNor_string00000405)
            }
        }
    }

    // endregion

    // region com.google.android.material.button

    override fun onCornerSizeChange(cornerSize: Float) {
        MaterialButton.b(target as MaterialButton, cornerSize)
    }

    // endregion

    // region Coil

    override fun create(request: ImageRequest): EventListener {
        // The target listener and the request go to a static helper on ImageLoader.Builder, and
        // whatever it returns becomes the listener for that request.
        return ImageLoader.Builder.d(target as EventListener, request)
    }

    // endregion

    // region Media3

    override fun invoke(listener: Any) {
        // Here the listener is the argument and target is the payload. Kinds 5 to 8 pick which
        // change to report, and any other kind reports settings.
        with(listener as PlaybackListener) {
            when (kind) {
                5 -> onDetailsChanged(target as PlayerDetails)
                6 -> onSelectionChanged(target as PlayerSelection)
                7 -> onBundleChanged(target as ContentBundle)
                // Kind 8 also reports details, but it reads them through target.a.S instead of
                // casting target itself.
                8 -> onDetailsChanged((target as z_2).a.S)
                else -> onSettingsChanged(target as PlayerSettings)
            }
        }
    }

    // endregion

    // region com.google.android.datatransport

    override fun execute(): Any? {
        // Runs as the critical section of a SynchronizationGuard, and the returned value becomes
        // the section's result. Kinds 17 to 19 pick store cleanup, metrics loading or the Uploader
        // helper. Every other kind runs the WorkInitializer helper.
        return when (kind) {
            17 -> (target as EventStore).cleanUp()
            18 -> (target as ClientHealthMetricsStore).loadClientMetrics()
            19 -> Uploader.c(target as Uploader)
            else -> WorkInitializer.a(target as WorkInitializer)
        }
    }

    // endregion

    // region com.google.firebase.crashlytics.internal

    override fun handle(provider: Provider<Any?>) {
        CrashlyticsNativeComponentDeferredProxy.b(target as CrashlyticsNativeComponentDeferredProxy, provider)
    }

    // endregion

    // region com.google.android.gms.tasks
    override fun then(task: Task<Any?>): Any? {
        // For example, kind 27 casts target to CountDownLatch and passes it with the finished task
        // to Utils.c. Any kind other than 26 or 27 treats target as a Task and hands both tasks to
        // the remote config helper.
        return when (kind) {
            26 -> SessionReportingCoordinator.b(target as SessionReportingCoordinator, task)
            27 -> Utils.c(target as CountDownLatch, task)
            else -> FirebaseRemoteConfig.d(target as Task<*>, task)
        }
    }
    // endregion

    // region androidx.concurrent.futures
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        // Kind 2 starts a shutdown and wires the completer to a listener. Any other kind only
        // stores the completer. CallbackToFutureAdapter uses the returned string as a debug label
        // for the future.
        when (kind) {
            2 -> {
                val cameraX = target as t_2
                cameraX.n.e()
                val repository = cameraX.a
                val lock = repository.a
                // 把仓库中的相机全部交给释放流程，得到等待释放结束的 future
                val future: ListenableFuture<*> = synchronized(lock) {
                    // With no cameras in b, the shutdown waits on the deinit future stored in d if
                    // one was created earlier. Otherwise it waits on an already completed future,
                    // so a repeated call does not build a second deinit future.
                    if (repository.b.isEmpty()) {
                        repository.d ?: CompletedFutures.EMPTY
                    } else {
                        var deinitFuture = repository.d
                        // The deinit future is built once by p_2.s and cached in d. It is built
                        // from a TaggedCallback of kind 4, which takes the else branch below with
                        // the repository as target.
                        if (deinitFuture == null) {
                            deinitFuture = p_2.s(TaggedCallback(repository, 4))
                            repository.d = deinitFuture
                        }
                        // The cameras are copied into c before their release starts, and b is
                        // cleared at the end. All of this happens under the lock, so other code
                        // holding the same lock never sees b half-emptied.
                        repository.c.addAll(repository.b.values)
                        for (camera in repository.b.values as Collection<c0_2>) {
                            // Each camera's release future gets a TaggedRunnable of kind 8
                            // carrying the repository and that camera. It runs on the listener
                            // executor once that release finishes.
                            camera.release().addListener(TaggedRunnable(8, repository, camera), ExecutorSource.listenerExecutor())
                        }
                        repository.b.clear()
                        deinitFuture
                    }
                }
                // When the chosen future finishes, a TaggedRunnable of kind 3 receives the
                // completer and runs on cameraX.d. This method never calls the completer itself.
                future.addListener(TaggedRunnable(3, cameraX, completer), cameraX.d)
                return "CameraX shutdownInternal"
            }
            else -> {
                val repository = target as j0_2
                synchronized(repository.a) {
                    // The completer is stored in e under lock a, the same lock that guards the
                    // camera maps above. This branch does not complete it.
                    repository.e = completer
                }
                return "CameraRepository-deinit"
            }
        }
    }
    // endregion

    // region com.google.firebase.remoteconfig
    override fun then(result: Any?): Task<Any?> {
        // result must be a ConfigContainer. The fetch response carried as target is passed to the
        // helper together with it.
        return ConfigFetchHandler.b(target as ConfigFetchHandler.FetchResponse, result as ConfigContainer)
    }
    // endregion

    // region 其它回调

    override fun consume(timeUs: Long, buffer: PayloadBuffer) {
        // Each timed payload is dispatched, with its timestamp, to every output of the target
        // TrackReader.
        PayloadDispatcher.dispatch(timeUs, buffer, (target as TrackReader).outputs)
    }

    override fun d(reader: c1_2) {
        with(target as o0_2) {
            // c is incremented while holding lock a, but g(reader) runs only after the lock is
            // released, so the two steps are not atomic together.
            synchronized(a) {
                c++
            }
            g(reader)
        }
    }

    override fun perform(view: View, arguments: ViewCommandArguments?): Boolean {
        // The arguments are ignored, and the helper's boolean is returned as the command's result.
        return BottomSheetDragHandleView.c(target as BottomSheetDragHandleView, view)
    }

    // endregion

    // region com.google.android.material

    // [carousel]
    // [navigation-drawer]
    override fun run(canvas: Canvas) {
        // Kind 23 passes the canvas to the MaskableFrameLayout helper. Every other kind passes it
        // to the NavigationView helper.
        when (kind) {
            23 -> MaskableFrameLayout.b(target as MaskableFrameLayout, canvas)
            else -> NavigationView.a(target as NavigationView, canvas)
        }
    }

    // endregion
}
