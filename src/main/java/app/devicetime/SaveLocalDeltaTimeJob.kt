/*
 * Overwrites only the stored local delta, leaving the boot count and server values unchanged, in
 * one synchronous commit.
 */
package app.devicetime

class SaveLocalDeltaTimeJob(
    private val repository: DeviceTimeRepository,
    private val localDeltaTime: Long,
) {

    suspend fun run() {
        repository.prefs.get()!!.edit()
            .putLong("DeviceTime.localDeltaTime", localDeltaTime)
            .commit()
    }
}
