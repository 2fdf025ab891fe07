/*
 * A CancellationException tied to an optional job. Equality, hashing and toString all treat a null
 * job as S0_2.b, so a null job and S0_2.b compare equal.
 */
package app.concurrency

import Dh.B0
import Dh.C_2
import Dh.S0_2
import java.util.concurrent.CancellationException

class JobCancellationException(
    message: String?,
    cause: Throwable?,
    @JvmField @Transient val job: B0?
) : CancellationException(message), C_2 {

    init {
        // A null cause leaves the cause unset rather than initialising it to null.
        if (cause != null) {
            initCause(cause)
        }
    }

    override fun createCopy() = null

    /**
     * Replaces the captured frames with an empty array, so these exceptions carry and print no
     * stack frames.
     */
    override fun fillInStackTrace(): Throwable = apply {
        stackTrace = emptyArray()
    }

    override fun equals(other: Any?): Boolean =
        other === this ||
                other is JobCancellationException
                && other.message == message
                && other.job ?: S0_2.b == this.job ?: S0_2.b
                && other.cause == cause

    /**
     * Requires a non-null message; with a null message, message!! throws NullPointerException.
     */
    override fun hashCode(): Int =
        ((message!!.hashCode() * 31 + (job ?: S0_2.b).hashCode()) * 31) +
                (cause?.hashCode() ?: 0)

    override fun toString(): String =
        "${super.toString()}; job=${job ?: S0_2.b}"
}
