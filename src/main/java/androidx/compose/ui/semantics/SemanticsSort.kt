/*
 * Walks a layout-node tree for semantics. a returns the first match of a predicate, testing each
 * node before anything in its i(). b sorts the nodes from i() and appends their wrappers to the
 * caller's list in place. c tries two wrapper lookups and falls back to X. b assigns the static
 * NodeLocationHolder.e just before each sort.
 */
package androidx.compose.ui.semantics

import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.node.LayoutNodeWrapper
import androidx.compose.ui.util.fastForEach
import androidx.compose.ui.util.fastMap

/** Depth-first search for the first node, starting with [layoutNode] itself, that matches [predicate]. */
internal fun a(
  layoutNode: LayoutNode,
  predicate: (LayoutNode) -> Boolean
): LayoutNode? {
  if (predicate(layoutNode)) {
    return layoutNode
  }
  for (child in layoutNode.i()) {
    val result = a(child, predicate)
    if (result != null) return result
  }
  return null
}

internal fun b(
  layoutNode: LayoutNode,
  list: MutableList<SemanticsWrapper>
): List<SemanticsWrapper> {
  // If s() is false, nothing is added; children that fail s() are skipped along with their whole
  // subtrees.
  if (layoutNode.s()) {
    val zSortedChildren = ArrayList<NodeLocationHolder>()
    layoutNode.i().fastForEach { child ->
      if (!child.s()) return@fastForEach
      zSortedChildren.add(
        NodeLocationHolder(layoutNode, child)
      )
    }

    // Stripe is tried first. If sorting throws IllegalArgumentException, a fresh copy of the
    // unsorted list is sorted under Location instead.
    val zComparator = try {
      NodeLocationHolder.e = NodeLocationHolder.ComparisonStrategy.Stripe
      zSortedChildren.toMutableList().apply { sort() }
    } catch (e: IllegalArgumentException) {
      // Retry the sort with the location-based ordering
      NodeLocationHolder.e = NodeLocationHolder.ComparisonStrategy.Location
      zSortedChildren.toMutableList().apply { sort() }
    }.fastMap {
      it.b
    }

    zComparator.fastForEach { childLayoutNode ->
      val wrapper = SemanticsNodeKt.d(childLayoutNode)
      // A wrapper ends descent into that node. Without one, its qualifying descendants are
      // appended in its place, keeping the sorted position.
      if (wrapper != null) {
        list += wrapper
      } else {
        b(childLayoutNode, list)
      }
    }
  }

  return list
}

/** Returns the first available wrapper of [layoutNode], falling back to [LayoutNode.X]. */
internal fun c(layoutNode: LayoutNode): LayoutNodeWrapper {
  return SemanticsNodeKt.c(layoutNode)
    ?: SemanticsNodeKt.d(layoutNode)
    ?: layoutNode.X
}
