package cn.evrilio.hzw;

import unnamed.Option;

final class LogoutTask implements Runnable {
    final Pirates pirates;
    
    LogoutTask(Pirates robberScript) {
        this.pirates = robberScript;
    }

    public final void run() {
        Pirates.getGame(this.pirates).hideCommands(true);
        this.pirates.getPanel().ask("确定退出吗？", //$NON-NLS-1$
            new Option[] {
                new Option("取消"),  //$NON-NLS-1$
                new ConfirmOption(this, "确定") //$NON-NLS-1$
            }
        );
        Pirates.getGame(this.pirates).show();
    }
}
