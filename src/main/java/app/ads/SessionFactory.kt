package app.ads

/**
 * Factory for [SessionSourceImpl].
 *
 * @see SessionSourceImpl
 */
object SessionFactory : () -> SessionSourceImpl {
  /**
   * Each call constructs a new SessionSourceImpl, so callers never share one instance.
   */
  override fun invoke(): SessionSourceImpl = SessionSourceImpl()
}
