/*
 * Hosts the home lobby list and makes it depend on fine-location permission. onResume calls
 * updateLocationState. With permission, it hides the permission banner and starts a lookup through
 * Google Play services; without it, it requests permission and shows the banner with a settings
 * button. saveLocation stores coordinates, and lobby data is fetched in coroutines on
 * lifecycleScope, which stop when the fragment's lifecycle is destroyed. The binding exists only
 * between onCreateView and onDestroyView, which is why every use checks it for null.
 */
package com.seldenor.activity.home

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.compose.ui.graphics.layer.a_2
import androidx.compose.ui.text.m_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.chat.list.ChatListFantasyDelegate
import app.ui.base.BaseFragment
import com.seldenor.R
import com.seldenor.data.AppSettingsState
import com.seldenor.helper.BroadcastReceiverHelper
import com.seldenor.helper.RefreshableCallback
import com.seldenor.ui.CustomRecyclerView
import com.seldenor.util.extension.getStringRes
import com.seldenor.util.extension.setGone
import com.seldenor.util.extension.setVisible
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.material.button.MaterialButton
import androidx.core.content.ContextCompat as ContextPermissions
import dialog.AlertDialogBuilder
import kotlinx.coroutines.channels.ticker
import kotlinx.coroutines.launch
import paging.LoadingViewType
import views.ViewFinder
import com.seldenor.webservice.api.lobby.BannerEntity
import com.seldenor.webservice.api.lobby.UserSimpleEntity

class LobbyLocationFragment : BaseFragment(), RefreshableCallback {
    companion object {
        /**
         * Holds a single permission; onRequestPermissionsResult reads only index 0 of this array
         * and of the grant results.
         */
        @JvmField
        val LOCATION_PERMISSIONS = arrayOf(
            "android.permission.ACCESS_FINE_LOCATION"
        )

        /**
         * Writes latitude and longitude as strings through a_2.b() and publishes them as a Pair to
         * AppSettingsState.lastLocation.
         */
        @JvmStatic
        fun saveLocation(
            fragment: LobbyLocationFragment,
            latitude: Double,
            longitude: Double
        ) {
            val location = Pair(latitude, longitude)
            a_2.b().i(latitude.toString())
            a_2.b().j(longitude.toString())
            AppSettingsState.lastLocation.postValue(location)
        }
    }

    /**
     * Null outside the view lifecycle; onDestroyView clears it so the fragment keeps no destroyed
     * views.
     */
    var binding: m_2? = null
    /** Ticks every 3 s to turn the banner carousel; made on first use and cancelled with the view. */
    var cancelChannel = lazy { ticker(3000L, 3000L) }
    /**
     * Created in onActivityCreated, so it is still null if onStop runs before that, and the safe
     * call there covers this case.
     */
    var locationClient: FusedLocationProviderClient? = null
    /**
     * One-shot flag: when set, the next denial that has no rationale skips the settings dialog and
     * clears the flag.
     */
    @JvmField
    var rationaleDismissed = false
    /**
     * Set by the first automatic permission prompt, so later resumes leave asking to the banner's
     * button.
     */
    private var locationPermissionAsked = false
    /**
     * Null means no location is pending; updateLocationState starts a new lookup only while this
     * is null and selectedItems is empty.
     */
    @JvmField
    var pendingLocation: String? = null
    @JvmField
    var lobbyAdapter: ChatListFantasyDelegate? = null
    var pageIndex = 0
    /**
     * Asks for a single update, with intervals between 1 and 3 seconds, at most 5 seconds of
     * batching and a 100-metre minimum displacement.
     */
    val locationRequest = LocationRequest().apply {
        setFastestInterval(1000L)
        setInterval(3000L)
        setMaxWaitTime(5000L)
        setPriority(102)
        setNumUpdates(1)
        setSmallestDisplacement(100.0f)
    }
    val locationCallback = HomeLocationCallback(this)
    @JvmField
    val lobbyItems = arrayListOf<BannerEntity>()
    @JvmField
    val selectedItems = arrayListOf<UserSimpleEntity>()
    @JvmField
    val lobbyState = LoadingViewType()

    /**
     * Keeps the current lists and fetches the lobby again after resetState. refresh, by contrast,
     * first empties both lists and the pending location.
     */
    override fun reloadAll() {
        resetState()
        requestLobbyList()
    }

    override fun refresh() {
        lobbyItems.clear()
        selectedItems.clear()
        pendingLocation = null
        resetState()
        this.lifecycleScope.launch {
            refreshAfterDelay()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        locationClient = LocationServices.getFusedLocationProviderClient(requireActivity())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 200 re-checks the permission and the banner; other results are left to
        // the base class.
        if (requestCode == 200) {
            updateLocationState()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with unregister in onDestroy, so the registration outlives any recreation of the
        // view.
        BroadcastReceiverHelper.register(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Set before inflation; it must name the SwipeRefreshLayout that is looked up below.
        swipeRefreshLayoutId = R.id.fragmentHome_swipeRefreshLayout
        val view = inflater.inflate(R.layout.fragment_home, container, false)
        // missingId always holds the id being looked up, so the exception names the first absent
        // view; for example, a layout without the content text view reports
        // fragmentHome_locationDisableContentTextView.
        var missingId = R.id.fragmentHome_lobbyRecyclerView
        val recyclerView = ViewFinder.findChildViewById(missingId, view) as CustomRecyclerView?
        if (recyclerView != null) {
            missingId = R.id.fragmentHome_locationDisableContentTextView
            val locationText = ViewFinder.findChildViewById(missingId, view) as TextView?
            if (locationText != null) {
                missingId = R.id.fragmentHome_locationDisableLayout
                val statusHeader = ViewFinder.findChildViewById(missingId, view) as ConstraintLayout?
                if (statusHeader != null) {
                    missingId = R.id.fragmentHome_locationDisableTitleTextView
                    // The title view only has to exist; it is not kept in the binding.
                    if (ViewFinder.findChildViewById(missingId, view) as TextView? != null) {
                        missingId = R.id.fragmentHome_locationOpenSettingButton
                        val settingsButton = ViewFinder.findChildViewById(missingId, view) as MaterialButton?
                        if (settingsButton != null) {
                            missingId = R.id.fragmentHome_swipeRefreshLayout
                            val refreshLayout = ViewFinder.findChildViewById(missingId, view) as SwipeRefreshLayout?
                            if (refreshLayout != null) {
                                // The inflated root must be a FrameLayout, or this cast throws.
                                val root = view as FrameLayout
                                binding = m_2(
                                    root,
                                    recyclerView,
                                    locationText,
                                    statusHeader,
                                    settingsButton,
                                    refreshLayout
                                )
                                contentView = root
                                return root
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    override fun onDestroy() {
        BroadcastReceiverHelper.unregister(this)
        super.onDestroy()
    }

    override fun onDestroyView() {
        if (cancelChannel.isInitialized()) {
            cancelChannel.value.cancel()
            cancelChannel = lazy { ticker(3000L, 3000L) }
        }
        super.onDestroyView()
        binding = null
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty grantResults array falls through to the denial branch.
        if (grantResults.size > 0 && grantResults[0] == 0) {
            checkPlayServicesAndLocate()
        } else if (!shouldShowRequestPermissionRationale(LOCATION_PERMISSIONS[0])) {
            if (rationaleDismissed) {
                rationaleDismissed = false
            } else if (activity != null && !requireActivity().isFinishing) {
                val builder = AlertDialogBuilder(requireActivity())
                builder.setMessage(R.string.SeldeNor_string00000238)
                builder.setPositiveButton(R.string.SeldeNor_string00000236, AppSettingsClickListener(this))
                    .show()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        updateLocationState()
    }

    override fun onStop() {
        super.onStop()
        // Stops location updates whenever the fragment stops; onResume runs updateLocationState
        // again to restart them.
        locationClient?.removeLocationUpdates(locationCallback)
    }

    fun updateLocationState() {
        if (ContextPermissions.checkSelfPermission(
                requireContext(),
                "android.permission.ACCESS_FINE_LOCATION"
            ) == 0
        ) {
            val layoutBinding = this.binding
            if (layoutBinding != null) {
                (layoutBinding.c as ConstraintLayout).setGone()
            }
            // An existing selection or a pending location keeps a resume from starting another
            // lookup.
            if (selectedItems.isEmpty() && pendingLocation == null) {
                resetState()
                checkPlayServicesAndLocate()
            }
        } else {
            // The banner text replaces the ## placeholder with the app name.
            // The prompt comes by itself once; after that only the banner's button asks again, so
            // the resume that follows a denial does not prompt again.
            if (!locationPermissionAsked) requestLocationPermission()
            val formatted = getStringRes(R.string.SeldeNor_string00000230).replace(
                "##",
                getStringRes(R.string.app_name)
            )
            val textBinding = this.binding
            if (textBinding != null) {
                (textBinding.b as TextView).setText(formatted)
            }
            val layoutBinding = this.binding
            if (layoutBinding != null) {
                (layoutBinding.c as ConstraintLayout).setVisible()
                val buttonBinding = this.binding
                if (buttonBinding != null) {
                    (buttonBinding.d as MaterialButton).setOnClickListener(
                        PermissionClickListener(this, 0)
                    )
                }
            }
            // Clearing it lets the next check with permission granted start a fresh lookup.
            pendingLocation = null
        }
    }

    fun checkPlayServicesAndLocate() {
        val availabilityCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(requireContext())
        // For any other availability code, getErrorDialog with request code 202 may return null,
        // and then no dialog is shown.
        if (availabilityCode == 0) {
            this.lifecycleScope.launch {
                processLocationFromGoogleApi()
            }
        } else {
            val errorDialog = GoogleApiAvailability.getInstance()
                .getErrorDialog(this, availabilityCode, 202)
            if (errorDialog != null) {
                errorDialog.show()
            }
        }
    }

    /** Shows the loading panel again before a fresh lookup or load. */
    fun resetState() {
        showLoading()
    }

    /** Asks for fine location with request code 201, whose result onRequestPermissionsResult reads. */
    fun requestLocationPermission() {
        locationPermissionAsked = true
        requestPermissions(LOCATION_PERMISSIONS, 201)
    }

    fun requestLobbyList() {
        this.lifecycleScope.launch {
            requestLobbyListTask()
        }
    }
}
