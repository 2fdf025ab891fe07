// Stand-in for the compliance SDK (consent and age gate), which no registry serves: no age gate
// has been shown here, so its state is unknown.
package compliance

class Compliance {
    fun ageGate(): AgeGate = AgeGate()

    class AgeGate {
        fun isPassed(): Boolean? = null
    }
}
