package cn.evrilio.hzw;

import javax.microedition.io.Connection;

public interface Session
{
    public abstract void send(String s);

    public abstract void close();

    public abstract Connection getConnection();
}
