package reporting

enum class ReportEvent { REWARDED_CLOSED, INTERSTITIAL_CLOSED }
