// Stand-in for SwipeToLoadLayout: the short name the app also uses for SwipeTrigger.
package com.aspsine.swipetoloadlayout

typealias f = SwipeTrigger
