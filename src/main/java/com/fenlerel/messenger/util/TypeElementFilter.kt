/*
 * Predicate over dom4j elements that keeps only those with a direct child named "type".
 */
package com.fenlerel.messenger.util

import org.dom4j.Element

private object TypeElementFilter : Function1<Element, Boolean> {
        override fun invoke(it: Element): Boolean {
            return it.element("type") != null
        }

}
