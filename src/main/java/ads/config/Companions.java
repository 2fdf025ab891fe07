package ads.config;

// The companions of the creative config's enums.

final class CreativeValidityCompanion {
    CreativeValidityCompanion(Object marker) {
    }
}

final class EasingCompanion {
    EasingCompanion(Object marker) {
    }
}

final class EdgeCompanion {
    EdgeCompanion(Object marker) {
    }
}

final class FlipDirectionCompanion {
    FlipDirectionCompanion(Object marker) {
    }
}

final class GradientTypeCompanion {
    GradientTypeCompanion(Object marker) {
    }
}

final class ImageAnalysisCompanion {
    ImageAnalysisCompanion(Object marker) {
    }
}

final class LoadModeCompanion {
    LoadModeCompanion(Object marker) {
    }
}

final class OrientationCompanion {
    OrientationCompanion(Object marker) {
    }
}

final class ScaleModeCompanion {
    ScaleModeCompanion(Object marker) {
    }
}

final class SideCompanion {
    SideCompanion(Object marker) {
    }
}

final class TextAlignmentCompanion {
    TextAlignmentCompanion(Object marker) {
    }
}

final class TransitionCompanion {
    TransitionCompanion(Object marker) {
    }
}

final class VisibilityCompanion {
    VisibilityCompanion(Object marker) {
    }
}
