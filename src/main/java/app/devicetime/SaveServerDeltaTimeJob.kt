/*
 * Stores the server delta, the local delta at sync time and the synced flag in one synchronous
 * commit. A detected reboot in DeviceTimeManager sets these back to 0, 0 and false.
 */
package app.devicetime

class SaveServerDeltaTimeJob(
    private val repository: DeviceTimeRepository,
    private val serverDeltaTime: Long,
    private val localDeltaTimeSync: Long,
    private val clockSynced: Boolean,
) {

    suspend fun run() {
        repository.prefs.get()!!.edit()
            .putLong("DeviceTime.serverDeltaTime", serverDeltaTime)
            .putLong("DeviceTime.localDeltaTimeSync", localDeltaTimeSync)
            .putBoolean("DeviceTime.clockSynced", clockSynced)
            .commit()
    }
}
