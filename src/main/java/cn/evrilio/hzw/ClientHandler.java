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

    protected final void c(String text) {
      if (Pirates.getSessionOf(pirates) != null)
        Pirates.getSessionOf(pirates).send(text);
    }

    public final bh getController() {
      return Pirates.getGame(pirates);
    }
}
