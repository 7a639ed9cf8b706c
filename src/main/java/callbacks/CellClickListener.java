/*
 * Tells the listener whether the tapped cell was the different one.
 */
package callbacks;

public interface CellClickListener {
    void onCellClick(boolean isDifferent);
}
