/*
 * Restores files through FileBackupHelper, then renames sourceName to targetName inside the app's
 * files directory. The constructor leaves context and both names unset, so they must be assigned
 * before a restore.
 */
package ads.network.setup;

import android.app.backup.BackupDataInputStream;
import android.app.backup.FileBackupHelper;
import android.content.Context;

import java.io.File;

public final class FileRenameBackupHelper extends FileBackupHelper {
    public Context context;
    public String sourceName;
    public String targetName;

    public FileRenameBackupHelper(Context context, String[] files) {
        super(context, files);
    }

    @Override
    public void restoreEntity(BackupDataInputStream backupDataInputStream) {
        super.restoreEntity(backupDataInputStream);
        File file = new File(this.context.getFilesDir(), this.sourceName);
        File file2 = new File(this.context.getFilesDir(), this.targetName);
        if (file.exists() && file.renameTo(file2) && !file.exists()) {
            file2.exists();
        }
    }
}
