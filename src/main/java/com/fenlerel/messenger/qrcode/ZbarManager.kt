/*
 * Decodes barcodes natively through the zbar library, which is loaded when the companion object is
 * initialised.
 */
package com.fenlerel.messenger.qrcode

class ZbarManager {
    companion object{
        init {
            System.loadLibrary("zbar")
        }
    }
    external fun decode(data : ByteArray,
                        width : Int,height : Int,isCrop : Boolean,
                        x : Int,y : Int,
                        cwidth : Int,cheight : Int): String?
}
