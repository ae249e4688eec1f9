// Stands in for the native sing-box library binding (com.lanlevio.libbox), which no registry serves.
// The engine's working directories, handed over once before any service is made.
package com.lanlevio.libbox;

public final class SetupOptions {
    public String basePath;
    public String workingPath;
    public String tempPath;
    public boolean fixAndroidStack;
    public boolean isTVOS;
}
