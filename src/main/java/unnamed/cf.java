package unnamed;

import cn.evrilio.hzw.Pirates;

public final class cf
    implements ax
{
    private static cf instance = null;
    private cc task;

    public static void a(Pirates pirates)
    {
        instance = new cf();
    }

    public static cf a()
    {
        return instance;
    }

    public void a(cc task)
    {
        this.task = task;
    }

    public cc b()
    {
        return task;
    }

    public void d()
    {
        task.b(true);
    }

    public void e()
    {
        task.b(false);
    }

    public boolean m()
    {
        return !task.a();
    }

    public void onPacket(ds packet)
    {
        if (packet.tag == 'L')
            d();
        else if (packet.tag == ds.ENDED)
            e();
    }
}
