package startup

// The mediation a placement reports (Placement.getMediation); no caller reads a member of it yet.
class MediationInfo
