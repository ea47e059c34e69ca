// Stand-in for the expconslayout library's listener: told when an ExpandableConstraintLayout is
// about to open or close, when its height animation starts and ends, and once it is open or closed.
package rjsv.expconslayout;

import rjsv.expconslayout.enumerators.ExpandableConstraintLayoutStatus;

public interface ExpandableConstraintLayoutListener {

    void onAnimationStart(ExpandableConstraintLayoutStatus newStatus);

    void onAnimationEnd(ExpandableConstraintLayoutStatus newStatus);

    void onPreOpen();

    void onOpened();

    void onPreClose();

    void onClosed();
}
