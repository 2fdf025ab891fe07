package app.ads

/**
 * Factory for [CacheFactoryUtil].
 *
 * @see CacheFactoryUtil
 */
internal object StateFactory : () -> Any {
  /**
   * Declared as Any, so callers must cast the created value themselves.
   */
  override fun invoke(): Any = CacheFactoryUtil.create()
}
