/*
 * Shows the image named by the "path" extra in a square crop view and returns the crop to the
 * caller as a JPEG file path. onCreate reads the extra before initView, because initView decodes
 * the image only when that path is non-empty. The rotate button turns the view by 90 degrees per
 * click. The OK button clips the bitmap, saves it in the cache on the IO dispatcher and finishes
 * with RESULT_OK and a "result_path" extra. The clipped bitmap is kept in a field so onDestroy can
 * recycle it.
 */
package com.bramerel.picker.crop

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import androidx.activity.ComponentActivity
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import app.photo.LayoutRes
import app.photo.PhotoOptions
import app.photo.ViewIdRes
import com.bramerel.picker.crop.view.ClipImageLayout
import com.bramerel.picker.utils.BitmapUtils
import com.bramerel.picker.utils.Utils
import tint.TintHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import java.io.File

class ClipPhotoActivity : ComponentActivity() {
    private var imagePath: String = ""
    /**
     * Angle last sent to the crop view; onRotateClick keeps it cycling through 90, 180, 270 and 0.
     */
    private var rotaingImageView = 0
    private lateinit var clipImageLayout: ClipImageLayout
    private lateinit var okButton: Button
    private lateinit var cancelLayout: RelativeLayout
    private lateinit var rotateMenu: RelativeLayout
    /**
     * Held after OK so releaseBitmap can recycle it when the activity is destroyed.
     */
    private var croppedBitmap: Bitmap? = null

    private fun createCropFilePath(): String {
        // Crops are saved in a crop_photo folder under the app cache, which mkdirs creates on
        // first use.
        val filePath = File(cacheDir.absolutePath, "/crop_photo")
        filePath.mkdirs()
        // Each file is named by the current time in milliseconds.
        return File(filePath, "${System.currentTimeMillis()}.jpg").absolutePath
    }

    private fun readImagePath(intent: Intent?) {
        if (intent != null) {
            // A missing extra leaves the path empty, so initView skips loading an image.
            imagePath = intent.getStringExtra("path") ?: ""
        }
    }

    private fun initView() {
        val rootLayout = findViewById<View>(ViewIdRes.root_layout)
        // Edge-to-edge drawing puts content under the system bars, so the root is padded by their
        // insets to keep the buttons clear of them.
        ViewCompat.setOnApplyWindowInsetsListener(rootLayout) { v, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(bars.left, bars.top, bars.right, bars.bottom)
            insets
        }

        // 裁剪图
        clipImageLayout = findViewById<ClipImageLayout>(ViewIdRes.id_clipImageLayout)

        // 初始化view
        okButton = findViewById<Button>(ViewIdRes.bt_photo_ok)
        okButton.setTextColor(TintHelper.tint(okButton, PhotoOptions.getBlackColor()))
        okButton.background = Utils.createRoundedBackground(
            this,
            TintHelper.tint(okButton, PhotoOptions.getWhiteColor()),
            60f
        )
        cancelLayout = findViewById<RelativeLayout>(ViewIdRes.bt_photo_cancle)
        rotateMenu = findViewById<RelativeLayout>(ViewIdRes.rotate_menu)

        // 宽高比
        clipImageLayout.setClipSize(1, 1)

        if (imagePath.isNotEmpty()) {
            lifecycleScope.launch {
                // Each bitmap the flow emits replaces the image in the crop view; collection in
                // lifecycleScope ends when the activity is destroyed.
                BitmapUtils.decodeFile(imagePath).collect {
                    clipImageLayout.setImageBitmap(it)
                }
            }
        }

        cancelLayout.setOnClickListener { onCancelClick(it) }
        okButton.setOnClickListener { onOkClick(it) }
        rotateMenu.setOnClickListener { onRotateClick(it) }
    }

    private fun releaseBitmap() {
        // Skips a bitmap that is already recycled, then drops the reference so a second call does
        // nothing.
        croppedBitmap?.takeIf { !it.isRecycled }?.recycle()
        croppedBitmap = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes.activity_photo_clip)
        // Must run before initView, which reads imagePath.
        readImagePath(intent)
        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
        releaseBitmap()
    }

    private fun onCancelClick(view: View) {
        finish()
    }

    private fun onOkClick(view: View) {
        // A null clip does nothing, and the screen stays open.
        val bitmap = clipImageLayout.getClippedBitmap()
        croppedBitmap = bitmap
        bitmap?.let {
            lifecycleScope.launch {
                // The file write runs on IO while collection stays on the main thread; an empty
                // returned path sets no result and leaves the activity open.
                BitmapUtils.saveBitmapInDisCache(createCropFilePath(), it).flowOn(Dispatchers.IO).collect { path ->
                    if (path.isNotEmpty()) {
                        Intent().apply { putExtra("result_path", path) }.let { data ->
                            setResult(Activity.RESULT_OK, data)
                            finish()
                        }
                    }
                }
            }
        }
    }

    private fun onRotateClick(view: View) {
        rotaingImageView += 90
        clipImageLayout.setRotaingImageView(rotaingImageView)
        // Example: the first three clicks send 90, 180 and 270; at 270 the counter drops to -90,
        // so the fourth click sends 0 and the cycle restarts.
        if (rotaingImageView == 270) {
            rotaingImageView = -90
        }
    }
}
