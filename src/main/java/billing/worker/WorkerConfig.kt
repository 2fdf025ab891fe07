package billing.worker

import androidx.work.Constraints

/** How the billing workers are scheduled: under [constraints], or none when null. */
class WorkerConfig(val constraints: Constraints?)
