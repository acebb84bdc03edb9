package cn.evrilio.hzw;

import java.util.TimerTask;

final class RegistTask extends TimerTask
{
    private Pirates pirates;

    RegistTask(Pirates robberScript)
    {
      pirates = robberScript;
    }

    public final void run() {
      Pirates.getSessionOf(pirates).send("regist");
    }
}
