package ads.bid;

/** The companion that ServerUrls creates once, when the class loads; it holds nothing. */
final class ServerUrlsCompanion {
    ServerUrlsCompanion(Object marker) {
    }
}
