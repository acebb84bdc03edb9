/*
 * Sends the command fight to the current session once per base delay while running is set. At most
 * one worker thread exists: it clears thread and exits only after it sees running is false, so a
 * setRunning(true) during that sleep keeps the old thread instead of starting a second one.
 */
package unnamed;

import cn.evrilio.hzw.GameConfig;
import cn.evrilio.hzw.Pirates;
import cn.evrilio.hzw.Session;

/* Runs on a thread of its own: MicroEmulator's timer loses a task that a task schedules on its own timer. */
public class FightTask
    implements Runnable
{
    private boolean running = false;
    private Thread thread = null;

    public synchronized boolean isRunning()
    {
        return running;
    }

    public synchronized void setRunning(boolean run)
    {
        running = run;
        if (run && thread == null) {
            thread = new Thread(this);
            thread.start();
        }
    }

    public void run()
    {
        while (true) {
            try {
                // The sleep comes first, so the first fight goes out one delay after start, and a
                // stop takes effect at the next wake-up.
                Thread.sleep(GameConfig.getBaseDelay());
            }
            catch (InterruptedException ex) {
            }
            synchronized (this) {
                if (!running) {
                    thread = null;
                    return;
                }
            }
            Session session = Pirates.getInstance().getSession();
            if (session != null)
                session.send("fight");
        }
    }
}
