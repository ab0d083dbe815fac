/*
 * Picks, captures, crops and saves pictures, and reads the newest gallery image, for callers that
 * drive Android's picker, camera and crop activities. getFileUri builds the file URIs that the
 * capture and crop intents write into. saveSampledPicture shrinks the decode with
 * calculateInSampleSize and rotates by readExifRotation. It then sends PNG files to savePngScaled
 * and all other files through scaleAndSave, which hands the pixels to the native compressBitmap
 * loaded in init. The object keeps no state between calls apart from the loaded native libraries.
 */
package com.fenlerel.messenger.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Rect
import android.media.ExifInterface
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.support.v4.content.FileProvider
import com.fenlerel.messenger.module.AppConfig2
import com.fenlerel.messenger.module.Logger
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

object PictureUtil {
    /**
     * Returns the object itself, for callers that expect a singleton accessor.
     */
    val instance get() = this

    init {
        // Runs once, on first access to the object. If either library cannot be loaded,
        // System.loadLibrary throws UnsatisfiedLinkError and the object is unusable.
        System.loadLibrary("jpegbither")
        System.loadLibrary("bitherjni")
    }

    /**
     * Native encoder that takes the bitmap, its size, a quality and the UTF-8 bytes of the target
     * path. Its String result is ignored by compressAndSave.
     */
    private external fun compressBitmap(bit: Bitmap, w: Int, h: Int, quality: Int, fileNameBytes: ByteArray, optimize: Boolean): String

    /**
     * 获得从图库中选取的 intent
     *
     * @return intent
     */
    fun pickImageIntent(): Intent {
        val intent = Intent(Intent.ACTION_PICK)
        intent.type = "image/*"
        return intent
    }

    /**
     * create the capture photo intent
     *
     * @param f file
     * @return the capture intent
     */
    fun createCaptureIntent(context: Context, f: File): Intent {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        //将拍取的照片保存到指定URI
        intent.putExtra(MediaStore.EXTRA_OUTPUT, getFileUri(context, f))
        return intent
    }

    fun getFileUri(context: Context, file: File): Uri {
        var photoURI: Uri
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N /*24*/) {
            //如果在Android7.0以上,使用FileProvider获取Uri
            photoURI = FileProvider.getUriForFile(context, context.applicationInfo.packageName + ".file.provider", file)
        } else {
            photoURI = Uri.fromFile(file)
        }
        return photoURI
    }

    /**
     * start crop Activity
     *
     * @param activity     activity
     * @param cropFilePath crop file path
     * @param uri          uri
     * @param outputX      output x
     * @param outputY      output y
     * @return the uri of the crop output file
     */
    fun startCrop(activity: Activity, cropFilePath: String, uri: Uri, outputX: Int, outputY: Int): Uri {
        val intent = Intent("com.android.camera.action.CROP")
        intent.setDataAndType(uri, "image/*")// 已经选择的图片Uri
        intent.putExtra("crop", "true")
        intent.putExtra("aspectX", 1)// 裁剪框比例
        intent.putExtra("aspectY", 1)
        intent.putExtra("outputX", outputX)// 输出图片大小
        intent.putExtra("outputY", outputY)

        // Default output target below API 24. It is replaced by a FileProvider URI on newer
        // versions.
        var cropUri = Uri.parse("file://" + cropFilePath)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N /*24*/) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            val f = File(cropFilePath)
            cropUri = FileProvider.getUriForFile(activity, activity.applicationInfo.packageName + ".file.provider", f)
        }
        // Each activity that can handle the crop intent is given write access to the output URI,
        // so whichever crop app the user picks can save its result there.
        val resInfoList = queryActivities(activity, intent)
        if (resInfoList.isNotEmpty()) {
            for (resolveInfo in resInfoList) {
                val packageName = resolveInfo.activityInfo.packageName
                activity.grantUriPermission(packageName, cropUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            }
        }

        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri)
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString())
        // The request code 104 must be matched in the caller's onActivityResult. The returned URI
        // is where the cropped JPEG will appear.
        activity.startActivityForResult(intent, 104)
        return cropUri
    }

    fun queryActivities(activity: Activity, intent: Intent): List<ResolveInfo> {
        val packageManager = activity.packageManager
        // MATCH_DEFAULT_ONLY limits the list to activities that accept implicit intents in the
        // default category. An empty list means no app can handle the intent.
        val list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
        return list
    }

    /**
     * 裁剪图片
     *
     * @param cropFilePath 裁剪的文件存放路径
     * @param uri          裁剪文件的uri
     * @param w            宽
     * @param h            高
     */
    fun startCropActivity(activity: Activity, cropFilePath: String, uri: Uri, w: Int, h: Int): Uri {

        val intent = Intent("com.android.camera.action.CROP")
        intent.setDataAndType(uri, "image/*")
        intent.putExtra("crop", "true")
        intent.putExtra("aspectX", 1)// 裁剪框比例
        intent.putExtra("aspectY", 1)
        intent.putExtra("outputX", w)// 输出图片大小
        intent.putExtra("outputY", h)

        var outUri = Uri.parse("file://" + cropFilePath)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N /*24*/) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            val f = File(cropFilePath)
            outUri = FileProvider.getUriForFile(activity, activity.applicationInfo.packageName + ".file.provider", f)
        }
        val infoList = queryActivities(activity, intent)
        if (infoList.isNotEmpty()) {
            for (info in infoList) {
                val packageName = info.activityInfo.packageName
                activity.grantUriPermission(packageName, outUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            }
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outUri)
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString())// 指定输出格式
        activity.startActivityForResult(intent, 104)

        return outUri
    }

    fun isImageFile(fName: String): Boolean {
        val s = FileUtil.getFileExtension(fName)
        // The check compares the extension exactly as FileUtil returns it, so an upper-case "JPG"
        // does not match unless FileUtil lowers it.
        return s == "jpg" || s == "png" || s == "jpeg"
    }

    private fun compressAndSave(
        bitmap: Bitmap,
        progress: Int,
        fileName: String, recycle: Boolean
    ) {
        val w = bitmap.width
        val h = bitmap.height
        // The path is passed to native code as UTF-8 bytes. The recycle flag is forwarded as the
        // native optimize argument.
        val bytes = fileName.toByteArray(Charsets.UTF_8)
        compressBitmap(bitmap, w, h, progress, bytes, recycle)
    }


    fun scaleAndSave(bitmap: Bitmap?, progress: Int, fileName: String, recycle: Boolean) {
        if (bitmap == null) throw NullPointerException()
        val w = bitmap.width
        val h = bitmap.height
        var rw = 0f
        var rh = 0f
        // Square images match neither branch, so rw and rh stay 0 and the scale falls through to
        // 1.
        if (w > h) {//横向图
            rw = 960f
            rh = 540f
        } else if (w < h) {//竖向图
            rw = 540f
            rh = 960f
        }
        // The factor is an integer truncation of the long side over 960. For example, 4000x3000 is
        // landscape, and 4000/960 = 4.16, so the factor is 4 and the output is 1000x750.
        val scale = if (w > h && w > rw)
            (bitmap.width / rw).toInt()
        else if (w < h && h > rh)
            (bitmap.height / rh).toInt()
        else
            1

        val mScale = if (scale <= 0) 1 else scale
        val scaleBitmap =
            Bitmap.createBitmap(bitmap.width / mScale, bitmap.height / mScale, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(scaleBitmap)
        val dst = Rect(0, 0, bitmap.width / mScale, bitmap.height / mScale)
        // A null source rect draws the whole bitmap stretched into dst, which performs the
        // downscale.
        canvas.drawBitmap(bitmap, null, dst, null)
        compressAndSave(scaleBitmap, progress, fileName, recycle)
        // Only the scaled copy is recycled here. The caller still owns the bitmap it passed in.
        scaleBitmap.recycle()
    }

    /**
     * decode the picture sampled and rotated by its exif orientation,
     * compress it into savePath and recycle the temporary pictures
     *
     * @return the saved file path, or null if external storage is not mounted or the picture cannot be decoded
     */
    fun saveSampledPicture(quality: Int, filePath: String, fileName: String,
                           savePath: String): String? {
            val options = BitmapFactory.Options()
            // The first decode reads only outWidth and outHeight, without allocating pixels, so
            // the sample size can be chosen before the real decode.
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(filePath, options)
            options.inSampleSize = calculateInSampleSize(options, 480, 800)
            Logger.log(AppConfig2.hostTag, "inSampleSize  :  " + options.inSampleSize)

            options.inJustDecodeBounds = false
            val bitmap: Bitmap? = BitmapFactory.decodeFile(filePath, options)
            val degree = readExifRotation(filePath)
            // If the angle is 0, Bitmap.createBitmap may return the same instance as bitmap. That
            // is why both are checked with isRecycled before recycling below.
            val rotatedBitmap = rotateBitmap(bitmap, degree)
            // Storage is checked after decoding, so an unmounted state returns null with the
            // decoded bitmaps not recycled.
            if (Environment.getExternalStorageState() != Environment.MEDIA_MOUNTED) {
                return null
            }
            val file = File(savePath)
            if (!file.exists()) {
                file.mkdirs()
            }
            // The timestamp prefix keeps repeated saves of the same file name from colliding.
            val name = AppHelper.stripDotSuffix(System.currentTimeMillis().toString() + fileName)
            val fName = FileUtil.getFileExtension(fileName)
            // The extension comes from the original fileName. PNG files are decoded again from
            // filePath by savePngScaled, and the rotated bitmap is not used on that path.
            if (fName == "png") {
                savePngScaled(filePath, name, savePath)
            } else {
                val fPath = File(file, name).absolutePath
                if (rotatedBitmap == null) return null
                scaleAndSave(rotatedBitmap, quality, fPath, true)
            }
        if (bitmap != null) {
            if (!bitmap.isRecycled) {
                bitmap.recycle()
            }
        }
        if (rotatedBitmap != null) {
            if (!rotatedBitmap.isRecycled) {
                rotatedBitmap.recycle()
            }
        }
        // The path is built from savePath and the stripped name, whichever branch wrote the file.
        return file.toString() + "/" + name
    }

    fun savePngScaled(filePath: String, fileName: String, savePath: String): String? {
        val options = decodeBounds(filePath)// decode bounds only
        val outWidth = options.outWidth
        val outHeight = options.outHeight
        var w = 0f
        var h = 0f
        if (outWidth > outHeight) {//横向图
            w = 960f
            h = 540f
        } else if (outWidth < outHeight) {//竖向图
            w = 540f
            h = 960f
        }
        // Same long-side-over-960 rule as scaleAndSave, but here it becomes inSampleSize, so the
        // decoder subsamples instead of a canvas. BitmapFactory may round it down to a power of
        // two.
        val scale = if (outWidth > outHeight && outWidth > w)
            (options.outWidth / w).toInt()
        else if (outWidth < outHeight && outHeight > h)
            (options.outHeight / h).toInt()
        else
            1
        options.inSampleSize = if (scale <= 0) 1 else scale
        options.inJustDecodeBounds = false
        val bitmap = BitmapFactory.decodeFile(filePath, options)
        if (bitmap != null) {
            val degree = readExifRotation(filePath)
            val scaleX = w / bitmap.width
            val scaleY = h / bitmap.height
            val matrix = Matrix()
            // When the angle is 0, the matrix stays identity and only the subsampling shrinks the
            // image. Otherwise, it rotates and then scales toward 960x540 or 540x960.
            if (degree != 0) {
                matrix.postRotate(degree.toFloat())
                matrix.postScale(scaleX, scaleY)
            }
            val resizeBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
            // Both the output file and the stream are closed by use. The quality argument 60 has
            // no effect on PNG, which is lossless.
            FileOutputStream(File(savePath).toString() + "/" + fileName).use {
                resizeBitmap.compress(Bitmap.CompressFormat.PNG, 60, it)
            }
            // On success, the source filePath is returned, not the saved path. Null means the
            // decode failed.
            return filePath
        }
        return null
    }

    private fun decodeBounds(s: String): BitmapFactory.Options {
        var options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(s, options)
        return options
    }

    fun calculateInSampleSize(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int {
        // 源图片的高度和宽度
        val height = options.outHeight
        val width = options.outWidth
        Logger.log(AppConfig2.hostTag, "height  :  " + height)
        Logger.log(AppConfig2.hostTag, "width  :  " + width)

        var inSampleSize = 1

        // Sampling applies only when either side exceeds the request. Otherwise, 1 keeps full
        // resolution.
        if (height > reqHeight || width > reqWidth) {
            // 计算出实际宽高和目标宽高的比率
            val heightRatio = Math.round(height.toFloat() / reqHeight.toFloat())
            val widthRatio = Math.round(width.toFloat() / reqWidth.toFloat())

            Logger.log(AppConfig2.hostTag, "heightRatio  :  " + heightRatio)
            Logger.log(AppConfig2.hostTag, "widthRatio  :  " + widthRatio)

            // The larger rounded ratio wins. For a 3000x4000 image with a 480x800 request,
            // widthRatio is round(6.25) = 6 and heightRatio is 5, so the result is 6.
            inSampleSize = if (heightRatio >= widthRatio) heightRatio else widthRatio

        }

        return inSampleSize
    }

    /**
     * read exif rotation
     *
     * @return degree
     */
    fun readExifRotation(filePath: String): Int {
        var degree = 0
        var orientation = 0
        try {
            val exifInterface = ExifInterface(filePath)
            orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED)
        } catch (e: IOException) {
            e.printStackTrace()
            // An unreadable file or a missing EXIF block yields 0, so callers never rotate it.
            return 0
        }

        // Flip and transpose orientations are not mapped and leave degree at 0, like
        // ORIENTATION_NORMAL.
        when (orientation) {
            ExifInterface.ORIENTATION_UNDEFINED -> degree = 0
            ExifInterface.ORIENTATION_ROTATE_90 -> degree = 90
            ExifInterface.ORIENTATION_ROTATE_180 -> degree = 180
            ExifInterface.ORIENTATION_ROTATE_270 -> degree = 270
        }
        return degree
    }

    /**
     * rotate the bitmap by degree
     *
     * @return the rotated bitmap, or null if bitmap is null
     */
    fun rotateBitmap(bitmap: Bitmap?, degree: Int): Bitmap? {
        var mBitmap = bitmap
        if (mBitmap != null) {
            val m = Matrix()
            m.postRotate(degree.toFloat())
            // Bitmap.createBitmap with filtering returns a new bitmap unless the matrix changes
            // nothing. The source is not recycled here.
            mBitmap = Bitmap.createBitmap(
                mBitmap, 0, 0, mBitmap.width, mBitmap.height, m, true
            )
            return mBitmap
        }
        return bitmap
    }

    /**
     * 获取相册中最后一张图片的路径和拍摄时间
     *
     * @return "路径,拍摄时间", 没有时返回 null
     */
    fun getLatestImageInfo(context: Context): String? {
        val imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val projImage = arrayOf(MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_TAKEN)
        // A null sort order leaves row order to the media provider, so the last row is not
        // guaranteed to be the newest photo.
        val mCursor: Cursor? = context.contentResolver.query(
            imageUri, projImage, null,
            null, null
        )
        if (mCursor != null) {
            mCursor.use {
                it.moveToLast()
                // moveToLast fails on an empty cursor, so isLast stays false and the method
                // returns null.
                if (it.isLast) {
                    val path =
                        mCursor.getString(it.getColumnIndexOrThrow(MediaStore.Images.Media.DATA))
                    val time =
                        mCursor.getString(it.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_TAKEN))
                    // DATE_TAKEN is read as a string of epoch milliseconds. A path containing a
                    // comma makes the "path,time" result ambiguous to split.
                    return "$path,$time"
                }
            }
            return null
        }
        return null
    }


}
