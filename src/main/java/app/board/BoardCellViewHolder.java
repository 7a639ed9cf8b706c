/*
 * Draws one CellItem into an inflated cell layout and wires up its click. bind stores the item and
 * then applies it: width and height are both set to the item's size, the marker is hidden, and the
 * background is chosen from the shape and tinted with the item's color. A click tells the listener
 * whether this cell is the different one, and plays the star_on_board animation on any other cell.
 * showCell makes the marker visible until the next bind hides it again. The adapter builds holders
 * through CREATOR.create.
 */
package app.board;

import callbacks.CellClickListener;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.RecyclerView;

import app.util.GameShape;

import com.galronex.colorblind.R;

import model.CellItem;

public final class BoardCellViewHolder extends RecyclerView.ViewHolder {
    public static final ViewHolderFactory CREATOR = new ViewHolderFactory((DefaultConstructorMarker) null);
    private final databinding.ItemCellBinding binding;
    private CellItem cellItem;

    private BoardCellViewHolder(databinding.ItemCellBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    private final void applyShape() {
        CellItem cellItem_ = this.cellItem;
        // Throws UninitializedPropertyAccessException if called before bind has stored an item.
        if (cellItem_ == null) {
            Intrinsics.throwUninitializedPropertyAccessException("item");
            cellItem_ = null;
        }
        GameShape gameShape = cellItem_.getShape();
        switch(gameShape) {
            case CIRCLE:
                this.binding.cell.setBackgroundResource(R.drawable.circle);
                return;
            case SQUARE:
                this.binding.cell.setBackgroundResource(R.drawable.square);
                return;
            case HEXAGON:
                this.binding.cell.setBackgroundResource(R.drawable.hexagon);
                return;
            // Shapes other than these three keep whatever background the view already has.
            default:
                return;
        }
    }

    private final void bindItem(final CellClickListener listener) {
        this.binding.cell.getLayoutParams().height = this.cellItem.getSize();
        this.binding.cell.getLayoutParams().width = this.cellItem.getSize();
        // Hiding the marker here matters because holders are reused: a marker shown by showCell
        // for an earlier position would otherwise stay visible.
        this.binding.marker.setVisibility(View.GONE);
        this.applyShape();
        this.binding.cell.setBackgroundTintList(ColorStateList.valueOf(this.cellItem.getColor()));
        // The click listener is replaced on every bind, and it reads the cellItem field at click
        // time, so it reflects the most recently bound item.
        this.binding.cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                listener.onCellClick(cellItem.isDifferent());
                if (!cellItem.isDifferent()) {
                    View view2 = binding.cell;
                    view2.startAnimation(AnimationUtils.loadAnimation(view2.getContext(), R.anim.star_on_board));
                }
            }
        });
    }

    public final void bind(CellItem item, CellClickListener listener) {
        Intrinsics.checkNotNullParameter(item, "item");
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.cellItem = item;
        this.bindItem(listener);
    }

    public final void showCell() {
        this.binding.marker.setVisibility(View.VISIBLE);
    }

    public BoardCellViewHolder(databinding.ItemCellBinding binding, DefaultConstructorMarker marker) {
        this(binding);
    }

    public static final class ViewHolderFactory {
        private ViewHolderFactory() {
        }

        public final BoardCellViewHolder create(ViewGroup viewGroup) {
            Intrinsics.checkNotNullParameter(viewGroup, "parent");
            // With attachToParent false, the parent only supplies layout params and the
            // RecyclerView attaches the view itself.
            databinding.ItemCellBinding binding = databinding.ItemCellBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
            Intrinsics.checkNotNullExpressionValue(binding, "inflate(layoutInflater, parent, false)");
            return new BoardCellViewHolder(binding, null);
        }

        public ViewHolderFactory(DefaultConstructorMarker marker) {
            this();
        }
    }
}
