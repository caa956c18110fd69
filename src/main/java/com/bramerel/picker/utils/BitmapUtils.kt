/*
 * Decodes an image file into a size-reduced, upright Bitmap and writes Bitmaps out as JPEG files,
 * exposing both through cold Flows. decodeFile reads only the bounds first, derives a sample size
 * from them, decodes, then asks readRotationDegrees for the EXIF angle and hands non-zero angles
 * to applyRotation. saveBitmapInDisCache chains toJpegBytes into writeBytes and emits the path
 * only when both succeed.
 */
package com.bramerel.picker.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import java.io.ByteArrayOutputStream
import java.io.FileOutputStream
import kotlin.math.min

object BitmapUtils {

    /**
     * Only the three plain rotation tags map to an angle; mirrored or transposed orientations, a
     * missing tag and any read failure all yield 0.
     */
    private fun readRotationDegrees(imagePath: String): Int {
        var degree = 0
        try {
            val exifInterface = ExifInterface(imagePath)
            when (exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                ExifInterface.ORIENTATION_ROTATE_90 -> degree = 90
                ExifInterface.ORIENTATION_ROTATE_180 -> degree = 180
                ExifInterface.ORIENTATION_ROTATE_270 -> degree = 270
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return degree
    }

    private fun applyRotation(degrees: Int, sourceBitmap: Bitmap): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(degrees.toFloat())
        // Returns a new bitmap; filtering is on so the rotated pixels are smoothed.
        return Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.width, sourceBitmap.height, matrix, true)
    }

    fun decodeFile(filePath: String): Flow<Bitmap?> = flow {
        val options = BitmapFactory.Options()
        // This first pass fills only outWidth and outHeight without allocating pixels, so the
        // sample size can be chosen before the real decode.
        options.inJustDecodeBounds = true
        try {
            BitmapFactory.decodeFile(filePath, options)
        } catch (e: OutOfMemoryError) {
            e.printStackTrace()
        }
        val actualWidth = options.outWidth
        val actualHeight = options.outHeight
        val requiredWidthHeight = 1080
        var desiredWidth = actualWidth
        desiredWidth = requiredWidthHeight.coerceAtMost(desiredWidth)

        var desiredHeight = actualHeight
        desiredHeight = requiredWidthHeight.coerceAtMost(desiredHeight)

        // Example: 4000x3000 gives desired 1080x1080, smallerSize 1080, widthScale 3, heightScale
        // 2, so scale 2; an 800x600 image gives smallerSize 600 and scale 1, decoding at full
        // size.
        val smallerSize = min(desiredWidth, desiredHeight)
        // A zero dimension would divide by zero below, so the flow emits null and stops.
        if (smallerSize == 0) {
            emit(null)
            return@flow
        }

        var widthScale = actualWidth / smallerSize
        widthScale = if (widthScale > 1) widthScale else 1

        var heightScale = actualHeight / smallerSize
        heightScale = if (heightScale > 1) heightScale else 1

        val scale = min(widthScale, heightScale)

        options.apply {
            inSampleSize = scale
            // RGB_565 stores two bytes per pixel instead of four, at the cost of alpha.
            inPreferredConfig = Bitmap.Config.RGB_565
            inJustDecodeBounds = false
        }

        val bitmap = try {
            BitmapFactory.decodeFile(filePath, options)
        } catch (e: OutOfMemoryError) {
            e.printStackTrace()
            null
        }
        if (bitmap == null) {
            emit(null)
            return@flow
        }

        val degree = readRotationDegrees(filePath)
        try {
            if (degree != 0) {
                val rotatedBitmap = applyRotation(degree, bitmap)
                emit(rotatedBitmap)
            } else {
                emit(bitmap)
            }
        } catch (e: OutOfMemoryError) {
            e.printStackTrace()
            emit(bitmap)
        }
    }.flowOn(Dispatchers.IO)


    private fun toJpegBytes(bitmap: Bitmap): ByteArray? {
        val bos = ByteArrayOutputStream()
        return try {
            // JPEG at quality 75; any exception yields null instead of bytes.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 75, bos)
            bos.toByteArray()
        } catch (e: Exception) {
            e.printStackTrace()
            null
        } finally {
            bos.close()
        }
    }

    /**
     * The stream is opened before the try, so an unopenable path throws to the caller, while write
     * errors are logged and return false.
     */
    private fun writeBytes(path: String, byteArray: ByteArray): Boolean {
        val fos = FileOutputStream(path)
        return try {
            fos.write(byteArray)
            fos.flush()
            fos.close()
            true
        } catch (exp: Exception) {
            exp.printStackTrace()
            false
        } finally {
            fos.close()
        }
    }

    /**
     * There is no flowOn here, so compression and writing run on the collector's dispatcher, and
     * nothing is emitted if compression or writing fails.
     */
    fun saveBitmapInDisCache(filename: String, bitmap: Bitmap): Flow<String> = flow<String> {
        val byteArray = toJpegBytes(bitmap) ?: return@flow
        if (writeBytes(filename, byteArray)) emit(filename)
    }

}
