package session

class AdSessionState(val isEnabled: Boolean, val isActive: Boolean)
