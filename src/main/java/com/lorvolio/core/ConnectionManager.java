/*
 * Keeps one TCP connection to a server as a process-wide singleton. connect opens the socket with
 * retries, then blocks the caller's thread in a read loop that takes each packet's first byte as
 * its type and hands the parsed result to the listener. Outgoing commands are encrypted, wrapped
 * in an envelope and written under a lock on this object. Commands, data packets and heartbeats
 * can be recorded in the message store before they are written. A repeating alarm fires
 * ICUEServiceReceiver, which calls sendHeartBeat, and a type-6 byte from the server removes the
 * pending "heart" record. setListener must be called before connect, because the read loop and the
 * error paths call the listener without a null check.
 */
package com.lorvolio.core;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.lorvolio.bean.RecorderBean;
import com.lorvolio.callback.ConnectionListener;
import com.lorvolio.util.AppUtil;
import com.lorvolio.util.ByteUtil;
import com.lorvolio.util.CryptoUtil;
import com.lorvolio.util.Logger;
import com.lorvolio.util.PacketBuilder;
import com.lorvolio.util.PacketParser;
import com.lorvolio.util.RecordCache;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.Socket;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

/**
 * ICUE连接管理器
 */

public class ConnectionManager {
    /**
     * Kept from the first non-null context passed to getInstance; used to build the message store
     * and to reach AlarmManager for heartbeats.
     */
    private Context context;

    /**
     * Created once under lock by getInstance; later calls ignore their context argument.
     */
    private static ConnectionManager instance;
    private static final Object lock = new Object();

    /**
     * The streams and socket are static and shared by every caller; connect replaces them and
     * closeSocket sets them back to null.
     */
    private static InputStream input;
    private static OutputStream output;
    private static Socket socket;
    /**
     * Set to true by disconnect so that connect treats a closed stream or a failed read as a
     * deliberate close and neither retries nor reports an error; connect resets it to false.
     */
    private boolean initiative = false;
    /**
     * Makes a second connect call return at once while one is already running.
     */
    private boolean connecting = false;
    /**
     * Keeps the read loop running; set to true only after the socket connects.
     */
    private boolean connected = false;
    private RecordCache addressProvider;
    private CryptoUtil deviceHelper;
    private AlarmManager alarmManager;
    private PendingIntent heartBeatIntent;
    /**
     * In seconds; when it is zero, sendHeartBeat writes nothing.
     */
    private int heartBeatInterval = 60;
    private StreamWatchdog messageStore;
    // 连接超时时间
    private int connectTimeout = 10;
    // 发送超时时间
    private int sendTimeout = 60;
    /**
     * Called from the read loop and from executor threads.
     */
    private ConnectionListener listener;

    /**
     * Runs error and failure callbacks (and disconnect) off the thread that runs connect.
     */
    private ExecutorService executor = Executors.newCachedThreadPool();

    private PacketParser parser;

    /**
     * Account tag that sendCommand adds to each command and that every envelope carries; it stays
     * -1 until setTag is called.
     */
    private int tag = -1;

    /**
     * ICUE连接管理器单例
     */
    private ConnectionManager(Context context) {
        this.context = context;
        if (parser == null) {
            parser = new PacketParser();
        }
        addressProvider = RecordCache.getInstance();
        if (deviceHelper == null) {
            deviceHelper = new CryptoUtil();
        }
        ensureMessageStore();
    }

    /**
     * Returns null if it is first called with a null context; sendHeartBeat calls
     * getInstance(null) and relies on the instance already existing.
     */
    public static ConnectionManager getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null && context != null) {
                    instance = new ConnectionManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * 本地本址正则表达(IPV4)
     */
    private final Pattern ipv4Pattern = Pattern.compile("^(25[0-5]|2[0-4]\\d|[0-1]?\\d?\\d)(\\.(25[0-5]|2[0-4]\\d|[0-1]?\\d?\\d)){3}$");

    /**
     * 本地本址正则表达(IPV6)
     */
    private final Pattern ipv6Pattern = Pattern.compile("^(?:[0-9a-fA-F]{1,4}:){7}[0-9a-fA-F]{1,4}$");

    /**
     * 本地本址正则表达(IPV6)
     */
    private final Pattern ipv6CompressedPattern = Pattern.compile("^((?:[0-9A-Fa-f]{1,4}(?::[0-9A-Fa-f]{1,4})*)?)::((?:[0-9A-Fa-f]{1,4}(?::[0-9A-Fa-f]{1,4})*)?)$");

    /**
     * 检查地址是否为任意本地地址、链路本地地址或回环地址
     */
    private static boolean isLocalAddress(InetAddress inetAddress) {
        return inetAddress.isAnyLocalAddress() || inetAddress.isLinkLocalAddress() || inetAddress.isLoopbackAddress();
    }

    /**
     * The same lock as writeByte keeps envelopes and heartbeat bytes written from different
     * threads from interleaving; it returns false without writing when there is no open stream or
     * the data is null.
     */
    private boolean sendBytes(byte[] bytes) throws IOException {
        synchronized (this) {
            if (output != null && bytes != null) {
                output.write(bytes);
                output.flush();
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * A single InputStream.read may return fewer bytes than asked for, so the loop continues until
     * the buffer is full; EOFException is thrown if the stream ends first.
     */
    private static void readFully(InputStream input, byte[] buffer) throws IOException {
        int offset = 0;
        while (offset < buffer.length) {
            int count = input.read(buffer, offset, buffer.length - offset);
            if (count == -1) {
                throw new EOFException();
            }
            offset += count;
        }
    }

    /**
     * Reads a fixed-size header whose last two bytes give the length of a variable tail, then
     * returns header and tail as one array; for example, a 22-byte header whose last two bytes
     * decode to 100 yields 122 bytes. messageBodyLength must be at least 2, and a negative decoded
     * length throws IOException.
     */
    private byte[] readPacket(InputStream input, int messageBodyLength) throws IOException {
        byte[] messageBody = new byte[messageBodyLength];
        readFully(input, messageBody);
        byte[] body = new byte[2];
        System.arraycopy(messageBody, messageBodyLength - 2, body, 0, 2);
        int voiceLength = ByteUtil.bytesToShort(body);
        if (voiceLength < 0) {
            throw new IOException("Invalid packet length: " + voiceLength);
        }
        byte[] voice = new byte[voiceLength];
        readFully(input, voice);
        byte[] message = new byte[messageBody.length + voice.length];
        System.arraycopy(messageBody, 0, message, 0, messageBodyLength);
        System.arraycopy(voice, 0, message, messageBodyLength, voice.length);
        return message;
    }

    /**
     * 检查googleHost地址是IPV4
     */
    private boolean matchesIpv4(String googleHost) {
        return ipv4Pattern.matcher(googleHost).matches();
    }

    /**
     * 检查googleHost地址是IPV6(完整格式)
     */
    private boolean matchesIpv6(String googleHost) {
        return ipv6Pattern.matcher(googleHost).matches();
    }

    /**
     * 检查googleHost地址是IPV6(压缩格式)
     */
    private boolean matchesIpv6Compressed(String googleHost) {
        return ipv6CompressedPattern.matcher(googleHost).matches();
    }

    /**
     * @return 获取当前连接的IPV6本地本址
     * @throws SocketException 异常
     */
    public static String getLocalIp() throws SocketException {
        // Walks every interface and its addresses, skips non-IPv6 addresses, and stops at the
        // first IPv6 address that is not wildcard, link-local or loopback.
        InetAddress address = null;
        Enumeration<NetworkInterface> interfaceEnumeration = NetworkInterface.getNetworkInterfaces();
        outer:
        while (interfaceEnumeration.hasMoreElements()) {
            NetworkInterface networkInterface = interfaceEnumeration.nextElement();
            Enumeration<InetAddress> enumeration = networkInterface.getInetAddresses();
            while (enumeration.hasMoreElements()) {
                address = enumeration.nextElement();

                if (!(address instanceof Inet6Address)) {
                    continue;
                }

                if (!isLocalAddress(address)) {
                    break outer;
                }
            }
        }
        String networkAddress = address.getHostAddress();
        // Strips a zone suffix, so "2001:db8::1%wlan0" becomes "2001:db8::1"; a '%' at index 0 is
        // left in place.
        final int index = networkAddress.indexOf('%');
        if (index > 0) {
            networkAddress = networkAddress.substring(0, index);
        }
        return networkAddress;
    }

    /**
     * 检查addressLike地址字符串是IPV6
     */
    private boolean isIpAddress(String addressLike) {
        // True only for full or compressed IPv6 text; IPv4 strings give false.
        return (matchesIpv6(addressLike) || matchesIpv6Compressed(addressLike));
    }

    /**
     * 通知监听器业务超时消息
     *
     * @param tag
     * @param packetNumber
     * @param content
     */
    void notifyTimeout(int tag, int packetNumber, String content) {
        Logger.info("ICUE.H", "setTimeOutMessage " + content + "   listener : " + listener);
        listener.onPackageResult(tag, packetNumber, content);
    }

    /**
     * 发送数据，canPersist为true时记录该数据包
     */
    public void sendData(int tag, int packetNumber, byte[] data, String responseCommand, int retryLimit, String commandLine, boolean canPersist, String id) {
        // the record is kept before the packet goes out, so that a quick answer finds it
        if (canPersist) {
            // Data record: type 1, loginedSend false, and the timeout is the sendTimeout in force
            // at the time of the call.
            RecorderBean recorderBean = new RecorderBean();
            recorderBean.setTag(tag);
            recorderBean.setPackageNumber(packetNumber);
            recorderBean.setSendTime(addressProvider.getCurrentTime());
            recorderBean.setTimeout(sendTimeout);
            recorderBean.setData(data);
            recorderBean.setCommand(responseCommand);
            recorderBean.setResendTimes(retryLimit);
            recorderBean.setLoginedSend(false);
            recorderBean.setStreamBeanKey(id);
            recorderBean.setKey(commandLine);
            recorderBean.setDataType(1);// 数据包
            messageStore.addRecorderBean(recorderBean);
        }
        try {
            Logger.info("ICUE.H", "--------sendDataToServer-------" + tag);
            // The boolean result is ignored, so with no open stream nothing reaches the wire and
            // no error is raised; any exception is only printed.
            sendBytes(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 已连接或为登出命令时发送命令
     */
    public void sendLogoutCommand(int tag, String logoutCommand) {
        try {
            // Even when not connected, a command containing "logout" is still passed to sendData.
            if (isConnected() || logoutCommand.contains("logout")) {
                try {
                    // The envelope carries the account tag field, not the tag parameter; with
                    // canPersist false, the parameter is used only in sendData's log line.
                    sendData(tag, 0, PacketBuilder.buildEnvelope(this.tag, deviceHelper.encrypt(logoutCommand, "CHANGEME")), "", 0, "", false, "");
                } catch (Exception e) {

                    e.printStackTrace();
                }
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * 发送不含账号ID的命令
     *
     * @param tag          标识
     * @param header       命令行
     * @param commandLine  参数
     * @param retryLimit   重发次数
     */
    public void sendCommandNotAccId(int tag, String header, String commandLine, int retryLimit) {

        try {
            // The token is placed between header and commandLine and serves as the record key, for
            // example header "get ", token "T1", commandLine " x" gives "get T1 x".
            String uuId = AppUtil.generateUniqueToken(messageStore);
            if (isConnected()) {
                // Recorded only when connected, and always with canPersist false.
                saveUnsentCommand(tag, uuId.trim(), (header + uuId + commandLine).trim(), retryLimit, false);
                try {
                    Logger.info("ICUE.H", "----------------sendCommandNotAccId------------------" + header + uuId + commandLine);
                    sendData(tag, 0, PacketBuilder.buildEnvelope(this.tag, deviceHelper.encrypt((header + uuId + commandLine).trim(), "CHANGEME")), "", 0, "", false, "");
                } catch (Exception e) {

                    e.printStackTrace();
                }
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * 发送含账号ID的命令
     *
     * @param tag          标识
     * @param header       命令行
     * @param commandLine  参数
     * @param retryLimit   重发次数
     * @param canPersist   是否存
     */
    public void sendCommand(int tag, String header, String commandLine, int retryLimit, boolean canPersist) {
        try {
            String uuId = AppUtil.generateUniqueToken(messageStore);
            // Wire form is header + token + account tag + space + commandLine; for example "list
            // ", "T1", tag 42 and "a" give "list T142 a", with token and tag run together.
            String command = header + uuId + this.tag + " " + commandLine;
            // Saved before the connection check, so a command issued while offline still gets a
            // record, with loginedSend set to canPersist.
            saveUnsentCommand(tag, uuId.trim(), command.trim(), retryLimit, canPersist);
            if (isConnected() || header.contains("logout")) {
                Logger.info("ICUE.H", "tag " + tag + " lorvolio sendCommand : " + command.trim());
                try {
                    sendData(tag, 0, PacketBuilder.buildEnvelope(this.tag, deviceHelper.encrypt(command.trim(), "CHANGEME")), "", 0, "", false, "");
                } catch (Exception e) {

                    e.printStackTrace();
                }
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * 设置消息监听器
     */
    void setListener(ConnectionListener listener) {
        this.listener = listener;
    }

    /**
     * 连接或重连服务器socket
     *
     * @param host         连接地址
     * @param port         指定端口
     * @param connectCount 连接次数
     * @param connectType  连接类型
     */
    void connect(String host, int port, int connectCount, final String connectType) {
            // Blocks the calling thread for the whole life of the connection, because the read
            // loop runs inside this call.
            Logger.debug("ICUE.H", "connectType ："+connectType+" ip : " + host);
        if (connecting) {
            return;
        }
        connecting = true;
        initiative = false;
        for (int i = 0; i < connectCount; i++) {
            try {
                socket = new Socket();
                // connectTimeout is in seconds, so 10 becomes 10000 ms; a refused or timed-out
                // connect throws and is handled by the catch below.
                socket.connect(new InetSocketAddress(host, port), connectTimeout * 1000);
                connected = false;
                Logger.debug("ICUE.H", "connect " + socket.isConnected());
                if (socket.isConnected()) {
                    connected = true;
                    input = socket.getInputStream();
                    output = socket.getOutputStream();
                    Thread.sleep(300);
                    // 连接成功后不再重试
                    i = connectCount;
                    // The listener is told of success on this thread, before the first read.
                    listener.onConnectionChanged(socket, true, connectType);
                    while (connected) {
                        byte[] packageType = new byte[1];
                        // Blocks until one type byte arrives or the stream ends.
                        int readLength = input.read(packageType, 0, packageType.length);
                        Logger.debug("ICUE.H", "readLength " + readLength);
                        // 读取到-1表示连接已断开
                        if (readLength != -1) {
                            // Types 55, 59 and 60 are fixed headers of 22, 99 and 63 bytes, each
                            // followed by a tail whose length is given in the header; 63 and 64
                            // are fixed 54- and 37-byte blocks. Any other byte value is ignored,
                            // and the next byte is read as a new type.
                            switch (packageType[0]) {
                                case 55:
                                    listener.onMessage(parser.parseMessageHeader(readPacket(input, 22)));
                                    break;
                                case 59:
                                    listener.onMessage(parser.parseMessageBody(readPacket(input, 99)));
                                    break;
                                case 60: {
                                    listener.onMessage(parser.parseTextMessage(readPacket(input, 63)));
                                    break;
                                }
                                case 63:
                                    int length = 54;
                                    byte[] bytes = new byte[length];
                                    readFully(input, bytes);
                                    listener.onMessage(parser.parsePublicKeys(bytes));
                                    break;
                                case 64:
                                    int lenth = 37;
                                    byte[] identityBytes = new byte[lenth];
                                    readFully(input, identityBytes);
                                    listener.onMessage(parser.parseIdentityPacket(identityBytes));
                                    break;
                                case 6:
                                    // Clearing the pending heartbeat record lets the next alarm
                                    // send a new heartbeat.
                                    messageStore.removeByCommand("heart");
                                    break;
                                case 79:
                                    // closeSocket sets input to null, so the next read throws; the
                                    // catch and finally then end the call without a retry, because
                                    // initiative is now true.
                                    disconnect();
                                    listener.onClosed();
                            }
                        } else {
                            // 非主动断开
                            if (!initiative && !connectType.equals("connecttypeds")) {
                                executor.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        disconnect();
                                        listener.onSocketError(socket, connectType, null);
                                    }
                                });
                                return;
                            }
                            // 主动断开
                            connected = false;
                            break;
                        }
                    }
                } else {
                    // 网路连接失败
                    continue;
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A failed connect or read marks the connection down, so the retry logic in
                // finally applies.
                connected = false;
                if (!initiative && !connectType.equals("connecttypeds") && connected) {
                    executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSocketError(socket, connectType, null);
                        }
                    });
                    return;
                }
            } finally {
                Logger.debug("ICUE.H", "initiative : " + initiative + "    success : " + connected);
                // 连接失败之后重新尝试
                if (!initiative && !connected) {
                    closeSocket();
                    Logger.debug("ICUE.H", "等待3秒重新尝试连接socket");
                    try {
                        Thread.sleep(3000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (i >= connectCount - 1) {
                        executor.execute(new Runnable() {
                            @Override
                            public void run() {
                                listener.onConnectionChanged(null, false, connectType);
                            }
                        });
                        i = connectCount;
                    }
                }
                // Cleared at the end of each attempt, not only after the loop.
                connecting = false;
            }
        }
    }

    /**
     * 重发数据并更新记录的发送时间
     *
     * @param byte_        数据
     * @param commandLine, 参数
     * @param key
     */
    public void resendData(byte[] byte_, String commandLine, String key) {
        try {
            Logger.info("ICUE.H", "--------sendDataToServer-------" + key);
            // 重置命令（更新发送时间）
            RecorderBean recorderBean = messageStore.getRecorderBean(key);
            if (recorderBean != null) {
                recorderBean.setSendTime(addressProvider.getCurrentTime());
                recorderBean.setCommand(commandLine);
                recorderBean.setKey(key);
            }
            sendBytes(byte_);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 手动断开连接
     */
    void disconnect() {
        connecting = false;
        // Marks the close as deliberate before the streams are closed, so the read loop's close or
        // read error is not treated as an error needing a retry.
        initiative = true;
        closeSocket();
    }

    /**
     * 设置发送超时时间
     *
     * @param timeout, 超时时间
     */
    void setSendTimeout(int timeout) {
        // Non-positive values are ignored; only records created afterwards use the new timeout.
        if (timeout > 0) {
            this.sendTimeout = timeout;
        }
    }

    /**
     * 未发送前存储命令
     *
     * @param accoundId    账号id
     * @param key          记录键
     * @param command      发送的指令
     * @param resendTimes  重发次数
     * @param canPersist   是否存储
     */
    public void saveUnsentCommand(int accoundId, String key, String command, int resendTimes, boolean canPersist) {
        // Command record: type 0, package number fixed at 55, and no data bytes, only the command
        // text; canPersist is stored as loginedSend.
        RecorderBean recorderBean = new RecorderBean();
        recorderBean.setTag(accoundId);
        recorderBean.setCommand(command);
        recorderBean.setPackageNumber(55);
        recorderBean.setSendTime(addressProvider.getCurrentTime());
        recorderBean.setTimeout(sendTimeout);
        recorderBean.setResendTimes(resendTimes);
        recorderBean.setLoginedSend(canPersist);
        recorderBean.setKey(key);
        recorderBean.setDataType(0);// 命令
        messageStore.addRecorderBean(recorderBean);
    }

    /**
     * 断开socket
     */
    void closeSocket() {
        // After this, isConnected returns false, and sendBytes and writeByte return false.
        try {
            if (input != null) {
                input.close();
            }
            if (output != null) {
                output.close();
            }
            if (socket != null) {
                socket.close();
            }
            input = null;
            output = null;
            socket = null;
        } catch (IOException e) {

            e.printStackTrace();
        }
    }

    /**
     * 取得消息存储器实例，无则new一个
     */
    private void ensureMessageStore() {
        // The store is created and started only once, from the constructor.
        if (messageStore == null) {
            messageStore = new StreamWatchdog(context);
            messageStore.start();
        }
    }

    public RecorderBean findMessage(String docid) {
        return messageStore.getRecorderBean(docid);
    }

    public StreamWatchdog getMessageStore() {
        return messageStore;
    }

    /**
     * In seconds; non-positive values are ignored.
     */
    void setConnectTimeout(int timeout) {
        if (timeout > 0) {
            this.connectTimeout = timeout;
        }
    }

    /**
     * 设置命令含有的ID
     *
     * @param tag ID
     */
    void setTag(int tag) {
        this.tag = tag;
        if (messageStore != null) {
            // The store receives the tag as decimal text, for example 42 becomes "42".
            messageStore.setAccountId(tag + "");
        }
    }

    /**
     * @return 获取当前连接的IP地址
     */
    String getLocalAddress() {
        try {
            String address = "";
            if (socket != null) {
                address = socket.getLocalAddress().toString();
                address = address.substring(1);
            }
            if (matchesIpv4(address)) {
                return address;
            } else {
                address = getLocalIp();
                if (matchesIpv6(address) || matchesIpv6Compressed(address) || isIpAddress(address)) {
                        Logger.info("ICUE.H","是ipv6 : "+address);
                    return address;
                } else {
                    return "192.168.0.1";
                }
            }
        } catch (Exception e) {
            return "192.168.0.1";
        }
    }

    /**
     * 向输出流写入一个字节
     *
     * @param input   要写入的字节
     * @return 输出流存在时返回true
     * @throws IOException
     */
    boolean writeByte(int input) throws IOException {
        // OutputStream.write(int) sends only the low eight bits, and the lock is shared with
        // sendBytes.
        synchronized (this) {
            if (output != null){
                output.write(input);
                output.flush();
                return true;
            }
            else
                return false;
        }
    }

    /**
     * 开启心跳报文
     *
     * @param heartBeatInterval 心跳间隔
     */
    void startHeartBeat(int heartBeatInterval) {
        // The interval is in seconds; 60 schedules the first wake-up at now+60000 ms of elapsed
        // realtime and repeats about every 60000 ms, since inexact alarms may be batched. The
        // fixed request code and FLAG_UPDATE_CURRENT give the same PendingIntent, so a second call
        // replaces the alarm instead of adding one.
        this.heartBeatInterval = heartBeatInterval;
        if (context != null) {
            Logger.info("ICUE.H", "startHeartBeat Context is have "+heartBeatInterval);
            alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent i = new Intent(context, ICUEServiceReceiver.class);
            heartBeatIntent = PendingIntent.getBroadcast(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            long triggerAtTime = SystemClock.elapsedRealtime();
            alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAtTime + heartBeatInterval * 1000, heartBeatInterval * 1000, heartBeatIntent);
        }else{
            Logger.info("ICUE.H", "startHeartBeat Context is null");
        }
    }

    /**
     * @return 当前登录用户的当前连接端口
     */
    int getLocalPort() {
        // Returns 0 when there is no socket or on any exception; an unbound socket's -1 becomes 1.
        try {
            int port = 0;
            if (null != socket)
                port = socket.getLocalPort();
            if (port < 0)
                return 1;
            return port;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * @return 当前Socket是否处于连接状态
     */
    public boolean isConnected() {
        // A Socket keeps reporting isConnected after it is closed, so isClosed must also be
        // checked.
        return null != socket && socket.isConnected() && !socket.isClosed();
    }

    /**
     * 发送心跳
     */
    void sendHeartBeat() {
        Logger.info("ICUE.H", "heartBeat");
        // The write runs on its own thread because this is called from a broadcast receiver.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // At most one heartbeat is outstanding: nothing is sent while a "heart" record
                    // exists, and the server's type-6 reply removes it.
                    if (isConnected() && messageStore.getRecorderBean("heart") == null && heartBeatInterval != 0) {
                        RecorderBean recorderBean = new RecorderBean();
                        recorderBean.setPackageNumber(6);
                        recorderBean.setSendTime(addressProvider.getCurrentTime());
                        recorderBean.setTimeout(sendTimeout);
                        recorderBean.setDataType(2);//心跳
                        recorderBean.setData((byte[]) null);
                        recorderBean.setCommand("heart");
                        recorderBean.setResendTimes(2);
                        recorderBean.setLoginedSend(false);
                        recorderBean.setKey("heart");
                        messageStore.addRecorderBean(recorderBean);
                        Logger.info("ICUE.H", "startHeartBeat");
                        getInstance(null).writeByte(6);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

}
