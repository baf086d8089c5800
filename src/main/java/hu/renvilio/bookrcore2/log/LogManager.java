/*
 * Process-wide logger that sends each entry to Logcat, to the core's event store once a sink is
 * set, and to a daily file on disk. Levels follow syslog order, where a lower number is more
 * severe, and the remote and local sinks each keep a maximum level plus namespace prefixes an
 * entry must pass. init must run before the first local write, since rotateLogFile reads the
 * application's directories. File writes run on new threads and share lock with the rotation that
 * closes and reopens the writer.
 */
package hu.renvilio.bookrcore2.log;

import android.app.Application;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonObject;

import hu.renvilio.bookrcore2.BookrCore;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class LogManager {
    /**
     * Indexed by level, so level must be 0 to 7; level 3 prints as "err" in each sink line.
     */
    private static final String[] LEVEL_NAMES = new String[]{"emerg", "alert", "crit", "err", "warning", "notice", "info", "debug"};
    private static final LogManager INSTANCE = new LogManager();
    private Application application;

    /**
     * The default of 6 lets levels 0 to 6 through and holds back 7, the debug level.
     */
    private int remoteLevel = 6;
    private int localLevel = 6;
    /**
     * Matched as prefixes, not exact names: a namespace "network.sync.retry" would pass through
     * "network.sync".
     */
    private String[] remoteNamespaces = new String[]{
            "navigation.page",
            "navigation.popup",
            "system",
            "book.read",
            "book.files",
            "logic",
            "user.settings",
            "user.activity",
            "network.httpserver",
            "network.requests",
            "network.sync",
            "database",
            "payment"
    };
    private String[] localNamespaces = new String[]{
            "navigation.page",
            "navigation.popup",
            "system",
            "book.read",
            "book.files",
            "logic",
            "user.settings",
            "user.activity",
            "network.httpserver",
            "network.requests",
            "network.sync",
            "database",
            "payment"
    };

    /**
     * Null until setRemoteSink; until then nothing goes remote and file lines carry
     * token=unreachable.
     */
    private BookrCore remoteSink;

    private File logFile;

    /**
     * Package-visible for LogWriteTask; null when the file could not be opened or between a
     * rotation's close and reopen.
     */
    BufferedWriter writer;

    Object lock = new Object();

    /**
     * Local time for each file line, while file names count UTC days.
     */
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss", Locale.getDefault());

    private LogManager() {
    }

    public static LogManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        this.application = application;

        rotateLogFile();
    }

    public void setRemoteLevel(int level) {
        remoteLevel = level;
        // Logged at debug level 7, which a sink drops unless its level is 7; with the defaults it
        // shows up only in Logcat.
        log(7, "system", "Remote log szint beállítva: " + remoteLevel, null);
    }

    public void setRemoteSink(BookrCore remoteSink) {
        this.remoteSink = remoteSink;
    }

    public void setLocalLevel(int level) {
        localLevel = level;
        log(7, "system", "Local log szint beállítva: " + localLevel, null);
    }

    public void setRemoteNamespaces(@NonNull String[] remoteNamespaces) {
        this.remoteNamespaces = remoteNamespaces;
        Bundle b = new Bundle();
        b.putString("namespaces", Arrays.toString(this.remoteNamespaces));
        log(7, "system", "Remote log namespace beállítva", b);
    }

    public void setLocalNamespaces(@NonNull String[] localNamespaces) {
        this.localNamespaces = localNamespaces;
        Bundle b = new Bundle();
        b.putString("namespaces", Arrays.toString(this.localNamespaces));
        log(7, "system", "Local log namespace beállítva: ", b);
    }

    /**
     * @param level     log szint 0 (emerg) es 7 (debug) kozott, a LEVEL_NAMES szerint
     * @param namespace A logbejegyzes erintett rendszere
     * @param message   A log uzenet
     * @param context   Opcionalis extra adatok, JSON-kent kerulnek a bejegyzesbe
     */
    public void log(int level, @NonNull String namespace, @NonNull String message, @Nullable Bundle context) {
        // Built as JSON, so quotes and line breaks in the message are escaped.
        JsonObject messageJson = new JsonObject();
        messageJson.addProperty("log_message__", message);
        String jsonMessage = messageJson.toString();
        if (context != null) {
            // Writes the message into the caller's own Bundle, so the caller sees that key
            // afterwards and the entry's JSON carries it beside the other values.
            context.putString("log_message__", message);
            JsonObject contextJson = new JsonObject();
            for (String s : context.keySet()) {
                Object value = context.get(s);
                // Every value becomes a JSON string through toString, and null values the text
                // "null", so numbers and booleans lose their type.
                contextJson.addProperty(s, value != null ? value.toString() : "null");
            }
            jsonMessage = contextJson.toString();
        }
        // Maps levels to Logcat priority: 0 to 3 error, 4 warning, 5 and 6 info, 7 debug; level 5
        // goes to Log.i under the tag "LMGR - " plus the namespace.
        if (level <= 3) {
            Log.e("LMGR - " + namespace, message + (context != null ? "\n" + jsonMessage : ""));
        } else if (level <= 4) {
            Log.w("LMGR - " + namespace, message + (context != null ? "\n" + jsonMessage : ""));
        } else if (level <= 6) {
            Log.i("LMGR - " + namespace, message + (context != null ? "\n" + jsonMessage : ""));
        } else {
            Log.d("LMGR - " + namespace, message + (context != null ? "\n" + jsonMessage : ""));
        }

        // Remote entries need a sink, a level at or under remoteLevel and a matching prefix; the
        // payload reads namespace:levelname:json, such as system:err:{"log_message__":"..."}.
        if (remoteSink != null && level <= remoteLevel && matchesNamespace(namespace, remoteNamespaces)) {
            remoteSink.saveEvent("v1.log", namespace + ":" + LEVEL_NAMES[level] + ":" + jsonMessage, false);
        }
        if (level <= localLevel && matchesNamespace(namespace, localNamespaces)) {
            String dateStr = dateFormat.format(System.currentTimeMillis());
            String token = "unreachable";
            if (remoteSink != null && remoteSink.getUserData().getToken() != null) {
                token = remoteSink.getUserData().getToken();
            }
            String line = dateStr + "\ttoken=" + token + "\t" + namespace + ":" + LEVEL_NAMES[level] + ":" + jsonMessage;
            // Checked on each local write, so logging that crosses UTC midnight switches to the
            // new day's file before writing.
            rotateLogFile();
            if (writer != null) {
                // The line is written on a fresh thread so the caller does not wait on disk;
                // nothing is written when no writer could be opened.
                new Thread(new LogWriteTask(this, line)).start();
            }
        }
    }

    public void logException(int level, @NonNull String namespace, @NonNull Exception exception, @Nullable Bundle context) {
        String msg = exception.getLocalizedMessage() + "\n" + Log.getStackTraceString(exception);
        log(level, namespace, msg, context);
    }

    private boolean matchesNamespace(String namespace, String[] prefixes) {
        // An empty prefix array matches nothing, which turns that sink off for every namespace.
        for (String match : prefixes) {
            if (namespace.startsWith(match)) return true;
        }
        return false;
    }

    public void logVerbose(@NonNull String namespace, @NonNull String msg) {
        // Bypasses levels, prefixes, the remote sink, the file and the "LMGR - " tag prefix.
        Log.v(namespace, msg);
    }

    private synchronized void rotateLogFile() {
        // Whole days since the epoch in UTC; 86,400,000 ms gives 1. Files are named by this number.
        long epochDay = TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis());
        if (logFile != null) {
            int fileDay = 0;
            try {
                // A name that is not a number leaves fileDay at 0, which differs from today, so
                // the file is replaced.
                fileDay = Integer.parseInt(logFile.getName());
            } catch (Exception ex) {
                android.util.Log.v("LOG", "Helytelen logfájl név, cserélve lesz");
            }
            if (epochDay != fileDay) {
                // Held so a pending LogWriteTask is not writing while the writer closes.
                synchronized (lock) {
                    if (writer != null) {
                        try {
                            writer.close();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        writer = null;
                    }
                    logFile = null;
                }
            }
        }
        if (logFile == null) {
            File logDir;
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                logDir = new File(application.getExternalFilesDir(null) + "/log");
            } else {
                logDir = new File(application.getFilesDir() + "/log");
            }
            logDir.mkdirs();

            // 14 napnal regebbi vagy hibas nevu bejegyzesek torlese
            for (File oldFile : logDir.listFiles()) {
                try {
                    // With epochDay 20000 the cut is 19986: a file named 19985 is deleted and
                    // 19986 kept; a name that fails to parse lands in the catch and is deleted
                    // there.
                    if (epochDay - 14 > (Integer.parseInt(oldFile.getName())) || oldFile.isDirectory()) {
                        oldFile.delete();
                    }
                } catch (Exception e) {
                    oldFile.delete();
                }
            }

            this.logFile = new File(logDir + "/" + epochDay);
            if (!this.logFile.exists()) {
                try {
                    this.logFile.createNewFile();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            try {
                // Append mode, so a restart on the same day keeps adding to that day's file; if
                // opening fails, writer stays null and local lines are skipped.
                writer = new BufferedWriter(new FileWriter(this.logFile, true));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
