/*
 * Turns CSV record files, each located by a RecordStreamDataBean's filePath, into lists of coin,
 * sticker, red packet, daily bonus, iedetail, contact, third-party and rebate model objects. Every
 * public method follows the same path. It reads each raw record into memory through CsvReader and
 * closes the reader. It then splits each record on commas, fills one model per row by fixed column
 * position, and deletes the source file once parsing is done. The three sticker methods also build
 * download entries for thumbnails not yet present under AppConfig2.stickerPath, filter them
 * through isInsideStickerPath, put accountId into the remote path, and pass the batch to
 * DownloadManager.downloadBatch. The methods share no mutable state and can be called in any
 * order, but a successful call removes the file it read.
 */
package com.fenlerel.messenger.module

import android.content.Context

import com.csvreader.CsvReader
import com.fenlerel.messenger.db.model.ContactDto
import com.fenlerel.messenger.model.ConsumerrebateBean
import com.fenlerel.messenger.model.DailyBonus
import com.fenlerel.messenger.model.ExchangeCoin
import com.fenlerel.messenger.model.IedetailBean
import com.fenlerel.messenger.model.RechargeCoin
import com.fenlerel.messenger.model.RedPacket
import com.fenlerel.messenger.model.StickerRecord
import com.fenlerel.messenger.model.ThirdPartBean
import com.fenlerel.messenger.model.TransferBean
import com.fenlerel.messenger.module.download.DownloadManager
import com.fenlerel.messenger.util.AppHelper
import com.lorvolio.bean.RecordStreamDataBean

import java.io.File
import java.io.FileReader
import java.io.IOException

/**
 * CSV record parsing module.
 * These methods parse CSV record files (RecordStreamDataBean) into typed model lists.
 */
class RecordParser(private val context: Context, private val accountId: Int) {

    /**
     * Reports whether path lies below the sticker directory once both are made canonical, so ".."
     * segments and symbolic links are resolved before comparing. It starts from the path's parent,
     * not the path itself, and climbs until an ancestor equals the base or the root is passed.
     * With stickerPath "/s/", "/s/12/a" has parent "/s/12" and then "/s", which matches, so the
     * result is true. "/s/../x/a" resolves to "/x/a", whose ancestors "/x" and "/" never match, so
     * the result is false. canonicalFile can throw IOException, which reaches the callers' catch
     * blocks.
     */
    private fun isInsideStickerPath(path: String): Boolean {
        val base = File(AppConfig2.stickerPath).canonicalFile
        var parent = File(path).canonicalFile.parentFile
        while (parent != null) {
            if (parent == base) return true
            parent = parent.parentFile
        }
        return false
    }

    // ==================== Coin Records ====================

    /**
     * Parse exchange coin forms.
     */
    fun parseExchangeCoins(recordStreamDataBean: RecordStreamDataBean): ArrayList<ExchangeCoin> {
        // All raw records are buffered first, so the reader is closed before any row is parsed.
        val strList = ArrayList<String>()
        val exchangeCoinList = ArrayList<ExchangeCoin>()

        try {
            val csvReader = CsvReader(FileReader(recordStreamDataBean.filePath))
            while (csvReader.readRecord()) {
                strList.add(csvReader.getRawRecord())
                Logger.debug(AppConfig2.hostTag, "exchangecoinformlist : " + csvReader.getRawRecord())
            }
            csvReader.close()

            for (i in strList.indices) {
                // Fields come from splitting the raw line on commas, not from CsvReader's own
                // field parsing, so quoting is ignored and no field can hold a comma.
                // dropLastWhile removes trailing empty fields, so "1,A,x,," becomes three fields.
                // Because columns up to index 14 are read, a row with empty trailing columns
                // throws on the index, and the catch block returns the rows parsed so far.
                val strs = strList[i].split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

                val exchangeCoin = ExchangeCoin()
                // Column 0 goes through AppHelper.parseIntSafe and is widened to Long. Free-text
                // columns 4 to 12 pass through AppHelper.decodeSpecialChars, while order, type and
                // amount are stored exactly as read.
                exchangeCoin.id = AppHelper.parseIntSafe(strs[0]).toLong()
                exchangeCoin.order = strs[1]
                exchangeCoin.type = strs[2]
                exchangeCoin.amount = strs[3]
                exchangeCoin.bankName = AppHelper.decodeSpecialChars(strs[4])
                exchangeCoin.bankAccount = AppHelper.decodeSpecialChars(strs[5])
                exchangeCoin.bankAccountName = AppHelper.decodeSpecialChars(strs[6])
                exchangeCoin.swift = AppHelper.decodeSpecialChars(strs[7])
                exchangeCoin.birthday = AppHelper.decodeSpecialChars(strs[8])
                exchangeCoin.country = AppHelper.decodeSpecialChars(strs[9])
                exchangeCoin.from = AppHelper.decodeSpecialChars(strs[10])
                exchangeCoin.address = AppHelper.decodeSpecialChars(strs[11])
                exchangeCoin.time = AppHelper.decodeSpecialChars(strs[12])
                exchangeCoin.state = AppHelper.parseIntSafe(strs[13])
                exchangeCoin.checkState = AppHelper.parseIntSafe(strs[14])
                exchangeCoinList.add(exchangeCoin)
            }

            // Deletion sits after the parse loop inside the try, so any exception skips it: a file
            // that fails to parse stays on disk and the caller gets the partial list.
            File(recordStreamDataBean.filePath).delete()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The result is never null. It is empty when the file cannot be opened or holds no
        // records.
        return exchangeCoinList
    }

    /**
     * Parse recharge coin forms.
     */
    fun parseRechargeCoins(recordStreamDataBean: RecordStreamDataBean): ArrayList<RechargeCoin> {
        val strList = ArrayList<String>()
        val rechargeCoinList = ArrayList<RechargeCoin>()

        try {
            val csvReader = CsvReader(FileReader(recordStreamDataBean.filePath))
            while (csvReader.readRecord()) {
                strList.add(csvReader.getRawRecord())
            }
            csvReader.close()

            for (i in strList.indices) {
                // Nine columns, 0 to 8, are required. Id and state use parseIntSafe, while order,
                // type and amount stay raw. Bank name, account name, remark and time are decoded.
                val strs = strList[i].split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

                val rechargeCoin = RechargeCoin()
                rechargeCoin.id = AppHelper.parseIntSafe(strs[0]).toLong()
                rechargeCoin.order = strs[1]
                rechargeCoin.type = strs[2]
                rechargeCoin.amount = strs[3]
                rechargeCoin.bankName = AppHelper.decodeSpecialChars(strs[4])
                rechargeCoin.bankAccountName = AppHelper.decodeSpecialChars(strs[5])
                rechargeCoin.remark = AppHelper.decodeSpecialChars(strs[6])
                rechargeCoin.time = AppHelper.decodeSpecialChars(strs[7])
                rechargeCoin.state = AppHelper.parseIntSafe(strs[8])
                rechargeCoinList.add(rechargeCoin)
            }

            File(recordStreamDataBean.filePath).delete()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return rechargeCoinList
    }

    /**
     * Parse transfer coin beans.
     */
    fun parseTransferBeans(recordStreamDataBean: RecordStreamDataBean): ArrayList<TransferBean> {
        val strList = ArrayList<String>()
        val resultList = ArrayList<TransferBean>()

        try {
            val csvReader = CsvReader(FileReader(recordStreamDataBean.filePath))
            while (csvReader.readRecord()) {
                strList.add(csvReader.getRawRecord())
            }
            csvReader.close()

            for (i in strList.indices) {
                // Five columns are required. Only the account name at index 4 is decoded; amount,
                // time and collection id are kept as raw strings.
                val strs = strList[i].split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

                val transfer = TransferBean()
                transfer.id = AppHelper.parseIntSafe(strs[0]).toLong()
                transfer.transferAmount = strs[1]
                transfer.time = strs[2]
                transfer.collectionId = strs[3]
                transfer.accountName = AppHelper.decodeSpecialChars(strs[4])
                resultList.add(transfer)
            }

            File(recordStreamDataBean.filePath).delete()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return resultList
    }

    // ==================== Sticker Records ====================

    /**
     * Parse sticker records.
     * Also triggers batch download of sticker thumbnails for stickers not yet cached.
     */
    fun parseStickerRecords(recordStreamDataBean: RecordStreamDataBean): ArrayList<StickerRecord> {
        val strList = ArrayList<String>()
        val stickerRecordList = ArrayList<StickerRecord>()

        try {
            val csvReader = CsvReader(FileReader(recordStreamDataBean.filePath))
            while (csvReader.readRecord()) {
                strList.add(csvReader.getRawRecord())
            }
            csvReader.close()

            // Collects "id name" pairs joined by a space, so the second loop can build local paths
            // after every record has been parsed.
            val downloadSticker = ArrayList<String>()
            for (i in strList.indices) {
                val strs = strList[i].split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

                val stickerRecord = StickerRecord()
                stickerRecord.id = AppHelper.parseIntSafe(strs[0]).toLong()
                // Only the part of column 1 before the first underscore becomes thumbnailFileName,
                // so "cover_thumb.png" gives "cover". The split runs on the raw text, and decoding
                // is applied to the first piece afterwards.
                val str = strs[1].split("_".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                stickerRecord.thumbnailFileName = AppHelper.decodeSpecialChars(str[0])
                stickerRecord.stickerName = strs[2]
                stickerRecord.buyPrice = strs[3]
                stickerRecord.buyTime = AppHelper.decodeSpecialChars(strs[4])

                // Receiver columns are optional, but if a row has more than five fields then
                // columns 5 to 7 must all be present. A row with six or seven fields throws on the
                // missing index and ends parsing.
                if (strs.size > 5) {
                    stickerRecord.receiverId = strs[5]
                    stickerRecord.receiverAccount = strs[6]
                    stickerRecord.receiverNickname = strs[7]
                }
                stickerRecordList.add(stickerRecord)
                // The download pair carries the whole decoded column 1, underscore part included,
                // not the shortened thumbnailFileName.
                downloadSticker.add(strs[0] + " " + AppHelper.decodeSpecialChars(strs[1]))
            }

            val downloadFileStr = ArrayList<String>()

            for (i in downloadSticker.indices) {
                val str = downloadSticker[i]
                // Splitting on a space gives the id at index 0 and the file name at index 1. A
                // name that contains a space keeps only its first word here.
                val strs = str.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

                // The local target is stickerPath + id + separator + name, with the whole string
                // passed through AppHelper.stripDotSuffix. For id 12 and name "n" the input is
                // "<stickerPath>12/n".
                val localFile = AppHelper.stripDotSuffix(AppConfig2.stickerPath + strs[0] + File.separator + strs[1])

                // An entry is queued only when the target resolves under the sticker directory and
                // does not exist yet. Thumbnails already on disk are skipped, and a name that
                // leaves the directory through ".." never produces an entry.
                if (isInsideStickerPath(localFile) && !File(localFile).exists()) {
                    // The remote path is accountId, then "/stickercoverthumbnail/", then the
                    // sticker id; account 5 and sticker 12 give "5/stickercoverthumbnail/12".
                    val string2 = accountId.toString() + "/stickercoverthumbnail/" + strs[0]
                    // Each entry has three comma-separated parts: the local directory ending in
                    // the separator, the file name after stripDotSuffix, and the remote path.
                    downloadFileStr.add(AppConfig2.stickerPath + strs[0] + File.separator + "," + AppHelper.stripDotSuffix(strs[1]) + "," + string2)
                }
            }

            // The batch is passed on even when it is empty, and before the record file is deleted,
            // so an exception from this call keeps the file.
            DownloadManager.downloadBatch(2305, downloadFileStr)
            File(recordStreamDataBean.filePath).delete()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return stickerRecordList
    }

    // ==================== Red Packet Records ====================

    /**
     * Parse red packets received by current user.
     */
    fun parseReceivedRedPackets(recordStreamDataBean: RecordStreamDataBean): ArrayList<RedPacket> {
        val strList = ArrayList<String>()
        val redPacketList = ArrayList<RedPacket>()

        // Only the reading is guarded, and only IOException is caught. The parse loop below runs
        // outside the try, so a short row or a non-numeric amount throws out of this method to the
        // caller, and the file is then not deleted.
        try {
            val csvReader = CsvReader(FileReader(recordStreamDataBean.filePath))
            while (csvReader.readRecord()) {
                Logger.debug(AppConfig2.hostTag, "csvReader.getRawRecord() : " + csvReader.getRawRecord())
                strList.add(csvReader.getRawRecord())
            }
            csvReader.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }

        for (i in strList.indices) {
            val strs = strList[i].split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val redPacket = RedPacket()
            redPacket.redPacketFlag = strs[0]
            redPacket.date = strs[1]
            redPacket.redPacketType = strs[2]
            // The amount must be a plain integer string; toInt throws NumberFormatException on
            // "1.5" or "".
            redPacket.amount = strs[3].toInt()
            redPacket.accountId = strs[4]
            redPacket.account = strs[5]
            redPacket.nickName = AppHelper.decodeSpecialChars(strs[6])
            // receiveType marks the direction, "receive" here and "give" in parseGivenRedPackets,
            // so lists from both methods can be merged and still told apart.
            redPacket.receiveType = "receive"
            redPacketList.add(redPacket)
        }

        // This deletion sits outside the try, so it also runs after a failed read; in that case
        // the returned list is empty.
        File(recordStreamDataBean.filePath).delete()
        return redPacketList
    }

    /**
     * Parse red packets sent by current user.
     */
    fun parseGivenRedPackets(recordStreamDataBean: RecordStreamDataBean): ArrayList<RedPacket> {
        val strList = ArrayList<String>()
        val redPacketList = ArrayList<RedPacket>()

        try {
            val csvReader = CsvReader(FileReader(recordStreamDataBean.filePath))
            while (csvReader.readRecord()) {
                strList.add(csvReader.getRawRecord())
            }
            csvReader.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }

        for (i in strList.indices) {
            // Seven columns are required: flag, date, type, integer amount, takeMember, count and
            // redPacketState. No column is decoded here, unlike the nickname in the received list.
            val strs = strList[i].split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val redPacket = RedPacket()
            redPacket.redPacketFlag = strs[0]
            redPacket.date = strs[1]
            redPacket.redPacketType = strs[2]
            redPacket.amount = strs[3].toInt()
            redPacket.takeMember = strs[4]
            redPacket.count = strs[5]
            redPacket.redPacketState = strs[6]
            redPacket.receiveType = "give"
            redPacketList.add(redPacket)
        }

        File(recordStreamDataBean.filePath).delete()
        return redPacketList
    }

    /**
     * Parse red packet summaries.
     */
    fun parseRedPacketSummaries(recordStreamDataBean: RecordStreamDataBean): ArrayList<RedPacket> {
        val strList = ArrayList<String>()
        val redPacketList = ArrayList<RedPacket>()

        try {
            val csvReader = CsvReader(FileReader(recordStreamDataBean.filePath))
            while (csvReader.readRecord()) {
                strList.add(csvReader.getRawRecord())
            }
            csvReader.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }

        for (i in strList.indices) {
            // Six columns, in a different order from the received list: account id, account,
            // decoded nickname, integer amount, date and integer perfect. parseRedPacketTakers
            // reads the same layout.
            val strs = strList[i].split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val redPacket = RedPacket()
            redPacket.accountId = strs[0]
            redPacket.account = strs[1]
            redPacket.nickName = AppHelper.decodeSpecialChars(strs[2])
            // Both amount and perfect use toInt, so a non-numeric value in either column throws
            // out of the method, because this parse loop is outside the try.
            redPacket.amount = strs[3].toInt()
            redPacket.date = strs[4]
            redPacket.perfect = strs[5].toInt()
            redPacketList.add(redPacket)
        }

        File(recordStreamDataBean.filePath).delete()
        return redPacketList
    }

    // ==================== Daily Bonus Records ====================

    /**
     * Parse daily bonus records.
     * Each row has date + multiple (type, amount, postAmount) triples.
     */
    fun parseDailyBonuses(recordStreamDataBean: RecordStreamDataBean): ArrayList<DailyBonus> {
        val strList = ArrayList<String>()
        val dailyBonusList = ArrayList<DailyBonus>()

        try {
            val csvReader = CsvReader(FileReader(recordStreamDataBean.filePath))
            while (csvReader.readRecord()) {
                strList.add(csvReader.getRawRecord())

            }
            csvReader.close()
            for (i in strList.indices) {
                // After the date in column 0, the rest of the row is read as consecutive (code,
                // amount, post) triples.
                val strs = strList[i].split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                val dailyBonus = DailyBonus()
                dailyBonus.date = strs[0]

                var j = 1
                // The condition only guarantees that j + 1 is in range, so every triple must be
                // complete, and a final triple missing its post value throws on j + 2. For
                // "d,1,10,20,3,5,6", j = 1 sets personal to 10 and 20 and j = 4 sets
                // consumerPromotion to 5 and 6. Then j becomes 7 and the loop stops.
                while (j < strs.size - 1) {
                    // Codes "1" to "7" each fill one amount/post pair. Any other code is skipped,
                    // and a code repeated within a row overwrites its earlier values.
                    if (strs[j] == "1") {
                        dailyBonus.personal = strs[j + 1]
                        dailyBonus.personalPost = strs[j + 2]
                    }
                    if (strs[j] == "2") {
                        dailyBonus.consumerGroup = strs[j + 1]
                        dailyBonus.consumerGroupPost = strs[j + 2]
                    }
                    if (strs[j] == "3") {
                        dailyBonus.consumerPromotion = strs[j + 1]
                        dailyBonus.consumerPromotionPost = strs[j + 2]
                    }
                    if (strs[j] == "4") {
                        dailyBonus.adGroup = strs[j + 1]
                        dailyBonus.adGroupPost = strs[j + 2]
                    }
                    if (strs[j] == "5") {
                        dailyBonus.adPromotion = strs[j + 1]
                        dailyBonus.adPromotionPost = strs[j + 2]
                    }
                    if (strs[j] == "6") {
                        dailyBonus.recommend = strs[j + 1]
                        dailyBonus.recommendPost = strs[j + 2]
                    }
                    if (strs[j] == "7") {
                        dailyBonus.adVip = strs[j + 1]
                        dailyBonus.adVipPost = strs[j + 2]
                    }
                    j += 3
                }
                dailyBonusList.add(dailyBonus)
            }
            File(recordStreamDataBean.filePath).delete()
        } catch (e: IOException) {
            e.printStackTrace()
        }

        return dailyBonusList
    }

    // ==================== Iedetail Records ====================

    /**
     * Parse iedetail records.
     * Handles multiple record types: giftcard, redpacket, receivedcoin, transfercoin,
     * sticker, adlink, sterilization, transfercointothirdpart, giftsticker, icuemall, icuebba.
     */
    fun parseIeDetails(recordStreamDataBean: RecordStreamDataBean): ArrayList<IedetailBean> {
        val strList = ArrayList<String>()
        val resultList = ArrayList<IedetailBean>()

        try {
            val csvReader = CsvReader(FileReader(recordStreamDataBean.filePath))
            while (csvReader.readRecord()) {
                strList.add(csvReader.getRawRecord())

            }
            csvReader.close()
            Logger.info(AppConfig2.hostTag, "list.size()11 : " + strList.size)
            for (i in strList.indices) {
                // The first six columns are common to every row. Column 5 is a code that decides
                // how many of the remaining columns are folded into codeChange.
                val strs = strList[i].split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                Logger.info(AppConfig2.hostTag, "$i   getiedetailslistresult : " + strList[i])

                val iedetail = IedetailBean()
                iedetail.id = strs[0]
                iedetail.order = strs[1]
                iedetail.time = strs[2]
                iedetail.type = strs[3]
                iedetail.amount = strs[4]
                iedetail.code = strs[5]

                // The sticker test uses contains and comes first, so any code containing
                // "sticker", including "giftsticker", never reaches the exact matches below. A
                // giftsticker row rejoins columns 6 to 9 and decodes the result; other sticker
                // codes take column 6 only.
                if (strs[5].contains("sticker")) {
                    if (strs[5].contains("giftsticker")) {
                        iedetail.codeChange = AppHelper.decodeSpecialChars(strs[6] + "," + strs[7] + "," + strs[8] + "," + strs[9])
                    } else {
                        iedetail.codeChange = strs[6]
                    }
                } else if (strs[5] == "giftcard"
                    || strs[5] == "receivedcoin"
                    || strs[5] == "transfercoin"
                    || strs[5] == "redpacket"
                ) {
                    // Columns 6 to 8 are rejoined with commas and decoded as one string, so "a",
                    // "b" and "c" give decodeSpecialChars("a,b,c").
                    iedetail.codeChange = AppHelper.decodeSpecialChars(strs[6] + "," + strs[7] + "," + strs[8])
                } else if (strs[5] == "giftcardmoney" || strs[5] == "redpacketmoney") {
                    // The money variants rejoin columns 6 and 7 without decoding.
                    iedetail.codeChange = strs[6] + "," + strs[7]
                } else if (strs[5] == "icuebba") {
                    // icuebba takes every column from 6 to the end, with commas only between them.
                    // "…,icuebba,x,y,z" gives "x,y,z", and a row that ends at column 5 gives an
                    // empty string.
                    val sb = StringBuffer()
                    var j = 6
                    while (j < strs.size) {
                        sb.append(strs[j])
                        if (j < strs.size - 1) {
                            sb.append(",")
                        }
                        j++
                    }
                    iedetail.codeChange = sb.toString()
                } else if (strs[5] == "icuemall") {
                    iedetail.codeChange = strs[6]
                } else if (strs[5] == "transfercointothirdpart") {
                    // A comma is appended after column 6, so "t" becomes "t,".
                    iedetail.codeChange = strs[6] + ","
                } else if (strs[5] == "sterilization") {
                    iedetail.codeChange = strs[6] + "," + strs[7]
                } else if (strs[5] == "adlink") {
                    iedetail.codeChange = strs[6]
                }

                // A row whose code matches no branch is still added, with codeChange left at
                // whatever IedetailBean holds by default.
                resultList.add(iedetail)
            }
            Logger.info(AppConfig2.hostTag, "getiedetailslistresult : stop$resultList")
            File(recordStreamDataBean.filePath).delete()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return resultList
    }

    // ==================== Given / Received Sticker Records ====================

    /**
     * Parse stickers given to other users.
     * Also triggers batch download of sticker thumbnails not yet cached.
     */
    fun parseGivenStickerRecords(recordStreamDataBean: RecordStreamDataBean): ArrayList<StickerRecord> {
        val strList = ArrayList<String>()
        val stickerRecordList = ArrayList<StickerRecord>()
        val downloadSticker = ArrayList<String>()

        try {
            val csvReader = CsvReader(FileReader(recordStreamDataBean.filePath))
            while (csvReader.readRecord()) {
                strList.add(csvReader.getRawRecord())
            }
            csvReader.close()

            for (i in strList.indices) {
                val strs = strList[i].split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

                val stickerRecord = StickerRecord()
                // Unlike parseStickerRecords, the id is parsed with toLong, so a non-numeric id
                // throws and ends parsing. Column 1 is kept whole and undecoded as the thumbnail
                // name, columns 2 and 6 are decoded, and all seven columns are required.
                stickerRecord.id = strs[0].toLong()
                stickerRecord.thumbnailFileName = strs[1]
                stickerRecord.stickerName = AppHelper.decodeSpecialChars(strs[2])
                stickerRecord.buyPrice = strs[3]
                stickerRecord.buyTime = strs[4]
                stickerRecord.receiverId = strs[5]
                stickerRecord.receiverNickname = AppHelper.decodeSpecialChars(strs[6])
                stickerRecordList.add(stickerRecord)
                downloadSticker.add(strs[0] + " " + strs[1])
            }

            val downloadFileStr = ArrayList<String>()

            for (i in downloadSticker.indices) {
                val str = downloadSticker[i]
                val strs = str.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

                // The cached thumbnail is expected at stickerPath/id/name_thumb, without
                // stripDotSuffix; id 12 and name "n" give "<stickerPath>12/n_thumb".
                val localFile = AppConfig2.stickerPath + strs[0] + File.separator + strs[1] + "_thumb"

                if (isInsideStickerPath(localFile) && !File(localFile).exists()) {
                    val string2 = accountId.toString() + "/stickercoverthumbnail/" + strs[0]
                    // The file-name part carries the same "_thumb" suffix, so the download target
                    // matches the path checked above.
                    downloadFileStr.add(AppConfig2.stickerPath + strs[0] + File.separator + "," + strs[1] + "_thumb," + string2)
                }
            }

            DownloadManager.downloadBatch(2305, downloadFileStr)
            File(recordStreamDataBean.filePath).delete()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return stickerRecordList
    }

    /**
     * Parse stickers received from other users.
     * Also triggers batch download of sticker thumbnails not yet cached.
     */
    fun parseReceivedStickerRecords(recordStreamDataBean: RecordStreamDataBean): ArrayList<StickerRecord> {
        val strList = ArrayList<String>()
        val stickerRecordList = ArrayList<StickerRecord>()
        val downloadSticker = ArrayList<String>()

        try {
            val csvReader = CsvReader(FileReader(recordStreamDataBean.filePath))
            while (csvReader.readRecord()) {
                strList.add(csvReader.getRawRecord())
                Logger.debug(AppConfig2.hostTag, "---getreceivedstickerlist----" + csvReader.getRawRecord())
            }
            csvReader.close()

            for (i in strList.indices) {
                val strs = strList[i].split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

                val stickerRecord = StickerRecord()
                // Same seven-column layout and thumbnail handling as parseGivenStickerRecords.
                // Columns 5 and 6 fill the receiver fields here as well.
                stickerRecord.id = strs[0].toLong()
                stickerRecord.thumbnailFileName = strs[1]
                stickerRecord.stickerName = AppHelper.decodeSpecialChars(strs[2])
                stickerRecord.buyPrice = strs[3]
                stickerRecord.buyTime = strs[4]
                stickerRecord.receiverId = strs[5]
                stickerRecord.receiverNickname = AppHelper.decodeSpecialChars(strs[6])
                stickerRecordList.add(stickerRecord)
                downloadSticker.add(strs[0] + " " + strs[1])
            }

            val downloadFileStr = ArrayList<String>()

            for (i in downloadSticker.indices) {
                val str = downloadSticker[i]
                val strs = str.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

                val localFile = AppConfig2.stickerPath + strs[0] + File.separator + strs[1] + "_thumb"

                if (isInsideStickerPath(localFile) && !File(localFile).exists()) {
                    val string2 = accountId.toString() + "/stickercoverthumbnail/" + strs[0]
                    downloadFileStr.add(AppConfig2.stickerPath + strs[0] + File.separator + "," + strs[1] + "_thumb," + string2)
                }
            }

            DownloadManager.downloadBatch(2305, downloadFileStr)
            File(recordStreamDataBean.filePath).delete()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return stickerRecordList
    }

    // ==================== Contact Records ====================

    /**
     * Parse contact records.
     */
    fun parseContacts(recordStreamDataBean: RecordStreamDataBean): ArrayList<ContactDto> {
        val strList = ArrayList<String>()
        val contactList = ArrayList<ContactDto>()

        try {
            val csvReader = CsvReader(FileReader(recordStreamDataBean.filePath))
            while (csvReader.readRecord()) {
                strList.add(csvReader.getRawRecord())
            }
            csvReader.close()

            for (i in strList.indices) {
                val strs = strList[i].split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

                val contact = ContactDto()
                // accountId and account go through Security.decrypt. For account the decoding step
                // runs first, so decrypt receives the decoded text. level uses toInt, which throws
                // on non-numeric input and ends parsing with the partial list.
                contact.accountId = Security.decrypt(strs[0])
                contact.account = Security.decrypt(AppHelper.decodeSpecialChars(strs[1]))
                contact.nickname = AppHelper.decodeSpecialChars(strs[2])
                contact.signature = AppHelper.decodeSpecialChars(strs[3])
                contact.level = strs[4].toInt()
                contactList.add(contact)
            }

            File(recordStreamDataBean.filePath).delete()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return contactList
    }

    // ==================== Third Part Transfer Records ====================

    /**
     * Parse coin transfers to third parties.
     */
    fun parseThirdPartTransfers(recordStreamDataBean: RecordStreamDataBean): ArrayList<ThirdPartBean> {
        Logger.debug(AppConfig2.hostTag, "------gettransfercointothirdpartformlist--------")
        val strList = ArrayList<String>()
        val resultList = ArrayList<ThirdPartBean>()

        try {
            val csvReader = CsvReader(FileReader(recordStreamDataBean.filePath))
            while (csvReader.readRecord()) {
                strList.add(csvReader.getRawRecord())
                Logger.debug(AppConfig2.hostTag, "thridPartBeans : " + csvReader.getRawRecord())
            }
            csvReader.close()

            for (i in strList.indices) {
                val strs = strList[i].split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

                val thirdPart = ThirdPartBean()
                // Eight columns: Long id, order, decoded third-party name, raw amount, decoded
                // remark, time, and integer state and checkState. These numeric columns use toLong
                // and toInt, which throw on malformed values, rather than parseIntSafe as in
                // parseExchangeCoins.
                thirdPart.id = strs[0].toLong()
                thirdPart.order = strs[1]
                thirdPart.thirdPartName = AppHelper.decodeSpecialChars(strs[2])
                thirdPart.amount = strs[3]
                thirdPart.remark = AppHelper.decodeSpecialChars(strs[4])
                thirdPart.time = strs[5]
                thirdPart.state = strs[6].toInt()
                thirdPart.checkState = strs[7].toInt()
                resultList.add(thirdPart)
            }

            File(recordStreamDataBean.filePath).delete()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return resultList
    }

    // ==================== Consumer Rebate Records ====================

    /**
     * Parse consumer rebate records.
     */
    fun parseConsumerRebates(recordStreamDataBean: RecordStreamDataBean): ArrayList<ConsumerrebateBean> {
        val strList = ArrayList<String>()
        val resultList = ArrayList<ConsumerrebateBean>()

        try {
            val csvReader = CsvReader(FileReader(recordStreamDataBean.filePath))
            while (csvReader.readRecord()) {
                strList.add(csvReader.getRawRecord())
            }
            csvReader.close()

            for (i in strList.indices) {
                val strs = strList[i].split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

                val rebate = ConsumerrebateBean()
                // Nine columns. businessId and stopReceiveSign are parsed with toInt, and account
                // and nickname are decoded. The business and organization numbers, consumption
                // year and month, and bonus sum stay as strings.
                rebate.businessId = strs[0].toInt()
                rebate.account = AppHelper.decodeSpecialChars(strs[1])
                rebate.nickname = AppHelper.decodeSpecialChars(strs[2])
                rebate.businessNum = strs[3]
                rebate.organizationNum = strs[4]
                rebate.consumptionYear = strs[5]
                rebate.consumptionMonth = strs[6]
                rebate.bonusSum = strs[7]
                rebate.stopReceiveSign = strs[8].toInt()
                resultList.add(rebate)
            }
            Logger.debug(AppConfig2.hostTag, "------consumerrebateBeens--------" + resultList.toString())
            File(recordStreamDataBean.filePath).delete()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return resultList
    }

    // ==================== Red Packet Taker Records ====================

    /**
     * Parse the members who took a red packet.
     */
    fun parseRedPacketTakers(recordStreamDataBean: RecordStreamDataBean): ArrayList<RedPacket> {
        val strList = ArrayList<String>()
        val redPacketList = ArrayList<RedPacket>()

        try {
            val csvReader = CsvReader(FileReader(recordStreamDataBean.filePath))
            while (csvReader.readRecord()) {
                strList.add(csvReader.getRawRecord())
            }
            csvReader.close()

            for (i in strList.indices) {
                Logger.debug(AppConfig2.hostTag, "------consumerrebateBeens--------" + strList[i])
                // Same six-column layout as parseRedPacketSummaries. Here parsing sits inside a
                // try that catches Exception, so a bad row ends parsing with the rows read so far
                // and keeps the file, instead of throwing to the caller.
                val strs = strList[i].split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                val redPacket = RedPacket()
                redPacket.accountId = strs[0]
                redPacket.account = strs[1]
                redPacket.nickName = AppHelper.decodeSpecialChars(strs[2])
                redPacket.amount = strs[3].toInt()
                redPacket.date = strs[4]
                redPacket.perfect = strs[5].toInt()
                redPacketList.add(redPacket)
            }

            File(recordStreamDataBean.filePath).delete()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return redPacketList
    }
}
