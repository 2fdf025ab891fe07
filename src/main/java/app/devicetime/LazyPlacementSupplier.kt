package app.devicetime

import androidx.lifecycle.Observer
import app.state.AppState

interface LazyPlacementSupplier : Observer<AppState>
