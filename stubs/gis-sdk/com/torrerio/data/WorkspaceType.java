/* Stand-in for the GIS SDK: the kinds of workspace file. */
package com.torrerio.data;

public final class WorkspaceType extends Enum {
    public static final WorkspaceType DEFAULT = new WorkspaceType(1, 1);
    public static final WorkspaceType SMWU = new WorkspaceType(9, 9);
    public static final WorkspaceType SXWU = new WorkspaceType(8, 8);
    public static final WorkspaceType UDB = new WorkspaceType(219, 219);

    private WorkspaceType(int value, int ugcValue) {
        super(value, ugcValue);
    }
}
