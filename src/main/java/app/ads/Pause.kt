/*
 * Singleton AssetEvent for pause; data object gives a readable toString.
 */
package app.ads

data object Pause : AssetEvent()
