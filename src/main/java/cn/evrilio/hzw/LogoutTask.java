package cn.evrilio.hzw;

import unnamed.dq;

final class LogoutTask implements Runnable {
    final Pirates pirates;
    
    LogoutTask(Pirates robberScript) {
        this.pirates = robberScript;
    }

    public final void run() {
        Pirates.getGame(this.pirates).l(true);
        this.pirates.getPanel().a("确定退出吗？", //$NON-NLS-1$
            new dq[] {
                new dq("取消"),  //$NON-NLS-1$
                new ConfirmOption(this, "确定") //$NON-NLS-1$
            }
        );
        Pirates.getGame(this.pirates).p();
    }
}
