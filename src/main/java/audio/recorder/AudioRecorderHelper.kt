/*
 * Handles the microphone permission flow and records short AAC clips into the app's external
 * cache. ensureRecordPermission runs its callback at once when the permission is granted.
 * Otherwise it requests the permission with code 2002, first showing an explanation dialog when
 * the system asks for a rationale; the two result hooks route that code back. startRecording
 * replaces the shared recorder with one writing to a new file, and stopRecording stops that same
 * instance, so the two are meant to be called in pairs.
 */
package audio.recorder

import androidx.core.app.ActivityCompat as ActivityPermissions
import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.media.MediaRecorder
import androidx.fragment.app.FragmentActivity
import com.seldenor.R
import com.seldenor.webservice.api.profile.task.MappingFunction
import androidx.core.content.ContextCompat as ContextPermissions
import dialog.AlertDialogBuilder
import java.io.File
import java.io.IOException

object AudioRecorderHelper {

    /**
     * Replaced on every startRecording call; stopRecording acts on whichever instance is current.
     */
    var recorder = MediaRecorder()

    fun ensureRecordPermission(
        activity: Activity,
        onPermissionEnable: (Unit) -> Unit,
    ) {

        arrayOf(Manifest.permission.RECORD_AUDIO).let { permissions ->

            val permission = permissions[0]

            // When the permission is already granted, the callback runs synchronously and no
            // request is made.
            when (activity.let {

                ContextPermissions.checkSelfPermission(
                    it,
                    permission
                )

            }) {
                PackageManager.PERMISSION_GRANTED -> {

                    onPermissionEnable(Unit)

                }
                else -> {

                    val shouldShowRationale =
                        activity.let {

                            ActivityPermissions.shouldShowRequestPermissionRationale(
                                activity,
                                permission
                            )

                        }

                    // When a rationale is due, the request goes out only if OK is tapped; closing
                    // the dialog any other way sends nothing.
                    if (shouldShowRationale) {

                        AlertDialogBuilder(activity).run {

                            setMessage(R.string.SeldeNor_string00000097)
                            setPositiveButton(android.R.string.ok) { _, _ ->

                                ActivityPermissions.requestPermissions(
                                    activity,
                                    permissions,
                                    2002
                                )

                            }
                            show()

                        }

                    } else {

                        activity.let {

                            ActivityPermissions.requestPermissions(
                                activity,
                                permissions,
                                2002
                            )

                        }

                    }

                }
            }

        }

    }

    /**
     * Code 2002 re-runs the whole check with MappingFunction(12) as the callback; other codes are
     * ignored.
     */
    fun onActivityResult(
        activity: FragmentActivity,
        requestCode: Int
    ) {
        when (requestCode) {
            2002 -> {
                ensureRecordPermission(activity) { MappingFunction(12)(it) }
            }
        }
    }

    fun onRequestPermissionsResult(
        activity: FragmentActivity,
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            2002 -> {

                val permission = Manifest.permission.RECORD_AUDIO

                // The current permission state is read again instead of using grantResults.
                when (ContextPermissions.checkSelfPermission(activity, permission)) {
                    PackageManager.PERMISSION_GRANTED -> {

                        //do nothing

                    }
                    else -> {

                        val shouldShowRationale =
                            ActivityPermissions.shouldShowRequestPermissionRationale(
                                activity,
                                permission
                            )

                        // After a denial, a false rationale flag usually means the user chose not
                        // to be asked again, so only an explanation with a no-op OK is shown; a
                        // true flag shows nothing.
                        if (!shouldShowRationale) {

                            AlertDialogBuilder(activity).run {

                                setMessage(R.string.SeldeNor_string00000097)
                                setPositiveButton(android.R.string.ok) { _, _ ->
                                }
                                show()

                            }

                        }

                    }
                }

            }
        }
    }


    //무조건 파일 먼저 만들고 시작해야된다.
    fun startRecording(activity: Activity): File? {

        //녹음 파일 생성
        val audioDir = File(activity.externalCacheDir, "audio")

        if (!audioDir.exists()) {
            audioDir.mkdirs()
        }

        // The millisecond timestamp keeps names distinct; a clash can only happen when two calls
        // fall in the same millisecond.
        val audioFile = File(audioDir, "audio_${System.currentTimeMillis()}.aac")
        if (audioFile.exists()) {
            audioFile.delete()
        }

        // An IOException is only logged, and the recorder still tries the path.
        try {
            audioFile.createNewFile()
        } catch (e: IOException) {
            e.printStackTrace()
        }

        val filePath = audioFile.path ?: ""

        if (!filePath.equals("", ignoreCase = true)) {
            try {
                // A new instance is created each time because a released MediaRecorder cannot be
                // reused.
                recorder.release()
                recorder = MediaRecorder()
                // MediaRecorder needs this order: source, format, encoder and output file, then
                // prepare, then start.
                recorder.setAudioSource(MediaRecorder.AudioSource.MIC)
                recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS)
                recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                recorder.setOutputFile(filePath)
                // 30 * 1000 = 30000 ms, after which the recorder stops capturing on its own.
                recorder.setMaxDuration(30 * 1000) //최대 30초 녹음
                recorder.prepare()
                recorder.setOnErrorListener(ItemClickCallback(activity))
                recorder.start()
            } catch (e: Exception) {
                e.printStackTrace()
                recorder.release()
                return null
            }
        }

        // The file is returned while recording is still running; its contents are complete only
        // after stopRecording.
        return audioFile

    }

    fun stopRecording() {

        // stop throws if the recorder is not recording or captured no data; such errors are logged
        // and not rethrown.
        try {
            recorder.stop()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            recorder.release()
        }

    }

}
