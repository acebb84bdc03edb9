package cn.evrilio.hzw;

import javax.microedition.midlet.MIDletStateChangeException;

import unnamed.Option;
import unnamed.Question;

final class ConfirmOption extends Option {
    private LogoutTask owner;

    ConfirmOption(LogoutTask task, String label) {
      super(label);
      owner = task;
    }

    public final void onSelect(Question dialog) {
      try {
        owner.pirates.destroyApp(true);
      }
      catch (MIDletStateChangeException ex) {
        ex.printStackTrace();
      }
      if (Pirates.getSessionOf(owner.pirates) != null)
        try {
          Pirates.getSessionOf(owner.pirates).getConnection().close();
        }
        catch (Exception ex) {
        }
      owner.pirates.notifyDestroyed();
    }
}
