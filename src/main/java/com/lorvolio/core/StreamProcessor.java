/*
 * Uploads files, assembled multi-part data and text as 3072-byte packets, and receives incoming
 * streams into local .csv files. Each upload stores a RecordStreamDataBean in the shared
 * RecordCache map under the hash of "accountID_length_command" and then sends only a header
 * through ConnectionManager. The chunks themselves go out later from handleStreamResume, one per
 * requested packet index, and handleStreamResponse ends the upload and drops its record. For
 * incoming streams, handleStreamRequest registers the record and asks for packet 0.
 * handleStreamPackage then writes each packet at its stream position and asks for the next one,
 * until the last packet triggers an "ok" reply and a listener call. Pending RecorderBeans in the
 * connection's message store are looked up by the second space-separated word of the command.
 */
package com.lorvolio.core;

import android.content.Context;
import android.util.Base64;

import com.lorvolio.bean.PairBean;
import com.lorvolio.bean.RecorderBean;
import com.lorvolio.bean.RecordStreamDataBean;
import com.lorvolio.bean.StreamPackageBean;
import com.lorvolio.bean.StreamRequestBean;
import com.lorvolio.bean.StreamResumeBean;
import com.lorvolio.callback.StreamListener;
import com.lorvolio.util.AppUtil;
import com.lorvolio.util.ByteUtil;
import com.lorvolio.util.CryptoUtil;
import com.lorvolio.util.Logger;
import com.lorvolio.util.PacketBuilder;
import com.lorvolio.util.RecordCache;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StreamProcessor {

    /**
     * Singleton connection that sends every packet and owns the message store of pending
     * RecorderBeans, which these handlers read and refresh.
     */
    private ConnectionManager commandSender;
    private PacketBuilder packetBuilder;
    /**
     * Process-wide cache whose stream map is shared with StreamWatchdog; entries added here are
     * retried or expired there when replies stop coming.
     */
    private RecordCache streamCache = RecordCache.getInstance();

    private StreamListener commandListener;

    StreamProcessor(Context sContext) {
        commandSender = ConnectionManager.getInstance(sContext);
        packetBuilder = new PacketBuilder();
        Logger.debug("ICUE.H", "ICUEStreamProcessor-->> : " + this);
    }


    /**
     * 上传文件
     * <p>
     * tag 用于本地区分事件
     */
    public void uploadFile(int tag, String filePath, byte streamType, String streamContent, int
            commandTimeout, int accountID) {
        try {
            File file = new File(filePath);
            Logger.debug("ICUE.H", "tag : " + tag + "  filePath : " + filePath + "  streamContent : " + streamContent + "  fileLength : " + file.length());

            if (file.length() > 0) {
                // Example: account 7, a 7000-byte file and content "post text 17" give
                // "7_7000_post text 17"; its hash is both the map key and the last argument to
                // sendData, so replies can find this record.
                String streamHash = accountID + "_" + file.length() + "_" + streamContent;
                // Ceiling division: 7000 bytes gives 7000/3072 = 2 with a remainder, so 3 packets.
                int packetCount = file.length() % 3072L == 0 ? (int) (file.length() / 3072L) : (int) (file.length() / 3072L + 1);
                FileInputStream fis = new FileInputStream(file);
                byte[] bs = null;
                List<byte[]> saveByteDataList = new ArrayList<>();
                for (int i = 0; i < packetCount; i++) {

                    // For the last chunk the remainder sets the size: at i = 2, 7000 - 6144 = 856
                    // bytes; earlier chunks are 3072.
                    Long fileRemain = file.length() - i * 3072;
                    bs = new byte[fileRemain > 3072L ? 3072 : (int) (file.length() - 3072 * i)];
                    fis.read(bs);
                    saveByteDataList.add(bs);
                }
                // The whole file now sits in memory as chunks; handleStreamResume serves them by
                // index for commands that are not timeline commands.
                fis.close();

                String hash = CryptoUtil.hashString(streamContent);
                long startTime = System.currentTimeMillis();

                RecordStreamDataBean recordStreamDataBean = new RecordStreamDataBean();
                recordStreamDataBean.setAccoudId(String.valueOf(accountID));
                recordStreamDataBean.setFilePath(filePath);
                recordStreamDataBean.setStreamHash(streamHash);
                recordStreamDataBean.setSendTime(startTime);
                recordStreamDataBean.setPackageCount(packetCount);
                recordStreamDataBean.setHash(hash);
                // Word 0 is the command name and word 1 is the key used to find the RecorderBean;
                // content with fewer than two words makes split(" ")[1] below throw, and the catch
                // drops the upload.
                recordStreamDataBean.setRequestCommand(streamContent.split(" "));
                recordStreamDataBean.setSaveByteList(saveByteDataList);

                // The record must be in the map before sendData, because resume and response
                // packets for this stream look it up by this same hashed key.
                streamCache.getRecordStreamMap().put(CryptoUtil.hashString(streamHash), recordStreamDataBean);

                // The header announces the total length, the command and the 3072 packet size; no
                // file bytes go with it.
                byte[] bfTmp = packetBuilder.buildFileTransferHeader(accountID, streamType, file.length(), streamContent, 3072L);
                if (streamCache.isMediaMessage(streamContent)) {
                    commandSender.sendData(tag, 51, bfTmp, streamContent, commandTimeout, streamContent.split(" ")[1], true, CryptoUtil.hashString(streamHash));
                } else {
                    commandSender.sendData(tag, 51, bfTmp, streamContent, commandTimeout, streamContent.split(" ")[1], true, CryptoUtil.hashString(streamHash));
                }
            }
        } catch (Exception e) {
            // Every failure, including I/O errors and a missing command word, is only printed, so
            // the caller gets no signal and nothing is sent.
            e.printStackTrace();
        }
    }

    /**
     * 多类型数据 list转字节数组
     */
    public void uploadDataList(int tag, List<String> dataList, byte streamType, String streamContent, int accountID) {
        Logger.debug("ICUE.H", "streamContent : " + streamContent);
        Logger.debug("ICUE.H", "streamType : " + streamType);
        Logger.debug("ICUE.H", "accountID : " + accountID);
        // 数据拼接取子命令名做判断
        /**
         * 1.判断是否有|符号
         * 2.取|符后面几个字符做为判断依据 例如：post text 是以|符号分割的
         */
        try {
            List<byte[]> byteList = new ArrayList<>();
            List<byte[]> saveByteDataList = new ArrayList<>();
            byte[] tmp;

            boolean isMuti;
            List<String> commandList = null;

            // A "|" marks a payload assembled from several parts. Names come from the text after
            // the first space at index 2 or later, split on "|", each cut at its first comma. For
            // example, "x y image,0|text,5" gives ["image", "text"].
            if (streamContent.contains("|")) {
                String[] commands = streamContent.substring(streamContent.indexOf(" ", 2) + 1).split("\\|");
                commandList = new ArrayList<>();
                for (String command : commands) {
                    commandList.add(command.split(",")[0]);
                }
                isMuti = true;
            } else {
                isMuti = false;
                commandList = null;
            }

            if (isMuti == true) {
                // dataList is read by the same index as commandList, so it needs at least as many
                // entries as there are parts.
                for (int i = 0; i < commandList.size(); i++) {
                    Logger.debug("ICUE.H", "是否由多个组拼成 : " + commandList.get(i));
                    // Media parts add the raw file bytes; an empty or missing file adds nothing,
                    // and the next part follows directly.
                    if (commandList.get(i).equals("image") || commandList.get(i).equals("video") || commandList.get(i).equals("voice")) {
                        File file = new File(dataList.get(i));
                        if (file.length() > 0) {
                            Logger.debug("ICUE.H", "file : " + dataList.get(i));
                            FileInputStream fis = new FileInputStream(file);
                            tmp = new byte[(int) file.length()];
                            fis.read(tmp);
                            byteList.add(tmp);
                            fis.close();
                        }
                    } else if (commandList.get(i).equals("location")) {
                        // Location data must have at least three "_" fields; the first two are
                        // kept as they are and the third is Base64-encoded with NO_WRAP. For
                        // example, "1.5_2.5_Home" becomes "1.5_2.5_SG9tZQ==", and any fields after
                        // the third are dropped.
                        String[] strings = dataList.get(i).split("_");
                        BufferedInputStream bis = new BufferedInputStream(new ByteArrayInputStream((strings[0] + "_" + strings[1] + "_" + Base64.encodeToString(strings[2].getBytes(), Base64.NO_WRAP)).getBytes()));
                        tmp = new byte[(strings[0] + "_" + strings[1] + "_" + Base64.encodeToString(strings[2].getBytes(), Base64.NO_WRAP)).length()];
                        bis.read(tmp);
                        byteList.add(tmp);
                        bis.close();

                    } else if (commandList.get(i).equals("sticker")) {
                        // Sticker data goes in as the string's bytes in the default charset,
                        // without encoding.
                        BufferedInputStream bis = new BufferedInputStream(new ByteArrayInputStream(dataList.get(i).getBytes()));
                        tmp = new byte[dataList.get(i).getBytes().length];
                        bis.read(tmp);
                        byteList.add(tmp);
                        bis.close();
                    } else {
                        // Every other part name is sent as the Base64 (NO_WRAP) text of the
                        // string's bytes.
                        BufferedInputStream bis = new BufferedInputStream(new ByteArrayInputStream(Base64.encodeToString(dataList.get(i).getBytes(), Base64.NO_WRAP).getBytes()));
                        tmp = new byte[Base64.encodeToString(dataList.get(i).getBytes(), Base64.NO_WRAP).length()];
                        bis.read(tmp);
                        byteList.add(tmp);
                        bis.close();
                    }
                }
            } else {
                // Single-part content takes its name from the third space-separated word, cut at
                // the first comma; "x y image,0" gives "image". Content with fewer than three
                // words throws here.
                String commandName = streamContent.split(" ")[2];
                commandName = commandName.split(",")[0];
                Logger.debug("ICUE.H", "单个数据 : " + commandName);
                switch (commandName) {
                    case "image":
                    case "video":
                    case "voice":
                        File file = new File(dataList.get(0));
                        if (file.length() > 0) {
                            FileInputStream fis = new FileInputStream(file);
                            tmp = new byte[(int) file.length()];
                            fis.read(tmp);
                            byteList.add(tmp);
                            fis.close();
                        }
                        break;
                    case "location":
                        String[] strings2 = dataList.get(0).split("_");
                        BufferedInputStream bis2 = new BufferedInputStream(new ByteArrayInputStream((strings2[0] + "_" + strings2[1] + "_" + Base64.encodeToString(strings2[2].getBytes(), Base64.NO_WRAP)).getBytes()));
                        tmp = new byte[(strings2[0] + "_" + strings2[1] + "_" + Base64.encodeToString(strings2[2].getBytes(), Base64.NO_WRAP)).getBytes().length];
                        bis2.read(tmp);
                        byteList.add(tmp);
                        bis2.close();
                        break;
                    case "sticker":
                        BufferedInputStream bis3 = new BufferedInputStream(new ByteArrayInputStream(dataList.get(0).getBytes()));
                        tmp = new byte[dataList.get(0).getBytes().length];
                        bis3.read(tmp);
                        byteList.add(tmp);
                        bis3.close();
                        break;
                    default:
                        BufferedInputStream bis = new BufferedInputStream(new ByteArrayInputStream(Base64.encodeToString(dataList.get(0).getBytes(), Base64.NO_WRAP).getBytes()));
                        tmp = new byte[Base64.encodeToString(dataList.get(0).getBytes(), Base64.NO_WRAP).getBytes().length];
                        bis.read(tmp);
                        byteList.add(tmp);
                        bis.close();
                }
            }

            int fileLength = 0;
            byte[] resultBf;

            // Parts are joined in list order, so the receiver sees them back to back with no
            // separator added here.
            resultBf = AppUtil.concatBytes(byteList);
            fileLength = resultBf.length;

            // 包头里streamHash所需要的内容 例如: streamHash post text 17,0,30,0
            String streamHash = accountID + "_" + fileLength + "_" + streamContent;

            // The stream hash built just above uses the joined length, so the same command with a
            // different payload gets a different key.
            int packetCount;

            if (resultBf.length % 3072 == 0) {
                packetCount = resultBf.length / 3072;
            } else {
                packetCount = resultBf.length / 3072 + 1;
            }

            // 按包大小切分数据
            for (int i = 0; i < packetCount; i++) {

                // Each chunk reads from a fresh stream, skipped to i*3072. For example, 5000
                // joined bytes give 2 packets, and at i = 1 it skips 3072 bytes and reads the
                // remaining 1928.
                BufferedInputStream bis = new BufferedInputStream(new ByteArrayInputStream(resultBf));

                byte[] bs1 = new byte[resultBf.length - i * 3072 > 3072 ? 3072 : resultBf.length - i * 3072];

                bis.skip(i * 3072);

                bis.read(bs1);

                saveByteDataList.add(bs1);

                bis.close();
            }

            RecordStreamDataBean recordStreamDataBean = new RecordStreamDataBean();
            recordStreamDataBean.setAccoudId(String.valueOf(accountID));
            // This record holds the literal "post" rather than a file path; the payload itself is
            // in the save-byte list.
            recordStreamDataBean.setFilePath("post");
            recordStreamDataBean.setStreamHash(streamHash);
            recordStreamDataBean.setSendTime(System.currentTimeMillis());
            recordStreamDataBean.setPackageCount(packetCount);
            recordStreamDataBean.setHash(CryptoUtil.hashString(streamContent));
            recordStreamDataBean.setRequestCommand(streamContent.split(" "));
            recordStreamDataBean.setSaveByteList(saveByteDataList);

            // Registered under the hashed stream key before the header is sent, just as in
            // uploadFile.
            streamCache.getRecordStreamMap().put(CryptoUtil.hashString(streamHash), recordStreamDataBean);


            byte[] bfTmp = packetBuilder.buildFileTransferHeader(accountID, streamType, resultBf.length, streamContent, 3072L);

            // Unlike the other uploads, the timeout argument here is 0 instead of a value from the
            // caller.
            commandSender.sendData(tag, 51, bfTmp, streamContent, 0, streamContent.split(" ")[1], true, CryptoUtil.hashString(streamHash));

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The listener receives onStreamData when an incoming stream finishes, when a timeline-type
     * upload is answered, and in uploadTextData's disconnected case; while it is null, those
     * notifications are skipped.
     */
    public void setCommandListener(StreamListener listener) {
        this.commandListener = listener;
        Logger.debug("ICUE.H", "setcommandHandlerListener1111111 : " + commandListener);
    }

    public void handleStreamPackage(StreamPackageBean streamPackageBean) {
        try {
            // The packet's stream-hash bytes, read as UTF-8, must match the key
            // handleStreamRequest stored. If there is no record, toString on the next line throws,
            // and the catch drops the packet without a reply.
            RecordStreamDataBean recordStreamDataBean = (RecordStreamDataBean) streamCache.getRecordStreamMap().get(ByteUtil.bytesToUtf8String(streamPackageBean.getStreamHash()));
            Logger.debug("ICUE.H", ByteUtil.bytesToUtf8String(streamPackageBean.getStreamHash()) + "MyStreamPackageTos-->>RecordStreamDataBean : " + recordStreamDataBean.toString());
            String[] command = recordStreamDataBean.getRequestCommand();
            int packetIndex = streamPackageBean.getPackageIndex();
            String saveFilePath;
            RandomAccessFile raf;

            // 把收到的流数据保存到本地文件
            if (command[0].equals("getchatgroupmemberlistresult")) {
                // Member-list results put the fourth command word in front of the name, so each
                // group gets its own file. For example, "getchatgroupmemberlistresult k 0 42"
                // writes "42getchatgroupmemberlistresult.csv".
                saveFilePath = resolveStoragePath(command[3] + command[0] + ".csv");
                raf = new RandomAccessFile(saveFilePath, "rw");
            } else {
                // Any other stream is saved under its command name, so two streams of the same
                // command write to the same file.
                saveFilePath = resolveStoragePath(command[0] + ".csv");
                raf = new RandomAccessFile(saveFilePath, "rw");
            }

            try {
            // 从指定位置开始写
            raf.seek(streamPackageBean.getStreamPosition());

            // The file pointer has already been moved to this packet's stream position; only the
            // first getLength bytes of the content are copied, so the content must hold at least
            // that many.
            byte[] data = new byte[streamPackageBean.getLength()];
            System.arraycopy(streamPackageBean.getContent(), 0, data, 0, data.length);
            //保存流数据到本地
            raf.write(data);

            Logger.debug("ICUE.H", "-------------------------------" + recordStreamDataBean.getRequestCommand()[1]);
            // The pending RecorderBean is found by the command's second word; if it is missing, a
            // NullPointerException follows on either branch below.
            RecorderBean recorderBean = commandSender.getMessageStore().getRecorderBean(recordStreamDataBean.getRequestCommand()[1]);

            // The stored index decides completion: with 3 packets, index 2 is the last; any other
            // index asks for the next packet.
            recordStreamDataBean.setPackageIndex(packetIndex);

            // 所有数据包已经接收完成
            if ((recordStreamDataBean.getPackageIndex()) == recordStreamDataBean.getPackageCount() - 1) {
                // the file ends with the stream: a longer one of the same name, left unread, keeps no tail
                raf.setLength(raf.getFilePointer());
                // The record is removed before the "ok" reply and the listener call, so the
                // listener works with a record that is no longer in the map.
                streamCache.getRecordStreamMap().remove(ByteUtil.bytesToUtf8String(streamPackageBean.getStreamHash()));
                commandSender.getMessageStore().removeRecorderBean(recorderBean.getKey());

                commandSender.sendData(1009, 0, packetBuilder.buildRequestPacket
                        (streamPackageBean.getStreamHash(), "ok"), "", 0, "", false, ByteUtil.bytesToUtf8String(streamPackageBean.getStreamHash()));

                recordStreamDataBean.setResult(true);
                // The record's path is replaced by the saved file's path, so the listener receives
                // where the data was written.
                recordStreamDataBean.setFilePath(saveFilePath);
                Logger.debug("ICUE.H", "MyStreamPackageTos-->>commandHandlerListener : " + commandListener);
                if (commandListener != null) {
                    commandListener.onStreamData(recorderBean.getTag(), recordStreamDataBean);
                }
            } else {
                // Refreshing the send time keeps StreamWatchdog from timing out this stream while
                // packets are still arriving. The next request drops "result" from the stored
                // command.
                recorderBean.setSendTime(streamCache.getCurrentTime());

                // 请求下一个数据包
                commandSender.resendData(packetBuilder.buildAckPacket(streamPackageBean.getStreamHash(), packetIndex + 1), recorderBean
                        .getCommand().replace("result", ""), recorderBean.getKey());
            }
            } finally {
                // Closing in finally releases the file whether the write, the ack or the listener
                // call throws.
                raf.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rejects names that resolve outside the storage directory. The base directory is the
     * canonical parent of storageDir + "x", and the canonical target must start with that path
     * plus a separator. With storageDir "/data/s/", the name "../t.csv" resolves to "/data/t.csv"
     * and is refused. The thrown IOException reaches handleStreamPackage's catch, so no file is
     * opened.
     */
    private static String resolveStoragePath(String name) throws IOException {
        File base = new File(ServerConfig.storageDir + "x").getCanonicalFile().getParentFile();
        File target = new File(ServerConfig.storageDir + name).getCanonicalFile();
        String basePath = base.getPath().endsWith(File.separator) ? base.getPath() : base.getPath() + File.separator;
        if (!target.getPath().startsWith(basePath)) {
            throw new IOException("Invalid stream file name: " + name);
        }
        // The path returned is the uncanonicalized join, which the check above resolved inside the
        // base directory.
        return ServerConfig.storageDir + name;
    }

    public void handleStreamRequest(StreamRequestBean streamRequestBean) {
        try {
            Logger.debug("ICUE.H", "MyStreamRequestTos : " + streamRequestBean.toString());
            // The 32 hash bytes are taken from offset 1 of the received hash, so its first byte is
            // skipped and the array must be at least 33 bytes long.
            byte[] streamHash = new byte[32];
            System.arraycopy(streamRequestBean.getStreamHash(), 1, streamHash, 0, 32);
            // 包大小为0时不处理
            if (streamRequestBean.getPackageBufferSize() == 0) {

            } else {
                // A zero packet size was skipped above, which also keeps the divisions below from
                // dividing by zero.
                int packetCount;

                // Ceiling division: a stream of 7000 bytes in 3072-byte packets gives 3 packets.
                if (streamRequestBean.getStreamSize() % streamRequestBean.getPackageBufferSize() == 0) {
                    packetCount = (int) (streamRequestBean.getStreamSize() / streamRequestBean.getPackageBufferSize());
                } else {
                    packetCount = (int) (streamRequestBean.getStreamSize() / streamRequestBean.getPackageBufferSize() + 1);
                }

                String command = streamRequestBean.getContent();
                String[] commands = command.split(" ");
                String hash = ByteUtil.bytesToUtf8String(streamHash);
                RecordStreamDataBean recordStreamDataBean = new RecordStreamDataBean();
                recordStreamDataBean.setSendTime(streamCache.getCurrentTime());
                recordStreamDataBean.setStreamHash(hash);
                recordStreamDataBean.setPackageCount(packetCount);
                recordStreamDataBean.setRequestCommand(commands);
                recordStreamDataBean.setAccoudId("" + streamRequestBean.getAccountId());

                // Stored under the same string that handleStreamPackage rebuilds from each
                // packet's hash bytes.
                streamCache.getRecordStreamMap().put(ByteUtil.bytesToUtf8String(streamHash), recordStreamDataBean);

                // A RecorderBean for the command's second word must already exist; otherwise
                // setSendTime throws, the catch drops the request, and no ack goes out.
                RecorderBean recorderBean = commandSender.getMessageStore().getRecorderBean(commands[1]);
                recorderBean.setSendTime(System.currentTimeMillis());

                // The ack for index 0 asks for the first packet, and each later packet asks for
                // the next one from handleStreamPackage. The command is resent with "result"
                // removed.
                commandSender.sendData(1009, 55,
                        packetBuilder
                                .buildAckPacket(streamHash, 0), command.replace("result", ""), 5, commands[1], false,
                        ByteUtil
                                .bytesToUtf8String(streamHash));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void handleStreamResponse(PairBean streamResponseBean) {
        try {
            RecordStreamDataBean recordStreamDataBean = (RecordStreamDataBean) streamCache.getRecordStreamMap().get(streamResponseBean.getFirst());

            if (recordStreamDataBean != null) {
                // The command is the first word of the third "_" field of the stream hash:
                // "7_7000_post text 17" gives "post".
                String command = recordStreamDataBean.getStreamHash().split("_")[2].split(" ")[0];
                // The command is used as a regular expression searched in the printed list of
                // timeline commands, so a match anywhere inside a listed name counts.
                Pattern p1 = Pattern.compile(command);
                Matcher m1 = p1.matcher(Arrays.toString(ServerConfig.timelineCommands));
                // The result is set to true even when no listener call follows.
                recordStreamDataBean.setResult(true);
                if (m1.find() || recordStreamDataBean.getRequestCommand()[0].contains("setavatar") ||
                        recordStreamDataBean.getRequestCommand()[0].contains("setchatgroupavatar") ||
                        recordStreamDataBean.getRequestCommand()[0].contains("sethomepagecover")) {
                    // Only timeline and avatar or cover uploads notify the listener, with the tag
                    // of the bean found by the command's second word.
                    RecorderBean recorderBean = commandSender.findMessage(recordStreamDataBean.getRequestCommand()[1]);
                    Logger.debug("ICUE.H", "MyStreamResponseTos recorderBean : " + recorderBean.toString());
                    if (commandListener != null) {
                        commandListener.onStreamData(recorderBean.getTag(), recordStreamDataBean);
                    }
                }
            }
            // The record is removed whether or not it was found or reported, so a repeated
            // response finds nothing.
            streamCache.getRecordStreamMap().remove(streamResponseBean.getFirst());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void handleStreamResume(StreamResumeBean streamResumeBean) {
        try {
            // The key here is built with bytesToPrefixedString from the resume packet's hash
            // bytes, and the lookup must match the key used when the upload was stored.
            RecordStreamDataBean recordStreamDataBean = (RecordStreamDataBean) streamCache.getRecordStreamMap().get(ByteUtil.bytesToPrefixedString(streamResumeBean.getStreamHash()));

            // 没有对应的流记录，无需处理
            if (recordStreamDataBean == null) {
                return;
            }

            Logger.debug("ICUE.H", "MyStreamResumeTos streamDataBean : " + recordStreamDataBean.toString());
            Logger.debug("ICUE.H", "MyStreamResumeTos streamResume : " + ByteUtil.bytesToPrefixedString(streamResumeBean.getStreamHash()));
            RecorderBean recorderBean = commandSender.getMessageStore().getRecorderBean(recordStreamDataBean
                    .getRequestCommand()[1]);
            Logger.debug("ICUE.H", "MyStreamResumeTos recorderBean : " + recorderBean.toString());
            // The third "_" field of the stream hash is the original command, and its first word
            // picks the timeline branch below.
            String command = recordStreamDataBean.getStreamHash().split("_")[2];
            int accountID = Integer.valueOf(recordStreamDataBean.getAccoudId());
            Pattern p1 = Pattern.compile(command.split(" ")[0]);
            Matcher m1 = p1.matcher(Arrays.toString(ServerConfig.timelineCommands));

            // For timeline commands, the packet bytes are cut from the filePath string, which
            // uploadTextData fills with the comment text. Other uploads send their stored chunks
            // by index.
            if (m1.find()) {

                BufferedInputStream bis = new BufferedInputStream(new ByteArrayInputStream(recordStreamDataBean.getFilePath()
                        .getBytes()));

                long fileLength = recordStreamDataBean.getFilePath().getBytes().length;

                if (streamResumeBean.getPackageIndex() < recordStreamDataBean.getPackageCount() || recordStreamDataBean
                        .getPackageCount() == 1) {
                    // The offset is index times 3072: for index 1 of 5000 bytes, it skips 3072 and
                    // reads 1928.
                    long skipTmp = streamResumeBean.getPackageIndex() * 3072;

                    long fileRemain = fileLength - skipTmp;
                    int bytesRead = (int) (fileRemain > 3072L ? 3072L : fileRemain);
                    byte[] streamBuffer = new byte[bytesRead];
                    bis.skip(skipTmp);

                    bis.read(streamBuffer, 0, bytesRead);

                    // The record's index moves past the packet just served, and the refreshed send
                    // time holds off StreamWatchdog.
                    recordStreamDataBean.setPackageIndex(streamResumeBean.getPackageIndex() + 1);
                    recorderBean.setSendTime(streamCache.getCurrentTime());

                    // The length is cast to short; since a chunk is at most 3072, the value fits.
                    commandSender.resendData(packetBuilder.buildTextMessage(recordStreamDataBean.getStreamHash(), streamResumeBean
                            .getPackageIndex(), (short) streamBuffer.length, skipTmp, streamBuffer, CryptoUtil.hashBytes(streamBuffer))
                            , recorderBean.getCommand(), recorderBean.getKey());
                }
                bis.close();
            } else {
                if (streamResumeBean.getPackageIndex() < recordStreamDataBean.getPackageCount() || recordStreamDataBean.getPackageCount()
                        == 1) {
                    int skipTmp = streamResumeBean.getPackageIndex() * 3072;
                    // The requested index must fall inside the saved chunk list; otherwise get
                    // throws, and the catch skips the resend.
                    byte[] bytes = (byte[]) recordStreamDataBean.getSaveByteList().get(streamResumeBean.getPackageIndex());
                    recordStreamDataBean.setPackageIndex(streamResumeBean.getPackageIndex() + 1);
                    recorderBean.setSendTime(streamCache.getCurrentTime());

                    commandSender.resendData(packetBuilder.buildTextMessage(recordStreamDataBean.getStreamHash(), streamResumeBean
                            .getPackageIndex(), (short) bytes.length, skipTmp, bytes, CryptoUtil.hashBytes(bytes)), recorderBean.getCommand(),
                            recorderBean.getKey());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上传文本
     *
     * @param tag              用于本地区分事件
     * @param comment          文本内容
     * @param streamType       流类型
     * @param streamContent    流命令内容
     * @param commandTimeout   事件超时时间
     * @param accountID        账户ID
     */
    public void uploadTextData(int tag, String comment, byte streamType, String streamContent, int commandTimeout, int accountID) {
        Logger.debug("ICUE.H", "uploadTextData comment : " + comment);
        Logger.debug("ICUE.H", "uploadTextData streamContent : " + streamContent);
        try {

            // Empty text sends nothing and stores no record.
            if (comment.length() > 0) {
                long startTime = System.currentTimeMillis();

                // The count is in bytes in the default charset, not in characters, so multi-byte
                // text takes more packets than its length suggests.
                int commentLength = comment.getBytes().length;

                String streamHash = accountID + "_" + commentLength + "_" + streamContent;

                int packetCount = commentLength % 3072 == 0 ?
                        commentLength / 3072 : commentLength / 3072 + 1;

                RecordStreamDataBean recordStreamDataBean = new RecordStreamDataBean();
                recordStreamDataBean.setAccoudId(String.valueOf(accountID));
                // The text itself is kept in filePath, and handleStreamResume cuts timeline
                // packets from it.
                recordStreamDataBean.setFilePath(comment);
                recordStreamDataBean.setStreamHash(streamHash);
                recordStreamDataBean.setSendTime(startTime);
                recordStreamDataBean.setRequestCommand(streamContent.split(" "));
                recordStreamDataBean.setPackageCount(packetCount);
                recordStreamDataBean.setHash(CryptoUtil.hashString(streamContent));

                streamCache.getRecordStreamMap().put(CryptoUtil.hashString(streamHash), recordStreamDataBean);

                // A red-packet command with no connection is not sent. The listener receives tag
                // 1009 at once, and the record stays in the map with its result unset.
                if (streamContent.contains("giveredpacket")) {
                    if (!commandSender.isConnected()) {
                        if (commandListener != null) {
                            commandListener.onStreamData(1009, recordStreamDataBean);
                        }
                        return;
                    }
                }

                // The same file-transfer header as for files, but sent with 52 where the other
                // uploads pass 51.
                commandSender.sendData(tag, 52, packetBuilder.buildFileTransferHeader(accountID, streamType, commentLength, streamContent, 3072L), streamContent
                        , commandTimeout, streamContent.split(" ")[1], true, CryptoUtil.hashString(streamHash));
            }
        } catch (Exception e) {
            // Failures are only printed; the caller is not told.
            e.printStackTrace();
        }
    }

}
