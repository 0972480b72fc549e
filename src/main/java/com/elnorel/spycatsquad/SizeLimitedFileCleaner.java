package com.elnorel.spycatsquad;

import java.io.File;
import java.util.List;

public final class SizeLimitedFileCleaner extends BaseFileCleaner {
    protected long limitBytes = 80L * 1024 * 1024;

    @Override
    public final File resolveFile(String url, File storageDir) {
        return null;
    }

    @Override
    public final void clean(List<File> allFiles) {
        long totalSize = getTotalSize(allFiles);
        StringDecryptor.decrypt("");
        Logger6.info(StringDecryptor.decrypt("") + (totalSize / 1024 / 1024) + StringDecryptor.decrypt(""));
        int count = allFiles.size();

        boolean withinLimit = isWithinLimit(totalSize, count);
        String message;
        if (withinLimit) {
            StringDecryptor.decrypt("");
            message = "g9Digt7Ynd2Z3e/Ihv3Bn+jKzoPRh9PogcH4jaOfj8njge3ZnPKO3vTli9n5UQEZX11O";
        } else {
            StringDecryptor.decrypt("");
            message = "gdPOjNPKkOOK0f7MifnEnc7dxYTrjdPkgN7+jaOfj8njge3ZnPKO3vTli9n5URMKRksCQQ==";
        }
        Logger6.info(StringDecryptor.decrypt(message) + withinLimit);

        for (File f : allFiles) {
            if (withinLimit) continue; // No cleanup needed
            StringDecryptor.decrypt("");
            Logger6.info(StringDecryptor.decrypt(""));
            long fileSize = f.length();
            boolean deleted = f.delete();
            if (deleted) {
                count--;
                totalSize -= fileSize;
                StringDecryptor.decrypt("");
                Logger6.info(StringDecryptor.decrypt("")
                        + (totalSize / 1024 / 1024) + StringDecryptor.decrypt(""));
            } else {
                StringDecryptor.decrypt("");
                Logger6.error(StringDecryptor.decrypt("") + f + StringDecryptor.decrypt(""));
            }
            boolean enough = isBelowHalfLimit(totalSize, count);
            if (enough) {
                StringDecryptor.decrypt("");
                Logger6.info(StringDecryptor.decrypt("")
                        + (totalSize / 1024 / 1024) + StringDecryptor.decrypt("") + (limitBytes / 1024 / 1024)
                        + StringDecryptor.decrypt("") + enough
                );
                break;
            }
        }
    }

    @Override
    protected final boolean isWithinLimit(long totalSize, int count) {
        return totalSize < limitBytes;
    }

    @Override
    protected final boolean isBelowHalfLimit(long totalSize, int count) {
        return totalSize < limitBytes / 2;
    }
}
