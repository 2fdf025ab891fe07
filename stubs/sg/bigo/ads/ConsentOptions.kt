// Stand-in for the Bigo Ads SDK's consent kinds (sg.bigo.ads), which no registry serves.
package sg.bigo.ads

enum class ConsentOptions { GDPR, CCPA, LGPD, COPPA }
