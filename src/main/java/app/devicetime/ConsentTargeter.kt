package app.devicetime

/**
 * Where DeviceTimeManager keeps the device-time values.
 */
interface ConsentTargeter
