package cn.evrilio.hzw;

import java.util.TimerTask;

import unnamed.TaskRunner;

final class StopTask extends TimerTask
{
    StopTask(Pirates robberScript)
    {
      
    }

    public final void run() {
      if (Pirates.loginState == 1)
        TaskRunner.getInstance().stop();
    }
}
