/*
 * Gathers the messenger's file helpers as functions of one singleton object. It builds per-account
 * folder paths into AppConfig2, zips and unzips, reads text, sniffs file types from leading bytes,
 * copies and deletes files, and turns content Uris into file paths. createAccountDirs fills the
 * AppConfig2 path fields, including the filePath that copyFileToStorage writes into, so it has to
 * run for the account first. getFilePath routes a Uri by authority through the provider checks and
 * getDataColumn. Most functions catch IO errors, print them and return null, an empty value or
 * nothing instead of throwing.
 */
package com.fenlerel.messenger.util

import android.annotation.TargetApi
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.text.TextUtils
import android.util.SparseArray
import android.widget.Toast
import com.fenlerel.messenger.R
import com.fenlerel.messenger.module.AppConfig2
import com.fenlerel.messenger.module.Security
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.FileReader
import java.io.IOException
import java.io.InputStreamReader
import java.math.BigDecimal
import java.util.Locale
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream

object FileUtil {
    /**
     * Returns the object itself, so FileUtil.instance and FileUtil name the same singleton.
     */
    val instance get() = this
    
    /**
     * Derives every per-account folder from storageRoot and the value Security.md5 gives for
     * accountId, stores each in its AppConfig2 field, then creates any that are missing. filePath,
     * downloadFilePath and downloadPath sit under an "icue" folder; the rest sit under the app's
     * Android/data tree. Parts are joined with no separator, so storageRoot must already end in
     * "/". Example: root "/sdcard/" and value "ab12" give voicePath
     * "/sdcard/Android/data/com.fenlerel.messenger/ab12/voice/".
     */
    fun createAccountDirs(accountId: String) {
        val accountMd5 = Security.md5(accountId)
        AppConfig2.voicePath = AppConfig2.storageRoot + 
            "Android/data/com.fenlerel.messenger/" + accountMd5 + "/voice/"
        AppConfig2.recFilePath = AppConfig2.storageRoot + 
            "Android/data/com.fenlerel.messenger/" + accountMd5 + "/recFile/"
        AppConfig2.stickerPath = AppConfig2.storageRoot + 
            "Android/data/com.fenlerel.messenger/" + accountMd5 + "/sticker/"
        AppConfig2.photoPath = AppConfig2.storageRoot + 
            "Android/data/com.fenlerel.messenger/" + accountMd5 + "/photograph/"
        AppConfig2.avatarPath = AppConfig2.storageRoot + 
            "Android/data/com.fenlerel.messenger/" + accountMd5 + "/avatar/"
        AppConfig2.backgroundDefaultPath = AppConfig2.storageRoot + 
            "Android/data/com.fenlerel.messenger/" + accountMd5 + "/backgrouddefault/"
        AppConfig2.localBackgroundPath = AppConfig2.storageRoot + 
            "Android/data/com.fenlerel.messenger/" + accountMd5 + "/backgroud/local/"
        AppConfig2.videoPath = AppConfig2.storageRoot + 
            "Android/data/com.fenlerel.messenger/" + accountMd5 + "/video/"
        AppConfig2.filePath = AppConfig2.storageRoot + "icue/" + accountMd5 + "/file/"
        AppConfig2.downloadFilePath = AppConfig2.storageRoot + 
            "icue/" + accountMd5 + "/download/file/"
        AppConfig2.downloadPath = AppConfig2.storageRoot + "icue/" + accountMd5 + "/download/"
        AppConfig2.xmlPath = AppConfig2.storageRoot + 
            "Android/data/com.fenlerel.messenger/" + accountMd5 + "/xml/"
        AppConfig2.logPath = AppConfig2.storageRoot + 
            "Android/data/com.fenlerel.messenger/" + accountMd5 + "/log/"
        // appDataPath has no account segment, so it is the shared parent of every account's
        // folders.
        AppConfig2.appDataPath = AppConfig2.storageRoot + "Android/data/com.fenlerel.messenger/"
        
        // Create directories
        if (!File(AppConfig2.voicePath).exists()) File(AppConfig2.voicePath).mkdirs()
        // mkdirs makes missing parent folders too, so the first of these calls also builds the
        // account folder; an existing folder is left untouched.
        if (!File(AppConfig2.recFilePath).exists()) File(AppConfig2.recFilePath).mkdirs()
        if (!File(AppConfig2.stickerPath).exists()) File(AppConfig2.stickerPath).mkdirs()
        if (!File(AppConfig2.photoPath).exists()) File(AppConfig2.photoPath).mkdirs()
        if (!File(AppConfig2.avatarPath).exists()) File(AppConfig2.avatarPath).mkdirs()
        if (!File(AppConfig2.backgroundDefaultPath).exists()) File(AppConfig2.backgroundDefaultPath).mkdirs()
        if (!File(AppConfig2.localBackgroundPath).exists()) File(AppConfig2.localBackgroundPath).mkdirs()
        if (!File(AppConfig2.videoPath).exists()) File(AppConfig2.videoPath).mkdirs()
        if (!File(AppConfig2.filePath).exists()) File(AppConfig2.filePath).mkdirs()
        if (!File(AppConfig2.downloadFilePath).exists()) File(AppConfig2.downloadFilePath).mkdirs()
        if (!File(AppConfig2.downloadPath).exists()) File(AppConfig2.downloadPath).mkdirs()
        if (!File(AppConfig2.xmlPath).exists()) File(AppConfig2.xmlPath).mkdirs()
        if (!File(AppConfig2.logPath).exists()) File(AppConfig2.logPath).mkdirs()
        if (!File(AppConfig2.appDataPath).exists()) File(AppConfig2.appDataPath).mkdirs()
    }
    
    /**
     * Writes a zip at targetPath with one entry per path, after making the target's parent folder.
     * Paths are looked up with the keys 0 through size() - 1, so the array has to be keyed that
     * way. Returns targetPath on success, and null when any IOException occurs, leaving whatever
     * part of the zip was already written.
     */
    fun zipFiles(filePathsHash: SparseArray<String>, targetPath: String): String? {
        try {
            val targetFile = File(targetPath)
            val targetFileDir = targetFile.parentFile
            if (!targetFileDir.exists()) {
                targetFileDir.mkdirs()
            }
            val output = FileOutputStream(targetFile)
            val zipOut = ZipOutputStream(output)
            // One 2048-byte buffer is reused to copy every file in turn.
            val BUFFER = 2048
            var count: Int
            val data = ByteArray(BUFFER)
            
            for (i in 0 until filePathsHash.size()) {
                val fp = filePathsHash.get(i)
                val fi = FileInputStream(File(fp))
                val origin = BufferedInputStream(fi, BUFFER)
                
                // The entry name is the text after the last "/", so "/a/b/pic.jpg" becomes
                // "pic.jpg"; a path with no "/" gives index 0 and the whole path as the name.
                val index = fp.lastIndexOf("/") + 1
                val zipEntryStr = fp.substring(index)
                val entry = ZipEntry(zipEntryStr)
                // putNextEntry closes the entry before it, so no closeEntry call is needed between
                // files.
                zipOut.putNextEntry(entry)
                
                count = origin.read(data, 0, BUFFER)
                while (count != -1) {
                    zipOut.write(data, 0, count)
                    count = origin.read(data, 0, BUFFER)
                }
                origin.close()
            }
            // Closing the zip stream finishes the last entry, writes the zip's directory and
            // closes the file stream under it.
            zipOut.close()
        } catch (e: IOException) {
            e.printStackTrace()
            return null
        }
        return targetPath
    }
    
    /**
     * Prepares a MediaPlayer on the file, reads its duration in milliseconds and returns it as
     * whole seconds. It returns 0 when setDataSource or prepare throws one of the two caught
     * exceptions.
     */
    fun getAudioDuration(file: String): Int {
        var seconds = 0
        val mPlayer = MediaPlayer()
        try {
            mPlayer.setDataSource(file)
            mPlayer.prepare()
            seconds = BigDecimal((mPlayer.duration / 1000).toDouble())
                .setScale(0, BigDecimal.ROUND_HALF_UP).toInt()
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            mPlayer.stop()
            mPlayer.reset()
            mPlayer.release()
        }
        return seconds
    }
    
    /**
     * Returns the whole file as one line, its lines joined by single spaces, so lines "a" and "b"
     * give "a b". Nothing here catches a missing file, so FileNotFoundException reaches the
     * caller.
     */
    fun readFileText(filePath: String): String {
        val result = StringBuffer()
        appendFileLines(result, filePath)
        return result.toString()
    }
    
    /**
     * Appends each line to result with a space between neighbours but none after the last. Bytes
     * are decoded with the platform's default charset, and use closes the reader and the stream
     * even when reading throws.
     */
    private fun appendFileLines(result: StringBuffer, FILE_ADDRESS: String) {
        FileInputStream(FILE_ADDRESS).use { fileInputStream ->
            BufferedReader(InputStreamReader(fileInputStream)).use { bufferedReader ->
                val lines = bufferedReader.readLines()
                for ((index, line) in lines.withIndex()) {
                    result.append(line)
                    if (index != lines.size - 1) {
                        result.append(" ")
                    }
                }
            }
        }
    }
    
    /**
     * Creates the folder and any missing parents when it is absent, and returns the same path so
     * the call can sit inside a path expression.
     */
    fun ensureDirectory(path: String): String {
        val f = File(path)
        if (!f.exists()) f.mkdirs()
        return path
    }
    
    /**
     * Returns true only when external storage reports MEDIA_MOUNTED. Otherwise it shows the
     * no_sd_card toast through ctx and returns false.
     */
    fun isSdCardMounted(ctx: Context): Boolean {
        if (Environment.getExternalStorageState() != Environment.MEDIA_MOUNTED) {
            val c = Toast.makeText(ctx, R.string.no_sd_card, Toast.LENGTH_SHORT)
            c.show()
            return false
        }
        return true
    }
    
    /**
     * This and the next three checks each match a Uri's authority exactly against one provider
     * name; getFilePath uses them to pick how a document id becomes a path.
     */
    private fun isExternalStorageDocument(uri: Uri): Boolean {
        return "com.android.externalstorage.documents" == uri.authority
    }
    
    private fun isDownloadsDocument(uri: Uri): Boolean {
        return "com.android.providers.downloads.documents" == uri.authority
    }
    
    private fun isMediaDocument(uri: Uri): Boolean {
        return "com.android.providers.media.documents" == uri.authority
    }
    
    private fun isGooglePhotosUri(uri: Uri): Boolean {
        return "com.google.android.apps.photos.content" == uri.authority
    }
    
    /**
     * Queries uri for the single "_data" column, filtered by selection and selectionArgs, and
     * returns that value from the first row. It returns null when there is no cursor, no row or no
     * such column. The finally block closes the cursor even after the early return.
     */
    private fun getDataColumn(context: Context, uri: Uri, selection: String?, selectionArgs: Array<String>?): String? {
        var cursor: Cursor? = null
        val column = "_data"
        val projection = arrayOf(column)
        try {
            cursor = context.contentResolver.query(uri, projection, selection, selectionArgs, null)
            if (cursor != null && cursor.moveToFirst()) {
                val columnIndex = cursor.getColumnIndex(column)
                if (columnIndex > -1) {
                    return cursor.getString(columnIndex)
                }
            }
        } finally {
            cursor?.close()
        }
        return null
    }
    
    /**
     * Turns a Uri into a file system path, or null when none is found. From API 19 on, document
     * Uris are routed by authority, and one from an unlisted provider yields null. Every other Uri
     * is resolved by scheme: "content" reads the _data column or, for Google Photos, the last path
     * segment, and "file" returns the Uri's path.
     */
    @TargetApi(19)
    fun getFilePath(context: Context, uri: Uri): String? {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && 
            DocumentsContract.isDocumentUri(context, uri)) {
            when {
                isExternalStorageDocument(uri) -> {
                    val docId = DocumentsContract.getDocumentId(uri)
                    // An id such as "primary:DCIM/a.jpg" splits at ":" into the volume "primary"
                    // and a relative path, giving the external storage root plus "/DCIM/a.jpg".
                    // Other volumes skip the return and fall through to null.
                    val split = docId.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    val type = split[0]
                    if ("primary".equals(type, ignoreCase = true)) {
                        return Environment.getExternalStorageDirectory().toString() + "/" + split[1]
                    }
                }
                isDownloadsDocument(uri) -> {
                    val docId = DocumentsContract.getDocumentId(uri)
                    // The document id is a numeric row id, or on newer systems "raw:" and the file's
                    // path; another id (as "msf:12") resolves to no path.
                    if (docId.startsWith("raw:")) return docId.substring(4)
                    val contentUri = ContentUris.withAppendedId(
                        Uri.parse("content://downloads/public_downloads"), docId.toLongOrNull() ?: return null)
                    return getDataColumn(context, contentUri, null, null)
                }
                isMediaDocument(uri) -> {
                    val docId = DocumentsContract.getDocumentId(uri)
                    val split = docId.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    val type = split[0]
                    var contentUri: Uri? = null
                    // An id such as "image:42" selects the images collection and queries row _id =
                    // 42. Another type (as "document:42") resolves to no path.
                    when (type) {
                        "image" -> contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        "video" -> contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        "audio" -> contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                    }
                    // The id part is bound to the ? placeholder, so the row is matched by _id
                    // without putting the id text into the query string.
                    val selection = "_id=?"
                    val selectionArgs = arrayOf(split[1])
                    return getDataColumn(context, contentUri ?: return null, selection, selectionArgs)
                }
            }
        } else {
            if ("content".equals(uri.scheme, ignoreCase = true)) {
                // A Google Photos Uri is answered from its last path segment alone, with no query.
                return if (isGooglePhotosUri(uri)) {
                    uri.lastPathSegment
                } else getDataColumn(context, uri, null, null)
            } else if ("file".equals(uri.scheme, ignoreCase = true)) {
                // For a file Uri the path part already is the file's path.
                return uri.path
            }
        }
        return null
    }
    
    /**
     * Extracts every entry of zipFile into unzipFilePath, removing each ".png" from the entry
     * name, so "set/smile.png" is written as "set/smile". Entries that resolve outside
     * unzipFilePath are skipped, and a same-named file is replaced. The zip is deleted once all
     * entries are done. The result is the Boolean from that delete on success, or Unit after a
     * caught IOException, which stops extraction and leaves the zip in place.
     */
    fun unzipPngEntries(zipFile: String, unzipFilePath: String): Any {
        return try {
            var entry: ZipEntry
            val buffer = ByteArray(1024)
            var count: Int
            var filename: String
            val zipfiles = ZipFile(zipFile)
            val em = zipfiles.entries()
            while (em.hasMoreElements()) {
                entry = em.nextElement() as ZipEntry
                filename = unzipFilePath + File.separator + 
                    entry.name.replace(".png", "")
                // Canonical paths resolve ".." parts, so an entry named "../x" lands outside the
                // base and is skipped.
                if (!isInsideDirectory(unzipFilePath, File(filename))) {
                    continue
                }
                var filePath = ""
                // The text before the last separator is the parent folder, made below if missing;
                // for "base/set/smile" that is "base/set".
                val index = filename.lastIndexOf(File.separator)
                if (index != -1) {
                    filePath = filename.substring(0, index)
                }
                val file0 = File(filePath)
                if (!file0.exists() || !file0.isDirectory) {
                    file0.mkdirs()
                }
                // A folder entry ends in the separator, so filePath is the folder itself, made above.
                if (entry.isDirectory) continue
                val file = File(filename)
                // An existing file with this name is removed before the new content is written in
                // its place.
                if (file.exists()) {
                    val security = SecurityManager()
                    security.checkDelete(filename)
                    file.delete()
                }
                val out = BufferedOutputStream(FileOutputStream(file))
                val inputStream = BufferedInputStream(zipfiles.getInputStream(entry))
                // Copies 1024 bytes at a time; also stores the read count, so the loop ends when
                // read returns -1 and each write covers only the bytes just read.
                while (inputStream.read(buffer, 0, 1024).also { count = it } != -1) {
                    out.write(buffer, 0, count)
                }
                out.flush()
                out.close()
            }
            // An IOException jumps past this line, so the zip is removed only after every entry
            // was handled.
            val fdelete = File(zipFile)
            fdelete.delete()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
    
    /**
     * Works like unzipPngEntries but keeps entry names unchanged, so "docs/a.txt" goes to
     * unzipFilePath/docs/a.txt. It has the same skipping, replacing and deleting steps and returns
     * the same Boolean-or-Unit result.
     */
    fun unzipFile(zipFile: String, unzipFilePath: String): Any {
        return try {
            var entry: ZipEntry
            val buffer = ByteArray(1024)
            var count: Int
            var filename: String
            val zipfiles = ZipFile(zipFile)
            val em = zipfiles.entries()
            while (em.hasMoreElements()) {
                entry = em.nextElement() as ZipEntry
                filename = unzipFilePath + File.separator  + entry.name
                // Skips any entry whose canonical path is neither the base folder nor below it.
                if (!isInsideDirectory(unzipFilePath, File(filename))) {
                    continue
                }
                var filePath = ""
                val index = filename.lastIndexOf(File.separator)
                if (index != -1) {
                    filePath = filename.substring(0, index)
                }
                val file0 = File(filePath)
                if (!file0.exists() || !file0.isDirectory) {
                    file0.mkdirs()
                }
                // A folder entry ends in the separator, so filePath is the folder itself, made above.
                if (entry.isDirectory) continue
                val file = File(filename)
                if (file.exists()) {
                    val security = SecurityManager()
                    security.checkDelete(filename)
                    file.delete()
                }
                val out = BufferedOutputStream(FileOutputStream(file))
                val inputStream = BufferedInputStream(zipfiles.getInputStream(entry))
                while (inputStream.read(buffer, 0, 1024).also { count = it } != -1) {
                    out.write(buffer, 0, count)
                }
                out.flush()
                out.close()
            }
            // Reaching this line means no IOException occurred, so the zip is removed only after a
            // full extraction.
            val fdelete = File(zipFile)
            fdelete.delete()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
    
    /**
     * Accepts the base itself or anything below it, comparing canonical paths that resolve "." and
     * ".." and links. The added separator keeps out a sibling with a shared prefix: base "/d/out"
     * rejects "/d/output/x" but accepts "/d/out/x". canonicalPath may throw IOException, which the
     * calling unzip function catches, ending extraction.
     */
    private fun isInsideDirectory(baseDir: String, file: File): Boolean {
        val basePath = File(baseDir).canonicalPath
        val targetPath = file.canonicalPath
        return targetPath == basePath || targetPath.startsWith(basePath + File.separator)
    }
    
    /**
     * Returns an empty string when the file cannot be opened. A read error partway through ends
     * the loop and keeps the lines gathered so far.
     */
    fun readFile(file: File): String {
        var result = ""
        val br: BufferedReader
        try {
            br = BufferedReader(FileReader(file))
        } catch (e: Exception) {
            e.printStackTrace()
            return result
        }
        while (true) {
            var str: String? = null
            try {
                str = br.readLine()
            } catch (e: Exception) {
                break
            }
            // Every line, an empty one too, is prefixed with "\r\n", so lines "a","b" give "\r\na\r\nb".
            if (str == null) break
            result += "\r\n" + str
        }
        try {
            br.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }
    
    /**
     * Returns the lowercased text after the last dot, using the device's default locale. A name
     * with no dot gets index -1 + 1 = 0 and so the whole name, as "README" gives "readme".
     */
    fun getFileExtension(fileName: String): String {
        return fileName.substring(fileName.lastIndexOf(".") + 1).lowercase(Locale.getDefault())
    }
    
    /**
     * Reads up to four leading bytes, writes them as an uppercase hex string and checks it against
     * fixed signatures. It returns "jpg", "png", "gif", "rar" or "doc", or "" when nothing matches
     * or the file cannot be opened.
     */
    fun detectFileType(fileName: String): String {
        var result = ""
        try {
            val fis = FileInputStream(fileName)
            val b = ByteArray(4)
            try {
                // use closes the stream after the single read; a shorter file leaves the rest of b
                // as zero bytes, which show as "00".
                fis.use { it.read(b, 0, b.size) }
            } catch (e: IOException) {
                e.printStackTrace()
            }
            
            val stringBuilder = StringBuilder()
            if (b.isEmpty()) {
                return ""
            }
            
            for (element in b) {
                // Masking with 0xFF turns the signed byte into 0 to 255, and a one-digit hex value
                // gets a leading 0, so bytes 0xAB and 0x05 give "AB05".
                val v = element.toInt() and 0xFF
                val hv = Integer.toHexString(v)
                if (hv.length < 2) {
                    stringBuilder.append(0)
                }
                stringBuilder.append(hv)
            }
            
            val filetypeHex = stringBuilder.toString().uppercase()
            result = when {
                // The checks run in this order, and the first signature found anywhere in the hex
                // text wins.
                filetypeHex.contains("FFD8FF") -> "jpg"
                filetypeHex.contains("89504E47") -> "png"
                filetypeHex.contains("47494638") -> "gif"
                filetypeHex.contains("52617221") -> "rar"
                filetypeHex.contains("D0CF11E0") -> "doc"
                else -> ""
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        
        return result
    }
    
    /**
     * Copies the file whose path is passed in fileContent into AppConfig2.filePath under fileName.
     * It returns fileName on success, and null when external storage is not mounted or opening,
     * reading or writing fails.
     */
    fun copyFileToStorage(context: Context, fileName: String, fileContent: String): String? {
        if (Environment.getExternalStorageState() != Environment.MEDIA_MOUNTED) {
            return null
        }
        
        val targetFile = File(AppConfig2.filePath, fileName)
        
        try {
            FileInputStream(fileContent).use { inputStream ->
                FileOutputStream(targetFile).use { outputStream ->
                    val buf = ByteArray(1024)
                    var len: Int
                    // read returns -1 at the end, and each pass writes only the len bytes just
                    // read.
                    while (inputStream.read(buf).also { len = it } != -1) {
                        outputStream.write(buf, 0, len)
                    }
                }
            }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            return null
        } catch (e: IOException) {
            e.printStackTrace()
            return null
        }
        
        return fileName
    }
    
    /**
     * Matches fileEnd exactly and case-sensitively, with no leading dot: "pdf" passes but "PDF"
     * and ".pdf" do not. getFileExtension yields the lowercase form this list needs.
     */
    fun isDocumentFile(fileEnd: String): Boolean {
        val fileSuffixDocument = listOf("txt", "doc", "docx", "pdf", "zip", "rar", "7z", "apk", "xls", "xlsx", "pptx", "ppt", "xml", "log")
        return fileSuffixDocument.contains(fileEnd)
    }
    
    /**
     * Deletes everything under filePath. With deleteItself true the file, or the folder once
     * emptied, goes too; with false a folder's contents go but the folder stays. An empty path
     * does nothing, and any exception is printed and ends the call.
     */
    fun deleteFile(filePath: String, deleteItself: Boolean) {
        if (TextUtils.isEmpty(filePath)) return
        
        try {
            val v = File(filePath)
            if (v.isDirectory) {
                // Children are always deleted with deleteItself true, so each nested folder is
                // emptied and then removed.
                for (file in v.listFiles()) {
                    deleteFile(file.absolutePath, true)
                }
            }
            
            if (deleteItself) {
                if (!v.isDirectory) {
                    v.delete()
                } else {
                    // The folder is listed again after its children were handled, and it is
                    // deleted only if that list is empty.
                    val list = v.listFiles()
                    if (list.isEmpty()) {
                        v.delete()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    
    /**
     * Sends an ACTION_VIEW intent for the file. Its MIME type comes from the first resource suffix
     * list the name ends with, checked in this order: image, audio, video, package, app, then web
     * text. A package match sets an empty type. A name that matches no list leaves type null, so
     * the intent carries no data.
     */
    fun openFile(aFile: File, context: Context) {
        val intent = Intent()
        intent.action = Intent.ACTION_VIEW
        val file = File(aFile.absolutePath)
        val fileName = file.name
        var type: String? = null
        
        // Image
        val imageSuffix = context.resources.getStringArray(R.array.fileSuffixImage)
        // Matching is case-sensitive on the whole file name, so the resource lists alone decide
        // whether a name like "IMG.JPG" counts.
        if (endsWithAny(fileName, imageSuffix)) {
            type = "image/*"
        } else {
            // Audio
            val audioSuffix = context.resources.getStringArray(R.array.fileSuffixAudio)
            if (endsWithAny(fileName, audioSuffix)) {
                type = "audio/*"
            } else {
                // Video
                val videoSuffix = context.resources.getStringArray(R.array.fileSuffixVideo)
                if (endsWithAny(fileName, videoSuffix)) {
                    type = "video/*"
                } else {
                    // Package
                    val packageSuffix = context.resources.getStringArray(R.array.fileSuffixPackage)
                    if (endsWithAny(fileName, packageSuffix)) {
                        type = ""
                    } else {
                        // Apk
                        val apkSuffix = context.resources.getStringArray(R.array.fileSuffixApp)
                        if (endsWithAny(fileName, apkSuffix)) {
                            type = "application/vnd.android.package-archive"
                        } else {
                            // Text
                            val webTextSuffix = context.resources.getStringArray(R.array.fileSuffixWebText)
                            if (endsWithAny(fileName, webTextSuffix)) {
                                type = "text/*"
                            }
                        }
                    }
                }
            }
        }
        
        if (type != null) {
            intent.setDataAndType(Uri.fromFile(file), type)
        }
        context.startActivity(intent)
    }
    
    /**
     * True if the text ends with any entry of the array; any stops at the first hit, and an empty
     * array gives false.
     */
    fun endsWithAny(checkItsEnd: String, fileSuffix: Array<String>): Boolean {
        return fileSuffix.any { checkItsEnd.endsWith(it) }
    }
    
    /**
     * Copies srcPath to targetPath only when the target does not exist yet, leaving an existing
     * target as it is. mkdir makes only the last folder level, so the parent's own parent must
     * already exist. IOExceptions are printed and dropped, so the caller gets no sign of failure.
     */
    fun copyFile(srcPath: String, targetPath: String) {
        try {
            val targetFile = File(targetPath)
            val inputStream = FileInputStream(File(srcPath))
            val outputStream: FileOutputStream
            val parentFile = targetFile.parentFile
            
            if (!parentFile.exists()) {
                parentFile.mkdir()
            }
            
            if (!targetFile.exists()) {
                targetFile.createNewFile()
                outputStream = FileOutputStream(targetFile)
                val buf = ByteArray(1024)
                var len = inputStream.read(buf)
                // The loop stops once read returns 0 or less; -1 marks the end of the source.
                while (len > 0) {
                    outputStream.write(buf, 0, len)
                    len = inputStream.read(buf)
                }
                outputStream.flush()
                outputStream.close()
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
}
