/*
 * A group row for ExpandableRecyclerAdapter: the children listed under it and whether it starts
 * expanded.
 */
package galdevio.camera.com.commonlib.expandablerecyclerview.model;

import java.util.List;

/**
 * A group row of an expandable list: its children and whether it starts open.
 */
public interface Parent<C> {
    List<C> getChildList();

    boolean isInitiallyExpanded();
}
