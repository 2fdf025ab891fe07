// Stand-in for the advertising-id manager, which asks Google's ad-id service (not served here);
// refresh() asks nothing.
package app.environment

class AdvertisingIdInfoManager {
    fun refresh() {}
}
