package cn.evrilio.hzw;

import java.util.TimerTask;

final class RunnableTask extends TimerTask {
    private final Runnable task;

    RunnableTask(Runnable runnable) {
        this.task = runnable;
    }
    
    public final void run() {
        this.task.run();
    }
}
