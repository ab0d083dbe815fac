// Stand-in for Sketch: the short name the app also uses for me.panpf.sketch.display.FadeInImageDisplayer.
package me.panpf.sketch.c

typealias b = me.panpf.sketch.display.FadeInImageDisplayer
