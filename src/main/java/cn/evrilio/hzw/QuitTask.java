package cn.evrilio.hzw;

import java.util.TimerTask;

final class QuitTask extends TimerTask
{
    private Pirates pirates;

    QuitTask(Pirates robberScript) {
      pirates = robberScript;
    }

    public final void run() {
      Pirates.getSessionOf(pirates).send("\nquit");
    }
}
