/*
 * Its only constructor is private and it has no members, so no instances are created.
 */
package app.ads

class DefaultCtorMarkerHolder private constructor() {
}
