package cn.evrilio.hzw;

import java.util.TimerTask;

final class CountdownTask extends TimerTask
{
    private int countdown;
    private Pirates pirates;

    CountdownTask(Pirates robberScript)
    {
      pirates = robberScript;
      countdown = GameConfig.getInstance().getMaxTimeout();
    }

    public final void run() {
      while (countdown-- > 0) {
        if (Pirates.isLoginPending(pirates))
          break;
        try {
            Thread.sleep(1000L);
        }
        catch (InterruptedException ex) {
            ex.printStackTrace();
        }
        if (countdown + 1 == GameConfig.getInstance().getMaxTimeout()) {
            Pirates.showRetryCount(pirates, countdown);
        } else if ((countdown + 1) % 5 == 0) {
            Pirates.showRetryCount(pirates, countdown);
        }
      }
      if (!Pirates.isLoginPending(pirates))
        pirates.requestLogin();
      Pirates.clearReconnecting(pirates, false);
    }
}
