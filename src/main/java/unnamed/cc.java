package unnamed;

import cn.evrilio.hzw.GameConfig;
import cn.evrilio.hzw.Pirates;
import cn.evrilio.hzw.Session;
import cn.evrilio.hzw.Util;

public class cc
    implements Runnable
{
    private boolean running = false;
    private boolean scheduled = false;

    public synchronized boolean a()
    {
        return running;
    }

    public synchronized void b(boolean run)
    {
        running = run;
        if (run && !scheduled) {
            scheduled = true;
            Util.schedule(this, GameConfig.getBaseDelay());
        }
    }

    public void run()
    {
        Session session = Pirates.getInstance().getSession();
        if (a() && session != null)
            session.send("fight");
        synchronized (this) {
            scheduled = false;
            b(running);
        }
    }
}
