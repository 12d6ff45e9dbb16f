/*
 * A RecyclerView layout manager that cuts the items into fixed pages of cells and scrolls across
 * them. onLayoutChildren rebuilds every visible view from scratch on each pass, using offset (the
 * scroll distance from page 0) and cellHeight (the tallest child measured so far). The scroll
 * methods clamp offset to the page range and then run the layout again. The columns split the
 * width evenly.
 */
package com.tellerel.core.uis.pagergridlayoutmanager

import androidx.recyclerview.widget.RecyclerView

/**
 * Lays items out in pages of [rows]×[columns] cells, the pages side by side
 * ([orientation] 0 = horizontal) or stacked (1 = vertical), scrolling from page to page.
 */
class PagerGridLayoutManager(private val rows: Int, private val columns: Int, private val orientation: Int) :
    RecyclerView.LayoutManager() {
    /**
     * Scroll distance in pixels from the start of page 0, kept between 0 and the start of the last
     * page.
     */
    private var offset = 0
    /**
     * Only grows, up to the tallest measured child, and every row is this tall. It is 0 until the
     * first child has been measured.
     */
    private var cellHeight = 0

    /** Pages needed for the items; 0 while the manager is not attached. */
    val pagerCount: Int get() = (itemCount + rows * columns - 1) / (rows * columns)

    override fun generateDefaultLayoutParams() =
        RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT)

    override fun isAutoMeasureEnabled() = true
    override fun canScrollHorizontally() = orientation == 0
    override fun canScrollVertically() = orientation != 0

    /**
     * For 2 rows of 150 px cells, a vertical page is 300 px; a horizontal page is always the full
     * width.
     */
    private fun pageSize() = if (orientation == 0) width else rows * cellHeight

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        detachAndScrapAttachedViews(recycler)
        if (itemCount == 0) return
        val cellWidth = width / columns
        val perPage = rows * columns
        for (i in 0 until itemCount) {
            // With rows 2, columns 3 and width 900, item 8 falls on page 1, row 0, column 2.
            // Unscrolled, its page starts at 900, so it is skipped as off screen.
            val page = i / perPage
            val start = page * pageSize() - offset
            // Only the pages that are on screen get views.
            if (cellHeight > 0 && (start >= (if (orientation == 0) width else height) || start + pageSize() <= 0)) continue
            val view = recycler.getViewForPosition(i)
            addView(view)
            // Passing width - cellWidth as the used width leaves exactly one cell's width for the
            // child.
            measureChildWithMargins(view, width - cellWidth, 0)
            cellHeight = maxOf(cellHeight, getDecoratedMeasuredHeight(view))
            val row = i % perPage / columns
            val left = (i % columns) * cellWidth + if (orientation == 0) start else 0
            val top = row * cellHeight + if (orientation == 0) 0 else start
            layoutDecorated(view, left, top, left + cellWidth, top + getDecoratedMeasuredHeight(view))
        }
        // Views scrapped at the top of the pass and not added back, such as pages scrolled out of
        // view, go back to the pool. The copy keeps the scrap list from changing while it is
        // walked.
        recycler.scrapList.toList().forEach { recycler.recycleView(it.itemView) }
    }

    private fun scrollBy(d: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        // 14 items at 6 per page make 3 pages, so with 900 px pages the offset can reach 1800.
        val max = maxOf(0, (pagerCount - 1) * pageSize())
        val next = (offset + d).coerceIn(0, max)
        // Returning the distance actually moved, which is less than d at either end, tells
        // RecyclerView where the scroll stopped.
        val used = next - offset
        offset = next
        onLayoutChildren(recycler, state)
        return used
    }

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State) =
        scrollBy(dx, recycler, state)

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State) =
        scrollBy(dy, recycler, state)
}
