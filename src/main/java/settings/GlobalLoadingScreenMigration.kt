package settings

import javax.inject.Provider

/**
 * The move of the loading screen's preferences to the global loading screen's file;
 * LoadingScreenPreferencesProvider resolves it before it moves them.
 */
class GlobalLoadingScreenMigration

object GlobalLoadingScreenMigrationHolder {
    val instance: Provider<GlobalLoadingScreenMigration> = Provider { GlobalLoadingScreenMigration() }
}
