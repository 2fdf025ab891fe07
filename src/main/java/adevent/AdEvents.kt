package adevent

// The events the ads.callback listeners hand on. No listener reads a member of them, so they
// carry nothing yet.
class AdSessionInfo
class AdLoadError
class ShownAd
class ShowOptions
class ExpiredAd
class ClickedAd
class ClickOrigin
class ImpressionInfo
class DismissedAd
class RewardInfo
class StartResult
