/*
 * A background thread wakes every 5 seconds and checks the pending RecorderBeans, keyed by getKey,
 * whose age in whole seconds since their send time has reached their timeout. While retries
 * remain, it resends them by data type: a logout command, a stream restarted at packet 0, or a
 * single byte with the timeout halved. Once retries run out, it removes the entry and reports a
 * timeout or closes the socket. Other threads add, look up and remove entries at the same time.
 * clear() also empties the RecordCache streams that stream entries point to through their
 * stream-bean key.
 */
package com.lorvolio.core;

import android.content.Context;

import com.lorvolio.bean.RecorderBean;
import com.lorvolio.bean.RecordStreamDataBean;
import com.lorvolio.util.Logger;
import com.lorvolio.util.RecordCache;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class StreamWatchdog extends Thread{
    private RecordCache streamCache;
    private long timeoutMs = 3000L;
    private Context context;
    // 发送、回复与检测线程同时读写，用并发表(迭代时不抛 ConcurrentModificationException)
    private Map<String, RecorderBean> recorderBeans;
    /**
     * removeByCommand, removeRecorderBean and reset hold this lock; the scan in run and
     * addRecorderBean do not, and rely on the concurrent map instead.
     */
    private final Object cacheLock = new Object();
    private final Object monitorLock = new Object();
    private String accountId;

    StreamWatchdog(Context context) {
        this.context = context;
        this.recorderBeans = new ConcurrentHashMap<>();
        streamCache = RecordCache.getInstance();
    }

    public RecorderBean getRecorderBean(String key) {
        return recorderBeans.get(key);
    }

    void clearRecorderBeans() {
        recorderBeans.clear();
    }

    /**
     * 队列超时检测
     */
    @Override
    public void run() {
        // The loop runs until the thread is interrupted; each pass checks the map once.
        super.run();
        while (!this.isInterrupted()) {
            try {
                // Because of the 5-second sleep, a 3-second timeout is noticed only at the next
                // pass, up to 5 seconds later.
                sleep(5000);
            } catch (InterruptedException e) {
                e.printStackTrace();
                // Catching InterruptedException clears the flag, so it is set again here; the loop
                // ends after finishing this pass.
                this.interrupt();
            }
            try {
                if (recorderBeans.size() > 0) {
                    Logger.debug("ICUE.H", "recorderBeanHashMap : " + recorderBeans.toString());
                    Logger.debug("ICUE.H", "getStreamDataList : " + streamCache.getRecordStreamMap().toString());

                    long currentTime = System.currentTimeMillis();

                    Set<Map.Entry<String, RecorderBean>> entrySet = recorderBeans.entrySet();
                    Iterator<Map.Entry<String, RecorderBean>> entryIterator = entrySet.iterator();
                    Map.Entry<String, RecorderBean> entry;

                    while (entryIterator.hasNext()) {
                        entry = entryIterator.next();
                        String key = entry.getKey();
                        RecorderBean recorderBean = entry.getValue();
                        String recorderBeanKey = recorderBean.getStreamBeanKey();
                        Logger.debug("ICUE.H", recorderBeanKey);
                        // Age is truncated to whole seconds and compared with getTimeout in
                        // seconds: 7900 ms counts as 7.
                        int frameLagTime = (int) ((currentTime - recorderBean.getSendTime()) / 1000);
                        // These entries are resent on timeout; entries sent after login only count
                        // down, in the else-if branch below.
                        if (frameLagTime >= recorderBean.getTimeout() && !recorderBean.isLoginedSend()) {
                            if (recorderBean.getResendTimes() > 0) {
                                Logger.debug("ICUE.H", "recorderBean : " + recorderBean.toString());
                                // Restarting the clock gives the resent command a full timeout
                                // before the next check.
                                recorderBean.setSendTime(currentTime);
                                recorderBean.setResendTimes(recorderBean.getResendTimes() - 1);
                                switch (recorderBean.getDataType()) {
                                    case 0:
                                        ConnectionManager.getInstance(context).sendLogoutCommand(recorderBean.getTag(),
                                                recorderBean.getCommand());
                                        break;
                                    case 1:
                                        // A stream retry starts again from packet 0 and resends
                                        // the stored header. If the stream record is missing, the
                                        // exception ends this pass.
                                        RecordStreamDataBean recordStreamDataBean = (RecordStreamDataBean) streamCache.getRecordStreamMap().get(recorderBeanKey);
                                        recordStreamDataBean.setPackageIndex(0);
                                        ConnectionManager.getInstance(context).sendData(recorderBean.getTag(),
                                                recorderBean.getPackageNumber()
                                                , recorderBean.getData(), recorderBean.getCommand(),
                                                recorderBean.getResendTimes(), recorderBean.getKey(), false, recorderBean
                                                        .getStreamBeanKey());
                                        break;
                                    case 2:
                                        // Each retry halves the integer timeout, for example 20
                                        // then 10 then 5, so retries come closer together.
                                        recorderBean.setTimeout(recorderBean.getTimeout() / 2);
                                        if (ConnectionManager.getInstance(context).isConnected()) {
                                            try {
                                                ConnectionManager.getInstance(context).writeByte(6);
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        break;
                                }
                            } else {
                                // Removing through the iterator also removes the entry from the
                                // concurrent map, so later lookups by key return null.
                                entryIterator.remove();
                                Logger.debug("ICUE.H", "timeout command " + recorderBean.toString());

                                switch (recorderBean.getDataType()) {
                                    case 0:
                                        ConnectionManager.getInstance(context).notifyTimeout(55,
                                                recorderBean.getTag(), recorderBean.getCommand());
                                        break;
                                    case 1:
                                        // The stream record leaves the cache and is marked failed
                                        // before the timeout is reported.
                                        RecordStreamDataBean recordStreamDataBean = (RecordStreamDataBean) streamCache.getRecordStreamMap().get(recorderBeanKey);
                                        streamCache.getRecordStreamMap().remove(recorderBeanKey);
                                        recordStreamDataBean.setResult(false);
                                        ConnectionManager.getInstance(context).notifyTimeout(51,
                                                recorderBean.getTag(), recorderBean.getCommand());
                                        break;
                                    case 2:
                                        // When a type-2 entry runs out of retries, the connection
                                        // is closed.
                                        ConnectionManager.getInstance(context).closeSocket();
                                        break;
                                }
                            }
                        } else if (frameLagTime >= recorderBean.getTimeout() && recorderBean.isLoginedSend()) {
                            // Entries sent after login are never resent here; they only use up
                            // retries and are dropped when none are left.
                            if (recorderBean.getResendTimes() > 0) {
                                recorderBean.setSendTime(currentTime);
                                recorderBean.setResendTimes(recorderBean.getResendTimes() - 1);
                            } else {
                                entryIterator.remove();
                            }

                        }
                    }
                }
            } catch (Exception e) {
                // An exception ends this pass; the remaining entries are checked on the next one.
                e.printStackTrace();
                continue;
            }
        }
    }

    /**
     * The first bean stored under a key stays, with its send time and retry count; a later bean
     * with the same key is ignored.
     */
    void addRecorderBean(RecorderBean recorderBean) {
        if (recorderBeans.get(recorderBean.getKey()) == null) {
            int size = recorderBeans.size();
            recorderBeans.put(recorderBean.getKey(), recorderBean);
        }
    }

    /**
     * 通过command移除 recorderBean
     *
     * @param command 要匹配的命令
     * @return 被移除的 recorderBean，没有匹配时为 null
     */
    RecorderBean removeByCommand(String command) {
        // The first entry whose command contains the argument, or is contained in it, is removed;
        // for example, "getx" matches a stored "getxresult".
        synchronized (cacheLock) {
            String str;
            Set<Map.Entry<String, RecorderBean>> entrySet = recorderBeans.entrySet();
            Iterator<Map.Entry<String, RecorderBean>> entryIterator = entrySet.iterator();
            while (entryIterator.hasNext()) {
                try {
                    Map.Entry<String, RecorderBean> entry = entryIterator.next();
                    RecorderBean recorderBean = entry.getValue();
                    str = recorderBean.getCommand();
                    Logger.debug("ICUE.H", "removeByCommand : key : " + command + "  str : " + str);
                    if ((str.contains(command)) || (command.contains(str)))
                        return recorderBeans.remove(recorderBean.getKey());
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception, such as a bean with a null command, stops the search and
                    // returns null, even if other entries would match.
                    return null;
                }
            }
        }
        return null;
    }

    void onIdle() {

    }

    void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    RecorderBean removeRecorderBean(String key) {
        synchronized (cacheLock) {
            return recorderBeans.remove(key);
        }
    }

    /**
     * 回复到达：取出并移除该标识的待回复记录
     *
     * @param key 命令标识
     * @return 记录，没有时为 null
     */
    RecorderBean findRecord(String key) {
        // The key is trimmed first, so a reply with surrounding spaces still finds its record; the
        // record is removed, not just read.
        return removeRecorderBean(key.trim());
    }

    /**
     * 移除记录：先按键，再按命令名
     */
    RecorderBean removeRecord(String name) {
        // An exact key match comes first; only when none is found does the looser command match
        // run.
        RecorderBean recorderBean = removeRecorderBean(name);
        return recorderBean != null ? recorderBean : removeByCommand(name);
    }

    /**
     * 新连接开始前丢弃上一连接的待回复记录
     */
    void reset() {
        synchronized (cacheLock) {
            clearRecorderBeans();
        }
    }

    /**
     * 丢弃全部记录与在传的流
     */
    void clear() {
        // Pending replies are cleared under the lock, then the stream records are emptied, so
        // after this the watchdog has nothing to retry.
        reset();
        streamCache.clearRecordStreams();
    }
}
