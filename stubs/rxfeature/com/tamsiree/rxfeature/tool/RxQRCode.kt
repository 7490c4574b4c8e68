// Stand-in for RxTool's rxfeature: QR codes drawn into an ImageView, encoded with ZXing's core.
package com.tamsiree.rxfeature.tool

import android.graphics.Bitmap
import android.graphics.Color
import android.widget.ImageView
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter

object RxQRCode {

    private const val SIZE = 400

    fun createQRCode(content: String?, imageView: ImageView) {
        if (content.isNullOrEmpty()) return
        val matrix = QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, SIZE, SIZE,
            mapOf(EncodeHintType.CHARACTER_SET to "utf-8", EncodeHintType.MARGIN to 1))
        val pixels = IntArray(SIZE * SIZE) { if (matrix.get(it % SIZE, it / SIZE)) Color.BLACK else Color.WHITE }
        imageView.setImageBitmap(Bitmap.createBitmap(pixels, SIZE, SIZE, Bitmap.Config.RGB_565))
    }
}
