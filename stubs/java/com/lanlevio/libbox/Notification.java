// Stands in for the native sing-box library binding (com.lanlevio.libbox), which no registry serves.
// A user-visible notice the engine asks the platform to show.
package com.lanlevio.libbox;

public final class Notification {
    public String identifier;
    public String typeName;
    public String body;
}
