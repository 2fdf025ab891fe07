// Stand-in for the compliance SDK's settings callback type, which no registry serves: the app's
// callback handed to the SDK's settings.
package compliance.core

interface ConsentCallback
