package cn.evrilio.hzw;

import unnamed.af;
import unnamed.bh;

final class ClientHandler extends af
{
    private Pirates pirates;

    ClientHandler(Pirates robberScript)
    {
      pirates = robberScript;
    }

    protected final void c(String bln) {
      if (Pirates.getSessionOf(pirates) != null)
        Pirates.getSessionOf(pirates).send(bln);
    }

    public final bh getController() {
      return Pirates.getGame(pirates);
    }
}
