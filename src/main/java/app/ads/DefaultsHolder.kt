/*
 * Empty class; its private constructor blocks construction from other classes.
 */
package app.ads

class DefaultsHolder private constructor()
