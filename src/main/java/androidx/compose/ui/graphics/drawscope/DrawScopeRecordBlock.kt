/*
 * Lets a drawing block written against one DrawScope, outer, draw into the canvas, size, density,
 * layout direction and graphics layer that another scope supplies. invoke copies those five values
 * into outer's draw context and runs the block on outer. It then puts outer's own five values
 * back.
 */
package androidx.compose.ui.graphics.drawscope

/**
 * Runs [block] on [outer] while [outer] temporarily uses the draw context of the scope it is
 * invoked with; the previous draw context of [outer] is put back afterwards.
 */
internal class DrawScopeRecordBlock(
    private val block: DrawScope.() -> Unit,
    private val outer: DrawScope,
) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        val density = scope.drawContext.density
        val layoutDirection = scope.drawContext.layoutDirection
        val canvas = scope.drawContext.canvas
        val size = scope.drawContext.size
        val layer = scope.drawContext.graphicsLayer
        // Outer's values are captured before they are overwritten, so the finally block can
        // restore them even when block throws.
        val outerDrawContext = outer.drawContext
        val outerDensity = outerDrawContext.density
        val outerLayoutDirection = outerDrawContext.layoutDirection
        val outerCanvas = outerDrawContext.canvas
        val outerSize = outerDrawContext.size
        val outerLayer = outerDrawContext.graphicsLayer
        outer.drawContext.apply {
            this.density = density
            this.layoutDirection = layoutDirection
            this.canvas = canvas
            this.size = size
            graphicsLayer = layer
        }
        // The save is balanced by the restore in finally, so transforms or clips the block leaves
        // on the canvas do not reach the caller.
        canvas.save()
        try {
            block(outer)
        } finally {
            canvas.restore()
            outer.drawContext.apply {
                this.density = outerDensity
                this.layoutDirection = outerLayoutDirection
                this.canvas = outerCanvas
                this.size = outerSize
                this.graphicsLayer = outerLayer
            }
        }
    }
}
