package app.ads

/** The ad format an AdConfig3 is for (RewardedAdAdapter names REWARDED). */
enum class AdFormat2 { REWARDED }
