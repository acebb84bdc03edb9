package cn.evrilio.hzw;

import unnamed.Controller;
import unnamed.InputHandler;

final class ClientHandler extends InputHandler
{
    private Pirates pirates;

    ClientHandler(Pirates robberScript)
    {
      pirates = robberScript;
    }

    protected final void onInput(String text) {
      if (Pirates.getSessionOf(pirates) != null)
        Pirates.getSessionOf(pirates).send(text);
    }

    public final Controller getController() {
      return Pirates.getGame(pirates);
    }
}
