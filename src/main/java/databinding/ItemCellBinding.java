/*
 * Binds a single board cell: its root FrameLayout, the coloured cell view and the marker image.
 * inflate() inflates item_cell and passes the root to bind(), which looks up both children by id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.galronex.colorblind.R;

/**
 * View binding for res/layout/item_cell.xml.
 */
public final class ItemCellBinding {
    private final FrameLayout rootView;
    public final View cell;
    public final ImageView marker;

    private ItemCellBinding(FrameLayout rootView, View cell, ImageView marker) {
        this.rootView = rootView;
        this.cell = cell;
        this.marker = marker;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static ItemCellBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so that its layout params are applied to the new root;
        // attaching happens below.
        View root = inflater.inflate(R.layout.item_cell, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true, or this throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemCellBinding bind(View rootView) {
        return new ItemCellBinding((FrameLayout) rootView,
                rootView.findViewById(R.id.cell), rootView.findViewById(R.id.marker));
    }
}
