package migration;

import javax.inject.Provider;

/**
 * Provides the move of the user support flag into the user support preferences;
 * UserSupportPrefsProvider resolves it before it moves the flag.
 */
public final class UserSupportMigrationFactory implements Provider<UserSupportMigrationFactory.UserSupportMigration> {
    public static final UserSupportMigrationFactory INSTANCE = new UserSupportMigrationFactory();

    @Override
    public UserSupportMigration get() {
        return new UserSupportMigration();
    }

    public static final class UserSupportMigration {
    }
}
