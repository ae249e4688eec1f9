// Stands in for the native sing-box library binding (com.lanlevio.libbox), which no registry serves.
// Serves the running engine and its log to command clients. No client exists here, so no socket
// is opened: the server keeps the engine it is given and the last log lines.
package com.lanlevio.libbox;

import java.util.ArrayDeque;

public final class CommandServer {
    private static final int MAX_LOG_LINES = 300;

    private final CommandServerHandler handler;
    private final ArrayDeque<String> log = new ArrayDeque<>();
    private BoxService service;

    public CommandServer(CommandServerHandler handler, int port) {
        this.handler = handler;
    }

    public void start() throws Exception {
    }

    public synchronized void setService(BoxService service) {
        this.service = service;
    }

    public synchronized void writeMessage(String message) {
        if (log.size() == MAX_LOG_LINES) {
            log.removeFirst();
        }
        log.addLast(message);
    }

    public synchronized void close() throws Exception {
        service = null;
        log.clear();
    }
}
