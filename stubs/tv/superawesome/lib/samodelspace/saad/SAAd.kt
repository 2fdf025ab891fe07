// Stand-in for the SuperAwesome SDK's ad model (tv.superawesome.lib.samodelspace.saad), which no registry serves: a
// loaded ad, which the stand-in never has.
package tv.superawesome.lib.samodelspace.saad

class SAAd
