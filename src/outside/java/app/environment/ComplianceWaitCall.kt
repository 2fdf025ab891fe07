/*
 * Suspends until the owner's waitForCompliance call returns.
 */
package app.environment

class ComplianceWaitCall(private val owner: BuildNameResolver) {
    suspend operator fun invoke() {
        owner.waitForCompliance()
    }
}
