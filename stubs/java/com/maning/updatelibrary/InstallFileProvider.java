// Stand-in for the maning update library (com.maning.updatelibrary): the file provider that hands a downloaded APK to the system installer.
package com.maning.updatelibrary;

import androidx.core.content.FileProvider;

public class InstallFileProvider extends FileProvider {
}
