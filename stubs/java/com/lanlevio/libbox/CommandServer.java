// Stands in for the native sing-box library binding (com.lanlevio.libbox), which no registry serves.
// Serves the running engine and its log to command clients. No client exists here, so no socket
// is opened and nothing is kept.
package com.lanlevio.libbox;

public final class CommandServer {

    public CommandServer(CommandServerHandler handler, int port) {
    }

    public void start() throws Exception {
    }

    public void setService(BoxService service) {
    }

    public void writeMessage(String message) {
    }

    public void close() throws Exception {
    }
}
