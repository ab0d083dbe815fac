package com.fenlerel.messenger.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.VideoView

class PlayVideoView: VideoView {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private var videoWidth = 0
    private var videoHeight = 0

    fun setVideoSize(width: Int, height: Int) {
        videoWidth = width
        videoHeight = height
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // width is derived from the measured height and the stored video size
        var height = View.getDefaultSize(0, heightMeasureSpec)
        // Integer arithmetic: with stored width 1920, stored height 1080 and measured height 800,
        // the width is 1080*800/1920 = 450.
        setMeasuredDimension(videoHeight * height / videoWidth, height)
    }
}
