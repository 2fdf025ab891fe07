/*
 * A singleton AdAction that carries no data.
 */
package ads.applovin

object EmptyAdAction : AdAction()
