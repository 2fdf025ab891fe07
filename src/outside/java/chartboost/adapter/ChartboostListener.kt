package chartboost.adapter

// The branches of ChartboostListener (built in src/main/java) for kinds other than 0 and 1: they
// forward each event to Tb_2, a Chartboost SDK internal merged into the listener.
class ChartboostListener(private val target: Any, private val kind: Int) {

            else -> {
                (target as Tb_2).c(
                    event,
                    error
                )
            }

            else -> {
                ((target as Tb_2).c as InterstitialCallback).onAdDismiss(event)

            }

            else -> {
                (target as Tb_2).d(event)

            }

            else -> {
                (target as Tb_2).b(
                    event,
                    error
                )
            }

            else -> {
                (target as Tb_2).f(event)
            }

            else -> {
                (target as Tb_2).g(
                    event,
                    error
                )

            }

            else -> {

                (target as Tb_2).e(event)

            }
}
