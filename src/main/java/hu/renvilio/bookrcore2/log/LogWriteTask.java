/*
 * Writes one log line to LogManager's current file, holding its lock so rotation cannot close the
 * writer mid-write; any exception is printed and the line dropped.
 */
package hu.renvilio.bookrcore2.log;

class LogWriteTask implements Runnable {
    final String line;
    final LogManager logger;

    LogWriteTask(LogManager manager, String msg) {
        line = msg;
        logger = manager;
    }

    @Override
    public void run() {
        try {
            synchronized (logger.lock) {
                logger.writer.write(line);
                logger.writer.newLine();
                logger.writer.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
