/*
 * Singleton front for the fight task: the task must be set with setTask before start, stop or
 * isIdle are called. As a packet listener it starts fighting on a login packet L and stops when
 * the session ends.
 */
package unnamed;

import cn.evrilio.hzw.Pirates;

public final class TaskRunner
    implements PacketListener
{
    private static TaskRunner instance = null;
    private FightTask task;

    public static void init(Pirates pirates)
    {
        instance = new TaskRunner();
    }

    public static TaskRunner getInstance()
    {
        return instance;
    }

    public void setTask(FightTask task)
    {
        this.task = task;
    }

    public FightTask getTask()
    {
        return task;
    }

    public void start()
    {
        task.setRunning(true);
    }

    public void stop()
    {
        task.setRunning(false);
    }

    public boolean isIdle()
    {
        return !task.isRunning();
    }

    public void onPacket(Packet packet)
    {
        if (packet.tag == 'L')
            start();
        else if (packet.tag == Packet.ENDED)
            stop();
    }
}
