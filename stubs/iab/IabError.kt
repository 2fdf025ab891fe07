// Stand-in for the error type of the IAB MRAID/VAST library (package iab) that an ad SDK ships and
// no registry serves; no caller reads a member of it.
package iab

class IabError
