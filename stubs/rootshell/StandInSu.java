// Stand-in for the device's root shell (the `su` process of a rooted phone). Set the system property
// booster.su=rootshell.StandInSu (a phone whose su grants root) or rootshell.StandInSu$Refusing (su
// installed, root refused) and the app's ShellExecutor/RootChecker talk to it instead of running su.
// It answers `id` and `exit`; every other line is only recorded, never executed on this machine.
package rootshell;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class StandInSu extends Process {

    private static final List<String> RECEIVED = new ArrayList<String>();

    private final Output stdout = new Output();
    private final Output stderr = new Output();
    private final ByteArrayOutputStream line = new ByteArrayOutputStream();
    private final boolean granted;
    private Integer exitCode;

    public StandInSu() {
        this(true);
    }

    protected StandInSu(boolean granted) {
        this.granted = granted;
        if (!granted) {
            stderr.append("su: permission denied\n");
            finish(1);
        }
    }

    /** The command lines this device's root shells were given (and did not run), oldest first. */
    public static synchronized List<String> received() {
        return new ArrayList<String>(RECEIVED);
    }

    private synchronized void finish(int code) {
        exitCode = code;
        stdout.close();
        stderr.close();
        notifyAll();
    }

    private synchronized void onLine(String command) {
        if (exitCode != null) {
            return;
        }
        String trimmed = command.trim();
        if (trimmed.equals("exit")) {
            finish(0);
        } else if (trimmed.equals("id")) {
            stdout.append("uid=0(root) gid=0(root)\n");
        } else if (!trimmed.isEmpty()) {
            synchronized (StandInSu.class) {
                RECEIVED.add(trimmed);
            }
        }
    }

    @Override
    public OutputStream getOutputStream() {
        return new OutputStream() {
            @Override
            public void write(int b) throws IOException {
                synchronized (StandInSu.this) {
                    if (exitCode != null) {
                        throw new IOException("Broken pipe");
                    }
                }
                if (b == '\n') {
                    String command = line.toString("UTF-8");
                    line.reset();
                    onLine(command);
                } else {
                    line.write(b);
                }
            }
        };
    }

    @Override
    public InputStream getInputStream() {
        return stdout;
    }

    @Override
    public InputStream getErrorStream() {
        return stderr;
    }

    @Override
    public synchronized int waitFor() throws InterruptedException {
        while (exitCode == null) {
            wait();
        }
        return exitCode;
    }

    @Override
    public synchronized int exitValue() {
        if (exitCode == null) {
            throw new IllegalThreadStateException("running");
        }
        return exitCode;
    }

    @Override
    public void destroy() {
        finish(137);
    }

    /** A phone with su installed whose root request is refused. */
    public static class Refusing extends StandInSu {
        public Refusing() {
            super(false);
        }
    }

    /** A stream of the shell's answers; reads wait for more until the shell has ended. */
    private static class Output extends InputStream {
        private final StringBuilder pending = new StringBuilder();
        private boolean closed;

        synchronized void append(String text) {
            pending.append(text);
            notifyAll();
        }

        @Override
        public synchronized void close() {
            closed = true;
            notifyAll();
        }

        @Override
        public synchronized int read() throws IOException {
            while (pending.length() == 0 && !closed) {
                try {
                    wait();
                } catch (InterruptedException e) {
                    throw new IOException(e);
                }
            }
            if (pending.length() == 0) {
                return -1;
            }
            char c = pending.charAt(0);
            pending.deleteCharAt(0);
            return c;
        }

        @Override
        public synchronized int read(byte[] buffer, int offset, int length) throws IOException {
            int c = read();
            if (c == -1) {
                return -1;
            }
            int n = 0;
            buffer[offset + n++] = (byte) c;
            while (n < length && pending.length() > 0) {
                buffer[offset + n++] = (byte) read();
            }
            return n;
        }
    }
}
