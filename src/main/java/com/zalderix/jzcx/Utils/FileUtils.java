package com.zalderix.jzcx.Utils;

import android.os.Environment;

public final class FileUtils {

    /**
     * The shared Documents folder, without a trailing "/": callers append "/JZData/...".
     */
    public static String getsdcardpath() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath();
    }
}
