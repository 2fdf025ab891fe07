/*
 * Battery level and charging flag, defaulting to 0 and false; toString prints charging as
 * isCharging.
 */
package app.ads

data class DeviceBattery(val batteryLevel: Int = 0, val charging: Boolean = false) {
  override fun toString(): String {
    return "DeviceBattery(batteryLevel=" + this.batteryLevel + ", isCharging=" +
        this.charging + ")"
  }
}
