/*
 * Holds small helpers: Java callers get the object through instance, camera and video capture
 * files are created in the app cache, and the rest cover drawables, ratio sizing, toasts and debug
 * logging.
 */
package com.bramerel.picker.utils

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.Log
import android.util.TypedValue
import android.widget.Toast
import app.photo.PhotoOptions
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object Utils {

    /** The object itself, under the name the Java crop views use. */
    @JvmField
    val instance: Utils = this

    /**
     * The file is named by the current millisecond in cacheDir/picture_photo, so two calls in the
     * same millisecond return the same File, and an existing file is reused as it is.
     */
    suspend fun createCameraFile(context: Context): File = withContext(Dispatchers.IO) {
        val tempRootFile = File(context.cacheDir, "picture_photo")
        tempRootFile.mkdirs()
        val time = System.currentTimeMillis().toString()
        val fileName = "$time.jpg"
        val fileOutput = File(tempRootFile, fileName)

        if (!fileOutput.exists()) {
            fileOutput.createNewFile()
        }
        fileOutput
    }

    suspend fun createCaptureVideoFile(context: Context): File = withContext(Dispatchers.IO) {
        val tempRootFile = File(context.cacheDir, "picture_photo")
        tempRootFile.mkdirs()
        val time = System.currentTimeMillis().toString()
        val fileName = "$time.mp4"
        val fileOutput = File(tempRootFile, fileName)

        if (!fileOutput.exists()) {
            fileOutput.createNewFile()
        }
        fileOutput
    }

    fun createRoundedBackground(context: Context, color: Int, roundedVal: Float): Drawable {
        val rectangle = GradientDrawable()
        rectangle.shape = GradientDrawable.RECTANGLE
        // roundedVal is in dp and is converted to pixels for the current screen density.
        val cornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, roundedVal, context.resources.displayMetrics)
        rectangle.cornerRadius = cornerRadius
        rectangle.setColor(color)
        return rectangle
    }

    fun computeScaledSize(ratioWidth: Int, ratioHeight: Int, width: Int): Int {
        // Integer division comes first: a 4:3 ratio at width 1000 gives 250 * 3 = 750, and width
        // 1003 also gives 750; a zero ratioWidth throws ArithmeticException.
        val oneSmallWidth = width / ratioWidth
        return oneSmallWidth * ratioHeight
    }

    fun showToast(context: Context, msg: String) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    }

    /** Logs debug information. */
    fun logDebug(msg: String) {
        // Nothing is logged unless PhotoOptions.isCropEnabled is true.
        if (PhotoOptions.isCropEnabled) {
            Log.d("PhotoLog", msg)
        }
    }
}
