/*
 * An empty class; its private constructor means no code outside it can create an instance.
 */
package app.util

class UtilityHolder private constructor()
