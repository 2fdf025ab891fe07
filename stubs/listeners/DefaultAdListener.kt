// Stand-in for the SuperAwesome SDK's default video-ad listener, which the AdMob custom event names under this
// package; no registry serves the SDK. It is only handed to the video ad, which never plays.
package listeners

enum class DefaultAdListener { DEFAULT }
