package app.ads

/** Returns the shared [EmptyObject] instance. */
object SharedNullSupplier : () -> Any? {

  /**
   * Always returns the same EmptyObject and never null, despite the nullable return type.
   */
  override fun invoke(): Any? = EmptyObject
}
