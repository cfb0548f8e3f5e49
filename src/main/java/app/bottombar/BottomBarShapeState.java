/*
 * EdgeShape subclass holding five public float measurements for a bar edge; it is built only
 * through the protected constructor, which passes 0 to EdgeShape.
 */
package app.bottombar;

import app.shape.EdgeShape;

public class BottomBarShapeState extends EdgeShape implements Cloneable {
    public float topEdge;
    public float fabDiameter;
    public float fabCornerSize;
    public float cradleVerticalOffset;
    public float horizontalOffset;

    protected BottomBarShapeState() {
        super(0);
    }
}
