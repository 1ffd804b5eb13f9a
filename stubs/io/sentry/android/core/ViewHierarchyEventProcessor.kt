// Stand-in for Sentry Android's view-hierarchy capture: turns views into ViewHierarchyNodes and
// walks a ViewGroup's children, unless an exporter takes the view over.
package io.sentry.android.core

import android.view.View
import android.view.ViewGroup
import io.sentry.internal.viewhierarchy.ViewHierarchyExporter
import io.sentry.protocol.ViewHierarchyNode

object ViewHierarchyEventProcessor {
    @JvmStatic
    fun b(view: View): ViewHierarchyNode = ViewHierarchyNode().apply {
        setType(view.javaClass.name)
        setX(view.x.toDouble())
        setY(view.y.toDouble())
        setWidth(view.width.toDouble())
        setHeight(view.height.toDouble())
        setVisibility(if (view.visibility == View.VISIBLE) "visible" else "gone")
    }

    @JvmStatic
    fun a(view: View, parent: ViewHierarchyNode, exporters: List<*>) {
        if (view !is ViewGroup) return
        if (exporters.any { (it as ViewHierarchyExporter).export(parent, view) }) return
        parent.setChildren((0 until view.childCount).map { i ->
            b(view.getChildAt(i)).also { a(view.getChildAt(i), it, exporters) }
        })
    }
}
