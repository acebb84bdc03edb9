package cn.evrilio.hzw;

import static cn.evrilio.hzw.Peer.*;
import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import unnamed.l;
import unnamed.x;

/** One test a job, in the order a user meets them, through the real MIDlet started once headless. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class JobsTest {
    static Pirates pirates;

    @BeforeClass
    public static void startMidlet() throws Exception {
        pirates = Peer.start();
    }

    @Test
    public void job01Start() throws Exception {
        assertTrue(current() instanceof l);
        assertEquals(Arrays.asList("登录", "任务", "配置", "退出"), commands());
        GameConfig.getInstance().setUserId("saved");
        Pirates.saveConfig();
        GameConfig.setInstance(new GameConfig());
        pirates.startApp();
        assertEquals("saved", GameConfig.getInstance().getUserId());
        assertTrue(current() instanceof l);
    }
}
