package cn.evrilio.hzw;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import unnamed.Storable;

public final class GameConfig
    implements Storable{

    private static GameConfig instance = new GameConfig();

    private String name = "";
    private int channel = 1;
    private int channelNo = 1;
    private String ticket = "";
    private static long baseDelay = 800L;
    private transient String pendingCommand = "";
    private boolean enabled = true;
    private transient int maxTimeout = 35;
    private int pageSize = 10;
    private String token = "";
    private static final String[] CHANNEL_NAMES = {
        "hz1", "hz2", "hz3", "hz4", "hz5", "hz6", "hz7", "hz8", "hz9", "hza",
        "hzb", "hzc", "hzd", "hze", "hzg", "hzh", "hzi", "hzj", "hzk", "hzl",
        "hzm", "hzn", "hzo", "hzp", "hzq", "hzs", "hzt", "hzu", "hzv", "h01",
        "h02", "h03"
    };

    private int level = 0;
    private String authName = "";
    private String authPass = "";
    private String userId = "";
    private String password = "";
    private String timeoutMs = "3000";
    private String hardwareId =
        "860.1HZ0000.E680.WA004";
    private int playTime = 0;
    private String account = "";
    private String sessionId = "";

    private int gameOverFlag = 0;
    private String savedUser = "";
    private String savedPass = "";
    private String savedToken = "";
    private String versionCode = "53";

    public GameConfig() {
        instance = this;
    }

    public final void setChannel(int channel) {
        pendingCommand = "";
        this.channel = channel;
    }

    public final String getName() {
        return name;
    }

    public final void setName(String name)
    {
        this.name = name;
    }

    public final int getChannel()
    {
        return channel;
    }

    public final void setTicket(String ticket)
    {
        this.ticket = ticket;
    }

    public final void setChannelNo(int channelNo)
    {
        this.pendingCommand = "";
        this.channelNo = channelNo;
    }

    public final String getTicket()
    {
        return ticket;
    }

    public final void setPendingCommand(String pendingCommand) {
        this.pendingCommand = pendingCommand;
    }

    public final int getChannelNo()
    {
        return channelNo;
    }

    public final void setToken(String token)
    {
        this.token = token;
    }

    public final String getChannelLabel()
    {
        return new StringBuffer(CHANNEL_NAMES[channel]).append(channelNo).
            toString();
    }
    
    public final void setAuthName(String user)
    {
        this.authName = user;
    }

    public final String getToken()
    {
        return token;
    }

    public final void setAuthPass(String pass)
    {
        this.authPass = pass;
    }

    public final byte[] buildLoginPacket()
    {
        ByteArrayOutputStream dataBuffer = new ByteArrayOutputStream();
        try {
            if ( (!authName.equals("")) && (!authPass.equals(""))) {
                dataBuffer.write(authName.getBytes());
                dataBuffer.write(31);
                dataBuffer.write(authPass.getBytes());
                dataBuffer.write(30);
                dataBuffer.write("ds\n".getBytes());
            }
            else {
                dataBuffer.write("new\n".getBytes());
            }
            dataBuffer.write(this.ticket.getBytes());
            dataBuffer.write("|".getBytes());
            dataBuffer.write(this.pendingCommand.getBytes());
            dataBuffer.write("\n".getBytes());
            dataBuffer.write("#maps 60\n#chs\n".getBytes());
            dataBuffer.close();
        }
        catch (IOException ex) {
            ex.printStackTrace();
        }
        return dataBuffer.toByteArray();
    }

    public final byte[] buildConnectPacket()
    {
        ByteArrayOutputStream dataBuffer = new ByteArrayOutputStream();
        try
        {
            dataBuffer.write("CONNECT ".getBytes());
            dataBuffer.write(token.getBytes());
            dataBuffer.write("\n".getBytes());
            dataBuffer.write(128);
            dataBuffer.write(94);
            dataBuffer.write(120);
            dataBuffer.write(120);
            dataBuffer.write(128);
            dataBuffer.write("kawa".getBytes());
            dataBuffer.write("\n".getBytes());
            dataBuffer.close();
        }
        catch(IOException e)
        {
            e.printStackTrace();
        }
        return dataBuffer.toByteArray();
    }

    public static GameConfig getInstance()
    {
        return instance;
    }

    public final boolean isConfigured()
    {
        if( 
            (userId.equals(""))
            || (password.equals(""))
            || (this.timeoutMs.equals(""))
            || (name.equals(""))
            || (channel == -1)
            || (channelNo == -1)
          )
        {
            return false;
        }
        else
        {
            return true;
        }
    }

    public final boolean isEnabled()
    {
        return enabled;
    }

    public final void setEnabled(boolean enabled)
    {
        this.enabled = false;
    }

    public final int getMaxTimeout()
    {
        return maxTimeout;
    }

    public final String getHardwareId() {
        return hardwareId;
    }

    public final void setHardwareId(String hardwareId) {
        this.hardwareId = hardwareId;
    }

    public static void setInstance(GameConfig config)
    {
        instance = config;
    }

    public final int getPageSize()
    {
        return pageSize;
    }

    public static long getBaseDelay()
    {
        return baseDelay;
    }

    public final int getLevel() {
        return level;
    }

    public final void setLevel(int level)
    {
        this.level = level;
    }

    public final void load(DataInputStream inputStream)
        throws IOException
    {
        userId = inputStream.readUTF();
        password = inputStream.readUTF();
        name = inputStream.readUTF();

        channel = inputStream.readInt();
        channelNo = inputStream.readInt();
        timeoutMs = inputStream.readUTF();
        hardwareId = inputStream.readUTF();
        account = inputStream.readUTF();

        level = inputStream.readInt();
        playTime = inputStream.readInt();
        gameOverFlag = inputStream.readInt();
        savedUser = inputStream.readUTF();
        savedPass = inputStream.readUTF();
        savedToken = inputStream.readUTF();
        versionCode = inputStream.readUTF();
    }

    public final void save(DataOutputStream outputStream)
        throws IOException
    {
         outputStream.writeUTF(userId);
         outputStream.writeUTF(password);
         outputStream.writeUTF(name);

         outputStream.writeInt(channel);
         outputStream.writeInt(channelNo);
         outputStream.writeUTF(timeoutMs);
         outputStream.writeUTF(hardwareId);
         outputStream.writeUTF(account);

         outputStream.writeInt(level);
         outputStream.writeInt(playTime);
        outputStream.writeInt(gameOverFlag);
        outputStream.writeUTF(savedUser);
        outputStream.writeUTF(savedPass);
        outputStream.writeUTF(savedToken);
        outputStream.writeUTF(versionCode);

    }

    public final void setSessionId(String session)
    {
        sessionId = session;
    }

    public final String getUserId()
    {
        return userId;
    }

    public final void setUserId(String userId) {
        this.userId = userId;
    }

    public final String getPassword() {
        return password;
    }

    public final void setPassword(String password){
        this.password = password;
    }

    public final String getTimeoutMs() {
        return timeoutMs;
    }

    public final void setTimeoutMs(String timeoutMs)
    {
        this.timeoutMs = timeoutMs;
    }

    public final int getPlayTime()
    {
        return playTime;
    }

    public final void setPlayTime(int playTime)
    {
        this.playTime = playTime;
    }

    public final String getAccount()
    {
        return account;
    }

    public final void setAccount(String account)
    {
        this.account = account;
    }

    public final String getSessionId()
    {
        return sessionId;
    }


    public final int getGameOverFlag()
    {
        return gameOverFlag;
    }

    public final void setGameOverFlag(int gameOverFlag)
    {
        this.gameOverFlag = gameOverFlag;
    }

    public final String getSavedUser()
    {
        return savedUser;
    }

    public final void setSavedUser(String savedUser)
    {
        this.savedUser = savedUser;
    }

    public final String getSavedPass()
    {
        return savedPass;
    }

    public final void setSavedPass(String savedPass)
    {
        this.savedPass = savedPass;
    }

    public final String getSavedToken()
    {
        return savedToken;
    }

    public final void setSavedToken(String savedToken)
    {
        this.savedToken = savedToken;
    }

    public final void setVersionCode(String versionCode)
    {
        this.versionCode = versionCode;

    }

    public final String getVersionCode()
    {
        return versionCode;
    }

}
