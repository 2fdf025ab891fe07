/*
 * Sealed base for actions such as SdkInitAction and EmptyAdAction.
 */
package ads.applovin

sealed class AdAction
