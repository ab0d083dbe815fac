// Stand-in for Anko Commons: the short name the app calls for org.jetbrains.anko.internals.AnkoInternals.
package org.jetbrains.anko.a

typealias a = org.jetbrains.anko.internals.AnkoInternals
