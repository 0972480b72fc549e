/*
 * Deletes files from a list once their count passes a ceiling, and keeps deleting until the count
 * reaches a lower target. clean gets the total size from the inherited getTotalSize and asks
 * isWithinLimit whether to act. If the list is over the ceiling, it deletes files in list order
 * and lowers the count and size only for successful deletions. After each file it stops as soon as
 * isBelowHalfLimit holds. Both checks look only at the file count.
 */
package com.elnorel.spycatsquad;

import java.io.File;
import java.util.List;

public class FileCacheTrimmer extends BaseFileCleaner {
    private int limit ;
    private int targetFiles ;
    public FileCacheTrimmer() {
        this.limit = 15;
        this.targetFiles = 3;
        // The later assignments are the ones that hold, so the ceiling is 10 files and the target
        // is 8. For example, with 12 files and no failed deletions, the loop deletes the first 4
        // files and then returns.
        this.limit = 10;
        this.targetFiles = 8;
    }
    @Override
    protected void clean(List<File> files) {
        long totalSize = getTotalSize(files);
        int fileCount = files.size();
        if (!isWithinLimit(totalSize, fileCount)) {
            for (File file : files) {
                // The length is read before delete, because File.length returns 0 once the file is
                // gone.
                long fileSize = file.length();
                if (!file.delete()) {
                    StringDecryptor.decrypt("");
                    Logger6.log(StringDecryptor.decrypt("")+file+StringDecryptor.decrypt(""));
                } else {
                    fileCount--;
                    totalSize -= fileSize;
                    StringDecryptor.decrypt("");
                    Logger6.log(StringDecryptor.decrypt("")+file+StringDecryptor.decrypt(""));
                }
                // This check also runs after a failed deletion. If enough deletions fail, the loop
                // ends without reaching the target.
                if (isBelowHalfLimit(totalSize, fileCount)) {
                    return;
                }
            }
        }
    }
    @Override
    protected final boolean isBelowHalfLimit(long totalSize, int fileCount) {
        return fileCount <= this.targetFiles;
    }
    @Override
    protected final boolean isWithinLimit(long totalSize, int fileCount) {
        return fileCount <= this.limit;
    }
}
